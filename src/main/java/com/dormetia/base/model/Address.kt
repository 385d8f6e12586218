/*
 * Stores a location record (country, city, ip and an optional id). It can be passed as a
 * Parcelable and prints as JSON through toString.
 */
package com.dormetia.base.model

import android.os.Parcel
import android.os.Parcelable
import com.android.support.json.JSON

class Address() : Parcelable {
    var id: Int? = null
    var country: String = ""
    var city: String = ""
    var ip: String = ""

    override fun toString(): String = JSON.toJSONString(this)

    /**
     * Reads in the order writeToParcel writes: id, country, city, ip. A null string read back
     * becomes an empty string.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        country = parcel.readString() ?: ""
        city = parcel.readString() ?: ""
        ip = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(ip)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_IP = 3
        const val TYPE_UNKNOWN = -1

        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                return Address(parcel)
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }
}
