package com.dormetia.base.utils

import android.util.Log
import com.dormetia.base.AppEnv

/**
 * The app's log, written to logcat only while AppEnv.OPEN_LOG is on.
 */
object LogUtils {
    private const val TAG = "dormetia"

    @JvmStatic
    fun d(msg: String) {
        if (AppEnv.OPEN_LOG) Log.d(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        if (AppEnv.OPEN_LOG) Log.e(TAG, msg)
    }

    @JvmStatic
    fun w(msg: String) {
        if (AppEnv.OPEN_LOG) Log.w(TAG, msg)
    }
}
