/*
 * Tests of the purchase pages, each run against a freshly started local ApiServer, most with a
 * token stored first. Pages are built from explicit intents, and buyEndsUnpaid is the shared
 * check: the loading dialog is up right after the tap, then an order id is stored, the dialog goes
 * away and the VIP state stays 0. Besides the buys, the tests cover the guides' close and skip
 * paths into the main screen, moving to the backup address when the token request fails, and the
 * pay link's routing through the manifest for unpaid and VIP users.
 */
package com.dormetia.proxy.ui;

import static com.dormetia.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dormetia.StartApp;
import com.dormetia.base.settings.AppSettings;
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

import java.time.Duration;

import apiserver.ApiServer;

/**
 * The purchase pages with the real billing client, which answers unpaid here: each buy tap ends
 * in the unpaid outcome (no VIP, no loading dialog left up).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreensTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * An explicit intent for the class gives the page a non-null launch intent; setup takes it to
     * resumed.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The anonymous token the app fetches at its start, stored as the screens store it. */
    private static boolean loading() {
        // Checks the most recent dialog only, and counts it only if it is showing and its layout
        // has a tv_message view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_message) != null;
    }

    /** A buy tap creates the API's order, then billing answers unpaid: no VIP and no loading left. */
    private static void buyEndsUnpaid(Activity page, int buyButton) {
        page.findViewById(buyButton).performClick();
        // Checked right after the click, so the dialog must be shown on the main thread during the
        // tap itself.
        assertTrue(loading());
        // Both conditions are needed: an order id shows the API answered, and the dialog being
        // gone shows billing's answer was handled.
        until(() -> !AppSettings.INSTANCE.getOrderid().isEmpty() && !loading());
        assertEquals(0, (int) AppSettings.INSTANCE.getVipState());
    }

    @Test
    public void productListShowsTheApiProductsAndABuyEndsUnpaid() {
        StartApp.storeToken("af-purchase");
        ProductListActivity page = open(ProductListActivity.class);
        // "1 Month" and the yearly label must both appear, which happens once the products have
        // arrived from the API.
        until(() -> StartApp.texts(page).containsAll(java.util.Arrays.asList("1 Month", page.getString(R.string.ace_pay_year))));
        buyEndsUnpaid(page, R.id.btn_pay);
        // An unpaid buy leaves the product list open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void firstGuideBuyEndsUnpaidAndCloseOrSkipOpenMain() {
        // No token is stored in this test, so the guide has to fetch one itself.
        AceGuideActivity guide = open(AceGuideActivity.class);
        // The guide fetches its own token when none is stored.
        until(() -> !AppSettings.INSTANCE.getAccessToken().isEmpty());
        buyEndsUnpaid(guide, R.id.bug_vip_btn);

        // The clock is moved 3 s before the close button is checked as shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(guide.findViewById(R.id.guide_close).isShown());
        guide.findViewById(R.id.guide_close).performClick();
        assertEquals(AceMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        AceGuideActivity again = open(AceGuideActivity.class);
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(3);
        assertTrue(again.findViewById(R.id.tv_basic).isShown());
        again.findViewById(R.id.tv_basic).performClick();
        assertEquals(AceMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstGuideTokenFailureMovesToTheBackupAddressAndEndsTheBuyTap() {
        // The main address answers nothing; the backup is the API.
        String backup = AppSettings.INSTANCE.getIpaddressbak();
        AppSettings.INSTANCE.setIpaddress("127.0.0.1:1");
        VPNApplication.Companion.setAppManage();
        AceGuideActivity guide = open(AceGuideActivity.class);
        // A buy tap before the guide has a token waits for one, which fails.
        guide.findViewById(R.id.bug_vip_btn).performClick();
        // The move to the backup shows as the main address becoming the backup; the dialog must
        // also be gone, so the failed tap ended its loading.
        until(() -> backup.equals(AppSettings.INSTANCE.getIpaddress()) && !loading());
        // The next tap reaches the API at the backup address.
        buyEndsUnpaid(guide, R.id.bug_vip_btn);
    }

    @Test
    public void secondGuideBuyEndsUnpaidAndCloseOpensMain() {
        StartApp.storeToken("af-purchase");
        AceSecondGuideActivity guide = open(AceSecondGuideActivity.class);
        // With no Play product details the label falls back to its own price.
        assertEquals(guide.getString(R.string.ace_second_guide_info, "$14.99"),
                ((TextView) guide.findViewById(R.id.ace_second_guide_sku_info)).getText().toString());
        buyEndsUnpaid(guide, R.id.ace_second_guide_btn);
        guide.findViewById(R.id.ace_second_guide_close).performClick();
        assertEquals(AceMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newUserOfferBuyEndsUnpaidAndRecordsTheClick() {
        StartApp.storeToken("af-purchase");
        ActivityNewUserGuideRecharge page = open(ActivityNewUserGuideRecharge.class);
        buyEndsUnpaid(page, R.id.newuser_guide_recharge_btn);
        // The click is recorded as a queued event in AppSettings' data list.
        assertTrue(AppSettings.INSTANCE.getDataList().stream().anyMatch(event -> event.getAction().equals("click_new_user_gift_purchase")));
    }

    @Test
    public void payLinkEndsUnpaidAndClosesThePage() {
        StartApp.storeToken("af-purchase");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dormetia://pay/vipfor1month"));
        // The manifest routes the link to the transparent page.
        assertEquals(ActivityTransparentPage.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // The class is then set explicitly, so the built activity matches the intent's component.
        link.setClass(RuntimeEnvironment.getApplication(), ActivityTransparentPage.class);
        ActivityTransparentPage page = Robolectric.buildActivity(ActivityTransparentPage.class, link).setup().get();
        // The page must finish and leave no loading dialog up.
        until(() -> page.isFinishing() && !loading());
        assertEquals(0, (int) AppSettings.INSTANCE.getVipState());
    }

    @Test
    public void payLinkForAVipUserShowsTheNoticeAndClosesThePage() {
        StartApp.storeToken("af-purchase");
        // With VIP already set, opening the link must not start a buy.
        AppSettings.INSTANCE.setVipState(1);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dormetia://pay/vipfor1month"))
                .setClass(RuntimeEnvironment.getApplication(), ActivityTransparentPage.class);
        ActivityTransparentPage page = Robolectric.buildActivity(ActivityTransparentPage.class, link).setup().get();
        // Checked right after setup without waiting, so the toast and the finish happen during the
        // page's start.
        assertEquals(page.getString(R.string.ace_vip_user), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertFalse(loading());
    }
}
