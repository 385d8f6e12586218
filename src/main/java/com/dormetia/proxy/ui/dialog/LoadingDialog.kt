/*
 * Loading message with a cancel button. `show` sets the text and displays the dialog. The cancel
 * button dismisses it, and after `setOnCancelListener` it also notifies the listener first.
 */
package com.dormetia.proxy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.dormetia.proxy.R

class LoadingDialog(context: Context) : Dialog(context, R.style.DialogTranslucentNoTitle) {
    private val tv_message: TextView
    private val btn_cancel: View

    init {
        setContentView(R.layout.dialog_loading)
        tv_message = findViewById(R.id.tv_message)
        btn_cancel = findViewById(R.id.btn_cancel)
        btn_cancel.setOnClickListener { dismiss() }
        setCanceledOnTouchOutside(false)
    }

    fun show(text: String) {
        tv_message.text = text
        super.show()
    }

    fun hideCancelButton() {
        btn_cancel.visibility = View.GONE
    }

    /**
     * super is not called, so only the cancel button reaches the listener; a back-key cancel does
     * not.
     */
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        btn_cancel.setOnClickListener {
            listener?.onCancel(this)
            dismiss()
        }
    }
}
