/*
 * Touch handler for the floating overlay: any drag movement schedules hiding it through the shared
 * show flag, and returning false leaves events unconsumed, so the view's click listener can still
 * run.
 */
package com.dormetia.proxy.util

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

class ItemViewTouchListener(val wl: WindowManager.LayoutParams, val windowManager: WindowManager) :
    View.OnTouchListener {
    //记录按下的X，Y坐标
    private var x: Int = 0
    private var y: Int = 0

    @Override
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                // Hidden 100 ms later, without holding up the main thread.
                view.postDelayed({ ViewModelMain.isShowSuspendWindow.postValue(false) }, 100)
            }
        }
        return false
    }
}
