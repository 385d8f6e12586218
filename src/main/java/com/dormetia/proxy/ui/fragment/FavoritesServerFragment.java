/*
 * Shows the user's favorite server nodes in a pull-to-refresh list, and switches to an empty-state
 * layout when there are none. On view creation it reads the selected server from the arguments,
 * builds the adapter, and observes the favorites query from HomeViewModel. A swipe refetches the
 * country server list; that list is given group headers, written into the Room server table, and
 * followed by a fresh favorites read. favoritesNodeList is the shared working copy: the adapter
 * shows it, and onFavorites and getData edit it in place. Unfavoriting here is reported to the
 * host through CancelFavoritesStatus, getData applies favorite changes pushed from the other list,
 * and picking a row hands the node to the host activity through FragmentCallBack.
 */
package com.dormetia.proxy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.dormetia.base.utils.LogUtils;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.proxy.R;
import com.dormetia.proxy.ui.adapter.ServerListAdapter;
import com.dormetia.proxy.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FavoritesServerFragment extends Fragment implements RecyclerViewReal.OnItemClickListener, ServerListAdapter.FavoritesListener, ServerListAdapter.SelectServerListener {

    private View myView;
    private RecyclerViewReal recycler_view;
    private LoadingDialog loadingDialog;
    private HomeViewModel homeViewModel;
    private ServerListAdapter adapter;
    /**
     * Never filled in the shown code; it only gives the adapter an initial empty list before the
     * first query result arrives.
     */
    private List<CountryServerNodeModel> serverModelList = new ArrayList<>();
    /**
     * Working list of favorites shown by the adapter; it is replaced by each query result and by
     * the server response, and edited in place by onFavorites and getData.
     */
    private List<CountryServerNodeModel> favoritesNodeList = new ArrayList<>();
    private LinearLayout lin_collection_empty;
    private SwipeRefreshLayout layout_refresh;
    private boolean isActive;
    /**
     * Node the adapter marks as selected; it comes from the arguments and is replaced by getData
     * when selectState is true.
     */
    private CountryServerNodeModel mSelectServer;
    /**
     * Host activity, cast in onAttach; it receives the chosen node in onSelectServer.
     */
    private FragmentCallBack fragmentCallBack;
    /**
     * Optional listener told when a favorite is removed here; it stays null until setCallBack is
     * called, so onFavorites checks it first.
     */
    private CancelFavoritesStatus cancelFavoritesStatus;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        myView = inflater.inflate(R.layout.two_fragment, parent, false);
        // Arguments are optional: the host sets them only when the selected server is a favorite,
        // so without them mSelectServer stays null and isActive stays false.
        Bundle data = getArguments();
        if (data != null) {
            mSelectServer = (CountryServerNodeModel) data.getSerializable("mSelectServer");
            isActive = data.getBoolean("isActive", false);
        }
        // initViews must run before initData, because initData uses the view model, the refresh
        // layout and the adapter that initViews creates.
        initViews();
        initData();
        return myView;
    }

    private void initViews() {
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        loadingDialog = new LoadingDialog(getContext());

        layout_refresh = myView.findViewById(R.id.layout_refresh);
        recycler_view = myView.findViewById(R.id.recycler_view);
        lin_collection_empty = myView.findViewById(R.id.lin_collection_empty);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setOnItemClickListener(this);
        adapter = new ServerListAdapter(getContext(), true);
        adapter.setSelectServer(mSelectServer);

        // Starts the adapter on the empty serverModelList so the list is attached before any data
        // arrives.
        adapter.refresh(serverModelList);
        recycler_view.setAdapter(adapter);
        adapter.setFavoritesListener(this::onFavorites);
        adapter.setSelectServerListener(this::onSelectServer);
    }

    private void initData() {
        // loadServer registers the database observer first, so stored favorites appear before any
        // network refresh.
        loadServer();
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only starts the fetch; its result arrives in the observer registered just
                // below.
                homeViewModel.getCountryServiceList();
            }
        });

        // Observed with the activity as lifecycle owner, so delivery stops only when the activity
        // is destroyed, not when this fragment's view is.
        homeViewModel.getGetCountryServiceData().observe(getActivity(), new Observer<Resource<List<CountryServerNodeModel>>>() {
            @Override
            public void onChanged(Resource<List<CountryServerNodeModel>> serverNodeModelResource) {
                if (serverNodeModelResource.isSuccessful()) {
                    // A successful but empty list skips the database rewrite and leaves stored
                    // servers as they are, but still stops the refresh spinner below.
                    if (serverNodeModelResource != null && serverNodeModelResource.getData().size() != 0) {
                        List<CountryServerNodeModel> list = serverNodeModelResource.getData();
                        favoritesNodeList = list;
                        int num = serverNodeModelResource.getData().size();
                        // Each flag lets only the first node of its list type carry a visible
                        // group header.
                        boolean smartboolean = false; //smart 需要先添加标识符
                        boolean recentboolean = false; //recent 需要先添加标识符
                        boolean allboolean = false;//all 需要先添加标识符
                        // For list types [0,0,1,2,2], headers are set at positions 0 (smart), 2
                        // (recent) and 3 (all), while positions 1 and 4 get an empty name and a
                        // hidden header; any other type is left untouched.
                        for (int i = 0; i < num; i++) {
                            if (list.get(i).getListType() == 0) {
                                if (smartboolean == false) {
                                    list.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_smart));//通过Activity获得资源
                                    list.get(i).setGroupShow(true);
                                    smartboolean = true;
                                } else {
                                    list.get(i).setGroupname("");//smart
                                    list.get(i).setGroupShow(false);
                                }

                            }
                            if (list.get(i).getListType() == 1) {
                                if (recentboolean == false) {
                                    list.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_recent));//通过Activity获得资源
                                    list.get(i).setGroupShow(true);
                                    recentboolean = true;
                                } else {
                                    list.get(i).setGroupname("");
                                    list.get(i).setGroupShow(false);
                                }

                            }
                            if (list.get(i).getListType() == 2) {
                                if (allboolean == false) {
                                    list.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_all));//通过Activity获得资源
                                    list.get(i).setGroupShow(true);
                                    allboolean = true;
                                } else {
                                    list.get(i).setGroupname("");
                                    list.get(i).setGroupShow(false);
                                }

                            }
                        }
                        // The whole server table is cleared before the new list is inserted, so
                        // nodes missing from the response are dropped; loadServer then reads
                        // favorites from the database again.
                        Room.Companion.getDb().getServerDao().deleteAll();
                        Room.Companion.getDb().getServerDao().insertNewServer(list);
                        loadServer();
                    }
                    layout_refresh.setRefreshing(false);
                    loadingDialog.dismiss();

                } else if (serverNodeModelResource.isError()) {
                    // Only the analytics report caps the message at its first 90 characters; the
                    // second report gets the full message.
                    if(serverNodeModelResource.getMessage().length()>90){
                        AnalyticsHelper.get().reportApiFail(serverNodeModelResource.getCode() + "_" + serverNodeModelResource.getMessage().substring(0, 90), "api/service/liste");
                    }else {
                        AnalyticsHelper.get().reportApiFail(serverNodeModelResource.getCode() + "_" + serverNodeModelResource.getMessage(), "api/service/liste");
                    }
                    ApiReportHelper.get().reportApiErrorFail(serverNodeModelResource.getCode() + ">>" + serverNodeModelResource.getMessage(), "api/service/liste", "main_page", "server_list");
                    layout_refresh.setRefreshing(false);
                    loadingDialog.dismiss();
                }
            }
        });

        /*接口回调*/
        homeViewModel.getFavoriteServerNodeData().observe(this, new Observer<Resource<BlankModel>>() {
            @Override
            public void onChanged(Resource<BlankModel> blankModelResource) {
                // Only failures of the favorite toggle sent by onFavorites are handled; on success
                // nothing changes here, because onFavorites has already updated the list locally.
                if (blankModelResource.isError()) {
                    if(blankModelResource.getMessage().length()>90){
                        AnalyticsHelper.get().reportApiFail(blankModelResource.getCode() + "_" + blankModelResource.getMessage().substring(0, 90), "api/node/favorite");
                    }else {
                       AnalyticsHelper.get().reportApiFail(blankModelResource.getCode() + "_" + blankModelResource.getMessage(), "api/node/favorite");
                    }
                    ApiReportHelper.get().reportApiErrorFail(blankModelResource.getCode() + ">>" + blankModelResource.getMessage(), "api/node/favorite", "main_page", "server_list");
                }
            }
        });
    }

    /**
     * Observes the database favorites query; each emission is de-duplicated by node id and then
     * shown, or the empty state is shown instead.
     */
    private void loadServer(){
        homeViewModel.getFavoritesServer(true).observe(this, new Observer<List<CountryServerNodeModel>>() {
            @Override
            public void onChanged(List<CountryServerNodeModel> nodeModelList) {
                if (nodeModelList.size() != 0) {
                    layout_refresh.setVisibility(View.VISIBLE);
                    lin_collection_empty.setVisibility(View.GONE);
                        /*处理重复id*/
                    for (int i = 0; i < nodeModelList.size() - 1; i++) {
                        //后面的数如果与之前的数相同，则移除。
                        for (int j = nodeModelList.size() - 1; j > i; j--) {
                            // j runs from the end back toward i, so a removal at j doesn't shift
                            // positions still to be checked; for ids [a,b,a,a], pass i=0 removes
                            // indices 3 and 2 and leaves [a,b].
                            if (nodeModelList.get(i).getAppNodeId().equals(nodeModelList.get(j).getAppNodeId())) {
                                nodeModelList.remove(j);
                            }
                        }
                    }
                    // The de-duplicated list becomes the working list that onFavorites and getData
                    // edit.
                    favoritesNodeList = nodeModelList;
                    adapter.refresh(nodeModelList);
                    // Setting the adapter again makes the RecyclerView rebind every row.
                    recycler_view.setAdapter(adapter);
                    layout_refresh.setRefreshing(false);
                    LogUtils.e("是否相同：" + favoritesNodeList.size());
                } else {
                    // An empty result hides the refresh layout, so the pull gesture isn't
                    // available until favorites exist.
                    layout_refresh.setVisibility(View.GONE);
                    lin_collection_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Row selection arrives through the adapter's SelectServerListener instead, so these item
     * callbacks do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast means the host must be a ViewPageActivity; any other host throws
        // ClassCastException here.
        fragmentCallBack = (ViewPageActivity) context;
    }

    @Override
    public void onFavorites(CountryServerNodeModel countryServicesModel, int id, boolean favorite, String code) {//取消/删除喜爱 code
        // Sends the toggle for this node id, then drops matching nodes from the working list and
        // redraws the list, or shows the empty state.
        homeViewModel.favoriteServerNode(id);

        for (int i = 0; i < favoritesNodeList.size(); i++) {
            if (favoritesNodeList.get(i).getAppNodeId().equals(id)) {
                favoritesNodeList.remove(i);
            }
        }
        if (favoritesNodeList.size() == 0) {
            layout_refresh.setVisibility(View.GONE);
            lin_collection_empty.setVisibility(View.VISIBLE);
        } else {
            layout_refresh.setVisibility(View.VISIBLE);
            lin_collection_empty.setVisibility(View.GONE);
            adapter.refresh(favoritesNodeList);
            recycler_view.setAdapter(adapter);
        }

        // Tells the other list that the node is no longer a favorite, always passing false,
        // whatever the favorite argument is.
        if (cancelFavoritesStatus != null) {
            cancelFavoritesStatus.cancelFavoritesNodeInfo(countryServicesModel, false);
        }
        // favorite chooses which set of events goes to the three analytics services, keyed by the
        // node code.
        if (favorite) {
            AnalyticsHelper.get().reportEventFavorite(code, true);//喜爱
            AppsflyerHelper.get().reportFavoriteEvent(code);
            ApiReportHelper.get().clickFavorite(code);//喜爱上报

        } else {
            AnalyticsHelper.get().reportEventFavorite(code, false);//取消喜爱
            AppsflyerHelper.get().reportUnFavoriteEvent(code);
            ApiReportHelper.get().clickUnFavorite(code);
        }

    }

    @Override
    public void onSelectServer(int position) {
        CountryServerNodeModel node = adapter.getServer(position);
        // If the adapter has no node at this position, the click is ignored.
        if (node == null) return;

        // The host reads "server" and "auto" from this bundle in callbackFun; auto is false for a
        // click.
        Bundle bundle = new Bundle();
        bundle.putSerializable("server", node);
        bundle.putBoolean("auto", false);
        fragmentCallBack.callbackFun(bundle);
    }

    /**
     * name:getData Describe:接受数据
     *
     * @param serverIdInfoModel
     */
    public void getData(CountryServerNodeModel serverIdInfoModel, boolean favoritesStatus, boolean selectState) {
        // Sets the node's favorite flag first so the adapter draws it correctly, then adds the
        // node to the working list or removes it.
        serverIdInfoModel.setFavorite(favoritesStatus);
        LogUtils.e("是否相同：" + favoritesNodeList.size());
        if (favoritesStatus) {
            /*是否存在同一元素*/
            if (favoritesNodeList.size() == 0 || !selectState) {
                favoritesNodeList.add(serverIdInfoModel);
            } else {
                //判断元素值
                for (int i = 0; i < favoritesNodeList.size(); i++) {
                    if (!(favoritesNodeList.get(i).getAppNodeId().equals(serverIdInfoModel.getAppNodeId()))) {
                        if (i == favoritesNodeList.size() - 1) {//在最后面的时候添加
                            favoritesNodeList.add(serverIdInfoModel);
                        }
                    } else {
                        // Already a favorite: it is not added again.
                        break;
                    }
                }
                LogUtils.e("是否相同：" + favoritesNodeList.size());
            }

        } else {
            // Removes nodes whose id matches the node that was unfavorited.
            for (int i = 0; i < favoritesNodeList.size(); i++) {
                if (favoritesNodeList.get(i).getAppNodeId().equals(serverIdInfoModel.getAppNodeId())) {
                    favoritesNodeList.remove(i);
                }
            }
        }
        // selectState also moves the selection marker to this node.
        if (selectState) {
            //更新选中状态
            mSelectServer = serverIdInfoModel;
        }
        LogUtils.e("是否相同：" + favoritesNodeList.size());
        if (favoritesNodeList.size() == 0) {
            layout_refresh.setVisibility(View.GONE);
            lin_collection_empty.setVisibility(View.VISIBLE);
        } else {
            layout_refresh.setVisibility(View.VISIBLE);
            lin_collection_empty.setVisibility(View.GONE);
            adapter.refresh(favoritesNodeList);
            recycler_view.setAdapter(adapter);
        }
        // The adapter gets the selection and the list again after the branch, so even an empty
        // list is refreshed with the current selection.
        adapter.setSelectServer(mSelectServer);
        adapter.refresh(favoritesNodeList);
        recycler_view.setAdapter(adapter);
    }

    /**
     * The host must call this for unfavorites made here to reach the other list; onFavorites skips
     * the call while it is null.
     */
    public void setCallBack(CancelFavoritesStatus cancelFavoritesStatus) {
        this.cancelFavoritesStatus = cancelFavoritesStatus;
    }

    public interface CancelFavoritesStatus {
        void cancelFavoritesNodeInfo(CountryServerNodeModel serverIdInfoModel, boolean favoritesStatus);
    }
}
