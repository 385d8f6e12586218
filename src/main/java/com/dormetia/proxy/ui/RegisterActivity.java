/*
 * Drives an email sign-up screen with email, password and confirm-password fields. Text watchers
 * restyle each field as it is edited and switch the register button between its active and
 * inactive look, while onClick runs the full validation and calls homeViewModel.emailRegister,
 * showing loadingDialog. Two observers set up in setupData handle the replies: a successful
 * registration stores the session in AppSettings and closes the screen, and the token error codes
 * trigger getTokenInfo, whose observer sends the same registration again. setupData uses
 * homeViewModel and loadingDialog, which setupView assigns, so it relies on running after
 * setupView. The referrer extra decides whether leaving the screen opens AceMainActivity and what
 * referrer is passed on to SignInActivity.
 */
package com.dormetia.proxy.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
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
import com.dormetia.base.model.EmailRegisterModel;
import com.dormetia.base.model.LoginModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.AppUtils;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.databinding.ActivityAceRegisterBinding;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.util.NetUtils;

/**
 * The activity is itself the click listener for the login, back, register and clear-email views,
 * and onClick tells them apart by view id.
 */
public class RegisterActivity extends BaseActivity<ActivityAceRegisterBinding> implements View.OnClickListener {

    private HomeViewModel homeViewModel;
    /**
     * Shown when a registration request is sent. It is dismissed on success, on code 700012, on
     * other register errors and on a token failure, and stays up while a token refetch is pending.
     */
    private LoadingDialog loadingDialog;
    private boolean ishide = false;
    /**
     * The "" default is replaced in setupView by getStringExtra, which returns null when the extra
     * is absent. Because of that, each equals check in this class is preceded by
     * TextUtils.isEmpty.
     */
    private String referrer = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ace_register;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        binding.btnLogin.setOnClickListener(this);
        binding.imgBack.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        binding.registerEmailClear.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        // Read once here, then used for navigation and passed as is to every ApiReportHelper call.
        referrer = getIntent().getStringExtra("referrer");
        // imgPwd controls the confirm field, not the first password field.
        binding.imgPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    binding.edConfirmPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    binding.edConfirmPw.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                // Moves the cursor back to the end of the text after the display mode changes.
                binding.edConfirmPw.setSelection(binding.edConfirmPw.getText().toString().length());

            }
        });
        // imgPwdOne controls the first password field, edEmailPw.
        binding.imgPwdOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    binding.edEmailPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    binding.edEmailPw.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                binding.edEmailPw.setSelection(binding.edEmailPw.getText().toString().length());

            }
        });
        // Scoped to this activity. The observers in setupData and the calls in onClick all share
        // this one instance.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        binding.edEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs on any edit, including deletions, so the clear button appears at once.
                // afterTextChanged hides it again if the field ends up empty.
                binding.tvErrorTip.setText("");
                binding.registerEmailClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Undoes the red error box and text colour that onClick sets when validation
                // fails.
                binding.aceNewEmailTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_bg));
                binding.edEmail.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
                // A new Typeface is loaded from assets on every change, bold while text is present
                // and regular once the field is empty.
                binding.edEmail.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.edEmail.getText().toString().length() == 0) {

                    binding.registerEmailClear.setVisibility(View.GONE);
                    binding.edEmail.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                    binding.btnRegister.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_unclick_bg));
                    binding.btnRegister.setTextColor(getResources().getColor(R.color.ace_33ffffff));

                } else if (binding.edEmail.getText().toString().length() != 0 && !AppUtils.INSTANCE.checkEmail(binding.edEmail.getText().toString())) {

                    // An invalid but non-empty email shows the same email_isempty message that
                    // onClick uses.
                    binding.tvErrorTip.setText(getResources().getString(R.string.email_isempty));
                    binding.btnRegister.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_unclick_bg));
                    binding.btnRegister.setTextColor(getResources().getColor(R.color.ace_33ffffff));

                } else if (
                        binding.edEmail.getText().toString().length() != 0
                        && AppUtils.INSTANCE.checkEmail(binding.edEmail.getText().toString())
                        && binding.edEmailPw.getText().length() != 0
                        && binding.edConfirmPw.getText().length() != 0) {

                    binding.btnRegister.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_click_bg));
                    binding.btnRegister.setTextColor(getResources().getColor(R.color.ace_FFFFFF));

                } else {
                    binding.btnRegister.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_unclick_bg));
                    binding.btnRegister.setTextColor(getResources().getColor(R.color.ace_33ffffff));
                }

            }
        });
        // This watcher has no else branch. When the email is invalid or the confirm field is
        // empty, the button keeps whatever style the last watcher set, and the email watcher
        // already marks it inactive for a bad email.
        binding.edEmailPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.tvErrorTip.setText("");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.aceNewPwoneTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_bg));
                binding.edEmailPw.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
                binding.edEmailPw.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.edEmailPw.getText().length() == 0) {

                    // An empty password always deactivates the button, whatever the state of the
                    // other fields.
                    binding.edEmailPw.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                    binding.btnRegister.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_unclick_bg));
                    binding.btnRegister.setTextColor(getResources().getColor(R.color.ace_33ffffff));

                } else if (binding.edEmail.getText().toString().length() != 0 && AppUtils.INSTANCE.checkEmail(binding.edEmail.getText().toString())
                        && binding.edConfirmPw.getText().length() != 0) {

                    binding.btnRegister.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_click_bg));
                    binding.btnRegister.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
                }
            }
        });

        // Mirrors the password watcher, with the roles of the two password fields swapped. Neither
        // watcher checks that the two passwords match; only onClick does.
        binding.edConfirmPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.tvErrorTip.setText("");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.aceNewPwtwoTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_bg));
                binding.edConfirmPw.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
                binding.edConfirmPw.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.edConfirmPw.getText().length() == 0) {

                    binding.edConfirmPw.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                    binding.btnRegister.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_unclick_bg));
                    binding.btnRegister.setTextColor(getResources().getColor(R.color.ace_33ffffff));
                } else if (
                    binding.edEmail.getText().toString().length() != 0 &&
                    AppUtils.INSTANCE.checkEmail(binding.edEmail.getText().toString()) &&
                    binding.edEmailPw.getText().length() != 0) {
                    binding.btnRegister.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_click_bg));
                    binding.btnRegister.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
                }

            }
        });
    }

    @Override
    protected void setupData() {
        // Handles each Resource delivered for the registration request. Success stores the
        // returned account fields as the current session in AppSettings.
        homeViewModel.getEmailRegisterData().observe(this, new Observer<Resource<EmailRegisterModel>>() {
            @Override
            public void onChanged(Resource<EmailRegisterModel> emailRegisterModelResource) {
                if (emailRegisterModelResource.isSuccessful()) {
                    loadingDialog.dismiss();
                    AppSettings.INSTANCE.setSignFlowState(false);
                    AppSettings.INSTANCE.setUserid(emailRegisterModelResource.getData().getUserId());
                    AppSettings.INSTANCE.setAccessToken(emailRegisterModelResource.getData().getAccessToken());
                    AppSettings.INSTANCE.setVipState(emailRegisterModelResource.getData().getVipStatus());
                    AppSettings.INSTANCE.setVipTime(emailRegisterModelResource.getData().getExpiryTimeMillis());
                    AppSettings.INSTANCE.setEmail(emailRegisterModelResource.getData().getEmail());
                    AppSettings.INSTANCE.setNick(emailRegisterModelResource.getData().getNickname());
                    // A connection already running is cut when the new account is not VIP (state
                    // other than 1) and has no flow left. For example, vipState 0 with remaining
                    // flow 0 records "register_novip_times_0" as the reason and disconnects.
                    if (VPNManager.INSTANCE.isVPNActive()) {
                        if (AppSettings.INSTANCE.getVipState() != 1 && AppSettings.INSTANCE.getUserRemainFlow() == 0) {
                            AppSettings.INSTANCE.setDisvpntype("register_novip_times_0");
                            VPNManager.INSTANCE.disconnect();
                        }
                    }
                    // Success is reported to three separate analytics sinks before the screen
                    // closes.
                    AnalyticsHelper.get().reportEventRegister("success", "", 0);
                    AppsflyerHelper.get().reportRegisterEvent("success", "");
                    ApiReportHelper.get().registerResult(referrer, "success", "");

                    // When the sign-up came from the guide page, the main screen is opened;
                    // otherwise finish returns to the previous screen.
                    if (!TextUtils.isEmpty(referrer) && referrer.equals("guide_page")) {
                        startActivity(new Intent(getApplication(), AceMainActivity.class));
                    }
                    finish();
                } else if (emailRegisterModelResource.isError()) {
                    // loadingDialog is left showing, because the token observer sends the
                    // registration again. This class keeps no count, so the same codes on the
                    // resent request start another token fetch.
                    if (emailRegisterModelResource.getCode() == ErrorCode.CODE_400112 || emailRegisterModelResource.getCode() == ErrorCode.CODE_400113 || emailRegisterModelResource.getCode() == ErrorCode.CODE_400114) {
                        // Token rejected: fetch a new one, registration is retried once it arrives
                        homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                    } else if (emailRegisterModelResource.getCode() == ErrorCode.CODE_700012) {
                        // An already-registered email only shows a toast, and no failure analytics
                        // are reported for this code.
                        loadingDialog.dismiss();
                        //failed
                        Toast.makeText(getApplication(), getString(R.string.ace_register_exists), Toast.LENGTH_LONG).show();
                    } else {
                        // Any other error code is reported as a failed registration, with the code
                        // as the reason.
                        AnalyticsHelper.get().reportEventRegister("failed", "" + emailRegisterModelResource.getCode(), 0);
                        AppsflyerHelper.get().reportRegisterEvent("failed", "" + emailRegisterModelResource.getCode());
                        ApiReportHelper.get().registerResult(referrer, "failed", emailRegisterModelResource.getCode() + ">>" + emailRegisterModelResource.getMessage());

                        // reportApiFail gets at most 90 characters of the message, so a
                        // 120-character message is cut to its first 90. The ApiReportHelper call
                        // below gets the full text.
                        if (emailRegisterModelResource.getMessage().length() > 90) {
                            AnalyticsHelper.get().reportApiFail("" + emailRegisterModelResource.getCode() + "_" + emailRegisterModelResource.getMessage().substring(0, 90), "api/v1/email-register");
                        } else {
                            AnalyticsHelper.get().reportApiFail("" + emailRegisterModelResource.getCode() + "_" + emailRegisterModelResource.getMessage(), "api/v1/email-register");
                        }

                        ApiReportHelper.get().reportApiErrorFail(emailRegisterModelResource.getCode() + ">>" + emailRegisterModelResource.getMessage(), "api/v1/email-register", referrer, "register_page");

                        loadingDialog.dismiss();
                        // The dialog is dismissed before the generic retry toast so the user can
                        // edit and submit again.
                        Toast.makeText(getApplication(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Receives the outcome of the getTokenInfo call made for the token error codes.
        homeViewModel.getGetTokenData().observe(this, new Observer<Resource<LoginModel>>() {
            @Override
            public void onChanged(Resource<LoginModel> loginModelResource) {
                if (loginModelResource.isSuccessful()) {
                    // The new token is saved before emailRegister runs again, so that request is
                    // made with it.
                    AppSettings.INSTANCE.setAccessToken(loginModelResource.getData().getAccessToken());
                    AnalyticsHelper.get().reportOauthTokenSuccessEvent(loginModelResource.getData().getUserId());
                    ApiReportHelper.get().reportOauthTokenSuccessEvent(loginModelResource.getData().getUserId(), referrer, "register_page");

                    // Reads the fields' current text rather than the values first submitted, so
                    // edits made during the wait are what gets sent.
                    homeViewModel.emailRegister(binding.edEmail.getText().toString(), binding.edEmailPw.getText().toString(), AppSettings.INSTANCE.getAdid());

                } else if (loginModelResource.isError()) {
                    // A token failure ends the attempt silently. The dialog closes and the error
                    // is reported, but no toast is shown.
                    loadingDialog.dismiss();

                    if (loginModelResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail("" + loginModelResource.getCode() + "_" + loginModelResource.getMessage().substring(0, 90), "api/v1/oauth-login");
                    } else {
                        AnalyticsHelper.get().reportApiFail("" + loginModelResource.getCode() + "_" + loginModelResource.getMessage(), "api/v1/oauth-login");
                    }

                    ApiReportHelper.get().reportApiErrorFail(loginModelResource.getCode() + ">>" + loginModelResource.getMessage(), "api/v1/oauth-login", referrer, "register_page");

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // A guide_page referrer is passed through unchanged, and every other case is
                // tagged "register_page". finish removes this screen so back does not return to
                // it.
                Intent intent = new Intent(this, SignInActivity.class);
                if (!TextUtils.isEmpty(referrer) && referrer.equals("guide_page")) {
                    intent.putExtra("referrer", referrer);
                } else {
                    intent.putExtra("referrer", "register_page");
                }
                startActivity(intent);
                finish();
                break;
            case R.id.btn_register:
                // The checks run in order and only the first failure is shown: email empty, email
                // format, password empty, password under 6, confirm empty, confirm under 6,
                // mismatch. For example, a 5-character password outlines both password boxes in
                // red even if the confirm field is untouched.
                if (TextUtils.isEmpty(binding.edEmail.getText().toString())) {
                    binding.aceNewEmailTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                    binding.edEmail.setTextColor(getResources().getColor(R.color.ace_A22B2B));
                    binding.tvErrorTip.setText(getResources().getString(R.string.email_isempty));
                } else if (!AppUtils.INSTANCE.checkEmail(binding.edEmail.getText().toString())) {
                    binding.aceNewEmailTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                    binding.edEmail.setTextColor(getResources().getColor(R.color.ace_A22B2B));
                    binding.tvErrorTip.setText(getResources().getString(R.string.email_isempty));
                } else if (TextUtils.isEmpty(binding.edEmailPw.getText().toString())) {
                    binding.aceNewPwoneTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                    binding.tvErrorTip.setText(getResources().getString(R.string.pwd_isempty));
                    binding.edEmailPw.setTextColor(getResources().getColor(R.color.ace_A22B2B));

                } else if (binding.edEmailPw.getText().toString().length() < 6) {
                    binding.aceNewPwoneTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                    binding.aceNewPwtwoTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                    binding.edEmailPw.setTextColor(getResources().getColor(R.color.ace_A22B2B));
                    binding.edConfirmPw.setTextColor(getResources().getColor(R.color.ace_A22B2B));
                    binding.tvErrorTip.setText(getResources().getString(R.string.pw_six));
                } else if (TextUtils.isEmpty(binding.edConfirmPw.getText().toString())) {

                    binding.aceNewPwtwoTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));

                    binding.edConfirmPw.setTextColor(getResources().getColor(R.color.ace_A22B2B));

                    binding.tvErrorTip.setText(getResources().getString(R.string.pwd_confirm_isempty));

                } else if (binding.edConfirmPw.getText().toString().length() < 6) {
                    binding.aceNewPwtwoTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                    binding.edConfirmPw.setTextColor(getResources().getColor(R.color.ace_A22B2B));
                    binding.tvErrorTip.setText(getResources().getString(R.string.pw_six));
                } else if (!binding.edEmailPw.getText().toString().equals(binding.edConfirmPw.getText().toString())) {
                    binding.aceNewPwoneTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                    binding.aceNewPwtwoTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                    binding.edEmailPw.setTextColor(getResources().getColor(R.color.ace_A22B2B));
                    binding.edConfirmPw.setTextColor(getResources().getColor(R.color.ace_A22B2B));
                    binding.tvErrorTip.setText(getResources().getString(R.string.password_different));

                } else {
                    // With no network the request is not sent and the dialog is never shown.
                    if (!NetUtils.isNetworkConnected(getApplication())) {
                        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
                        return;
                    }
                    homeViewModel.emailRegister(binding.edEmail.getText().toString(), binding.edEmailPw.getText().toString(), AppSettings.INSTANCE.getAdid());
                    // The dialog is shown after the request is issued; the observers in setupData
                    // dismiss it.
                    loadingDialog.show(getResources().getString(R.string.ace_loading));
                }
                break;
            case R.id.img_back:
                // A guide_page referrer opens the main screen first. Every other case just closes.
                if (!TextUtils.isEmpty(referrer)) {
                    if (referrer.equals("guide_page")) {
                        Intent intent1 = new Intent(this, AceMainActivity.class);
                        startActivity(intent1);
                    }
                }
                finish();
                break;
            case R.id.register_email_clear:
                // Clearing the text fires the email watcher, which hides this button, restores the
                // regular font and marks the register button inactive.
                binding.edEmail.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a guide_page referrer is intercepted, opening the main screen and consuming the
        // event by returning true. Other keys and referrers fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(referrer)) {
            if (referrer.equals("guide_page")) {
                Intent intent = new Intent(this, AceMainActivity.class);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
