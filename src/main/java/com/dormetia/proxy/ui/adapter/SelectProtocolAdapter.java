/*
 * Shows protocol names with a checkbox in a RecyclerView, where selectStatus 1 means checked and
 * any other value unchecked. select turns the given row into the only selected one when it wasn't
 * selected already, then rebinds all rows. A tap on a row's background reports its position to the
 * listener set through setmClickListener, which the caller can pass on to select.
 */
package com.dormetia.proxy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.base.model.ProtocolNameModel;
import com.dormetia.proxy.R;

import java.util.ArrayList;
import java.util.List;

public class SelectProtocolAdapter extends RecyclerView.Adapter<SelectProtocolAdapter.ViewHolder> {
    private List<ProtocolNameModel> mProtocolNameModelsList;
    private Context mContext;
    private OnItemClickListener mClickListener;


    /**
     * Keeps the caller's list itself rather than a copy, so status changes made by select are seen
     * by the caller; null gives an empty list.
     */
    public SelectProtocolAdapter(Context mContext, List<ProtocolNameModel> mProtocolNameModels) {
        this.mContext = mContext;
        if (mProtocolNameModels == null) {
            mProtocolNameModelsList = new ArrayList<>();
        } else {
            mProtocolNameModelsList = mProtocolNameModels;
        }
    }

    @Override
    public SelectProtocolAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protocol, parent, false);


        return new SelectProtocolAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SelectProtocolAdapter.ViewHolder holder, final int position) {

        holder.item_protocol_name.setText(mProtocolNameModelsList.get(position).getProtocolName());

        // Both branches set the checkbox, so a recycled holder never keeps a previous row's state.
        if (mProtocolNameModelsList.get(position).getSelectStatus() == 1) {
            holder.item_protocol_selected.setChecked(true);
        } else {
            holder.item_protocol_selected.setChecked(false);
        }


    }


    @Override
    public int getItemCount() {
        return mProtocolNameModelsList.size();
    }

    /**
     * Sets status 1 on position and 0 on every other entry when position wasn't already 1;
     * otherwise statuses are left as they are.
     */
    public void select(int position) {
        if (mProtocolNameModelsList.get(position).getSelectStatus() != 1) {
            mProtocolNameModelsList.get(position).setSelectStatus(1);
            for (int i = 0; i < mProtocolNameModelsList.size(); i++) {
                if (i != position) {
                    mProtocolNameModelsList.get(i).setSelectStatus(0);
                }
            }
        }
        notifyDataSetChanged();
    }



    public void setmClickListener(OnItemClickListener mListener) {
        this.mClickListener = mListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item_protocol_name;
        private LinearLayout lin_bg;
        public AppCompatCheckBox item_protocol_selected;

        public ViewHolder(View itemView) {
            super(itemView);
            lin_bg = itemView.findViewById(R.id.lin_bg);
            item_protocol_selected = itemView.findViewById(R.id.item_protocol_selected);
            item_protocol_name = itemView.findViewById(R.id.item_protocol_name);

            // Reads mClickListener at tap time rather than at construction, so it may be set after
            // rows exist, but it must be set before the first tap.
            lin_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListener.onItemClick(view,getPosition());
                }
            });
        }
    }
}
