/*
 * Settings screen for the VPN protocol choice, the auto-connect switch and email sign-out.
 * setupView wires the click handlers, the slide button and the dialogs, shows the protocol stored
 * in the Room cache, then asks HomeViewModel for the server list behind a loading dialog.
 * setupData observes the ViewModel's LiveData streams: the protocol list refreshes the label and
 * rewrites the cache, a successful or tolerated sign-out starts a token request, and that token
 * observer writes the new account fields into AppSettings. mProtocolNameModelsList is shared by
 * the cache observer, the server observer, the protocol dialog and the selection callback, so a
 * dialog position always indexes into it.
 */
package com.dormetia.proxy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.appsflyer.AppsFlyerLib;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.http.ErrorCode;
import com.dormetia.base.http.Resource;
import com.dormetia.base.model.BlankModel;
import com.dormetia.base.model.LoginModel;
import com.dormetia.base.model.ProtocolNameModel;
import com.dormetia.base.room.Room;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.SlideButton;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.ActivityAceVpnProtocolBinding;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.ui.dialog.LogOutDialog;
import com.dormetia.proxy.ui.dialog.SelectProtocolDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself handles view clicks, the protocol dialog's selection callback and the logout
 * dialog's confirmation.
 */
public class ProtocolSettingActivity extends BaseActivity<ActivityAceVpnProtocolBinding> implements View.OnClickListener, SelectProtocolDialog.SelectProtocolListener, LogOutDialog.OnLogOutListener {
    private HomeViewModel homeViewModel;
    private LoadingDialog loadingDialog;
    private SelectProtocolDialog selectProtocolDialog;
    /**
     * Starts empty and is replaced wholesale by the cached list or the server list. onClick hands
     * this same list to the dialog, and onSelectClick reads it by the returned position.
     */
    private List<ProtocolNameModel> mProtocolNameModelsList = new ArrayList<>();
    private LogOutDialog logOutDialog;
    /**
     * Holds "on" or "off" to match the slide button's last checked state, and is sent to all three
     * reporting helpers.
     */
    private String switchAuto = "off";

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Scoped to this activity, so the requests made in setupView and the click handlers
        // deliver their results to the observers registered in setupData.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

        binding.aceCheckVpnProtocol.setOnClickListener(this);

        binding.imgBack.setOnClickListener(this);

        binding.aceSlideButton.setBigCircleModel(getResources().getColor(R.color.ace_3f4a4d), getResources().getColor(R.color.ace_00000000), getResources().getColor(R.color.ace_3f4a4d), getResources().getColor(R.color.ace_00A9A6), getResources().getColor(R.color.ace_FFFFFF));
        // The button is set checked only when the stored flag is true; otherwise it keeps its
        // initial state.
        if (AppSettings.INSTANCE.getAutoVpn()) {
            binding.aceSlideButton.setChecked(true);
        }

        logOutDialog = new LogOutDialog(this);
        logOutDialog.setLogOutListener(this::onLogoutClick);

