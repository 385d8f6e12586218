/*
 * Shows a bottom-anchored page of flow cards from which the user claims a sign-in bonus, and ends
 * with RESULT_OK after a claim or RESULT_CANCELED from the close button. setupView sizes the
 * window and wires the horizontal list, and setupData then observes three HomeViewModel streams:
 * the card list from getFlowData, the detail response requested by flowDetail when that list is
 * empty, and the claim response requested by flowReceive. Each data path rebuilds the shared
 * flowCardModelList, refreshes the total and the tinted bonus text, and installs a card click
 * listener that starts a claim. isSignClick blocks repeated claims until a response or a timer
 * releases it. The referrer extra decides whether a claim completes in the response observer or in
 * the local timer of sign10SEnd.
 */
package com.dormetia.proxy.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.FlowCardModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.proxy.R;
import com.dormetia.proxy.databinding.AceFlowReceivePageBinding;
import com.dormetia.proxy.ui.adapter.FlowAdapter;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的流量签到领取页
 */
public class AceSuccessFlowPage extends BaseActivity<AceFlowReceivePageBinding> implements View.OnClickListener {

    /**
     * Source of the three LiveData streams observed in setupData; flowDetail and flowReceive push
     * their results back through them.
     */
    private HomeViewModel homeViewModel;
    /**
     * Created in setupView; every data path calls setFlowCardList on it with the same list
     * instance and then re-sets it on recycler_view.
     */
    private FlowAdapter flowAdapter;
    /**
     * Horizontal list of cards; its adapter is attached only once data arrives, not in setupView.
     */
    private RecyclerViewReal recycler_view;
    /**
     * Single list instance shared with the adapter; data paths refill and mutate it in place, and
     * the receive handlers read index 0, so at least one card must exist before a claim succeeds.
     */
    private List<FlowCardModel> flowCardModelList = new ArrayList<>();

    /**
     * Shown while flowDetail or flowReceive is pending and dismissed by their observers, by
     * sign10SEnd, or by onPause.
     */
    private LoadingDialog loadingDialog;
    /**
     * Replaced by the intent extra in setupView, so it can become null; every check guards with
     * TextUtils.isEmpty before equals. The value "con_success" moves claim completion into
     * sign10SEnd.
     */
    private String referrer = "";
    /**
     * Guards against repeated taps on a card. Only a tap on a claimable card sets it. Taps are
     * ignored until it is cleared by the no-network branch, by a failed claim, by the timer in the
     * receive-success handler, or by timer2 in sign10SEnd.
     */
    boolean isSignClick = false;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Portrait is requested on every API level except exactly 26 (Build.VERSION_CODES.O),
        // where orientation is left unrequested.
        if(!(Build.VERSION.SDK_INT == Build.VERSION_CODES.O)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        referrer = getIntent().getStringExtra("referrer");
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        loadingDialog = new LoadingDialog(this);
        // Full width, content height and bottom gravity make the window sit as a sheet along the
        // bottom edge, as the class comment describes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        recycler_view = findViewById(R.id.ace_flow_recycle);
        recycler_view.setLayoutManager(new LinearLayoutManager(this,  RecyclerView.HORIZONTAL, false));
        // The adapter is built with the application context, not the activity.
        flowAdapter = new FlowAdapter(getApplicationContext());
        flowAdapter.setFlowCardList(flowCardModelList);

        // The close button is the only view registered with this class's onClick.
        binding.aceFlowClose.setOnClickListener(this);

        //flow地板页展示
        ApiReportHelper.get().reportEventShowFlowPop();
        AnalyticsHelper.get().reportEventShowFlowPop();
        AppsflyerHelper.get().reportEventShowFlowPop();
    }

