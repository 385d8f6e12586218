/*
 * Drives the registration, sign-in and protocol settings screens through their views against a
 * local ApiServer started by StartApp, one server per test. Screens are created and resumed with
 * Robolectric, text is typed into fields, and buttons are clicked. until() then waits for the
 * asynchronous answer to appear as a toast, a finishing screen, changed text or values stored in
 * AppSettings. account() registers an email through the real registration screen, so tests that
 * need an existing user start from one.
 */
package com.dormetia.proxy.ui;

import static com.dormetia.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.Await;
import com.dormetia.StartApp;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import apiserver.ApiServer;

/** The sign-in, registration and settings screens, driven as a user would against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server, which stopServer shuts down.
        server = StartApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() takes the screen through create, start and resume, so its views exist and its
        // observers are registered before anything is typed.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Refusals are checked by comparing this text with the screen's own string resource, not
        // with fixed text.
        return ShadowToast.getTextOfLatestToast();
    }

    /** An email account, registered through the registration screen. */
    private static void account(String email, String password) {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.ed_email, email);
        type(register, R.id.ed_email_pw, password);
        // The confirmation matches the password, so the form's own checks pass and the request is
        // sent.
        type(register, R.id.ed_confirm_pw, password);
        register.findViewById(R.id.btn_register).performClick();
        // The registration screen finishes only after a successful registration, so this waits for
        // the API round trip.
        until(register::isFinishing);
    }

    @Test
    public void registerStoresTheSessionAndRefusesAnExistingEmail() {
        // No token yet: the API refuses with 400112, the screen fetches one and registers again.
        account("ann@example.com", "secret1");
        assertEquals("ann@example.com", AppSettings.INSTANCE.getEmail());
        assertFalse(AppSettings.INSTANCE.getAccessToken().isEmpty());
        assertFalse(AppSettings.INSTANCE.getUserid().isEmpty());

        RegisterActivity again = open(RegisterActivity.class);
        type(again, R.id.ed_email, "ann@example.com");
        type(again, R.id.ed_email_pw, "secret2");
        type(again, R.id.ed_confirm_pw, "secret2");
        again.findViewById(R.id.btn_register).performClick();
        String exists = again.getString(R.string.ace_register_exists);
        until(() -> exists.equals(toast()));
        // A refused registration leaves the screen open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void showBoxUnderThePasswordUnmasksThePassword() {
        RegisterActivity register = open(RegisterActivity.class);
        View field = register.findViewById(R.id.ace_new_pwone_textinput);
        ViewGroup form = (ViewGroup) field.getParent();
        // The show-password box is the form child right after the first password's input layout.
        // Tapping it unmasks the first password field and leaves the confirmation masked.
        form.getChildAt(form.indexOfChild(field) + 1).performClick();
        assertTrue(((EditText) register.findViewById(R.id.ed_email_pw)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(((EditText) register.findViewById(R.id.ed_confirm_pw)).getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void signInShowsTheRefusalsThenStoresTheSession() {
        account("bob@example.com", "secret1");
        String userId = AppSettings.INSTANCE.getUserid();
        // The stored session is cleared, so only a successful sign-in can put the email, token and
        // user id back.
        AppSettings.INSTANCE.setEmail("");
        AppSettings.INSTANCE.setAccessToken("");
        AppSettings.INSTANCE.setUserid("");

        SignInActivity signIn = open(SignInActivity.class);
        type(signIn, R.id.ed_email, "bob@example.com");
        type(signIn, R.id.ed_email_pw, "wrong12");
        signIn.findViewById(R.id.btn_login).performClick();
        String wrongPassword = signIn.getString(R.string.sign_pw_error);
        until(() -> wrongPassword.equals(toast()));

        // The password is still "wrong12", but the unknown email is what produces the "no such
        // user" toast.
        type(signIn, R.id.ed_email, "nobody@example.com");
        signIn.findViewById(R.id.btn_login).performClick();
        String noUser = signIn.getString(R.string.user_no_exist);
        until(() -> noUser.equals(toast()));
        assertFalse(signIn.isFinishing());

        type(signIn, R.id.ed_email, "bob@example.com");
        type(signIn, R.id.ed_email_pw, "secret1");
        signIn.findViewById(R.id.btn_login).performClick();
        until(signIn::isFinishing);
        assertEquals("bob@example.com", AppSettings.INSTANCE.getEmail());
        // Signing in returns the same user id that registration stored.
        assertEquals(userId, AppSettings.INSTANCE.getUserid());
        assertFalse(AppSettings.INSTANCE.getAccessToken().isEmpty());
    }

    @Test
    public void signInWhoseTokenRequestFailsEndsTheLoadingWithAMessage() {
        // No token is stored: the API refuses the login with 400112 and the screen asks for one.
        SignInActivity signIn = open(SignInActivity.class);
        type(signIn, R.id.ed_email, "eve@example.com");
        type(signIn, R.id.ed_email_pw, "secret1");
        signIn.findViewById(R.id.btn_login).performClick();
        // The network goes once the login is sent: the token request finds no server.
        AppSettings.INSTANCE.setIpaddress("127.0.0.1:1");
        VPNApplication.Companion.setAppManage();
        String tryAgain = signIn.getString(R.string.try_again);
        until(() -> tryAgain.equals(toast()));
        // After the failure the loading dialog has to be dismissed, not left showing behind the
        // toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsChooseAProtocolSaveAutoConnectAndSignOut() {
        account("cyd@example.com", "secret1");
        String emailToken = AppSettings.INSTANCE.getAccessToken();

        ProtocolSettingActivity settings = open(ProtocolSettingActivity.class);
        TextView protocol = settings.findViewById(R.id.ace_setting_auto_protocol_name);
        // The API marks the account's protocol, automatic until one is chosen.
        until(() -> "Automatic(recommended)".equals(protocol.getText().toString()));

        settings.findViewById(R.id.ace_check_vpn_protocol).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView list = chooser.findViewById(R.id.select_dialog_protocol_recycler);
        // A RecyclerView inside a dialog gets no layout pass here, so it is measured and laid out
        // by hand. Without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 1 of the list is OpenVPN, and its name shows in the settings at once.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin_bg).performClick();
        assertEquals("OpenVPN", protocol.getText().toString());
        // The choice is the API's: once it has answered, a fresh list marks it.
        HomeViewModel model = ViewModelProviders.of(settings).get(HomeViewModel.class);
        assertTrue(Await.value(model.getSelectProtocolData(), answer -> !answer.isLoading()).isSuccessful());
        HomeViewModel fresh = new HomeViewModel();
        fresh.protocolList();
        // selectStatus 1 on row 1 of the fresh list shows the server stored the choice.
        assertEquals(1, Await.value(fresh.getProtocolData(), answer -> !answer.isLoading()).getData().get(1).getSelectStatus());

        // Each tap on the slide button flips and stores the auto-connect setting, starting from
        // off.
        settings.findViewById(R.id.ace_slide_button).performClick();
        assertTrue(AppSettings.INSTANCE.getAutoVpn());
        settings.findViewById(R.id.ace_slide_button).performClick();
        assertFalse(AppSettings.INSTANCE.getAutoVpn());

        settings.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout).performClick();
        // Signing out replaces the email account's token with a new one, so the wait ends when the
        // stored token changes. The email is then empty and the sign-out entry is hidden.
        until(() -> !emailToken.equals(AppSettings.INSTANCE.getAccessToken()));
        assertEquals("", AppSettings.INSTANCE.getEmail());
        assertNotEquals("", AppSettings.INSTANCE.getAccessToken());
        assertFalse(settings.findViewById(R.id.tv_logout).isShown());
    }
}
