/*
 * Drives an email sign-in screen: it checks the email and password fields locally, then asks
 * HomeViewModel to log in and reacts to the result it publishes. setupView wires the listeners and
 * creates the view model, and setupData subscribes to two LiveData streams: email-login results
 * and token-refresh results. A login that fails with a token error requests a fresh token, and a
 * successful refresh sends the same login again, so the two observers form a loop that passes
 * through the view model. A successful login writes the account fields into AppSettings, sends
 * analytics events and closes the screen. The referrer extra decides where back and register
 * navigation lead.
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
import com.dormetia.proxy.databinding.ActivityAceLoginBinding;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.util.NetUtils;

public class SignInActivity extends BaseActivity<ActivityAceLoginBinding> implements View.OnClickListener {

    /**
     * Assigned at the end of setupView; setupData reads it, so it relies on setupView having run
     * first.
     */
    private HomeViewModel homeViewModel;
    /**
     * One dialog covers the whole request, including any token refresh and retry; every terminal
     * branch in the two observers dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Overwritten in setupView by getStringExtra, which yields null when the extra is absent, so
     * every read goes through TextUtils.isEmpty, which treats null and "" alike.
     */
    private String referrer = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ace_login;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        binding.imgBack.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        binding.loginEmailClear.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        referrer = getIntent().getStringExtra("referrer");
        // The checked state picks plain or masked display of the password.
        binding.imgPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.edEmailPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.edEmailPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //切换后将EditText光标置于末尾
                binding.edEmailPw.setSelection(binding.edEmailPw.getText().toString().length());
            }
        });
        // The email watcher clears the old error tip, restores the normal box style after an
        // error, and updates the clear button and the login button's look.
        binding.edEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.tvErrorTip.setText("");
                // Shown before any edit, including a deletion; afterTextChanged hides it again
                // once the field is empty.
                binding.loginEmailClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.aceNewLoginEmailTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_bg));
                binding.edEmail.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
                binding.edEmail.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty email greys the login button at once, whatever the password holds.
                if (binding.edEmail.getText().length() == 0) {
                    binding.loginEmailClear.setVisibility(View.GONE);
                    binding.edEmail.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                    binding.btnLogin.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_unclick_bg));
                    binding.btnLogin.setTextColor(getResources().getColor(R.color.ace_33ffffff));
                } else {
                    // The button is highlighted only when the email passes checkEmail and the
                    // password is non-empty; other cases leave its current look unchanged.
                    if (AppUtils.INSTANCE.checkEmail(binding.edEmail.getText().toString())) {
                        if (binding.edEmailPw.getText().length() != 0) {
                            binding.btnLogin.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_click_bg));
                            binding.btnLogin.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
                        }
                    }
                }
            }
        });
        // Mirrors the email watcher for the password field, with the email check done here in
        // afterTextChanged instead.
        binding.edEmailPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.tvErrorTip.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.aceNewLoginPwTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_bg));
                binding.edEmailPw.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
                binding.edEmailPw.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty password greys the button and switches back to the regular font used
                // for the empty state.
                if (binding.edEmailPw.getText().length() == 0) {
                    binding.edEmailPw.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                    binding.btnLogin.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_unclick_bg));
                    binding.btnLogin.setTextColor(getResources().getColor(R.color.ace_33ffffff));
                } else {
                    if (!TextUtils.isEmpty(binding.edEmail.getText().toString()) && AppUtils.INSTANCE.checkEmail(binding.edEmail.getText().toString())) {
                        binding.btnLogin.setBackground(getResources().getDrawable(R.drawable.ace_new_btn_click_bg));
                        binding.btnLogin.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
                    }
                }
            }
        });
        // Scoped to this activity, so both observers in setupData and the click handler share one
        // instance and its LiveData.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
    }

    @Override
    protected void setupData() {
        // Each emitted Resource is one outcome of emailLogin; neither the success branch nor the
        // error branch runs for a Resource that is neither successful nor an error.
        homeViewModel.getEmailLoginData().observe(this, new Observer<Resource<EmailRegisterModel>>() {
            @Override
            public void onChanged(Resource<EmailRegisterModel> emailRegisterModelResource) {
                if (emailRegisterModelResource.isSuccessful()) {
                    loadingDialog.dismiss();
                    AppSettings.INSTANCE.setSignFlowState(false);
                    // getData() is read eight times here and assumed non-null on success.
                    AppSettings.INSTANCE.setUserid(emailRegisterModelResource.getData().getUserId());
                    AppSettings.INSTANCE.setAccessToken(emailRegisterModelResource.getData().getAccessToken());
                    AppSettings.INSTANCE.setVipState(emailRegisterModelResource.getData().getVipStatus());
                    AppSettings.INSTANCE.setVipTime(emailRegisterModelResource.getData().getExpiryTimeMillis());
                    AppSettings.INSTANCE.setEmail(emailRegisterModelResource.getData().getEmail());
                    AppSettings.INSTANCE.setFreeTimes(emailRegisterModelResource.getData().getFreeTrialCnt());
                    AppSettings.INSTANCE.setNick(emailRegisterModelResource.getData().getNickname());
                    // After the new account state is saved: an active connection is dropped when
                    // the account is not VIP (state other than 1) and has 0 remaining flow. The
                    // reason string is set before disconnect so it is there for later reporting.
                    if (VPNManager.INSTANCE.isVPNActive() && AppSettings.INSTANCE.getVipState() != 1 && AppSettings.INSTANCE.getUserRemainFlow() == 0) {
                        //本次被disconnect的原因和类型 用于埋点上报
                        AppSettings.INSTANCE.setDisvpntype("login_novip_times_0");
                        VPNManager.INSTANCE.disconnect();
                    }
                    // The same success is reported to three separate sinks: analytics, the
                    // attribution SDK helper and the app's own API report, each tagged with the
                    // referrer where it takes one.
                    AnalyticsHelper.get().reportEventRegister("success", "", 1);//注册打点
                    AppsflyerHelper.get().reportLoginEvent("success", "");//登录成功的appsflyer打点
                    ApiReportHelper.get().loginResult(referrer, "success", "");//登录是否成功上报

                    // Only a "guide_page" referrer opens the main screen before this one closes;
                    // any other referrer, null included, simply returns to the previous screen.
                    if (!TextUtils.isEmpty(referrer)) {
                        if (referrer.equals("guide_page")) {
                            startActivity(new Intent(getApplication(), AceMainActivity.class));
                        }
                    }
                    finish();
                } else if (emailRegisterModelResource.isError()) {
                    // These codes trigger a token refresh, and the loading dialog stays up. A
                    // successful refresh in the getGetTokenData observer sends the login again; a
                    // failed one closes the dialog with a try-again message.
                    if (emailRegisterModelResource.getCode() == ErrorCode.CODE_400112||emailRegisterModelResource.getCode() == ErrorCode.CODE_400113||emailRegisterModelResource.getCode() == ErrorCode.CODE_400114) {
                        //Token有错误,重新获取一次
                        homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                    } else if (ErrorCode.CODE_400146 == (emailRegisterModelResource.getCode())) {
                        // Wrong password, unknown user and 700013 each close the dialog with their
                        // own message and skip the failure reports below.
                        loadingDialog.dismiss();
                        Toast.makeText(getApplication(), getResources().getString(R.string.sign_pw_error), Toast.LENGTH_LONG).show();
                    } else if (ErrorCode.CODE_700011 == (emailRegisterModelResource.getCode())) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplication(), getResources().getString(R.string.user_no_exist), Toast.LENGTH_LONG).show();
                    } else if (ErrorCode.CODE_700013 ==(emailRegisterModelResource.getCode())){
                        loadingDialog.dismiss();
                        // For 700013 the server's message is shown to the user verbatim instead of
                        // a local string.
                        Toast.makeText(getApplication(), emailRegisterModelResource.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        // Any other error code is reported as a failed login to all three sinks
                        // and ends with a generic try-again message.
                        AnalyticsHelper.get().reportEventRegister("failed", emailRegisterModelResource.getCode() + "", 1);//注册打点
                        AppsflyerHelper.get().reportLoginEvent("failed", emailRegisterModelResource.getCode() + "");//登录失败的打点
                        ApiReportHelper.get().loginResult(referrer, "failed", emailRegisterModelResource.getCode() + ">>" +emailRegisterModelResource.getMessage());//登录是否成功上报
                        // Keeps the event text bounded: a 120-character message with code 500
                        // becomes "500_" plus its first 90 characters, while a 40-character
                        // message is sent whole.
                        if ((emailRegisterModelResource.getMessage()).length() > 90) {
                            //打点
                            AnalyticsHelper.get().reportApiFail(emailRegisterModelResource.getCode() + "_" + (emailRegisterModelResource.getMessage()).substring(0, 90), "api/v1/email-login");
                        } else {
                            //打点
                            AnalyticsHelper.get().reportApiFail(emailRegisterModelResource.getCode() + "_" + emailRegisterModelResource.getMessage(), "api/v1/email-login");
                        }
                        ApiReportHelper.get().reportApiErrorFail(emailRegisterModelResource.getCode() + ">>" + emailRegisterModelResource.getMessage(), "api/v1/email-login", referrer, "sign_page");
                        loadingDialog.dismiss();
                        Toast.makeText(getApplication(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        //重新获取Token的结果,成功后再次登录
        homeViewModel.getGetTokenData().observe(this, new Observer<Resource<LoginModel>>() {
            @Override
            public void onChanged(Resource<LoginModel> loginModelResource) {
                // On a successful refresh only the access token is replaced in AppSettings, not
                // the other account fields.
                if (loginModelResource.isSuccessful()) {
                    AppSettings.INSTANCE.setAccessToken(loginModelResource.getData().getAccessToken());
                    AnalyticsHelper.get().reportOauthTokenSuccessEvent(loginModelResource.getData().getUserId());
                    ApiReportHelper.get().reportOauthTokenSuccessEvent(loginModelResource.getData().getUserId(), referrer, "sign_page");
                    // Resends with the fields' current text, so edits made during the refresh go
                    // into the retry; its result comes back through the email-login observer
                    // above.
                    homeViewModel.emailLogin(binding.edEmail.getText().toString(), binding.edEmailPw.getText().toString(), AppSettings.INSTANCE.getAdid());
                } else if (loginModelResource.isError()) {
                    // Uses the same 90-character cut as the login failure report, tagged with the
                    // token endpoint instead.
                    if ((loginModelResource.getMessage()).length() > 90) {
                        AnalyticsHelper.get().reportApiFail(loginModelResource.getCode() + "_" + (loginModelResource.getMessage()).substring(0, 90), "api/v1/oauth-login");
                    } else {
                        AnalyticsHelper.get().reportApiFail(loginModelResource.getCode() + "_" + loginModelResource.getMessage(), "api/v1/oauth-login");
                    }
                    ApiReportHelper.get().reportApiErrorFail(loginModelResource.getCode() + ">>" + loginModelResource.getMessage(), "api/v1/oauth-login", referrer, "sign_page");
                    // The login that was waiting for this token has failed.
                    loadingDialog.dismiss();
                    Toast.makeText(getApplication(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches the four views registered in setupView; other ids do nothing.
        switch (view.getId()) {
            case R.id.img_back:
                // Back from the guide flow lands on the main screen instead of the screen
                // underneath.
                if (!TextUtils.isEmpty(referrer)) {
                    if (referrer.equals("guide_page")) {
                        startActivity(new Intent(SignInActivity.this, AceMainActivity.class));
                    }
                }
                finish();
                break;
            case R.id.btn_login:
                /*登录时邮箱输入框的提示*/
                if (TextUtils.isEmpty(binding.edEmail.getText().toString())) {
                    binding.aceNewLoginEmailTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                    binding.tvErrorTip.setText(getResources().getString(R.string.email_isempty));
                    binding.edEmail.setTextColor(getResources().getColor(R.color.ace_A22B2B));
                    return;
                } else {
                    // Each check returns early, marks the failing box with the error background
                    // and red text, and shows one tip; the email is checked before the password,
                    // so only the first problem is shown.
                    if (!AppUtils.INSTANCE.checkEmail(binding.edEmail.getText().toString())) {
                        binding.aceNewLoginEmailTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                        binding.edEmail.setTextColor(getResources().getColor(R.color.ace_A22B2B));
                        binding.tvErrorTip.setText(getResources().getString(R.string.email_isempty));
                        return;

                    }
                }
                /*登录时密码输入框的提示*/
                if (TextUtils.isEmpty(binding.edEmailPw.getText().toString())) {
                    binding.aceNewLoginPwTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                    binding.edEmailPw.setTextColor(getResources().getColor(R.color.ace_A22B2B));
                    binding.tvErrorTip.setText(getResources().getString(R.string.pwd_isempty));
                    return;
                } else {
                    // Passwords shorter than 6 characters are refused here; for example, "12345"
                    // shows the six-character tip and sends no request.
                    if (binding.edEmailPw.getText().toString().length() < 6) {
                        binding.aceNewLoginPwTextinput.setBackground(getResources().getDrawable(R.drawable.ed_input_box_error));
                        binding.tvErrorTip.setText(getResources().getString(R.string.pw_six));
                        binding.edEmailPw.setTextColor(getResources().getColor(R.color.ace_A22B2B));
                        return;
                    }
                }
                // The offline check comes after field validation, so field errors show even
                // without a network.
                if (!NetUtils.isNetworkConnected(getApplication())) {
                    Toast.makeText(SignInActivity.this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog is shown once the request has been started; the observers are the
                // only code that dismisses it.
                homeViewModel.emailLogin(binding.edEmail.getText().toString(), binding.edEmailPw.getText().toString(), AppSettings.INSTANCE.getAdid());
                loadingDialog.show(getResources().getString(R.string.ace_loading));
                break;
            case R.id.btn_register:
                Intent intent = new Intent(getApplication(), RegisterActivity.class);
                // Passes "guide_page" through so the register screen can follow the same route to
                // the main screen; every other case, null included, is labelled "sign_page".
                if (!TextUtils.isEmpty(referrer) && referrer.equals("guide_page")) {
                    intent.putExtra("referrer", referrer);
                } else {
                    intent.putExtra("referrer", "sign_page");
                }
                startActivity(intent);
                finish();
                break;
            case R.id.login_email_clear:
                // Clearing the field fires the email watcher, which hides this button and greys
                // the login button.
                binding.edEmail.setText("");
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back arrow for the hardware key: with a "guide_page" referrer the event is
        // consumed after opening the main screen, and any other key or referrer gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(referrer)) {
            if (referrer.equals("guide_page")) {
                startActivity(new Intent(SignInActivity.this, AceMainActivity.class));
                finish();
                return true;
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
