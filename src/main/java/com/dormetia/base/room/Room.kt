package com.dormetia.base.room

import androidx.room.RoomDatabase
import com.android.support.SupportApplication

/**
 * The app's database; Room_Impl is its generated implementation. Queries may run on the main
 * thread, since the screens write the cache from their observers.
 */
abstract class Room : RoomDatabase() {
    abstract fun getServerDao(): ServerDao

    companion object {
        val db: Room by lazy {
            androidx.room.Room.databaseBuilder(SupportApplication.getApplication(), Room::class.java, "server.db")
                .allowMainThreadQueries()
                .build()
        }
    }
}
