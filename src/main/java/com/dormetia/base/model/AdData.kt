/*
 * Describes one ad unit and makes it Parcelable so it can be passed between Android components.
 * writeToParcel writes the fields and the Parcel constructor reads them back in the same fixed
 * order. Any new field must take the same position in both.
 */
package com.dormetia.base.model

import android.os.Parcel
import android.os.Parcelable

class AdData() : Parcelable {

    var id: Int? = null
    var source: String = ""
    var name: String = ""
    var key: String = ""
    var type: String = ""
    var place: String = ""
    var description: String = ""
    var enable: Boolean = true

    /**
     * The type and source checks are exact, case-sensitive string comparisons against the
     * constants or literals.
     */
    fun isInterstitial() = type == TYPE_INTERSTITIAL
    fun isBanner() = type == TYPE_BANNER
    fun isGoogle() = "admob" == source
    fun isFacebook() = "Facebook" == source


    constructor(parcel: Parcel) : this() {
        // Using writeValue and readValue lets a null id come back as null instead of a default
        // number.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        source = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        key = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        place = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        // enable travels as one byte: true is written as 1, and any non-zero byte reads back as
        // true.
        enable = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(source)
        parcel.writeString(name)
        parcel.writeString(key)
        parcel.writeString(type)
        parcel.writeString(place)
        parcel.writeString(description)
        parcel.writeByte(if (enable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        const val TYPE_INTERSTITIAL = "interstitial"
        const val TYPE_BANNER = "banner"

        @JvmField
        val CREATOR = object : Parcelable.Creator<AdData> {
            override fun createFromParcel(parcel: Parcel): AdData {
                return AdData(parcel)
            }

            override fun newArray(size: Int): Array<AdData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