        binding.aceSlideButton.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                // The new state is stored in AppSettings first, then the same "on"/"off" string is
                // reported to three analytics helpers.
                AppSettings.INSTANCE.setAutoVpn(isChecked);
                if (isChecked) {
                    switchAuto = "on";
                } else {
                    switchAuto = "off";
                }
                AnalyticsHelper.get().reportEventSwitchAuto(switchAuto);
                AppsflyerHelper.get().reportEnterAutoEvent(switchAuto);
                ApiReportHelper.get().switchAutoCon(switchAuto);
            }
        });
        selectProtocolDialog = new SelectProtocolDialog(this);
        selectProtocolDialog.setSelectListener(this::onSelectClick);
        loadingDialog = new LoadingDialog(this);

        // The cached protocol fills the label right away while the server request runs. The
        // protocol observer dismisses the loading dialog on both success and error.
        loadRoomProtocol();
        homeViewModel.protocolList();
        loadingDialog.show(getResources().getString(R.string.ace_loading));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the logout entry matches the current stored email even after
        // the user signs in or out elsewhere.
        if (!TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
            binding.tvLogout.setVisibility(View.VISIBLE);
            binding.tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A VIP state of exactly 1 picks the VIP warning text; any other value gets
                    // the non-VIP text.
                    dialogSignOut(AppSettings.INSTANCE.getVipState() == 1);
                }
            });
        } else {
            binding.tvLogout.setVisibility(View.GONE);
        }
    }

    private void dialogSignOut(Boolean isPay) {
        if (isPay) {
            logOutDialog.show(getResources().getString(R.string.vip_logout_tip));
        } else {
            logOutDialog.show(getResources().getString(R.string.novip_logout_tip));
        }
    }

    @Override
    protected void setupData() {
        // Sign-out result: both the success path and the two tolerated error codes clear the
        // email, hide the logout entry, disconnect an active VPN and request a new token with the
        // ad id and AppsFlyer UID.
        homeViewModel.getEmailSignOutData().observe(this, new Observer<Resource<BlankModel>>() {
            @Override
            public void onChanged(Resource<BlankModel> emailSignOutModelResource) {
                if (emailSignOutModelResource.isSuccessful()) {
                    loadingDialog.dismiss();
                    AppSettings.INSTANCE.setEmail("");
                    binding.tvLogout.setVisibility(View.GONE);

                    // The disconnect reason is stored before disconnect() is called, and only when
                    // a VPN session is active.
                    if (VPNManager.INSTANCE.isVPNActive()) {
                        AppSettings.INSTANCE.setDisvpntype("signout_dis");
                        VPNManager.INSTANCE.disconnect();
                    }
                    // The token result is handled by the getGetTokenData observer below, which
                    // refreshes the user id, access token and VIP fields.
                    homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                    logOutDialog.dismiss();
                } else if (emailSignOutModelResource.isError()) {
                    loadingDialog.dismiss();
                    logOutDialog.dismiss();
                    // These error codes still clear the local sign-in state
                    if (emailSignOutModelResource.getCode() == ErrorCode.CODE_400113 || emailSignOutModelResource.getCode() == ErrorCode.CODE_400114) {
                        AppSettings.INSTANCE.setEmail("");
                        binding.tvLogout.setVisibility(View.GONE);
                        homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                        if (VPNManager.INSTANCE.isVPNActive()) {
                            AppSettings.INSTANCE.setDisvpntype("signout_dis");
                            VPNManager.INSTANCE.disconnect();
                        }
                    } else {
                        // The analytics report keeps only the first 90 characters of the message.
                        // A 120-character message becomes the code, "_", and characters 0 to 89;
                        // the ApiReportHelper call below still gets the full message joined with
                        // ">>".
                        if (emailSignOutModelResource.getMessage().length() > 90) {
                            AnalyticsHelper.get().reportApiFail(emailSignOutModelResource.getCode() + "_" + emailSignOutModelResource.getMessage().substring(0, 90), "api/v1/logout");
                        } else {
                            AnalyticsHelper.get().reportApiFail(emailSignOutModelResource.getCode() + "_" + emailSignOutModelResource.getMessage(), "api/v1/logout");
                        }
                        ApiReportHelper.get().reportApiErrorFail(emailSignOutModelResource.getCode()+">>"+emailSignOutModelResource.getMessage(), "api/v1/logout","side_bar", "protocol_page");
                        // Any other sign-out error leaves the stored email untouched and only
                        // shows the no-network toast.
                        Toast.makeText(getApplication(), getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        homeViewModel.getGetTokenData().observe(this, new Observer<Resource<LoginModel>>() {
            @Override
            public void onChanged(Resource<LoginModel> getTokenModelResource) {
                // Account fields are updated only when both the data and its access token are
                // non-null; a success without a token changes nothing.
                if (getTokenModelResource.isSuccessful()) {
                    if (getTokenModelResource.getData() != null) {
                        if (getTokenModelResource.getData().getAccessToken() != null) {
                            LoginModel getTokenModel = getTokenModelResource.getData();
                            AppSettings.INSTANCE.setUserid(getTokenModel.getUserId());
                            AppSettings.INSTANCE.setAccessToken(getTokenModel.getAccessToken());
                            AppSettings.INSTANCE.setVipState(getTokenModel.getVipStatus());
                            AppSettings.INSTANCE.setAppFreeONETime(getTokenModel.getAppFreeTrialOneTime());
                            AppSettings.INSTANCE.setNick(getTokenModel.getNickname());
                            AnalyticsHelper.get().reportOauthTokenSuccessEvent(getTokenModel.getUserId());
                            ApiReportHelper.get().reportOauthTokenSuccessEvent(getTokenModel.getUserId(),"side_bar", "protocol_page");
                            // VIP users (status 1) get their expiry time stored; everyone else
                            // gets their free trial count instead.
                            if (getTokenModel.getVipStatus() == 1) {
                                AppSettings.INSTANCE.setVipTime(getTokenModel.getExpiryTimeMillis());
                            } else {
                                AppSettings.INSTANCE.setFreeTimes(getTokenModel.getFreeTrialCnt());
                            }
                        }
                    }
                } else if (getTokenModelResource.isError()) {
                    // A token failure restores the IP address from its backup setting and calls
                    // setAppManage, besides reporting the truncated error.
                    loadingDialog.dismiss();
                    AppSettings.INSTANCE.setIpaddress(AppSettings.INSTANCE.getIpaddressbak());
                    VPNApplication.Companion.setAppManage();
                    if (getTokenModelResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(getTokenModelResource.getCode() + "_" + getTokenModelResource.getMessage().substring(0, 90), "api/v1/oauth-login");
                    } else {
                        AnalyticsHelper.get().reportApiFail(getTokenModelResource.getCode() + "_" + getTokenModelResource.getMessage(), "api/v1/oauth-login");
                    }
                    ApiReportHelper.get().reportApiErrorFail(getTokenModelResource.getCode()+">>"+getTokenModelResource.getMessage(), "api/v1/oauth-login","side_bar", "protocol_page");
                }
            }
        });

        homeViewModel.getProtocolData().observe(this, new Observer<Resource<List<ProtocolNameModel>>>() {
            @Override
            public void onChanged(Resource<List<ProtocolNameModel>> listResource) {
                if (listResource.isSuccessful()) {
                    loadingDialog.dismiss();
                    // An empty server list leaves the list already on screen, whether cached or a
                    // placeholder, in place.
                    if (listResource != null && listResource.getData().size() != 0) {
                        mProtocolNameModelsList = listResource.getData();
                        for (int i = 0; i < mProtocolNameModelsList.size(); i++) {
                            // For each entry with select status 1 the label is set and the Room
                            // table is rewritten with the whole list. If no entry is selected the
                            // cache is not updated; if two are, the last one wins the label.
                            if (mProtocolNameModelsList.get(i).getSelectStatus() == 1) {
                                binding.aceSettingAutoProtocolName.setText(mProtocolNameModelsList.get(i).getProtocolName());
                                // Deleting first makes the table hold exactly the server's list
                                // instead of adding to old rows.
                                Room.Companion.getDb().getServerDao().deleteAllProtocol();
                                Room.Companion.getDb().getServerDao().insertServerProtocol(mProtocolNameModelsList);
                            }
                        }
                    }
                } else if (listResource.isError()) {
                    if (listResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/app/protocol/list");
                    } else {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/app/protocol/list");
                    }
                    ApiReportHelper.get().reportApiErrorFail(listResource.getCode()+">>"+listResource.getMessage(), "api/app/protocol/list","side_bar", "protocol_page");
                    loadingDialog.dismiss();
                }
            }
        });

        // Only failures are handled here; the label was already changed in onSelectClick, so a
        // failed selection is reported but the label is not rolled back.
        homeViewModel.getSelectProtocolData().observe(this, new Observer<Resource<BlankModel>>() {
            @Override
            public void onChanged(Resource<BlankModel> selectProtocolModelResource) {
                if (selectProtocolModelResource.isError()) {
                    if (selectProtocolModelResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(selectProtocolModelResource.getCode() + "_" + selectProtocolModelResource.getMessage().substring(0, 90), "api/user/app/protocol");
                    } else {
                        AnalyticsHelper.get().reportApiFail(selectProtocolModelResource.getCode() + "_" + selectProtocolModelResource.getMessage(), "api/user/app/protocol");
                    }
                    ApiReportHelper.get().reportApiErrorFail(selectProtocolModelResource.getCode()+">>"+selectProtocolModelResource.getMessage(), "api/user/app/protocol","side_bar", "protocol_page");
                }
            }
        });
    }

    /**
     * Reads the protocols stored by the server observer. An empty result leaves
     * mProtocolNameModelsList unchanged, and the entry with select status 1 names the label.
     */
    private void loadRoomProtocol() {
        homeViewModel.loadProtocolList().observe(this, new Observer<List<ProtocolNameModel>>() {
            @Override
            public void onChanged(List<ProtocolNameModel> protocolNameModels) {
                if (protocolNameModels.size() != 0) {
                    mProtocolNameModelsList = protocolNameModels;
                    for (int i = 0; i < mProtocolNameModelsList.size(); i++) {
                        if (mProtocolNameModelsList.get(i).getSelectStatus() == 1) {
                            binding.aceSettingAutoProtocolName.setText(mProtocolNameModelsList.get(i).getProtocolName());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ace_check_vpn_protocol: {
                // With no list at all, a single selected "Automatic(recommended)" entry with id -1
                // is added, so the dialog always has a row; picking it sends -1 to selectProtocol.
                if (mProtocolNameModelsList.size() == 0) {
                    ProtocolNameModel protocolNameModel = new ProtocolNameModel();
                    protocolNameModel.setProtocolName("Automatic(recommended)");
                    protocolNameModel.setProtocolId(-1);
                    protocolNameModel.setSelectStatus(1);
                    mProtocolNameModelsList.add(protocolNameModel);
                }
                // The dialog gets the same list instance, so the position it returns indexes
                // correctly into mProtocolNameModelsList.
                selectProtocolDialog.show(this, mProtocolNameModelsList);
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void onSelectClick(int position) {
        // The label changes at once, before the server confirms the choice through the
        // selectProtocol request.
        selectProtocolDialog.dismiss();
        binding.aceSettingAutoProtocolName.setText(mProtocolNameModelsList.get(position).getProtocolName());
        homeViewModel.selectProtocol(mProtocolNameModelsList.get(position).getProtocolId());

    }

    @Override
    public void onLogoutClick() {
        // The loading dialog stays up until the sign-out observer dismisses it on success or
        // error.
        homeViewModel.emailSignOut(AppSettings.INSTANCE.getAdid());
        loadingDialog.show(getResources().getString(R.string.ace_loading));
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseActivity into the ActivityAceVpnProtocolBinding used as binding
        // throughout.
        return R.layout.activity_ace_vpn_protocol;
    }
}
