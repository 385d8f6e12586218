/*
 * Robolectric tests that drive the main screen end to end, from the card loading to connecting,
 * picking servers, favourites, the daily traffic claim and the site sheet. Before each test the
 * local ApiServer is started, a token stored, AceMainActivity built and the test waits for the
 * "Smart Location" card. Robolectric does not route activity results by itself, so helpers take
 * the intent started under a request code and hand the answer back with receiveResult. Main-looper
 * work and started services run only when a test idles the looper or calls
 * Await.runStartedServices, so the waits mix those calls in. The listRequest field is set by
 * openServerList and read by pick, so pick must follow an openServerList call.
 */
package com.dormetia.proxy.ui;

import static com.dormetia.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.Await;
import com.dormetia.StartApp;
import com.dormetia.base.VPNManager;
import com.dormetia.base.http.Resource;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.VPNConfig;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.ui.adapter.ServerListAdapter;
import com.dormetia.proxy.ui.fragment.FavoritesServerFragment;
import com.dormetia.proxy.ui.fragment.ViewPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import apiserver.ApiServer;

/** The main screen's jobs, through AceMainActivity as the app starts it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.DeviceTun.class, qualifiers = "h1000dp")
public class MainScreenTest {
    /** The device's tun interface: up while the engine reports connected (the JVM has none). */
    @Implements(VPNManager.class)
    public static class DeviceTun {
        @Implementation
        public boolean isDeviceVPNActive() {
            return true;
        }
    }

    /**
     * Started fresh for each test and stopped after it; its sessions list records the API paths
     * the app called.
     */
    private ApiServer server;
    /**
     * Kept so the claim helpers can pause and resume the main screen around the page they open.
     */
    private ActivityController<AceMainActivity> mainScreen;
    private AceMainActivity main;
    /**
     * The result request captured under code 888 by openServerList; pick replays its intent, so it
     * is null until openServerList has run.
     */
    private ShadowActivity.IntentForResult listRequest;

    @Before
    public void openMainScreen() throws Exception {
        // The server is started first, then the token is stored, then the screen is built, so the
        // screen starts with an account and an API to reach.
        server = StartApp.startServer();
        StartApp.storeToken("af-main");
        // setup() takes the activity through create, start and resume, so the screen is live when
        // it returns.
        mainScreen = Robolectric.buildActivity(AceMainActivity.class).setup();
        main = mainScreen.get();
        // Waits until any text on the screen reads "Smart Location", the sign that the card has
        // loaded.
        until(() -> StartApp.texts(main).contains("Smart Location"));
    }

    @After
    public void stopServer() {
        // The disconnect is queued as service work, so the services are run before the server goes
        // away.
        VPNManager.INSTANCE.disconnect();
        Await.runStartedServices();
        server.stop();
    }

    /**
     * The connection must survive the point where a 30-s timeout would fire; a tap then
     * disconnects and the API log must show a node init call.
     */
    @Test
    public void roundButtonAsksConsentConnectsAndDisconnects() {
        connect();
        assertEquals("Connected", status());
        // The 30-s connect timeout and the retries are over once connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The services and the main-thread work they post are run so anything the timeout started
        // has taken effect before the second check.
        Await.runStartedServices();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connected", status());

        main.findViewById(R.id.con_round).performClick();
        // The disconnect runs through a started service; without this the status label would not
        // change.
        Await.runStartedServices();
        until(() -> "Tap to connect".equals(status()));
        until(() -> server.sessions.stream().anyMatch(s -> s.get("path").getAsString().equals("api/v2/protocol/node/init")));
    }

    /**
     * The server stops handing out node config, the tap must fail back to "Tap to connect", and a
     * second tap must start the engine exactly once within 9.5 s.
     */
    @Test
    public void wireGuardNodeAnsweringNoConfigDoesNotConnect() {
        server.stopNodeConfig();
        main.findViewById(R.id.con_round).performClick();
        consent(main, 666);
        // The engine finds no config; the 30-s connect timeout then passes without a connect.
        until(() -> {
            // Each turn runs the services and moves the clock 1 s, so about 30 turns bring it past
            // the 30-s timeout; the clock only moves when the looper is idled.
            Await.runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "Tap to connect".equals(status());
        });
        assertFalse(VPNManager.INSTANCE.isVPNActive());
        // A second tap starts the engine once, and again only 10 s later: the first tap's
        // retries are over.
        main.findViewById(R.id.con_round).performClick();
        // This is Robolectric's simulated uptime, which advances only through idleFor.
        long tap = SystemClock.uptimeMillis();
        // A one-element array, because the lambda below can only capture effectively final locals.
        int[] starts = {0};
        // Waits for the tap's first engine start; starts counted inside the lambda add up across
        // its calls.
        until(() -> (starts[0] += engineStarts()) > 0);
        // The clock then moves in 500-ms steps until 9.5 s after the tap, counting further starts;
        // a retry at 10 s lands outside the window, one before it makes the count 2.
        while (SystemClock.uptimeMillis() < tap + 9500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            starts[0] += engineStarts();
        }
        assertEquals(1, starts[0]);
    }

    /** The engine starts the app asked for since the last look; runs the started services. */
    private static int engineStarts() {
        int starts = 0;
        // Running queued services can queue new ones, so the loop re-reads the started-service
        // list until it comes back empty; the loop ends only once runStartedServices leaves that
        // list empty.
        for (List<Intent> queued; !(queued = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()).isEmpty(); ) {
            // Only intents whose action is "start" are counted; other service intents are run but
            // ignored.
            starts += (int) queued.stream().filter(next -> "start".equals(next.getAction())).count();
            Await.runStartedServices();
        }
        return starts;
    }

    /**
     * An account with an email favourites Germany from the list, the API's country list must mark
     * it favourite, and picking it must update the card and carry through a connect.
     */
    @Test
    public void pickedServerComesBackToTheMainScreenAndFavouritesReachTheApi() {
        // A favourite needs an account with an email.
        HomeViewModel account = new HomeViewModel();
        account.emailRegister("ann@example.com", "secret-1", "");
        // emailRegister answers asynchronously; Await.value waits for a successful Resource before
        // the email is stored.
        AppSettings.INSTANCE.setEmail(Await.value(account.getEmailRegisterData(), Resource::isSuccessful).getData().getEmail());
        ViewPageActivity list = openServerList();
        row(list, "Germany").findViewById(R.id.iv_selected).performClick();
        until(() -> {
            // A new view model each turn issues a new request, so each poll sees the server's
            // current favourites rather than a cached answer.
            HomeViewModel api = new HomeViewModel();
            api.getCountryServiceList();
            return Await.value(api.getGetCountryServiceData(), Resource::isSuccessful).getData().stream()
                    .anyMatch(node -> "Germany".equals(node.getTitle()) && node.getFavorite());
        });

        // Picking hands the list's result back to the main screen, which renames the card.
        pick(list, "Germany");
        assertEquals("Germany", ((TextView) main.findViewById(R.id.tv_country_name)).getText().toString());
        assertEquals(2, VPNConfig.INSTANCE.getSelectServer());
        // The round button then connects through it (an OpenVPN node).
        connect();
        assertEquals("Germany", AppSettings.INSTANCE.getServerName());
    }

    /**
     * With Germany in use it shows twice in the list; tapping the favourite icon on both of its
     * rows and on United States must leave exactly one Germany entry in the favourites tab.
     */
    @Test
    public void serverInUseFavouritedFromItsRecentAndItsAllRowIsAFavouriteOnce() {
        HomeViewModel account = new HomeViewModel();
        account.emailRegister("bea@example.com", "secret-1", "");
        AppSettings.INSTANCE.setEmail(Await.value(account.getEmailRegisterData(), Resource::isSuccessful).getData().getEmail());
        // Germany in use: the list shows it under recent and under all.
        pick(openServerList(), "Germany");
        connect();
        ViewPageActivity list = openServerList();
        // The list loads asynchronously, so the test waits until both Germany rows are laid out.
        until(() -> rows(list, "Germany").size() == 2);
        rows(list, "Germany").get(0).findViewById(R.id.iv_selected).performClick();
        row(list, "United States").findViewById(R.id.iv_selected).performClick();
        rows(list, "Germany").get(1).findViewById(R.id.iv_selected).performClick();
        // Finds the favourites page among the list's fragments; get() throws if no such fragment
        // is attached.
        RecyclerView tab = list.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof FavoritesServerFragment).findFirst().get().getView().findViewById(R.id.recycler_view);
        ServerListAdapter favourites = (ServerListAdapter) tab.getAdapter();
        // Counts adapter items rather than laid-out children, so entries off screen count too.
        assertEquals(1, IntStream.range(0, favourites.getItemCount()).filter(i -> "Germany".equals(favourites.getServer(i).getTitle())).count());
    }

    /**
     * A second visit to the main screen within the same test must not open the permission guide
     * again.
     */
    @Test
    public void permissionGuideOpensOnTheFirstVisitAndNotAgainThatDay() {
        // Drawing over other apps is not granted, so the visit in openMainScreen opened the guide.
        assertTrue(guideOpened());
        // Robolectric keeps one started-activity queue for all activities, so guideOpened, reading
        // it through main, also sees what this second instance starts.
        Robolectric.buildActivity(AceMainActivity.class).setup();
        assertFalse(guideOpened());
    }

    /** Whether the app started the permission guide since the last look. */
    private boolean guideOpened() {
        boolean opened = false;
        // Drains the whole queue, so a call also throws away unrelated started intents; the first
        // assertTrue therefore leaves the queue empty before the second visit.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            // Implicit intents have no component and are skipped by the null check.
            opened |= next.getComponent() != null
                    && ActivityPermissionGuidance.class.getName().equals(next.getComponent().getClassName());
        }
        return opened;
    }

    /**
     * Picking Germany while connected must reconnect through Germany's node and leave the screen
     * connected.
     */
    @Test
    public void pickingAnotherServerWhileConnectedReconnectsThroughIt() {
        connect();
        pick(openServerList(), "Germany");
        // Each turn runs the reconnect's services and moves the clock 200 ms.
        until(() -> {
            Await.runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "Connected".equals(status()) && VPNManager.INSTANCE.isVPNActive();
        });
        // Germany's node, an OpenVPN one; the Smart Location session was ended at the API.
        assertEquals("Germany", AppSettings.INSTANCE.getConvpnname());
        assertEquals(Integer.valueOf(0), AppSettings.INSTANCE.getConvpntype());
        assertTrue(server.sessions.stream().anyMatch(s -> s.get("path").getAsString().equals("api/v2/protocol/node/init")));
    }

    /** Opens the server list from the card, once it shows Germany. */
    private ViewPageActivity openServerList() {
        // The card starts the list for a result under code 888; the intent is read back and a real
        // ViewPageActivity is built from it, since Robolectric launches nothing itself.
        main.findViewById(R.id.con_select_country).performClick();
        listRequest = Await.startedForResult(main, 888);
        ViewPageActivity list = Robolectric.buildActivity(ViewPageActivity.class, listRequest.intent).setup().get();
        // Waits for a Germany row, so callers can rely on it being laid out.
        until(() -> row(list, "Germany") != null);
        return list;
    }

    /** Picks the list's row with the title and hands the list's answer back to the main screen. */
    private void pick(ViewPageActivity list, String title) {
        // Tapping the row's name selects it, and the list sets its result and finishes; the
        // finishing check catches a tap that selected nothing.
        row(list, title).findViewById(R.id.lin_server_name).performClick();
        assertTrue(list.isFinishing());
        // receiveResult matches the request code through listRequest's intent and passes the
        // list's result code and data to the main screen.
        shadowOf(main).receiveResult(listRequest.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void freeTrafficLabelAndTheDailyClaimOnceADay() {
        TextView label = main.findViewById(R.id.tv_times_btn);
        until(() -> label.getText().toString().equals("Free traffic: 500 MB >"));
        assertEquals("600MB", claimToday());
        until(() -> label.getText().toString().equals("Free traffic: 600 MB >"));
        // Today's card is claimed: a second tap asks nothing and the traffic stays.
        assertEquals("600MB", claimToday());
        until(() -> label.getText().toString().equals("Free traffic: 600 MB >"));
    }

    @Test
    public void todaysCardClaimsAfterATapOnALaterCardAndAFailedClaim() {
        // The claim page opens under code 777, and the main screen is paused as it would be when
        // covered.
        main.findViewById(R.id.tv_times_btn).performClick();
        ShadowActivity.IntentForResult open = Await.startedForResult(main, 777);
        mainScreen.pause();
        AceSuccessFlowPage page = Robolectric.buildActivity(AceSuccessFlowPage.class, open.intent).setup().get();
        RecyclerView cards = page.findViewById(R.id.ace_flow_recycle);
        until(() -> cards.getChildCount() > 1);
        // A tap on the second card, a later day, comes before any claim of today's card.
        cards.getChildAt(1).performClick();
        // The network goes: the claim fails.
        String address = AppSettings.INSTANCE.getIpaddress();
        AppSettings.INSTANCE.setIpaddress("127.0.0.1:1");
        // setAppManage is called after each address change, before the next request.
        VPNApplication.Companion.setAppManage();
        cards.getChildAt(0).performClick();
        // ViewModelProviders returns the page's own activity-scoped view model, so this waits on
        // the claim the page itself made and returns once it reports an error.
        Await.value(ViewModelProviders.of(page).get(HomeViewModel.class).getFlowReceiveData(), Resource::isError);
        // It is back: a second tap claims.
        AppSettings.INSTANCE.setIpaddress(address);
        VPNApplication.Companion.setAppManage();
        cards.getChildAt(0).performClick();
        // The successful claim finishes the page; each turn moves the clock 100 ms.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return page.isFinishing();
        });
        assertEquals("600MB", ((TextView) page.findViewById(R.id.ace_flow_num)).getText().toString());
    }

    /** Opens the claim page from the label, taps today's card and returns the total it shows. */
    private String claimToday() {
        // Opens the claim page under code 777 while the main screen is paused, because the page is
        // built by hand over it.
        main.findViewById(R.id.tv_times_btn).performClick();
        ShadowActivity.IntentForResult open = Await.startedForResult(main, 777);
        mainScreen.pause();
        ActivityController<AceSuccessFlowPage> pageScreen = Robolectric.buildActivity(AceSuccessFlowPage.class, open.intent).setup();
        AceSuccessFlowPage page = pageScreen.get();
        RecyclerView cards = page.findViewById(R.id.ace_flow_recycle);
        // The cards load asynchronously; at least today's card must be laid out before it is
        // tapped.
        until(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        // At most 50 turns, each 100 ms of simulated time and 20 ms of real sleep, about 5 s
        // simulated and 1 s real; the sleep gives background threads real time, which idleFor does
        // not.
        for (int i = 0; i < 50 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        // The total is read whether or not the page finished, so an unanswered second claim still
        // reports what the page shows.
        String total = ((TextView) page.findViewById(R.id.ace_flow_num)).getText().toString();
        // The result is handed back only if the page finished; otherwise the main screen gets
        // none.
        if (page.isFinishing()) {
            shadowOf(main).receiveResult(open.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        }
        // The page is torn down and the main screen resumed, so each call starts from a resumed
        // main screen.
        pageScreen.pause().stop().destroy();
        mainScreen.resume();
        return total;
    }

    /** The first row of the server list that shows the title. */
    private static View row(ViewPageActivity page, String title) {
        List<View> rows = rows(page, title);
        // Null when no row matches, which lets the until in openServerList poll for the row.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows of the server list that show the title. */
    private static List<View> rows(ViewPageActivity page, String title) {
        List<View> rows = new ArrayList<>();
        // Only children the RecyclerView has laid out are scanned, so rows scrolled out of view
        // are not found.
        RecyclerView list = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            // Children without tv_name are skipped; contentEquals compares the shown characters,
            // whatever kind of CharSequence the view holds.
            if (name != null && title.contentEquals(name.getText())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Tapping the second site in the sheet must ask for VPN consent under 555, connect through
     * United States and then open WebViewActivity with that site's URL, title and id.
     */
    @Test
    public void siteInTheSheetConnectsThroughItsNodeThenOpens() {
        RecyclerView sites = main.findViewById(R.id.mRecyclerView);
        // Position 1 must exist before its view holder is looked up.
        until(() -> sites.getAdapter().getItemCount() > 1);
        sites.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.con_root).performClick();
        consent(main, 555);
        Intent site = null;
        // Up to 250 turns, each running services, idling the looper and sleeping 20 ms of real
        // time; started activities that are not WebViewActivity are consumed and ignored.
        for (int i = 0; i < 250 && site == null; i++) {
            Await.runStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent() != null && WebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
                site = next;
            }
            sleep();
        }
        // If WebViewActivity never started, site is still null and this line fails with a
        // NullPointerException.
        assertEquals("https://video.example/", site.getStringExtra("weburl"));
        assertEquals("Video site", site.getStringExtra("webtitle"));
        assertEquals("1", site.getStringExtra("webid"));
        assertEquals("United States", AppSettings.INSTANCE.getServerName());
    }

    /** Taps the round button, accepts the VPN consent and waits until the engine reports connected. */
    private void connect() {
        // The tap asks for consent under 666, and the engine then runs as started services, so
        // each poll runs them before asking whether the VPN is active.
        main.findViewById(R.id.con_round).performClick();
        consent(main, 666);
        until(() -> {
            Await.runStartedServices();
            return VPNManager.INSTANCE.isVPNActive();
        });
    }

    /** The user accepts the VPN consent screen the activity asked for under the request code. */
    static void consent(Activity activity, int requestCode) {
        // Fails unless the activity started an intent for a result under this code.
        ShadowActivity.IntentForResult asked = Await.startedForResult(activity, requestCode);
        // With a null prepare result, VpnService.prepare returns null, meaning consent is already
        // given; it is set before the result arrives so a prepare call made while handling it sees
        // that.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    private String status() {
        // The round button's status label, such as "Connected" or "Tap to connect".
        return ((TextView) main.findViewById(R.id.tv_btn_status)).getText().toString();
    }

    /**
     * 20 ms of real time, so background threads can progress between looper idles.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need not declare InterruptedException.
            throw new IllegalStateException(e);
        }
    }
}
