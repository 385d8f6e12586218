/*
 * Confirmation dialog for logging out. `show` sets the message text. Cancel dismisses the dialog,
 * while the logout button only forwards the click to `OnLogOutListener`. The dialog is not closed
 * by that path, so the listener has to close it.
 */
package com.dormetia.proxy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.dormetia.proxy.R

class LogOutDialog(context: Context) : Dialog(context, R.style.DialogTranslucentNoTitle) {
    private var btn_cancel: TextView? = null
    private var btn_logout: TextView? = null
    private var tv_dialog_context: TextView? = null

    private var onLogOutListener: OnLogOutListener? = null

    private var code:Int = 0

    interface OnLogOutListener {
        fun onLogoutClick()
    }

    init {
        setContentView(R.layout.dialog_logout)
        btn_cancel = findViewById(R.id.btn_cancel)
        btn_logout = findViewById(R.id.btn_logout)
        tv_dialog_context = findViewById(R.id.tv_dialog_context)
        btn_cancel?.setOnClickListener {
            dismiss()
        }
        btn_logout?.setOnClickListener {
            logout()
        }
        setCanceledOnTouchOutside(false)
    }

    fun show(message: String) {
        tv_dialog_context?.text = message
        super.show()
    }

    fun setLogOutListener(mClickListener: OnLogOutListener) {
        this.onLogOutListener = mClickListener
    }

    /**
     * With no listener set, this does nothing.
     */
    fun logout(){
            onLogOutListener?.onLogoutClick()
    }


}
