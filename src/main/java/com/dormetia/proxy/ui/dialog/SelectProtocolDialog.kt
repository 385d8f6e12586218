/*
 * Lets the user pick a connection protocol from a list. `show` binds a fresh
 * `SelectProtocolAdapter` to the given list and registers this dialog as its item-click listener.
 * Each tap records the position, highlights it through the adapter, marks that model's
 * `selectStatus` as 1 and passes the position to the `SelectProtocolListener`. The tap is then
 * turned into a protocol name and sent to three analytics reporters. `show` must run before any
 * tap, because `onItemClick` dereferences `adapter` with `!!`.
 */
package com.dormetia.proxy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dormetia.base.analytics.AnalyticsHelper
import com.dormetia.base.analytics.ApiReportHelper
import com.dormetia.base.analytics.AppsflyerHelper
import com.dormetia.base.model.ProtocolNameModel
import com.dormetia.base.views.RecyclerViewReal
import com.dormetia.proxy.R
import com.dormetia.proxy.ui.adapter.SelectProtocolAdapter

class SelectProtocolDialog(context: Context) : Dialog(context, R.style.DialogTranslucentNoTitle),
    SelectProtocolAdapter.OnItemClickListener {
    private var select_dialog_protocol_close: ImageView? = null
    private var recycler_view: RecyclerViewReal? = null
    private var adapter: SelectProtocolAdapter? = null
    private var mProtocolList: List<ProtocolNameModel> = mutableListOf()
    private var selectProtocolListener: SelectProtocolListener? = null
    private var selectPosition = 0
    /**
     * The name that is reported is set on every tap; before any tap it keeps this default.
     */
    private var switchProtocolName = "automatic"

    init {
        setContentView(R.layout.dialog_select_protocol)
        select_dialog_protocol_close = findViewById(R.id.select_dialog_protocol_close)
        recycler_view = findViewById(R.id.select_dialog_protocol_recycler)
        recycler_view?.layoutManager = LinearLayoutManager(context)
        select_dialog_protocol_close?.setOnClickListener {
            dismiss()
        }
        setCanceledOnTouchOutside(false)
    }

    /**
     * Each call replaces the previous adapter and keeps a reference to the caller's list, not a
     * copy.
     */
    fun show(context: Context, protocolNameList: List<ProtocolNameModel>) {

        this.mProtocolList = protocolNameList
        adapter = SelectProtocolAdapter(context, protocolNameList)
        recycler_view!!.adapter = adapter
        adapter!!.setmClickListener(this)
        super.show()
    }

    /**
     * Only fires after `show` has installed the adapter and registered this dialog as its
     * listener.
     */
    override fun onItemClick(view: View, position: Int) {
        selectPosition = position
        adapter!!.select(position)
        // Writes to the model that the caller passed in, so the caller's list sees the change.
        mProtocolList[selectPosition].selectStatus = 1
        selectProtocolListener?.onSelectClick(position)
        // Map list position to the protocol name used for reporting
        if (position==0){
            switchProtocolName = "automatic"
        }else if(position==1){
            switchProtocolName = "openvpn"
        }else if(position==2){
            switchProtocolName = "wiregurad"
        }else {
            // Every position from 3 up lands here; for example, position 5 reports "ikev2".
            switchProtocolName = "ikev2"
        }

        // The listener has already been notified by this point; all three reporters receive the
        // same name.
        AnalyticsHelper.get().reportEventSwitchProtocol(switchProtocolName)
        AppsflyerHelper.get().reportSwitchEvent(switchProtocolName)
        ApiReportHelper.get().selectProtocol(switchProtocolName)

    }


    interface SelectProtocolListener {
        fun onSelectClick(position: Int)
    }

    fun setSelectListener(mClickListener: SelectProtocolListener?) {
        this.selectProtocolListener = mClickListener
    }
}
