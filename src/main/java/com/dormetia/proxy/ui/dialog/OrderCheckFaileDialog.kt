/*
 * Failure dialog with "try again" and "back" buttons, each forwarded to its own listener. Because
 * the dialog is not cancelable, the back key and outside touches cannot close it. Neither button
 * dismisses it either, so the registered listeners must decide when it goes away.
 */
package com.dormetia.proxy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.dormetia.proxy.R

class OrderCheckFaileDialog(context: Context) : Dialog(context, R.style.DialogTranslucentNoTitle) {
    private var btn_tryagain: TextView? = null
    private var btn_back: TextView? = null

    interface OnBackHomeListener {
        fun onBackHomeClick()
    }

    interface OnTryAgainApiListener {
        fun onTryAgainApiClick()
    }

    private var onBackHomeListener: OnBackHomeListener? = null
    private var onTryAgainApiListener: OnTryAgainApiListener? = null

    init {
        setContentView(R.layout.dialog_order_check_faile)
        btn_tryagain = findViewById(R.id.ace_order_dialog_tryagain)
        btn_back = findViewById(R.id.ace_order_dialog_back)
        btn_tryagain?.setOnClickListener {
            tryAgainApi()
        }
        btn_back?.setOnClickListener {
            backHome()
        }
        // Blocks both the back key and outside touches.
        setCancelable(false)
    }

    fun show(context: String) {
       super.show()
    }

    fun setBackHomeListener(mClickListener: OnBackHomeListener) {
        this.onBackHomeListener = mClickListener
    }

    /**
     * The dialog is not dismissed here, and nothing happens if no listener is set.
     */
    fun backHome() {
        onBackHomeListener?.onBackHomeClick()
    }

    fun setTryAgainApiListener(mClickListener: OnTryAgainApiListener){
        this.onTryAgainApiListener = mClickListener
    }

    /**
     * The dialog is not dismissed here, and nothing happens if no listener is set.
     */
    fun tryAgainApi() {
        onTryAgainApiListener?.onTryAgainApiClick()
    }

}
