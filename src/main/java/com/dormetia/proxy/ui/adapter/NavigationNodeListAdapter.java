/*
 * Feeds a RecyclerView with navigation entries that are either section titles or server nodes,
 * chosen per row by whether the entry has a non-empty title. setNavigationList fills the internal
 * list that getItemViewType, onBindViewHolder, select and getItemCount all read, so it must run
 * before the adapter is attached or getItemCount hits a null list. select marks one entry checked
 * and unchecks the others, and the checked row plays a loading animation until the activity calls
 * onConnectState, which clears that entry's check and rebinds. Flag and node icon images come from
 * app assets when a matching file decodes there, otherwise from a remote address built from the
 * same name.
 */
package com.dormetia.proxy.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.dormetia.base.model.NavigationDataModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.proxy.R;
import com.dormetia.proxy.ui.AceMainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NavigationNodeListAdapter extends RecyclerView.Adapter<NavigationNodeListAdapter.ViewHolder> implements AceMainActivity.OnConnectStateListener {
    /**
     * Backing list, created lazily by setNavigationList; it stays null until that first call.
     */
    private List<NavigationDataModel> navigationItemDataModelList;
    private AceMainActivity mActivity;
    private Context mContext;
    private OnItemClickListener mClickListener;

    /**
     * Registers this adapter as the activity's connect-state listener so the activity can later
     * call onConnectState; the context is kept for opening assets.
     */
    public NavigationNodeListAdapter(Context mContext,AceMainActivity mActivity) {
        this.mActivity = mActivity;
        this.mContext = mContext;

        mActivity.setOnConnectStateListener(this::onConnectState);
    }

    /**
     * Replaces the internal contents with the given entries; null or empty input leaves the old
     * contents and triggers no refresh, so the list can't be emptied through this method.
     */
    public void setNavigationList(List<NavigationDataModel> mNodeModelList) {
        if (navigationItemDataModelList == null) {
            navigationItemDataModelList = new ArrayList<>();
        }

        if (mNodeModelList != null && mNodeModelList.size() > 0) {
            if (navigationItemDataModelList.size() > 0) {
                navigationItemDataModelList.clear();
            }
            navigationItemDataModelList.addAll(mNodeModelList);
            notifyDataSetChanged();
        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // View type 1 inflates the title layout and any other value the node layout; the
        // ViewHolder receives the same type so it looks up only views that exist in that layout.
        if(viewType==1){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ace_navigation_title_item, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ace_navigation_item, parent, false);
        }

        return new NavigationNodeListAdapter.ViewHolder(view,mClickListener,viewType);
    }

    @Override
    public int getItemViewType(int position) {
       // An entry with a non-empty title is a header (type 1); a null or empty title, e.g. "",
       // makes it a node row (type 2).
       if(!TextUtils.isEmpty(navigationItemDataModelList.get(position).getTitle())){
           return 1;
       }
        return 2;
    }
    /**
     * Must be set before rows are created, since each ViewHolder captures the listener current at
     * construction.
     */
    public void setmClickListener(OnItemClickListener mListener) {
        this.mClickListener=mListener;
    }

    @Override
    public void onBindViewHolder(final NavigationNodeListAdapter.ViewHolder holder, final int position) {

        // Title rows set only their text; node rows fill flag, icon, name, user count, colours,
        // badges and the animation.
        if (!TextUtils.isEmpty(navigationItemDataModelList.get(position).getTitle())) {
            holder.ace_navigation_title.setText(navigationItemDataModelList.get(position).getTitle());
        }else{
            String countryCode = navigationItemDataModelList.get(position).getNode().getCountryCode();
            // The decoded Bitmap is only an existence test and is dropped; Glide then loads the
            // asset path, so country code DE tries circle/DE.png in assets before the remote
            // circle flag.
            Bitmap bitmap_country=  getImageFromAssetsFile("circle/"+countryCode+".png");
            if(bitmap_country!=null){
                Glide.with(holder.ace_navigation_flag.getContext())
                        .load("file:///android_asset/circle/"+countryCode+".png")
                        .into(holder.ace_navigation_flag);
            }else{

                Glide.with(holder.ace_navigation_flag.getContext())
                        .load("https://cdn.example/flags/circle/"+countryCode+".png")
                        .into(holder.ace_navigation_flag);
            }

            String node_icon = navigationItemDataModelList.get(position).getIcon();
            // Same asset-then-remote choice for the node icon, looking at the asset root with .png
            // appended and falling back to the remote rectangular flag set.
            Bitmap bitmap_node_icon=  getImageFromAssetsFile(node_icon+".png");
            if(bitmap_node_icon!=null){
                Glide.with(holder.ace_navigation_icon_img.getContext())
                        .load("file:///android_asset/"+node_icon+".png")
                        .into(holder.ace_navigation_icon_img);
            }else{

                Glide.with(holder.ace_navigation_icon_img.getContext())
                        .load("https://cdn.example/flags/rectangular/"+node_icon+".png")
                        .into(holder.ace_navigation_icon_img);
            }



            holder.ace_navigation_country_name.setText(navigationItemDataModelList.get(position).getNode().getTitle());
            holder.ace_navigation_people_num.setText(navigationItemDataModelList.get(position).getNode().getUserNumber());


            String numColor = navigationItemDataModelList.get(position).getNumColor();
            // Color.parseColor throws on a null or unparsable string, so numColor and numIconColor
            // must hold colour strings such as #RRGGBB.
            holder.ace_navigation_people_num.setTextColor(Color.parseColor(numColor));

            String numIconColor = navigationItemDataModelList.get(position).getNumIconColor();
            holder.ace_navigation_people_img.setColorFilter(Color.parseColor(numIconColor));

            int isNew = navigationItemDataModelList.get(position).getNew();
            int isPay = navigationItemDataModelList.get(position).getPay();
                    // Vip state 0 shows the vip badge for paid nodes (pay 1) and the free badge
                    // otherwise; any other vip state hides both.
                    if(AppSettings.INSTANCE.getVipState()==0){
                        if(isPay==1){
                            holder.ace_navigation_free_img.setVisibility(View.INVISIBLE);
                            holder.ace_navigation_vip_img.setVisibility(View.VISIBLE);
                        }else {
                            holder.ace_navigation_free_img.setVisibility(View.VISIBLE);
                            holder.ace_navigation_vip_img.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        holder.ace_navigation_free_img.setVisibility(View.INVISIBLE);
                        holder.ace_navigation_vip_img.setVisibility(View.INVISIBLE);
                    }

            // The new badge shows only when isNew is 1 and AppSettings has no click recorded under
            // the entry's webId as a string.
            if(isNew==1&&!AppSettings.INSTANCE.getIsClick(navigationItemDataModelList.get(position).getWebId()+"")){
                holder.ace_navigation_new.setVisibility(View.VISIBLE);
            }else{
                holder.ace_navigation_new.setVisibility(View.INVISIBLE);
            }

            // A checked entry records its webId as clicked, so the new badge stays hidden on later
            // binds, and restarts the loading animation; an unchecked entry cancels any animation
            // a recycled holder was still playing.
            if(navigationItemDataModelList.get(position).getCheck()){
                AppSettings.INSTANCE.setIsClick(navigationItemDataModelList.get(position).getWebId()+"",true);
                holder.ace_navigation_new.setVisibility(View.INVISIBLE);
                holder.itemAnim.cancelAnimation();
                holder.itemAnim.setAnimation("ace_item_loading.json");
                holder.itemAnim.playAnimation();
            }else{
                holder.itemAnim.cancelAnimation();
            }

        }


    }

    @Override
    public int getItemCount() {
        // Throws if setNavigationList has never run, since the list is still null.
        return navigationItemDataModelList.size();
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Holds the views of one layout only; fields belonging to the other layout stay null, so
     * binding must use the same title test as getItemViewType.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ConstraintLayout con_root;
        private OnItemClickListener mListener;
       public TextView ace_navigation_title;
       public TextView ace_navigation_people_num,ace_navigation_country_name;
        private ImageView ace_navigation_new;
       private ImageView ace_navigation_flag,ace_navigation_icon_img;
       private ImageView ace_navigation_vip_img,ace_navigation_free_img,ace_navigation_people_img;
       private LottieAnimationView itemAnim;

        public ViewHolder(View itemView, OnItemClickListener listener,int viewType) {
            super(itemView);
            if(viewType==1){
                //是标题
                ace_navigation_title = itemView.findViewById(R.id.ace_navigation_title);
            }else {
                con_root = itemView.findViewById(R.id.con_root);
                ace_navigation_people_num = itemView.findViewById(R.id.ace_navigation_people_num);
                ace_navigation_country_name = itemView.findViewById(R.id.ace_navigation_country_name);
                ace_navigation_new = itemView.findViewById(R.id.ace_navigation_new);
                ace_navigation_flag = itemView.findViewById(R.id.ace_navigation_flag);
                ace_navigation_icon_img = itemView.findViewById(R.id.ace_navigation_icon_img);
                ace_navigation_vip_img = itemView.findViewById(R.id.ace_navigation_vip_img);
                ace_navigation_free_img = itemView.findViewById(R.id.ace_navigation_free_img);
                ace_navigation_people_img = itemView.findViewById(R.id.ace_navigation_people_img);
                itemAnim = itemView.findViewById(R.id.ace_navigation_item_anim);
                // Only node rows get a click handler; title rows ignore taps.
                con_root.setOnClickListener(this);
            }
            this.mListener = listener;
        }
        @Override
        public void onClick(View v) {
            // Forwards to the listener captured at construction with the holder's position, so
            // setmClickListener must have run before this row was created.
            mListener.onItemClick(v, getPosition());
        }
    }



    @Override
    public void onConnectState(Boolean state, int type) {
        if (navigationItemDataModelList == null || navigationItemDataModelList.size() == 0) {
            return;
        }
        navigationItemDataModelList.get(type).setCheck(false);

        notifyDataSetChanged();
    }

    /**
     * Returns the decoded asset or null when it can't be opened, and callers treat null as not
     * bundled; BitmapFactory also yields null for data it can't decode.
     */
    private  Bitmap getImageFromAssetsFile(  String fileName)
    {
        Bitmap image = null;
        AssetManager am = mContext.getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;

    }
        /**
         * Makes position the only checked entry when it wasn't checked; if it already was, nothing
         * changes but all rows are still rebound. E.g. with entries 0..2 and 1 checked, select(2)
         * checks 2 and clears 0 and 1.
         */
        public void select(int position) {
            if (!navigationItemDataModelList.get(position).getCheck()) {
                navigationItemDataModelList.get(position).setCheck(true);
                for (int i = 0; i< navigationItemDataModelList.size(); i++){
                    if (i != position) {
                        navigationItemDataModelList.get(i).setCheck(false);
                    }
                }
            }
            notifyDataSetChanged();
        }



}
