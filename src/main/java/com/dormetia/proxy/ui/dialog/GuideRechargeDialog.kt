/*
 * Modal prompt with a title, a body text, an action button and a close icon. `show` fills in the
 * texts, stores `code` and displays the dialog. The action button hands the stored code to the
 * registered `OnBtnClickListener`, and the close icon dismisses the dialog. Touching outside the
 * dialog does not close it.
 */
package com.dormetia.proxy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dormetia.proxy.R

class GuideRechargeDialog(context: Context) : Dialog(context, R.style.DialogTranslucentNoTitle) {
    private var dialog_img_close: ImageView? = null
    private var tv_dialog_title: TextView? = null
    private var btn_pay_vip: TextView? = null
    private var tv_dialog_context: TextView? = null
    private var onBtnClickListener: OnBtnClickListener? = null
    /**
     * Set by every `show` call and returned on the action button click; it stays 0 until the first
     * `show`.
     */
    private var code:Int = 0

    interface OnBtnClickListener {
        fun onBtnClick(code:Int)
    }

    init {
        setContentView(R.layout.dialog_guided_recharge)
        btn_pay_vip = findViewById(R.id.btn_pay_vip)
        tv_dialog_context = findViewById(R.id.tv_dialog_context)
        tv_dialog_title = findViewById(R.id.tv_dialog_title)
        dialog_img_close = findViewById(R.id.dialog_img_close)
        dialog_img_close?.setOnClickListener {
            dismiss()
        }
        btn_pay_vip?.setOnClickListener {
            // `code` is read when the click happens, so the listener gets the value from the most
            // recent `show`.
            getQueryPurchases(code)
        }
        setCanceledOnTouchOutside(false)
    }

    /**
     * Here `context` is the body text, not an Android Context, and it hides the dialog's own
     * `context` inside this method.
     */
    fun show( title: String, text: String,context: String,code:Int) {
        btn_pay_vip?.text = text
        tv_dialog_title?.text = title
        tv_dialog_context?.text = context
        this.code = code
        super.show()
    }

    fun hideCancelButton() {
        dialog_img_close?.visibility = View.GONE
    }

    /**
     * Replaces the close icon's click handler so that it notifies the listener before dismissing.
     * Because super is not called, a cancel from the back key does not reach this listener.
     */
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        dialog_img_close?.setOnClickListener {
            listener?.onCancel(this)
            dismiss()
        }
    }

    fun setmBtnClickListener(mClickListener: OnBtnClickListener) {
        this.onBtnClickListener = mClickListener
    }

    /**
     * Without a listener the click does nothing, and the dialog stays open either way.
     */
    fun getQueryPurchases(code: Int) {
        onBtnClickListener?.onBtnClick(code)
    }
}
