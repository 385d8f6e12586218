package com.dormetia.proxy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.http.Resource;
import com.dormetia.base.model.BlankModel;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.room.Room;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.proxy.R;
import com.dormetia.proxy.ui.adapter.ServerListAdapter;
import com.dormetia.proxy.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the full server list. Cached rows from Room appear first, then they are replaced by the
 * network result, which is also written back to the cache.
 */
public class AllServerFragment extends Fragment implements RecyclerViewReal.OnItemClickListener, ServerListAdapter.FavoritesListener, ServerListAdapter.SelectServerListener {

    private ServerListAdapter adapter;
    private RecyclerViewReal recycler_view;
    private boolean isActive;
    private HomeViewModel homeViewModel;
    private SwipeRefreshLayout layout_refresh;
    private LoadingDialog loadingDialog;
    private View myView;

    private CountryServerNodeModel mSelectServer;
    private List<CountryServerNodeModel> mServerModelList = new ArrayList<>();
    private FragmentCallBack fragmentCallBack;
    private UpdateFavoritesStatus updateFavoritesStatus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.one_fragment, container, false);
        final Bundle args = getArguments();
        if (args != null) {
            // Both arguments are optional. Without them, nothing is selected and isActive is
            // false.
            mSelectServer = (CountryServerNodeModel) args.getSerializable("mSelectServer");
            isActive = args.getBoolean("isActive", false);
        }

        initViews();
        initData();
        return myView;
    }

    private void initViews() {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        loadingDialog = new LoadingDialog(getContext());
        layout_refresh = myView.findViewById(R.id.layout_refresh);

        //服务列表
        recycler_view = myView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setOnItemClickListener(this);
        // false selects normal mode, in which group headers are shown. The initial refresh with an
        // empty list does nothing.
        adapter = new ServerListAdapter(getContext(), false);
        adapter.setSelectServer(mSelectServer);
        adapter.refresh(mServerModelList);
        recycler_view.setAdapter(adapter);

        adapter.setFavoritesListener(this::onFavorites);
        adapter.setSelectServerListener(this::onSelectServer);
    }

    private void initData() {
        //加载本地缓存的服务器列表
        loadServer();

        //网络请求服务器列表
        loadingDialog.show(getResources().getString(R.string.ace_loading));
        homeViewModel.getCountryServiceList();
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homeViewModel.getCountryServiceList();
            }
        });
        homeViewModel.getGetCountryServiceData().observe(getActivity(), new Observer<Resource<List<CountryServerNodeModel>>>() {
            @Override
            public void onChanged(Resource<List<CountryServerNodeModel>> resource) {
                if (resource.isSuccessful()) {
                    // An empty successful response keeps the current list and cache. The refresh
                    // spinner and dialog are still dismissed.
                    if (resource != null && resource.getData().size() != 0) {
                        List<CountryServerNodeModel> list = resource.getData();
                        mServerModelList = list;

                        //每组第一项显示分组名
                        boolean first_smart = false;
                        boolean first_recent = false;
                        boolean first_all = false;
                        for (int i = 0, size = resource.getData().size(); i < size; i++) {
                            if (list.get(i).getListType() == 0) {
                                if (!first_smart) {
                                    list.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_smart));
                                    list.get(i).setGroupShow(true);
                                    first_smart = true;
                                } else {
                                    list.get(i).setGroupname("");
                                    list.get(i).setGroupShow(false);
                                }
                            }
                            if (list.get(i).getListType() == 1) {
                                if (!first_recent) {
                                    list.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_recent));
                                    list.get(i).setGroupShow(true);
                                    first_recent = true;
                                } else {
                                    list.get(i).setGroupname("");
                                    list.get(i).setGroupShow(false);
                                }
                            }
                            if (list.get(i).getListType() == 2) {
                                if (!first_all) {
                                    list.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_all));
                                    list.get(i).setGroupShow(true);
                                    first_all = true;
                                } else {
                                    list.get(i).setGroupname("");
                                    list.get(i).setGroupShow(false);
                                }
                            }
                        }

                        // Replaces the whole cache, so the next loadServer shows exactly this
                        // response.
                        Room.Companion.getDb().getServerDao().deleteAll();
                        Room.Companion.getDb().getServerDao().insertNewServer(list);

                        adapter.refresh(list);
                        recycler_view.setAdapter(adapter);
                        adapter.setSelectServer(mSelectServer);
                    }
                    layout_refresh.setRefreshing(false);
                    loadingDialog.dismiss();
                } else if (resource.isError()) {

                    // The analytics copy of the message is cut to 90 characters. The API error
                    // report below always gets the full message.
                    if (resource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage().substring(0, 90), "api/service/list");
                    } else {
                        AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage(), "api/service/list");
                    }
                    ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/service/list", "main_page", "server_list");

                    layout_refresh.setRefreshing(false);
                    loadingDialog.dismiss();
                }
            }
        });

        // Favorite requests report only failures. A success does not change the list here.
        homeViewModel.getFavoriteServerNodeData().observe(this, new Observer<Resource<BlankModel>>() {
            @Override
            public void onChanged(Resource<BlankModel> rse) {
                if (rse.isError()) {

                    if (rse.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(rse.getCode() + "_" + rse.getMessage().substring(0, 90), "api/node/favorite");
                    } else {
                        AnalyticsHelper.get().reportApiFail(rse.getCode() + "_" + rse.getMessage(), "api/node/favorite");
                    }
                    ApiReportHelper.get().reportApiErrorFail(rse.getCode() + ">>" + rse.getMessage(), "api/node/favorite", "main_page", "server_list");
                }
            }
        });
    }

    private void loadServer() {
        homeViewModel.loadFastServerList().observe(this, new Observer<List<CountryServerNodeModel>>() {
            @Override
            public void onChanged(List<CountryServerNodeModel> list) {
                // An empty cache is ignored, so the list is not cleared before the network result
                // arrives.
                if (list.size() != 0) {
                    mServerModelList = list;
                    adapter.refresh(list);
                    recycler_view.setAdapter(adapter);
                    layout_refresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must be a ViewPageActivity, or this cast throws when the fragment
        // attaches.
        this.fragmentCallBack = (ViewPageActivity) context;
    }

    @Override
    public void onFavorites(CountryServerNodeModel server, int id, boolean isFavorites, String country) {
        homeViewModel.favoriteServerNode(id);
        if (updateFavoritesStatus != null) {
            if (mSelectServer != null && mSelectServer.getAppNodeId().equals(server.getAppNodeId())) {
                updateFavoritesStatus.favoritesNodeInfo(server, isFavorites, true);
            } else {
                updateFavoritesStatus.favoritesNodeInfo(server, isFavorites, false);
            }
        }
        if (isFavorites) {
            //喜爱服务器
            AnalyticsHelper.get().reportEventFavorite(country, true);
            AppsflyerHelper.get().reportFavoriteEvent(country);
            ApiReportHelper.get().clickFavorite(country);
        } else {
            //取消喜爱服务器
            AnalyticsHelper.get().reportEventFavorite(country, false);
            AppsflyerHelper.get().reportUnFavoriteEvent(country);
            ApiReportHelper.get().clickUnFavorite(country);
        }
    }

    @Override
    public void onSelectServer(int position) {
        CountryServerNodeModel selectedServerModel = adapter.getServer(position);
        if (selectedServerModel == null) {
            return;
        }
        // "auto" false marks this as a manual pick, which is handed to the host together with the
        // chosen server.
        Bundle bundle = new Bundle();
        bundle.putSerializable("server", selectedServerModel);
        bundle.putBoolean("auto", false);
        fragmentCallBack.callbackFun(bundle);
    }

    public void setCallBack(UpdateFavoritesStatus updateFavoritesStatus) {
        this.updateFavoritesStatus = updateFavoritesStatus;
    }

    public interface UpdateFavoritesStatus {
        void favoritesNodeInfo(CountryServerNodeModel server, boolean isFavorites, boolean isSelectNode);
    }

    /**
     * Updates every entry sharing the node id, since one node can appear under several list types.
     * If the list is empty, refresh leaves the adapter unchanged.
     */
    public void getCancelFavorite(CountryServerNodeModel server, boolean isFavorites) {
        for (int i = 0; i < mServerModelList.size(); i++) {
            if (mServerModelList.get(i).getAppNodeId().equals(server.getAppNodeId())) {
                mServerModelList.get(i).setFavorite(isFavorites);
            }
        }
        adapter.refresh(mServerModelList);
        recycler_view.setAdapter(adapter);
    }
}
