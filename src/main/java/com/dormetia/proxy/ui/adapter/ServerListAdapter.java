package com.dormetia.proxy.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.proxy.R;
import com.dormetia.proxy.ui.SignInActivity;
import com.dormetia.proxy.util.NetUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Backs a server-list screen, in normal mode with group headers or in favorites mode without them.
 * It highlights the row whose node id matches the selected server and reports favorite toggles and
 * row taps to listeners.
 */
public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.ViewHolder> {
    private List<CountryServerNodeModel> mServers = new ArrayList<>();
    private boolean mFavorites;
    private CountryServerNodeModel mSelectServer;
    private Context mContext;
    private FavoritesListener favoritesListener;
    private SelectServerListener selectServerListener;

    public ServerListAdapter(Context context, boolean favorites) {
        this.mContext = context;
        this.mFavorites = favorites;
    }

    /**
     * A null or empty list is ignored, so the rows already shown stay. This never notifies the
     * RecyclerView; callers call setAdapter again afterwards to redraw.
     */
    public void refresh(List<CountryServerNodeModel> servers) {
        if (servers == null || servers.size() <= 0) {
            return;
        }
        mServers.clear();
        mServers.addAll(servers);
    }

    public void setSelectServer(CountryServerNodeModel selectServer) {
        this.mSelectServer = selectServer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A row that throws while binding is logged instead of taking down the whole list.
        try {
            holder.update(mServers.get(position), position);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns null for a position past the end. A negative position throws inside the try and also
     * yields null.
     */
    public CountryServerNodeModel getServer(int position) {
        try {
            return position < mServers.size() ? mServers.get(position) : null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mServers.size();
    }

    /**
     * Returns null when the asset is missing or unreadable. Callers use that result to choose
     * between the bundled flag and the remote one.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = mContext.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_flag;
        public TextView tv_name_2;
        public AppCompatCheckBox iv_selected;
        public TextView tv_name;
        public TextView tv_server_type;
        public RelativeLayout item_select_bg;
        public LinearLayout lin_server_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_flag = itemView.findViewById(R.id.iv_flag);
            tv_name_2 = itemView.findViewById(R.id.tv_name_2);
            iv_selected = itemView.findViewById(R.id.iv_selected);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_server_type = itemView.findViewById(R.id.tv_server_type);
            item_select_bg = itemView.findViewById(R.id.item_select_bg);
            lin_server_name = itemView.findViewById(R.id.lin_server_name);
        }

        /**
         * Flag images are named by country code plus ".png". The bundled asset is preferred, and
         * the remote URL is used only when that asset cannot be opened.
         */
        public void update(final CountryServerNodeModel server, final int position) {

            String s = server.getCountryCode() + ".png";

            //加载图片：优先使用本地资源，否则从网络加载
            if (getImageFromAssetsFile(s) != null) {
                Glide.with(iv_flag.getContext()).load("file:///android_asset/" + server.getCountryCode() + ".png").into(iv_flag);
            } else {
                Glide.with(iv_flag.getContext()).load("https://cdn.example/flags/rectangular/" + server.getCountryCode() + ".png").into(iv_flag);
            }

            tv_name.setText(server.getTitle());
            if (TextUtils.isEmpty(server.getSubtitle())) {
                tv_name_2.setVisibility(View.GONE);
            } else {
                tv_name_2.setVisibility(View.VISIBLE);
                tv_name_2.setText(server.getSubtitle());
            }

            //设置是否为选择线路
            if (!mFavorites) {
                // Group headers are shown only in normal mode. The fragment sets groupShow on the
                // first item of each list type.
                if (server.getGroupShow()) {
                    tv_server_type.setVisibility(View.VISIBLE);
                    tv_server_type.setText(server.getGroupname());
                } else {
                    tv_server_type.setVisibility(View.GONE);
                }

                // With no selected server, every row gets the unselected background. Otherwise
                // rows are matched by app node id, not by object identity.
                if (mSelectServer == null) {
                    item_select_bg.setBackground(mContext.getResources().getDrawable(R.drawable.server_item_unselect_bg));
                } else {
                    if (server.getAppNodeId().equals(mSelectServer.getAppNodeId())) {
                        item_select_bg.setBackground(mContext.getResources().getDrawable(R.drawable.server_item_select_bg));
                    } else {
                        item_select_bg.setBackground(mContext.getResources().getDrawable(R.drawable.server_item_unselect_bg));
                    }
                }

            } else {

                tv_server_type.setVisibility(View.GONE);

                //设置是否为选择线路
                if (mSelectServer == null) {
                    item_select_bg.setBackground(mContext.getResources().getDrawable(R.drawable.server_item_unselect_bg));
                } else {
                    if (server.getAppNodeId().equals(mSelectServer.getAppNodeId())) {
                        item_select_bg.setBackground(mContext.getResources().getDrawable(R.drawable.server_item_select_bg));
                    } else {
                        item_select_bg.setBackground(mContext.getResources().getDrawable(R.drawable.server_item_unselect_bg));
                    }
                }

            }

            //是否显示最喜爱按钮
            if (server.getListType() == 0) {
                iv_selected.setVisibility(View.GONE);
            } else {
                iv_selected.setVisibility(View.VISIBLE);
            }

            //设置喜爱按钮是否选中
            if (server.getFavorite()) {
                iv_selected.setChecked(true);
            } else {
                iv_selected.setChecked(false);
            }

            // Both listeners must be set before any click reaches these handlers. The handlers
            // call them without a null check.
            iv_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
                        if (NetUtils.isNetworkConnected(mContext)) {
                            // The model's favorite flag is not changed here. The checkbox is set
                            // to the new state and the listener receives the opposite of the
                            // current flag.
                            if (server.getFavorite()) {
                                iv_selected.setChecked(false);
                                favoritesListener.onFavorites(server, server.getAppNodeId(), false, server.getTitle());
                            } else {
                                iv_selected.setChecked(true);
                                favoritesListener.onFavorites(server, server.getAppNodeId(), true, server.getTitle());
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Without a stored email the tap is undone and the sign-in screen opens,
                        // tagged with referrer "server_list".
                        iv_selected.setChecked(false);
                        Intent intent = new Intent(mContext, SignInActivity.class);
                        intent.putExtra("referrer", "server_list");
                        mContext.startActivity(intent);
                    }
                }
            });

            lin_server_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the adapter position at bind time. It is passed on unchanged for
                    // the listener to resolve through getServer.
                    selectServerListener.onSelectServer(position);
                }
            });

            iv_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectServerListener.onSelectServer(position);
                }
            });
        }

    }

    public void setFavoritesListener(FavoritesListener favoritesListener) {
        this.favoritesListener = favoritesListener;
    }

    public void setSelectServerListener(SelectServerListener selectServerListener) {
        this.selectServerListener = selectServerListener;
    }

    public interface FavoritesListener {
        /**
         * id is the app node id. country receives the server title.
         */
        void onFavorites(CountryServerNodeModel server, int id, boolean isFavorites, String country);
    }

    public interface SelectServerListener {
        void onSelectServer(int position);
    }

}
