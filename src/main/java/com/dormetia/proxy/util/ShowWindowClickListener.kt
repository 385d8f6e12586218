/*
 * Shared click handler for the overlay: when a launch callback is registered, it fires it with 0,
 * then hides the overlay.
 */
package com.dormetia.proxy.util

import android.view.View

import com.dormetia.base.utils.LogUtils

internal object ShowWindowClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        GooglePlayHelper.mClickNotiLaunchApp?.let {
            LogUtils.e("setClickNotiLaunchApp")
            it.onLaunchApp(0)
            ViewModelMain.isShowSuspendWindow.postValue(false)
        }
    }
}
