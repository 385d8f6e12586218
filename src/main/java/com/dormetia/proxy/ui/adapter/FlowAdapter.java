package com.dormetia.proxy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.base.model.FlowCardModel;
import com.dormetia.proxy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily free-traffic cards. A card whose state is true can be claimed and is shown bright; the
 * others are dimmed.
 */
public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.ViewHolder> {

    private List<FlowCardModel> mFlowCardList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mClickListener;

    public FlowAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The cards are copied, so the caller may go on changing its own list.
     */
    public void setFlowCardList(List<FlowCardModel> flowCardModelList) {
        mFlowCardList.clear();
        mFlowCardList.addAll(flowCardModelList);
        notifyDataSetChanged();
    }

    /**
     * Read at each tap, so a listener set after the cards were drawn is the one called.
     */
    public void setmClickListener(OnItemClickListener mListener) {
        this.mClickListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_flow_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FlowCardModel flowCardModel = mFlowCardList.get(position);
        holder.tv_flow_num.setText(flowCardModel.getFlownum());
        holder.tv_flow_time.setText(flowCardModel.getCardtime());
        holder.itemView.setAlpha(flowCardModel.getState() ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return mFlowCardList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_flow_num, tv_flow_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_flow_num = itemView.findViewById(R.id.tv_flow_num);
            tv_flow_time = itemView.findViewById(R.id.tv_flow_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
