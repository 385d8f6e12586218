/*
 * Exposes device descriptors read from Build once, when the object initializes, plus helpers for
 * the time zone and an identifier.
 */
package com.cybetix.arch.core.utils

import android.os.Build
import java.util.TimeZone
import java.util.UUID

object DeviceUtil {
    //设备品牌
    val brand: String = Build.BRAND
    //设备模型
    val model: String = Build.MODEL
    //设备名称
    val device: String = Build.DEVICE
    //系统版本
    val osVersion: String = Build.VERSION.RELEASE
    //系统名字
    val osName = "Android"
    //设备主板
    val board: String = Build.BOARD
    //设备制造商
    val manufacturer: String = Build.MANUFACTURER

    fun getTimeZone(): String {
        val tz = TimeZone.getDefault()
        return tz.getDisplayName(false, TimeZone.SHORT)
    }

    fun getDeviceId(): String {
        // Not stable across calls: each call joins a new random UUID, an underscore and the
        // current epoch milliseconds.
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
    }
}
