/*
 * Wraps MMKV access in a lazily created singleton that caches the default store and any stores
 * opened by ID. init must run before any get, because MMKV has to be initialized first.
 */
package com.dormetia.base.settings

import android.content.Context
import com.tencent.mmkv.MMKV
import java.util.WeakHashMap

class MMKVHelper {

    private var mmkv: MMKV? = null
    /**
     * Weak keys let an entry drop once its ID string is no longer referenced, and get(id) then
     * opens the store again.
     */
    private val mmkvMap = WeakHashMap<String, MMKV?>()

    fun init(context: Context) {
        com.tencent.mmkv.MMKV.initialize(context.applicationContext)
    }

    fun get(): MMKV {
        if (mmkv == null) {
            mmkv = com.tencent.mmkv.MMKV.defaultMMKV()
        }
        return mmkv!!
    }

    fun get(id: String): MMKV {
        var mkv = mmkvMap[id]
        if (mkv == null) {
            mkv = com.tencent.mmkv.MMKV.mmkvWithID(id)
            mmkvMap[id] = mkv
        }
        return mkv!!
    }


    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MMKVHelper() }
        @JvmName("instanceOf") fun getInstance() = instance
    }

    val MMKV: MMKV?
        get() {
            if (mmkv == null) mmkv = com.tencent.mmkv.MMKV.defaultMMKV()
            return mmkv
        }
}