    @Override
    protected void setupData() {
        // setupData uses loadingDialog, flowAdapter and recycler_view created in setupView, so
        // setupView must run first. The observer fires on each emission while the page is started.
        homeViewModel.getFlowData().observe(this, flowCardModelList2 -> {

                // An empty or null list starts a detail request, and its result arrives through
                // the getFlowDetailData observer below.
                if(flowCardModelList2==null||flowCardModelList2.size()==0){
                    loadingDialog.show(getResources().getString(R.string.ace_loading));
                    homeViewModel.flowDetail();
                }else {

                    // The sign-flow flag is set true by sign10SEnd after a "con_success" claim and
                    // false after a successful receive response, so true means the bonus was taken
                    // locally and the total is shown as a fixed 200MB.
                    if(AppSettings.INSTANCE.getSignFlowState()){
                        binding.aceFlowNum.setText("200MB");
                        binding.aceFlowFreeEveryday.setText(getString(R.string.ace_claim_flow)+" "+flowCardModelList2.get(0).getSignflow()+"MB "+getString(R.string.ace_flow_dialog_everyday));
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.ace_80FFFFFF));
                        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.ace_B89770));
                        // Text layout is claim + " " + signflow + "MB " + everyday. With a 5-char
                        // claim string, signflow 100 and a 5-char everyday string, the 17-char
                        // text gets the second colour on indices 5 to 12, which is " 100MB ".
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(binding.aceFlowFreeEveryday.getText().toString());
                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, getString(R.string.ace_claim_flow).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(foregroundColorSpan1, getString(R.string.ace_claim_flow).length(), binding.aceFlowFreeEveryday.getText().toString().length() - getString(R.string.ace_flow_dialog_everyday).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(foregroundColorSpan, binding.aceFlowFreeEveryday.getText().toString().length() - getString(R.string.ace_flow_dialog_everyday).length(), binding.aceFlowFreeEveryday.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.aceFlowFreeEveryday.setText(spannableStringBuilder);
                        // Cleared first so the loop's add(i, ...) rebuilds the list from index 0
                        // instead of inserting before old cards.
                        flowCardModelList.clear();
                        for (int i=0;i<flowCardModelList2.size();i++){
                            FlowCardModel flowCardModel = new FlowCardModel();
                            flowCardModel.setFlownum(flowCardModelList2.get(i).getFlownum());
                            flowCardModel.setCardtime(getString(R.string.ace_flow_today));
                            flowCardModel.setCardId(i);
                            // The first card is forced to signed and unclaimable in this branch;
                            // every other card copies sign and state from the observed list.
                            if(i==0){
                                flowCardModel.setSign(1);
                                flowCardModel.setState(false);
                            }else {
                                flowCardModel.setState(flowCardModelList2.get(i).getState());
                                flowCardModel.setSign(flowCardModelList2.get(i).getSign());
                            }
                            flowCardModel.setInitflow(flowCardModelList2.get(i).getInitflow());
                            flowCardModel.setSignflow(flowCardModelList2.get(i).getSignflow());
                            flowCardModelList.add(i,flowCardModel);
                        }
                        flowAdapter.setFlowCardList(flowCardModelList);
                        recycler_view.setAdapter(flowAdapter);
                        // This listener reads state from the observed list flowCardModelList2, not
                        // from the rebuilt copy. A claimable tap sets isSignClick, reports the
                        // click, and, when connected, shows loading, calls flowReceive, stores the
                        // click time and starts sign10SEnd.
                        flowAdapter.setmClickListener((view, position) -> {
                            if(!isSignClick){
                                isSignClick = flowCardModelList2.get(position).getState();
                                if(flowCardModelList2.get(position).getState()){
                                    AnalyticsHelper.get().reportEventClickReceiveBtn();
                                    AppsflyerHelper.get().reportEventClickReceiveBtn();
                                    if(NetUtils.isNetworkConnected(AceSuccessFlowPage.this)){
                                        loadingDialog.show(getResources().getString(R.string.ace_loading));
                                        homeViewModel.flowReceive();
                                        AppSettings.INSTANCE.setFlowClickTime(System.currentTimeMillis());
                                        LogUtils.e("sign10SEnd 2");
                                        sign10SEnd();
                                    } else {
                                        // With no network the lock is released at once so the user
                                        // can tap again.
                                        isSignClick = false;
                                        Toast.makeText(AceSuccessFlowPage.this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                        });
                    } else {
                        //flow更新 重新同步
                        if(flowCardModelList2.get(0).getSign()==1){
                            // If both getters return numbers, Java adds them before appending
                            // "MB", e.g. signflow 100 and initflow 200 give "300MB". Unsigned days
                            // show initflow alone.
                            binding.aceFlowNum.setText(flowCardModelList2.get(0).getSignflow()+flowCardModelList2.get(0).getInitflow()+"MB");
                        }else {
                            binding.aceFlowNum.setText(flowCardModelList2.get(0).getInitflow()+"MB");
                        }
                        binding.aceFlowFreeEveryday.setText(getString(R.string.ace_claim_flow)+" "+flowCardModelList2.get(0).getSignflow()+"MB "+getString(R.string.ace_flow_dialog_everyday));
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.ace_80FFFFFF));
                        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.ace_B89770));
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(binding.aceFlowFreeEveryday.getText().toString());
                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, getString(R.string.ace_claim_flow).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(foregroundColorSpan1, getString(R.string.ace_claim_flow).length(), binding.aceFlowFreeEveryday.getText().toString().length() - getString(R.string.ace_flow_dialog_everyday).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(foregroundColorSpan, binding.aceFlowFreeEveryday.getText().toString().length() - getString(R.string.ace_flow_dialog_everyday).length(), binding.aceFlowFreeEveryday.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.aceFlowFreeEveryday.setText(spannableStringBuilder);
                        // Same rebuild as the branch above, except card 0 keeps the sign and state
                        // it has in the observed list.
                        flowCardModelList.clear();
                        for (int i=0;i<flowCardModelList2.size();i++){
                            FlowCardModel flowCardModel = new FlowCardModel();
                            flowCardModel.setState(flowCardModelList2.get(i).getState());
                            flowCardModel.setFlownum(flowCardModelList2.get(i).getFlownum());
                            flowCardModel.setCardtime(getString(R.string.ace_flow_today));
                            flowCardModel.setCardId(i);
                            flowCardModel.setSign(flowCardModelList2.get(i).getSign());
                            flowCardModel.setInitflow(flowCardModelList2.get(i).getInitflow());
                            flowCardModel.setSignflow(flowCardModelList2.get(i).getSignflow());
                            flowCardModelList.add(i,flowCardModel);
                        }
                        flowAdapter.setFlowCardList(flowCardModelList);
                        recycler_view.setAdapter(flowAdapter);
                        // Same claim flow as the listener above, again taking state from
                        // flowCardModelList2 by position.
                        flowAdapter.setmClickListener((view, position) -> {
                            if(!isSignClick) {

                                isSignClick = flowCardModelList2.get(position).getState();

                                if(flowCardModelList2.get(position).getState()){
                                    AnalyticsHelper.get().reportEventClickReceiveBtn();
                                    AppsflyerHelper.get().reportEventClickReceiveBtn();
                                    if(NetUtils.isNetworkConnected(AceSuccessFlowPage.this)){
                                        loadingDialog.show(getResources().getString(R.string.ace_loading));
                                        homeViewModel.flowReceive();
                                        AppSettings.INSTANCE.setFlowClickTime(System.currentTimeMillis());
                                        LogUtils.e("sign10SEnd 3");
                                        sign10SEnd();
                                    }else {
                                        isSignClick = false;
                                        Toast.makeText(AceSuccessFlowPage.this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                    }
                }

        });
        // 地底页 数据获取
        homeViewModel.getFlowDetailData().observe(this, flowDetailBeanResource -> {
                // Only successful or error emissions are handled; any other status leaves the
                // loading dialog as it is.
                if(flowDetailBeanResource.isSuccessful()){
                    loadingDialog.dismiss();
                    // A success with null data only dismisses the dialog, leaving no adapter
                    // attached and no click listener.
                    if(flowDetailBeanResource.getData()!=null){
                        //flow更新 重新同步
                        if(flowDetailBeanResource.getData().getSign()==1){
                            // Same total rule as the cached path: signed days add signflow to
                            // initflow, e.g. 100 and 200 give 300MB.
                            binding.aceFlowNum.setText(flowDetailBeanResource.getData().getSignflow()+flowDetailBeanResource.getData().getInitflow()+"MB");
                        }else {
                            binding.aceFlowNum.setText(flowDetailBeanResource.getData().getInitflow()+"MB");
                        }
                        binding.aceFlowFreeEveryday.setText(getString(R.string.ace_claim_flow)+" "+flowDetailBeanResource.getData().getSignflow()+"MB "+getString(R.string.ace_flow_dialog_everyday));
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.ace_80FFFFFF));
                        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.ace_B89770));
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(binding.aceFlowFreeEveryday.getText().toString());
                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, getString(R.string.ace_claim_flow).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(foregroundColorSpan1, getString(R.string.ace_claim_flow).length(), binding.aceFlowFreeEveryday.getText().toString().length() - getString(R.string.ace_flow_dialog_everyday).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(foregroundColorSpan, binding.aceFlowFreeEveryday.getText().toString().length() - getString(R.string.ace_flow_dialog_everyday).length(), binding.aceFlowFreeEveryday.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.aceFlowFreeEveryday.setText(spannableStringBuilder);
                        // Builds getCardnum() cards from getSignFlowList(), which needs at least
                        // that many entries. Only card 0 can be claimable: with cardnum 3 and sign
                        // 0 the states are true, false, false; with sign 1 all three are false.
                        // Cards go in at index i of the shared list, which this path does not
                        // clear first.
                        for (int i=0;i<flowDetailBeanResource.getData().getCardnum();i++){
                            if(i==0&&flowDetailBeanResource.getData().getSign()==1){
                                //说明最新一天已经签到过了
                                FlowCardModel flowCardModel = new FlowCardModel();
                                flowCardModel.setState(false);
                                flowCardModel.setFlownum(flowDetailBeanResource.getData().getSignFlowList().get(i)+"MB");
                                flowCardModel.setCardtime(getString(R.string.ace_flow_today));
                                flowCardModelList.add(i,flowCardModel);

                            }else {
                                FlowCardModel flowCardModel = new FlowCardModel();
                                if(i==0){
                                    flowCardModel.setState(true);
                                } else {
                                    flowCardModel.setState(false);
                                }
                                flowCardModel.setFlownum(flowDetailBeanResource.getData().getSignFlowList().get(i)+"MB");
                                flowCardModel.setCardtime(getString(R.string.ace_flow_today));
                                flowCardModelList.add(i,flowCardModel);
                            }
                        }
                        flowAdapter.setFlowCardList(flowCardModelList);
                        recycler_view.setAdapter(flowAdapter);
                        // Unlike the cached-path listeners, this one reads the rebuilt
                        // flowCardModelList, so the only claimable tap is card 0 on an unsigned
                        // day.
                        flowAdapter.setmClickListener((view, position) -> {
                            if(!isSignClick) {
                                isSignClick = flowCardModelList.get(position).getState();

                                if(flowCardModelList.get(position).getState()){
                                    AnalyticsHelper.get().reportEventClickReceiveBtn();
                                    AppsflyerHelper.get().reportEventClickReceiveBtn();
                                    if(NetUtils.isNetworkConnected(AceSuccessFlowPage.this)){
                                        loadingDialog.show(getResources().getString(R.string.ace_loading));
                                        homeViewModel.flowReceive();
                                        AppSettings.INSTANCE.setFlowClickTime(System.currentTimeMillis());
                                        LogUtils.e("sign10SEnd 1");
                                        sign10SEnd();
                                    }else {
                                        isSignClick = false;
                                        Toast.makeText(AceSuccessFlowPage.this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                    }
                }else if(flowDetailBeanResource.isError()){
                    // Analytics receives "code_message" cut to 90 characters of message, e.g. code
                    // 500 with a 120-char message sends "500_" plus the first 90 chars.
                    // ApiReportHelper receives the full message joined with ">>". getMessage()
                    // must be non-null here.
                    if(flowDetailBeanResource.getMessage().length()>90){
                        AnalyticsHelper.get().reportApiFail(flowDetailBeanResource.getCode()+"_"+flowDetailBeanResource.getMessage().substring(0,90), "api/v2/user/flow_detail");
                    }else {
                        AnalyticsHelper.get().reportApiFail(flowDetailBeanResource.getCode()+"_"+flowDetailBeanResource.getMessage(),"api/v2/user/flow_detail");
                    }
                    ApiReportHelper.get().reportApiErrorFail(flowDetailBeanResource.getCode()+">>"+flowDetailBeanResource.getMessage(),
                            "api/v2/user/flow_detail","","flow_pop_page");
                    loadingDialog.dismiss();
                }
        });

        homeViewModel.getFlowReceiveData().observe(this, flowDoubleBeanResource -> {
                if (flowDoubleBeanResource.isSuccessful()) {
                    // Handle the success case.
                    // `flowDoubleBeanResource.data` contains the results of the API call.
                    loadingDialog.dismiss();
                    // Clears the local sign-flow flag. In the "con_success" case sign10SEnd sets
                    // it true, so the final value depends on whether this response or that timer
                    // comes last.
                    AppSettings.INSTANCE.setSignFlowState(false);
                    // A null, empty or other referrer completes the claim here; "con_success"
                    // leaves completion to the timer in sign10SEnd.
                    if(TextUtils.isEmpty(referrer)||!referrer.equals("con_success")){
                        binding.aceFlowNum.setText(flowDoubleBeanResource.getData().getSignflow()+flowDoubleBeanResource.getData().getInitflow()+"MB");
                        // 这里处理点击领取后的领取状态
                        AppSettings.INSTANCE.setUserReceiveState(flowDoubleBeanResource.getData().getSign());
                        // Card 0 is turned off in place and the adapter redrawn, so a second tap
                        // finds no claimable card.
                        flowCardModelList.get(0).setState(false);
                        flowAdapter.setFlowCardList(flowCardModelList);
                        flowAdapter.notifyDataSetChanged();
                        // The 500 ms ticks do nothing. About one second later onFinish releases
                        // the lock, sets RESULT_OK and closes the page, leaving the updated total
                        // visible for that second.
                        CountDownTimer timer = new CountDownTimer(1000,500) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                isSignClick = false;
                                setResult(Activity.RESULT_OK,new Intent());
                                finish();
                            }
                        };
                        timer.start();
                    }
                } else if (flowDoubleBeanResource.isError()) {
                    // Handle the error case.
                    // `flowDoubleBeanResource.message` contains the error message.
                    if(flowDoubleBeanResource.getMessage().length()>90){
                        AnalyticsHelper.get().reportApiFail(flowDoubleBeanResource.getCode()+"_"+flowDoubleBeanResource.getMessage().substring(0,90),"api/v2/user/sign");
                    }else {
                        AnalyticsHelper.get().reportApiFail(flowDoubleBeanResource.getCode()+"_"+flowDoubleBeanResource.getMessage(),"api/v2/user/sign");
                    }
                    ApiReportHelper.get().reportApiErrorFail(flowDoubleBeanResource.getCode()+">>"+flowDoubleBeanResource.getMessage(),
                            "api/v2/user/sign","","flow_pop_page");
                    loadingDialog.dismiss();
                    // A failed claim releases the lock so the card can be tapped again.
                    isSignClick = false;
                }
        });
    }

    /**
     * Starts a one-second timer on every connected claim, whatever the claim response turns out to
     * be. Only for referrer "con_success" does onFinish complete the claim locally: it sets the
     * sign-flow flag, turns off card 0, shows 200MB, adds 100 to the stored user flow (500 becomes
     * 600), sets receive state 1 and finishes with RESULT_OK. For any other referrer the timer has
     * no effect.
     */
    private void sign10SEnd() {
        CountDownTimer timer = new CountDownTimer(1000,500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if(!TextUtils.isEmpty(referrer)&&referrer.equals("con_success")){
                    // The dialog may already be dismissed by a claim response that arrived within
                    // the second.
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    AppSettings.INSTANCE.setSignFlowState(true);
                    // Requires at least one card in the shared list, as the click that started
                    // this timer implies.
                    flowCardModelList.get(0).setState(false);
                    flowAdapter.setFlowCardList(flowCardModelList);
                    flowAdapter.notifyDataSetChanged();
                    binding.aceFlowNum.setText("200MB");
                    AppSettings.INSTANCE.setUserFlow(AppSettings.INSTANCE.getUserFlow()+100);
                    AppSettings.INSTANCE.setUserReceiveState(1);

                    setResult(Activity.RESULT_OK,new Intent());
                    // finish() only schedules teardown, so the code after it still runs.
                    finish();

                    // Releases isSignClick about one second after the page is asked to finish.
                    CountDownTimer timer2 = new CountDownTimer(1000,500) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            isSignClick = false;
                        }
                    };
                    timer2.start();
                }
            }
        };
        timer.start();
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base class into AceFlowReceivePageBinding.
        return R.layout.ace_flow_receive_page;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ace_flow_close) {
            // Closing without a claim reports RESULT_CANCELED with an empty intent.
            setResult(Activity.RESULT_CANCELED,new Intent());
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null check covers a pause before setupView has created the dialog.
        if(loadingDialog!=null){
            // A paused page that is not finishing hides the dialog; any pending request continues,
            // and its observer only calls dismiss again.
            if (!isFinishing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
