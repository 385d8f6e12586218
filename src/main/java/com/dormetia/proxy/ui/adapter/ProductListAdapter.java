/*
 * Lists payment products in a RecyclerView, giving the product whose third-party id is vipfor1year
 * a layout with average price and discount and every other product a second layout. setProductList
 * fills the internal list that all other methods read, so it must run before the adapter is
 * attached. select keeps one product checked and rebinds, and the checked card gets a selected
 * background and a tick image. Taps on a card go to the listener set through setmClickListener,
 * which has to be set before holders are created.
 */
package com.dormetia.proxy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.base.model.PayProductModel;
import com.dormetia.proxy.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    /**
     * Created lazily in setProductList; getItemCount and binding need it to exist.
     */
    private List<PayProductModel> mPayProductList;
    private Context mContext;
    private OnItemClickListener mClickListener;

    public ProductListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Copies the given products in place of the old ones; null or empty input is ignored and
     * triggers no refresh.
     */
    public void setProductList(List<PayProductModel> mPayProductModelList) {
        if (mPayProductList == null) {
            mPayProductList = new ArrayList<>();
        }

        if (mPayProductModelList != null && mPayProductModelList.size() > 0) {
            if (mPayProductList.size() > 0) {
                mPayProductList.clear();
            }
            mPayProductList.addAll(mPayProductModelList);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {

        // getThirdPartyId must be non-null for every product because equals is called on it; the
        // match is case-sensitive.
        if(mPayProductList.get(position).getThirdPartyId().equals("vipfor1year")){
            return 1;
        }
        return 2;
    }

    @Override
    public ProductListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_product, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_product_two, parent, false);
        }

        return new ViewHolder(view, mClickListener, viewType);
    }

    public void setmClickListener(OnItemClickListener mListener) {
        this.mClickListener = mListener;
    }

    @Override
    public void onBindViewHolder(final ProductListAdapter.ViewHolder holder, final int position) {

        // Only the vipfor1year layout has tv_average_price and tv_save, so this branch repeats the
        // exact test of getItemViewType to avoid touching fields that are null in the other
        // layout.
        if (mPayProductList.get(position).getThirdPartyId().equals("vipfor1year")) {
            holder.tv_average_price.setVisibility(View.VISIBLE);
            holder.tv_average_price.setText(mPayProductList.get(position).getRealMoney());
            holder.tv_product_name.setText(mPayProductList.get(position).getName());
            // A null or empty discount hides the save label while keeping its space (INVISIBLE
            // rather than GONE).
            if (TextUtils.isEmpty(mPayProductList.get(position).getDiscount())) {
                holder.tv_save.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_save.setVisibility(View.VISIBLE);
                holder.tv_save.setText(mPayProductList.get(position).getDiscount());
            }
        } else {
            holder.tv_product_name.setText(mPayProductList.get(position).getName());
        }
            // Fields present in both layouts are set for every product.
            holder.tv_product_name.setVisibility(View.VISIBLE);
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText(mPayProductList.get(position).getCostPrice());
            holder.tv_original_point_price.setText(mPayProductList.get(position).getPoint());
            holder.tv_original_price_danwei.setText(mPayProductList.get(position).getDanwei());
            // Checked state drives focus, pressed state, the tick image and the card background;
            // the else branch resets each of them because a holder may be recycled from a checked
            // card.
            if (mPayProductList.get(position).getCheck()) {
                holder.re_root.setFocusable(true);
                holder.re_root.setPressed(true);

                holder.img_card_select.setVisibility(View.VISIBLE);
                holder.re_root.setBackground(mContext.getDrawable(R.drawable.ace_new_premium_card_bg_select));
            } else {
                holder.re_root.setFocusable(false);
                holder.re_root.setPressed(false);

                holder.img_card_select.setVisibility(View.GONE);
                holder.re_root.setBackground(mContext.getDrawable(R.drawable.ace_new_premium_card_bg));
            }



    }

    @Override
    public int getItemCount() {
        return mPayProductList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mListener;
        public TextView tv_save, tv_average_price;
        public TextView tv_original_price_danwei, tv_product_name, tv_original_price, tv_original_point_price;
        public RelativeLayout re_root;
        private ImageView img_card_select;


        public ViewHolder(View itemView, OnItemClickListener listener, int viewType) {
            super(itemView);
            // The listener is captured once here, so a later setmClickListener does not reach
            // existing holders.
            this.mListener = listener;
            // Only type 1 layouts contain the average price and save views; for type 2 those
            // fields stay null.
            if (viewType == 1) {
                tv_average_price = itemView.findViewById(R.id.tv_average_price);
                tv_save = itemView.findViewById(R.id.tv_save);
            }
            tv_original_price_danwei = itemView.findViewById(R.id.tv_original_price_danwei);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
            tv_original_point_price = itemView.findViewById(R.id.tv_original_point_price);
            re_root = itemView.findViewById(R.id.re_root);
            img_card_select = itemView.findViewById(R.id.img_card_select);
            re_root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's current position so the caller can pass it to select.
            mListener.onItemClick(v, getPosition());
        }
    }

    /**
     * Makes position the only checked product when it wasn't checked; if it already was, the list
     * is left unchanged, and all rows are rebound either way.
     */
    public void select(int position) {
        if (!mPayProductList.get(position).getCheck()) {
            mPayProductList.get(position).setCheck(true);
            for (int i = 0; i < mPayProductList.size(); i++) {
                if (i != position) {
                    mPayProductList.get(i).setCheck(false);
                }
            }
        }
        notifyDataSetChanged();
    }
}
