package com.dormetia.proxy.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.http.Resource;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.model.FlowCardModel;
import com.dormetia.base.model.LoginModel;
import com.dormetia.base.model.NavigationDataModel;
import com.dormetia.base.model.NavigationItemDataModel;
import com.dormetia.base.model.OperationModelData;
import com.dormetia.base.model.PayProductModel;
import com.dormetia.base.model.ReportUserBehaviorEventBody;
import com.dormetia.base.room.Room;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.base.utils.VPNConfig;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.ui.adapter.NavigationNodeListAdapter;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.GuideRechargeDialog;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.NetUtils;
import com.dormetia.proxy.util.TimeUtils;
import java.util.List;

/**
 * Main screen. Loads navigation, flow balance, server list, products and login state through
 * HomeViewModel, and runs the VPN connect flow with timed retries.
 */
public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl> implements VPNManager.ConnectListener, View.OnClickListener, GuideRechargeDialog.OnBtnClickListener, GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener {

    HomeViewModel homeViewModel;
    Handler handlerFlow;
    Runnable runnableFlow;
    Handler handler;
    Runnable runnable;
    private MyCount myCount;
    private ValueAnimator valueAnimator;
    private OnConnectStateListener onConnectStateListener;
    /**
     * True while a re-login started by a node-connect token error is pending.
     */
    private Boolean reLogin;
    private boolean serverConnecting;
    private boolean aceUpdateSelectTwo;
    private boolean isReportUserData;
    /**
     * Events currently being sent; filled from the stored list at cold start.
     */
    private List<ReportUserBehaviorEventBody> reportList;
    private List<FlowCardModel> flowCardModelList;
    private List<PayProductModel> mPayProductList;
    private List<NavigationDataModel> navigationDataList;
    private NavigationNodeListAdapter navigationNodeListAdapter;
    private int navigationPosition;
    private boolean linkVpnThread;
    private boolean linkErrorDis;
    private int linkVpnRetryTimes;
    private boolean successOneTime;
    private int mAppNodeId;
    private int mSmartType;
    /**
     * Consecutive node-connect errors; the fourth triggers the failure handling.
     */
    private int retry_5s_Time;
    /**
     * Retry count for the node request; clamped to 4 before reporting.
     */
    private int retryTimes;
    CountryServerNodeModel mCurrentSelectServer;
    private GuideRechargeDialog guideRechargeDialog;
    private LoadingDialog loadingDialog;
    private ImageView header_vip_img;
    private TextView tv_vip_info, tv_vip_go, tv_vip_date, tv_vip_next;
    private RecyclerViewReal mRecyclerView;

    /**
     * Every observer is bound to this activity's lifecycle, so results arrive on the main thread
     * only while it is active.
     */
    @Override
    protected void setupData() {
        // Only a warning; the observers are registered either way.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
        homeViewModel.getNavigationData().observe(this, new Observer<List<NavigationDataModel>>() {
            @Override
            public void onChanged(List<NavigationDataModel> serverTableList) {
                // This is the cached navigation list. An empty cache triggers a network fetch, and
                // its result arrives in the next observer.
                if (serverTableList.size() != 0) {
                    navigationDataList.clear();
                    navigationDataList.addAll(serverTableList);
                    if (navigationNodeListAdapter != null) {
                        navigationNodeListAdapter.setProductList(navigationDataList);
                        navigationNodeListAdapter.notifyDataSetChanged();
                    } else {
                        LogUtils.e("大小: navigationNodeListAdapter is null" + navigationDataList.size());
                    }
                } else {
                    homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(),AppSettings.INSTANCE.getPushOrigin());
                }
            }
        });
        homeViewModel.getNavigationNodeData().observe(this, new Observer<Resource<List<NavigationItemDataModel>>>() {
            @Override
            public void onChanged(Resource<List<NavigationItemDataModel>> listResource) {
                if (listResource.isSuccessful()) {
                    // Groups are flattened. A titled group adds a title-only entry followed by its
                    // items; an untitled group adds only its items.
                    navigationDataList.clear();// 清除逻辑
                    for (int i = 0; i < listResource.getData().size(); i++) {
                        NavigationItemDataModel navigationItemDataModel = listResource.getData().get(i);
                        if (!TextUtils.isEmpty(navigationItemDataModel.getTitle())) {//标题
                            NavigationDataModel navigationDataModel = new NavigationDataModel();
                            navigationDataModel.setTitle(navigationItemDataModel.getTitle());
                            navigationDataList.add(navigationDataModel);
                            navigationDataList.addAll(navigationItemDataModel.getItems());
                        } else {
                            navigationDataList.addAll(navigationItemDataModel.getItems());
                        }
                    }
                    // Ids are renumbered over the flat list, so titles and items share one
                    // sequence. Example: a titled group with two items, then an untitled group
                    // with one item, gives ids 0 (title), 1, 2, 3.
                    for (int i = 0; i < navigationDataList.size(); i++) {//顺序递增
                        navigationDataList.get(i).setId(i);
                    }
                    LogUtils.e("大小:" + navigationDataList.size());
                    // Unlike the cached path above, this path has no null check, so the adapter
                    // must already exist.
                    navigationNodeListAdapter.setProductList(navigationDataList);
                    navigationNodeListAdapter.notifyDataSetChanged();
                    // Replacing the cache lets the next start show this list through the
                    // cached-list observer.
                    Room.Companion.getDb().getServerDao().deleteNavigationData();//清除导航列表
                    Room.Companion.getDb().getServerDao().insertNavigationData(navigationDataList);//插入导航列表
                    // An empty result shows the try-again view; its button repeats the same
                    // request.
                    if (navigationDataList.size() == 0) {
                        binding.includeNowork.setVisibility(View.GONE);
                        binding.includeTryAgain.setVisibility(View.VISIBLE);
                        binding.layoutRefresh.setVisibility(View.GONE);
                        binding.mRecyclerView.setVisibility(View.GONE);
                        TextView btn_login = binding.includeTryAgain.findViewById(R.id.btn_login);
                        btn_login.setOnClickListener(new View.OnClickListener() {//点击重新加载
                            @Override
                            public void onClick(View v) {
                                homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(),AppSettings.INSTANCE.getPushOrigin());
                            }
                        });
                    } else {
                        binding.includeNowork.setVisibility(View.GONE);
                        binding.includeTryAgain.setVisibility(View.GONE);
                        binding.layoutRefresh.setVisibility(View.VISIBLE);
                        binding.mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    binding.layoutRefresh.setRefreshing(false);
                } else if (listResource.isError()) {
                    // Analytics gets at most the first 90 characters, so a 120-character message
                    // is cut to 90. ApiReportHelper gets the full text. getMessage() must not be
                    // null on an error; the other observers below follow the same rule.
                    if (listResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/node/nav");
                    } else {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/node/nav");
                    }
                    ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/node/nav", "welcome_page", "main_page");
                    binding.layoutRefresh.setRefreshing(false);
                    // With no network the no-network view is shown; otherwise the try-again view
                    // with a reload button.
                    if (!NetUtils.isNetworkConnected(getApplication())) {
                        binding.includeNowork.setVisibility(View.VISIBLE);
                        binding.includeTryAgain.setVisibility(View.GONE);
                        binding.layoutRefresh.setVisibility(View.GONE);
                        binding.mRecyclerView.setVisibility(View.GONE);
                    } else {
                        binding.includeNowork.setVisibility(View.GONE);
                        binding.includeTryAgain.setVisibility(View.VISIBLE);
                        binding.layoutRefresh.setVisibility(View.GONE);
                        binding.mRecyclerView.setVisibility(View.GONE);
                        TextView btn_login = binding.includeTryAgain.findViewById(R.id.btn_login);
                        btn_login.setOnClickListener(new View.OnClickListener() {//点击重新加载
                            @Override
                            public void onClick(View v) {
                                homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(),AppSettings.INSTANCE.getPushOrigin());
                            }
                        });
                    }
                }
            }
        });
        homeViewModel.getFlowDetailData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                // Cleared on every successful fetch, before the cards are rebuilt.
                AppSettings.INSTANCE.setSignFlowState(false);
                flowCardModelList.clear();
                // Builds one card per cardnum, so signFlowList needs at least cardnum entries.
                // Only card 0 carries sign, initflow and signflow. Its state is false when sign is
                // 1 and true otherwise; all later cards are false.
                for (int i = 0; i < listResource.getData().getCardnum(); i++) {
                    if (i == 0 && listResource.getData().getSign() == 1) {
                        FlowCardModel flowCardModel = new FlowCardModel();
                        flowCardModel.setState(false);
                        flowCardModel.setFlownum(listResource.getData().getSignFlowList().get(i) + "MB");
                        flowCardModel.setCardtime(getString(R.string.ace_flow_today));
                        flowCardModel.setCardId(i);
                        flowCardModel.setSign(listResource.getData().getSign());
                        flowCardModel.setInitflow(listResource.getData().getInitflow());
                        flowCardModel.setSignflow(listResource.getData().getSignflow());
                        flowCardModelList.add(i, flowCardModel);
                    } else {
                        FlowCardModel flowCardModel = new FlowCardModel();
                        if (i == 0) {
                            flowCardModel.setState(true);
                            flowCardModel.setSign(listResource.getData().getSign());
                            flowCardModel.setInitflow(listResource.getData().getInitflow());
                            flowCardModel.setSignflow(listResource.getData().getSignflow());
                        } else {
                            flowCardModel.setState(false);
                        }
                        flowCardModel.setCardId(i);
                        flowCardModel.setFlownum(listResource.getData().getSignFlowList().get(i) + "MB");
                        flowCardModel.setCardtime(getString(R.string.ace_flow_today));
                        flowCardModelList.add(i, flowCardModel);
                    }
                }
                // Deleting first makes the cache hold exactly this list.
                Room.Companion.getDb().getServerDao().deleteFlow();//清除流量
                Room.Companion.getDb().getServerDao().insertFlow(flowCardModelList);//插入流量
                AppSettings.INSTANCE.setUserFlow(listResource.getData().getFlow());
                binding.tvTimesBtn.setText(getResources().getString(R.string.ace_flow_main_free) + AppSettings.INSTANCE.getUserFlow() + " MB >");
                AppSettings.INSTANCE.setUserReceiveState(listResource.getData().getSign());
                // Stored as text. Example: initflow 500 and signflow 100 give "600MB".
                AppSettings.INSTANCE.setUserTotalFlow((listResource.getData().getInitflow() + listResource.getData().getSignflow()) + "MB");
                AppSettings.INSTANCE.setUserRemainFlow(listResource.getData().getFlow());
                AppSettings.INSTANCE.setWarningFlow(listResource.getData().getWarningflow());
                // A free user (vip state 0) whose balance is zero is disconnected, even with the
                // tunnel up.
                if (VPNManager.INSTANCE.isVPNActive() && listResource.getData().getFlow() == 0 && AppSettings.INSTANCE.getVipState() == 0) {
                    VPNManager.INSTANCE.disconnect();
                }
                //前缀和末尾2个字符一种颜色，流量数值另一种颜色
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.ace_80FFFFFF));
                ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.ace_B89770));
                // The text is prefix + flow + " MB >". The gold span runs from the end of the
                // prefix to two characters before the end. Example: a 10-character prefix and flow
                // 512 give 18 characters; gold covers 10 to 16 ("512 MB"), and the last two (" >")
                // take the prefix colour. The bounds rely on the text set just above.
                SpannableStringBuilder builder = new SpannableStringBuilder(binding.tvTimesBtn.getText().toString());
                builder.setSpan(span, 0, getResources().getString(R.string.ace_flow_main_free).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span1, getResources().getString(R.string.ace_flow_main_free).length(), binding.tvTimesBtn.getText().toString().length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span, binding.tvTimesBtn.getText().toString().length() - 2, binding.tvTimesBtn.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置 TextView 的富文本内容
                binding.tvTimesBtn.setText(builder);
            } else if (listResource.isError()) {
                if (listResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/v2/user/flow_detail");
                } else {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/v2/user/flow_detail");
                }
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v2/user/flow_detail", "welcome_page", "main_page");
            }
        });
        //用户余量状态监听刷新
        homeViewModel.getUserFlowRemainData().observe(this, flowModelResource -> {
            if (flowModelResource.isSuccessful() && flowModelResource.getData() != null) {
                // A zero balance stops the flow polling, disconnects and records the reason before
                // opening a page. Receive state 0 opens the result page with request code 777; any
                // other state opens the flow page. guideRechargeDialog must already exist here.
                if (flowModelResource.getData().getFlow() == 0) {
                    if (handlerFlow != null) {
                        handlerFlow.removeCallbacks(runnableFlow);
                    }
                    VPNManager.INSTANCE.disconnect();
                    AppSettings.INSTANCE.setDisvpntype("flow_run_out");//VPN中断原因为流量用完
                    Toast.makeText(AceMainActivity.this, getResources().getString(R.string.ace_free_0_times), Toast.LENGTH_LONG).show();
                    if (AppSettings.INSTANCE.getUserReceiveState() == 0) {
                        guideRechargeDialog.dismiss();
                        startActivityForResult(new Intent(getApplication(), AceSuccessFlowPage.class), 777);
                    } else {
                        guideRechargeDialog.dismiss();
                        startActivity(new Intent(getApplication(), AceNewFlowPage.class));
                    }
                    ApiReportHelper.get().reportEventFlowRunOut();
                    AnalyticsHelper.get().reportEventFlowRunOut();
                    AppsflyerHelper.get().reportEventFlowRunOut();
                } else if (flowModelResource.getData().getFlow() < AppSettings.INSTANCE.getWarningFlow()) {
                    if (AppSettings.INSTANCE.getUserReceiveState() == 0) {
                        startActivityForResult(new Intent(getApplication(), AceSuccessFlowPage.class), 777);
                    } else {
                        startActivity(new Intent(getApplication(), AceNewFlowPage.class));
                    }
                }
                // The balance and button text are refreshed on every successful result, including
                // the zero case.
                AppSettings.INSTANCE.setUserFlow(flowModelResource.getData().getFlow());
                binding.tvTimesBtn.setText(getResources().getString(R.string.ace_flow_main_free) + AppSettings.INSTANCE.getUserFlow() + " MB >");
                AppSettings.INSTANCE.setUserRemainFlow(flowModelResource.getData().getFlow());
                //前缀和末尾2个字符一种颜色，流量数值另一种颜色
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.ace_80FFFFFF));
                ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.ace_B89770));
                // Same three colour ranges as the flow-detail text: prefix, the number with " MB",
                // then the closing " >".
                SpannableStringBuilder builder = new SpannableStringBuilder(binding.tvTimesBtn.getText().toString());
                builder.setSpan(span, 0, getResources().getString(R.string.ace_flow_main_free).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span1, getResources().getString(R.string.ace_flow_main_free).length(), binding.tvTimesBtn.getText().toString().length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span, binding.tvTimesBtn.getText().toString().length() - 2, binding.tvTimesBtn.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置 TextView 的富文本内容
                binding.tvTimesBtn.setText(builder);
            }
        });
        homeViewModel.getGetCountryServiceData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                // An empty list changes nothing and leaves the loading dialog open. Otherwise the
                // first entry becomes the selected server.
                if (listResource.getData().size() != 0) {
                    loadingDialog.dismiss();
                    aceUpdateSelectTwo = false;
                    VPNConfig.INSTANCE.setSelectServer(listResource.getData().get(0).getAppNodeId());
                    AppSettings.INSTANCE.setSmartType(listResource.getData().get(0).getSmartType());
                    updateSelectServerView(listResource.getData().get(0));
                    List<CountryServerNodeModel> countryServerNodeModels = listResource.getData();
                    boolean showSmart = false, showRecent = false, showAll = false;
                    // The first entry of each list type 0, 1 and 2 gets its group title and shows
                    // the header; later entries of that type get a blank name. Example: types 0,
                    // 0, 1, 2, 2 put headers at positions 0, 2 and 3. Entries of other types are
                    // left unchanged.
                    for (int i = 0; i < listResource.getData().size(); i++) {
                        if (countryServerNodeModels.get(i).getListType() == 0) {
                            if (!showSmart) {
                                showSmart = true;
                                countryServerNodeModels.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_smart));
                                countryServerNodeModels.get(i).setGroupShow(true);
                            } else {
                                countryServerNodeModels.get(i).setGroupname("");
                                countryServerNodeModels.get(i).setGroupShow(false);
                            }
                        }
                        if (countryServerNodeModels.get(i).getListType() == 1) {
                            if (!showRecent) {
                                showRecent = true;
                                countryServerNodeModels.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_recent));
                                countryServerNodeModels.get(i).setGroupShow(true);
                            } else {
                                countryServerNodeModels.get(i).setGroupname("");
                                countryServerNodeModels.get(i).setGroupShow(false);
                            }
                        }
                        if (countryServerNodeModels.get(i).getListType() == 2) {
                            if (!showAll) {
                                showAll = true;
                                countryServerNodeModels.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_all));
                                countryServerNodeModels.get(i).setGroupShow(true);
                            } else {
                                countryServerNodeModels.get(i).setGroupname("");
                                countryServerNodeModels.get(i).setGroupShow(false);
                            }
                        }
                    }
                    // Replaces the cached server list with the grouped entries.
                    Room.Companion.getDb().getServerDao().deleteAll();//列表更新时清除旧数据
                    //列表更新插入新的数据
                    Room.Companion.getDb().getServerDao().insertNewServer(countryServerNodeModels);
                }
            } else if (listResource.isError()) {
                // Expired-token codes. Without a stored email, a new token is requested with the
                // adid and the AppsFlyer id. With an email, the email is cleared and the user is
                // sent to sign-in.
                if (listResource.getCode() == 400112 || listResource.getCode() == 400113 || listResource.getCode() == 400114) {
                    if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
                        homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                    } else {
                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_token_timeout_tip), Toast.LENGTH_LONG).show();
                        AppSettings.INSTANCE.setEmail("");//清除用户登录名
                        Intent intent = new Intent(getApplication(), SignInActivity.class);
                        intent.putExtra("referrer", "main_page");
                        startActivity(intent);
                    }
                } else {
                    if (listResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/service/list");
                    } else {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/service/list");
                    }
                    ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/service/list", "welcome_page", "main_page");
                    Toast.makeText(getApplication(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
                // Dismissed on every error, including the re-login paths.
                loadingDialog.dismiss();
            }
        });
        //获取商品列表
        homeViewModel.getGetPayProductData().observe(this, listResource -> {
            if (listResource.isSuccessful() && listResource.getData() != null && listResource.getData().size() != 0) {
                String danwei, formatPrice, pointInfo;
                for (int i = 0; i < listResource.getData().size(); i++) {
                    String price = listResource.getData().get(i).getCostPrice();
                    // Splits the price into currency and number at the returned index. Example:
                    // "US$12.99" with index 3 gives currency "US$", cost price "12" and decimal
                    // part ".99". A non-positive index leaves both blank, so the stored cost price
                    // is empty.
                    int index = NetUtils.findFirstIndexNumberOfStr(price);
                    if (index > 0) {//判断首位是否有字母或者符号
                        danwei = price.substring(0, index);//币种
                        formatPrice = price.substring(index);//截取数字字符串
                    } else {
                        danwei = "";//币种
                        formatPrice = "";//截取数字字符串
                    }
                    pointInfo = "";
                    // A decimal point at position 0 is not split off.
                    int indexZ = formatPrice.indexOf(".");//判断是否有小数点，有则拆分整数与小数部分
                    if (indexZ > 0) {
                        //截取小数点，单独显示
                        pointInfo = formatPrice.substring(indexZ, formatPrice.length());
                        formatPrice = formatPrice.substring(0, indexZ);
                    }
                    listResource.getData().get(i).setDanwei(danwei);
                    listResource.getData().get(i).setCostPrice(formatPrice);
                    listResource.getData().get(i).setPoint(pointInfo);
                }
                // The cache is replaced, but mPayProductList is only appended to, and the whole
                // list goes to GooglePlayHelper.
                Room.Companion.getDb().getServerDao().deleteAllProduct();//先清除再添加
                Room.Companion.getDb().getServerDao().insertProduct(listResource.getData());
                mPayProductList.addAll(listResource.getData());
                // 设置商品列表到GooglePlayHelper
                GooglePlayHelper.getGoogleProductList(mPayProductList);
            } else if (listResource.isError()) {
                if (listResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/pay/google/products");
                } else {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/pay/google/products");
                }
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/pay/google/products", "welcome_page", "main_page");
            }
        });
        //获取IP地址
        homeViewModel.getGetAddressData().observe(this, resourceResource -> {
            if (resourceResource.isSuccessful() && resourceResource.getData() != null) {
                AppSettings.INSTANCE.setCountry(resourceResource.getData().getCountry());
                AppSettings.INSTANCE.setApicountry(resourceResource.getData().getCountry());
                AppSettings.INSTANCE.setApicity(resourceResource.getData().getCity());
                AppSettings.INSTANCE.setApiIP(resourceResource.getData().getIp());
            } else if (resourceResource.isError()) {
                //清空保存的地址信息
                AppSettings.INSTANCE.setApicountry("");
                // Only the api fields are cleared; the country from an earlier success is kept.
                AppSettings.INSTANCE.setApicity("");
                AppSettings.INSTANCE.setApiIP("");
                if (resourceResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(resourceResource.getCode() + "_" + resourceResource.getMessage().substring(0, 90), "api/local-info");
                } else {
                    AnalyticsHelper.get().reportApiFail(resourceResource.getCode() + "_" + resourceResource.getMessage(), "api/local-info");
                }
                ApiReportHelper.get().reportApiErrorFail(resourceResource.getCode() + ">>" + resourceResource.getMessage(), "api/local-info", "welcome_page", "main_page");
            }
        });
        //获取Token
        homeViewModel.getGetTokenData().observe(this, loginModelResource -> {
            if (loginModelResource.isSuccessful()) {
                if (loginModelResource.getData() != null) {
                    // A response without an access token is ignored: nothing is stored and no
                    // follow-up requests run.
                    if (loginModelResource.getData().getAccessToken() == null) {
                        return;
                    }
                    LoginModel loginModel = loginModelResource.getData();
                    AppSettings.INSTANCE.setUserid(loginModel.getUserId());//设置登录用户id
                    AppSettings.INSTANCE.setAccessToken(loginModel.getAccessToken());//设置登录accessToken
                    AppSettings.INSTANCE.setVipState(loginModel.getVipStatus());
                    AppSettings.INSTANCE.setAppFreeONETime(loginModel.getAppFreeTrialOneTime());
                    AppSettings.INSTANCE.setNick(loginModel.getNickname());

                    //上报登录成功
                    AnalyticsHelper.get().reportOauthTokenSuccessEvent(loginModel.getUserId());
                    ApiReportHelper.get().reportOauthTokenSuccessEvent(loginModel.getUserId(), "welcome_page", "main_page");
                    // The push token is stored only when the lookup succeeds; a failure is dropped
                    // without a report.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }
                            AppSettings.INSTANCE.setFcmToken(task.getResult());
                        }
                    });
                    // These requests run only after the new token is stored.
                    homeViewModel.flowDetail();
                    homeViewModel.getCountryServiceList();
                    homeViewModel.getPayProductList();
                    // Runs once per cold start. Pending events move into reportList and are
                    // deleted from settings before sending. isReportUserData blocks a second send
                    // while one is in flight.
                    if (AppSettings.INSTANCE.getAppColdStart() && !TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {//登录上报
                        AppSettings.INSTANCE.setAppColdStart(false);
                        if (!isReportUserData && AppSettings.INSTANCE.getDataList().size() != 0) {
                            isReportUserData = true;
                            reportList.addAll(AppSettings.INSTANCE.getDataList());//设置上报数据
                            AppSettings.INSTANCE.deleteDataList();//清除之前的数据
                            homeViewModel.userBehaviorDataReport(reportList);//上报数据
                        }
                    }
                    // Set when node connect failed with an expired token. The reconnect uses
                    // mCurrentSelectServer, so it must be set.
                    if (reLogin) {
                        reLogin = false;
                        AppSettings.INSTANCE.setConvpnfailreason("");//vpn连接失败原因设置初始值
                        successOneTime = false;
                        retryTimes = 0;
                        retry_5s_Time = 0;
                        conNode_5s_Retry(mCurrentSelectServer.getAppNodeId(), mCurrentSelectServer.getSmartType());
                    }
                    //判断是否Vip
                    if (loginModel.getVipStatus() == 1) {
                        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                        AppSettings.INSTANCE.setVipTime(loginModel.getExpiryTimeMillis());//存储vip过期时间
                        binding.crownVip.setVisibility(View.GONE);
                        binding.linBottomVip.setVisibility(View.VISIBLE);
                        binding.tvFreeTimes.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(loginModel.getExpiryTimeMillis()));
                        binding.tvTimesBtn.setVisibility(View.GONE);
                        binding.conVipNext.setVisibility(View.GONE);
                    } else {
                        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
                        binding.crownVip.setVisibility(View.VISIBLE);
                        binding.linBottomVip.setVisibility(View.GONE);
                        AppSettings.INSTANCE.setFreeTimes(loginModel.getFreeTrialCnt());
                        binding.tvTimesBtn.setVisibility(View.VISIBLE);
                        // The drop animation plays only while the tunnel is up.
                        if (VPNManager.INSTANCE.isVPNActive()) {//vip用户去掉这个动画
                            Animation animation1 = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_time_translate_down);
                            binding.tvTimesBtn.startAnimation(animation1);
                        }
                        binding.conVipNext.setVisibility(View.VISIBLE);
                    }
                }
            } else if (loginModelResource.isError()) {
                loadingDialog.dismiss();
                // A token failure switches to the backup address before reporting.
                AppSettings.INSTANCE.setIpaddress(AppSettings.INSTANCE.getIpaddressbak());//切换为备用地址
                VPNApplication.Companion.setAppManage();
                if (loginModelResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(loginModelResource.getCode() + "_" + loginModelResource.getMessage().substring(0, 90), "api/v1/oauth-login");
                } else {
                    AnalyticsHelper.get().reportApiFail(loginModelResource.getCode() + "_" + loginModelResource.getMessage(), "api/v1/oauth-login");
                }
                ApiReportHelper.get().reportApiErrorFail(loginModelResource.getCode() + ">>" + loginModelResource.getMessage(), "api/v1/oauth-login", "welcome_page", "main_page");
            }
        });
        //查询用户信息
        homeViewModel.getUserinfoData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                AppSettings.INSTANCE.setUserid(listResource.getData().getUserId());//设置登录用户id
                AppSettings.INSTANCE.setVipState(listResource.getData().getVipStatus());
                AppSettings.INSTANCE.setVipTime(listResource.getData().getExpiryTimeMillis());//存储vip过期时间
                AppSettings.INSTANCE.setFreeTimes(listResource.getData().getFreeTrialCnt());
                AppSettings.INSTANCE.setAppFreeONETime(listResource.getData().getAppFreeTrialOneTime());//免费一次性产品
                // A null vip status is treated as non-VIP.
                if (listResource.getData().getVipStatus() != null && listResource.getData().getVipStatus() == 1) {
                    //屏蔽inAPP弹框消息
                    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                    binding.crownVip.setVisibility(View.GONE);
                    binding.linBottomVip.setVisibility(View.VISIBLE);
                    binding.tvFreeTimes.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(listResource.getData().getExpiryTimeMillis()));
                    binding.tvTimesBtn.setVisibility(View.GONE);
                    binding.conVipNext.setVisibility(View.GONE);
                    // These header views are updated only when all five are bound.
                    if (tv_vip_info != null && tv_vip_go != null && tv_vip_next != null && header_vip_img != null && tv_vip_date != null) {
                        tv_vip_info.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(AppSettings.INSTANCE.getVipTime()));
                        tv_vip_go.setVisibility(View.GONE);
                        tv_vip_next.setText(getResources().getString(R.string.vip_info));
                        header_vip_img.setVisibility(View.VISIBLE);
                        tv_vip_date.setVisibility(View.VISIBLE);
                        tv_vip_date.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(AppSettings.INSTANCE.getVipTime()));
                    }
                } else {
                    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
                    binding.crownVip.setVisibility(View.VISIBLE);
                    binding.linBottomVip.setVisibility(View.GONE);
                    binding.tvTimesBtn.setVisibility(View.VISIBLE);
                    if (VPNManager.INSTANCE.isVPNActive()) {//vip用户去掉这个动画
                        Animation animation1 = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_time_translate_down);
                        binding.tvTimesBtn.startAnimation(animation1);
                    }
                    binding.conVipNext.setVisibility(View.VISIBLE);
                    if (tv_vip_info != null && tv_vip_go != null && tv_vip_next != null && header_vip_img != null && tv_vip_date != null) {
                        tv_vip_info.setText(getResources().getString(R.string.ace_bug_vip_info));
                        tv_vip_go.setVisibility(View.VISIBLE);
                        tv_vip_next.setText(getResources().getString(R.string.btn_go_premium));
                        header_vip_img.setVisibility(View.INVISIBLE);
                        tv_vip_date.setVisibility(View.GONE);
                    }
                }
                // Once user info is loaded, a connection starts automatically unless the tunnel is
                // already up.
                if (!VPNManager.INSTANCE.isVPNActive()) {
                    autoLinkVpn();
                }
            } else if (listResource.isError()) {
                // Only 400113 and 400114 lead to re-login here. 400112 takes the generic path,
                // which also switches to the backup address.
                if (listResource.getCode() == 400113 || listResource.getCode() == 400114) {
                    if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
                        homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                    } else {
                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_token_timeout_tip), Toast.LENGTH_LONG).show();
                        AppSettings.INSTANCE.setEmail("");//清除用户登录名
                        Intent intent = new Intent(getApplication(), SignInActivity.class);
                        intent.putExtra("referrer", "main_page");
                        startActivity(intent);
                    }
                } else {
                    AppSettings.INSTANCE.setIpaddress(AppSettings.INSTANCE.getIpaddressbak());//切换为备用地址
                    VPNApplication.Companion.setAppManage();
                    if (listResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/v1/user/info");
                    } else {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/v1/user/info");
                    }
                    ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v1/user/info", "welcome_page", "main_page");
                }
            }
        });
        //远程连接
        homeViewModel.getConnectServiceNodeData().observe(this, listResource -> {
            if (listResource.isSuccessful() && (listResource != null) && (listResource.getData() != null)) {
                // A success ends the 5-second retry cycle, so the pending retry is removed first.
                if (handler != null) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
                // Retries can deliver more than one successful node response for the same attempt.
                // Only the first one stores the node settings and starts the tunnel. The flag is
                // cleared again when a re-login restarts the connection.
                if (!successOneTime) {
                    successOneTime = true;
                    serverConnecting = true;
                    OperationModelData operationModelData = listResource.getData();
                    AppSettings.INSTANCE.setFreeTimes(operationModelData.getFreeTrialCnt());
                    AppSettings.INSTANCE.setVipTime(operationModelData.getExpiryTimeMillis());
                    AppSettings.INSTANCE.setVipState(operationModelData.getVipStatus());
                    AppSettings.INSTANCE.setOpencontype(operationModelData.getProtocol());//设置协议类型
                    AppSettings.INSTANCE.setPw(operationModelData.getRemotePassword());//设置密码
                    AppSettings.INSTANCE.setCertificate(operationModelData.getPsk());//设置证书
                    AppSettings.INSTANCE.setServeraddress(operationModelData.getRemoteHost());//设置远程链接地址host
                    AppSettings.INSTANCE.setInaddress(operationModelData.getInternalIp());//内网地址设置
                    AppSettings.INSTANCE.setWai_address(operationModelData.getPublicIp());//公网地址设置
                    AppSettings.INSTANCE.setPooo(operationModelData.getRemotePort());//设置端口号
                    AppSettings.INSTANCE.setChanneltype(operationModelData.getChannelType());//设置连接vpn类型
                    //设置时间记录
                    AppSettings.INSTANCE.setServertime(operationModelData.getServertime());
                    AppSettings.INSTANCE.setRequesttime(operationModelData.getRequesttime());
                    // Marks when the node was received. The failure branch below sets the same
                    // value and subtracts the start time to report elapsed time.
                    AppSettings.INSTANCE.setGetnodetime(System.currentTimeMillis());
                    if (mCurrentSelectServer != null) {
                        mCurrentSelectServer.setChannelType(operationModelData.getChannelType());
                        mCurrentSelectServer.setHost(operationModelData.getRemoteHost());
                        mCurrentSelectServer.setPort(operationModelData.getRemotePort());
                        AppSettings.INSTANCE.setAppnodeid(mCurrentSelectServer.getAppNodeId() + "");
                        AppSettings.INSTANCE.setConvpnname(mCurrentSelectServer.getTitle());
                        AppSettings.INSTANCE.setServerName(mCurrentSelectServer.getTitle());
                        // The tunnel is started off the main thread. mCurrentSelectServer is read
                        // when the thread runs, so the server selected at that moment is the one
                        // connected.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                toVpnConnect(mCurrentSelectServer.getChannelType());
                            }
                        }).start();
                        // The link-retry counter and error flag are cleared before the retry loop
                        // starts, so a previous attempt does not carry over.
                        if (!VPNManager.INSTANCE.isVPNActive()) {
                            linkVpnThread = false;//重新赋值
                            linkErrorDis = false;
                            linkVpnRetryTimes = 0;
                            linkVpnRetry();//开启重试
                        }
                    }
                    downtime60();

                    //获取节点成功设置值记录
                    AppSettings.INSTANCE.setConvpnadress(operationModelData.getRemoteHost());//设置远程链接地址host
                    AppSettings.INSTANCE.setConvpnport(operationModelData.getRemotePort());//设置端口号
                    AppSettings.INSTANCE.setConvpntype(operationModelData.getChannelType());
                    //获取节点成功判断是否是vip
                    if (operationModelData.getVipStatus() == 1) {
                        binding.crownVip.setVisibility(View.GONE);
                        binding.linBottomVip.setVisibility(View.VISIBLE);
                        binding.tvFreeTimes.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(operationModelData.getExpiryTimeMillis()));
                        binding.tvTimesBtn.setVisibility(View.GONE);
                        binding.conVipNext.setVisibility(View.GONE);
                    } else {
                        binding.crownVip.setVisibility(View.VISIBLE);
                        binding.linBottomVip.setVisibility(View.GONE);
                        binding.tvTimesBtn.setVisibility(View.VISIBLE);
                        binding.conVipNext.setVisibility(View.VISIBLE);
                    }
                    //上报的重试次数最多为4
                    if (retryTimes >= 5) {
                        retryTimes = 4;
                    }
                    ApiReportHelper.get().reportApiErrorSuccess("api/node/conn", "welcome_page", "main_page", retryTimes, operationModelData.getRetryCount());
                }
            } else if (listResource.isError()) {
                // Counts consecutive node-connect errors. Errors one to three only schedule
                // another delayed retry below. The fourth error stops the timer, runs the failure
                // handling and resets the button.
                retry_5s_Time++;
                if (retry_5s_Time >= 4) {
                    if (handler != null) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                    }
                    //远程连接错误
                    if (listResource.getCode() == 400112 || listResource.getCode() == 400113 || listResource.getCode() == 400114) {
                        binding.roundLoadingSvga.stopAnimation(true);
                        stopRoundAnim();
                        if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
                            // The token observer reads this flag, clears the retry counters and
                            // reconnects to mCurrentSelectServer.
                            reLogin = true;
                            homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                        } else {
                            Toast.makeText(getApplication(), getResources().getString(R.string.ace_token_timeout_tip), Toast.LENGTH_LONG).show();
                            AppSettings.INSTANCE.setEmail("");//清除用户登录名
                            Intent intent = new Intent(getApplication(), SignInActivity.class);
                            intent.putExtra("referrer", "main_page");
                            startActivity(intent);
                        }
                        return;
                    } else if (listResource.getCode() == 700014) {//无权限
                        Intent intent = new Intent(getApplication(), ProductListActivity.class);
                        intent.putExtra("referrer", "700014");
                        startActivity(intent);
                    } else if (listResource.getCode() == 810100) {//节点下线刷新节点列表
                        binding.roundLoadingSvga.stopAnimation(true);
                        stopRoundAnim();
                        loadingDialog.show(getResources().getString(R.string.ace_loading));
                        if (!TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {//获得token成功的时候才可以
                            homeViewModel.getCountryServiceList();
                        }
                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_server_node_offline), Toast.LENGTH_LONG).show();
                    } else if (listResource.getCode() == 810101) {
                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_server_limmit_tip), Toast.LENGTH_LONG).show();
                    } else {
                        AppSettings.INSTANCE.setGetnodetime(System.currentTimeMillis());
                        AnalyticsHelper.get().reportVPNConnectEvent("failed", "api error" + listResource.getCode(), (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", "0", AppSettings.INSTANCE.getVipState(), mCurrentSelectServer);
                        AppsflyerHelper.get().reportVPNConnectEvent("failed", "api error " + listResource.getCode() + ">>" + listResource.getMessage(), AppSettings.INSTANCE.getConvpntype() + "", mCurrentSelectServer.getTitle(), "", "", (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", "0", "0", "0");
                        ApiReportHelper.get().conVpnFail("api error " + listResource.getCode() + ">>" + listResource.getMessage(), AppSettings.INSTANCE.getConvpntype() + "", mCurrentSelectServer.getTitle(), "", "", mCurrentSelectServer.getAppNodeId() + "", (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", "0", "0", 0L, linkVpnRetryTimes);
                        if (listResource.getMessage().length() > 90) {
                            AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/node/conn");
                        } else {
                            AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/node/conn");
                        }
                        ApiReportHelper.get().reportApiFailHaveTimes(listResource.getCode() + ">>" + listResource.getMessage(), "api/node/conn", "welcome_page", "main_page", retry_5s_Time);
                        // Only this branch resets the counter. After the other codes it stays at 4
                        // or more, so neither retry block below runs.
                        retry_5s_Time = 0;
                    }
                    // Returns the main button, the countdown and the navigation button to their
                    // idle state.
                    binding.conRound.setEnabled(true);
                    binding.linNavigationCon.setEnabled(true);
                    serverConnecting = false;
                    binding.roundLoadingSvga.stopAnimation(true);
                    stopRoundAnim();
                    if (myCount != null) {
                        myCount.cancel();//关闭倒计时
                    }
                    binding.imgSwtich.setBackgroundResource(R.drawable.img_start_switch);
                    binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top);
                    SpannableString spannableString = new SpannableString(getResources().getString(R.string.ace_connection_start));
                    spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvBtnStatus.setText(spannableString);
                    binding.tvConingDot.setVisibility(View.GONE);

                    //导航栏优化
                    if (valueAnimator != null) {
                        valueAnimator.cancel();
                    }
                    // onConnectStateListener must be set before an error reaches this point.
                    onConnectStateListener.onConnectState(true, navigationPosition);
                    binding.aceNavigationConbtnAnim.cancelAnimation();
                    binding.aceNavigationConbtnAnim.setVisibility(View.INVISIBLE);
                    binding.aceNavigationConBtn.setText(R.string.ace_navagation_con_btn);
                    binding.tvNavigationDot.setVisibility(View.GONE);
                    binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
                    binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_new_btn_bg));
                }
                //未达到失败上限但重试次数超限时关闭定时器
                if (retry_5s_Time < 4 && retryTimes > 4) {
                    if (handler != null) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                    }
                }
                //未达到失败上限时开启下一个5秒延迟重试连接节点
                if (retry_5s_Time < 4 && retryTimes < 4) {
                    if (handler != null) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                    }
                    conNode_5s_Retry(mAppNodeId, mSmartType);
                }
            }
        });
        //取消远程
        homeViewModel.getDisConnectData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                // A disconnect success is reported with fixed counts of 1 and 1.
                ApiReportHelper.get().reportApiErrorSuccess("api/v2/protocol/node/init", "welcome_page", "main_page", 1, 1);
            } else if (listResource.isError()) {
                if (listResource.getCode() == 400113 || listResource.getCode() == 400114) {
                    if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
                        homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                    } else {
                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_token_timeout_tip), Toast.LENGTH_LONG).show();
                        AppSettings.INSTANCE.setEmail("");//清除用户登录名
                        Intent intent = new Intent(getApplication(), SignInActivity.class);
                        intent.putExtra("referrer", "main_page");
                        startActivity(intent);
                    }
                } else {
                    if (listResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/v2/protocol/node/init");
                    } else {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/v2/protocol/node/init");
                    }
                    ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v2/protocol/node/init", "welcome_page", "main_page");
                }
            }
        });
        //数据上报
        homeViewModel.getReportUserBehaviorData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {//成功
                // On success the sent batch is dropped and the report time recorded.
                reportList.clear();
                AppSettings.INSTANCE.setReporttime(System.currentTimeMillis());
                isReportUserData = false;
            } else if (listResource.isError()) {//错误
                isReportUserData = false;
                // Failed events go back into the stored list, so the next cold start sends them
                // again; reportList is not cleared here.
                AppSettings.INSTANCE.getDataList().addAll(reportList);
                ApiReportHelper.get().reportApiError(listResource.getCode() + ">>" + listResource.getMessage());
                if (listResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/v1/track/report");
                } else {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/v1/track/report");
                }
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v1/track/report", "welcome_page", "main_page");
            }
        });
        //VPN成功接口
        homeViewModel.getWgConSuccessData().observe(this, listResource -> {
            // Success needs no handling here; only errors are reported.
            if (listResource.isError()) {//错误
                if (listResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/wg/connected");
                } else {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/wg/connected");
                }
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/wg/connected", "welcome_page", "main_page");
            }
        });
    }
}
