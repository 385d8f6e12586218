/*
 * Describes one server endpoint with host, credentials and country labels, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle fields
 * in the same order (id, type, country, country_name, alisa_name, host, password, username, psk,
 * timeOut, enable), and CREATOR rebuilds instances through that constructor. Equality and hashing
 * use only host, so two entries with the same host count as one in sets and maps.
 */
package com.dormetia.base.model

import android.os.Parcel
import android.os.Parcelable

import com.android.support.json.JSON

import java.util.Objects

class Server : Parcelable {
    var id: Int? = null
    companion object {
        const val TYPE_UNKNOWN = -1;
        const val TYPE_ALL = 0;
        const val TYPE_OP = 0;
        const val TYPE_WG = 1;
        const val TYPE_IK = 2;

        @JvmField
        val CREATOR: Parcelable.Creator<Server?> = object : Parcelable.Creator<Server?> {
            override fun createFromParcel(parcel: Parcel): Server? {
                return Server(parcel)
            }

            override fun newArray(size: Int): Array<Server?> {
                return arrayOfNulls(size)
            }
        }
    }

    var type = TYPE_UNKNOWN
    var country: String = ""
    var country_name: String = ""
    var alisa_name: String = ""
    var host: String = ""
    var password: String = ""
    var timeOut = -1.0
    var enable = true
    var username: String = ""
    var psk: String = ""

    constructor() {}

    constructor(parcel: Parcel) {
        // readValue pairs with writeValue(id) so a null id survives the round trip; the safe cast
        // gives null for anything that is not an Int.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        type = parcel.readInt()
        // A null string read back becomes "", keeping the non-null String fields valid.
        country = parcel.readString()?:""
        country_name = parcel.readString()?:""
        alisa_name = parcel.readString()?:""
        host = parcel.readString()?:""
        password = parcel.readString()?:""
        username = parcel.readString()?:""
        psk = parcel.readString()?:""
        timeOut = parcel.readDouble()
        // enable travels as one byte, 1 for true and 0 for false.
        enable = parcel.readByte().toInt() != 0
    }

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is Server) host == other.host else super.equals(other)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(host)
    }

    override fun toString(): String {
        // Renders the whole object, credentials included, as a JSON string.
        return JSON.toJSONString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeInt(type)
        parcel.writeString(country)
        parcel.writeString(country_name)
        parcel.writeString(alisa_name)
        parcel.writeString(host)
        parcel.writeString(password)
        parcel.writeString(username)
        parcel.writeString(psk)
        parcel.writeDouble(timeOut)
        parcel.writeByte((if (enable) 1 else 0).toByte())
    }
}
