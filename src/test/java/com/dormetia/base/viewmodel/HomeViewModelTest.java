/*
 * Drives HomeViewModel's API calls the way the screens do, against an ApiServer started on a free
 * port with stub data, and checks the LiveData answers. Each test first gets an anonymous token
 * through signIn and stores it in AppSettings, where later calls take it from. Answers are read
 * once their Resource is no longer loading, and then either the data or the error code is checked.
 * The codes covered are duplicate registration, wrong password, unknown user, premium node, second
 * daily claim, unverified order and signed-out token.
 */
package com.dormetia.base.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.dormetia.Await;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.http.AppManager;
import com.dormetia.base.http.Resource;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.model.EmailRegisterModel;
import com.dormetia.base.model.FlowDetailModel;
import com.dormetia.base.model.LoginModel;
import com.dormetia.base.model.OperationModelData;
import com.dormetia.base.model.UserModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.settings.MMKVHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

/** HomeViewModel as the screens call it, against the API stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {
    /**
     * A new server is started before each test and stopped after it.
     */
    private ApiServer server;
    /**
     * JUnit builds a new test instance for each test, so every test starts with a fresh model and
     * empty LiveData.
     */
    private final HomeViewModel model = new HomeViewModel();

    @Before
    public void startApp() throws Exception {
        // Port 0 lets the system pick a free port, and server.port() reads back the one chosen.
        server = ApiServer.start(0, 0, "stubs/apiserver/data.json");
        Application app = RuntimeEnvironment.getApplication();
        MMKVHelper.Companion.getInstance().init(app);
        // Both the primary and the backup address point at the local server, so whichever one the
        // client uses reaches it.
        AppSettings.INSTANCE.setIpaddress("127.0.0.1:" + server.port());
        AppSettings.INSTANCE.setIpaddressbak("127.0.0.1:" + server.port());
        // An empty token makes every test start signed out until signIn stores a real one.
        AppSettings.INSTANCE.setAccessToken("");
        AppManager.Companion.getInstance().init(app, false, false);
        ApiReportHelper.get().init(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T> Resource<T> answer(LiveData<Resource<T>> data) {
        // Waits past the loading state, so the Resource returned holds either data or an error
        // code.
        return Await.value(data, resource -> !resource.isLoading());
    }

    /** The anonymous token, stored as the screens store it. */
    private LoginModel signIn(String device) {
        model.getTokenInfo(device, "af-" + device);
        LoginModel login = answer(model.getGetTokenData()).getData();
        // Later calls take the token from AppSettings. Without this step they would be answered as
        // if no token were sent.
        AppSettings.INSTANCE.setAccessToken(login.getAccessToken());
        AppSettings.INSTANCE.setUserid(login.getUserId());
        return login;
    }

    @Test
    public void anonymousTokenThenUserInfo() {
        LoginModel login = signIn("device-1");
        assertNotNull(login.getAccessToken());
        // A newly issued anonymous user has VIP status 0.
        assertEquals(0, login.getVipStatus());
        model.userInfo();
        UserModel user = answer(model.getUserinfoData()).getData();
        assertEquals(login.getUserId(), user.getUserId());
        assertEquals(Integer.valueOf(0), user.getVipStatus());
    }

    @Test
    public void registerThenLogin() {
        signIn("device-2");
        model.emailRegister("ann@example.com", "secret-1", "device-2");
        EmailRegisterModel registered = answer(model.getEmailRegisterData()).getData();
        assertEquals("ann@example.com", registered.getEmail());
        model.emailLogin("ann@example.com", "secret-1", "device-2");
        EmailRegisterModel login = answer(model.getEmailLoginData()).getData();
        // Email login returns the same user id that registration created.
        assertEquals(registered.getUserId(), login.getUserId());
        assertNotNull(login.getAccessToken());
    }

    @Test
    public void accountErrorsGiveTheCodesTheScreensHandleAndKeepTheToken() {
        signIn("device-3");
        model.emailRegister("bob@example.com", "secret-2", "device-3");
        assertTrue(answer(model.getEmailRegisterData()).isSuccessful());
        // A second model is used because the first one's LiveData still holds the successful
        // answer, which answer() would return at once.
        HomeViewModel again = new HomeViewModel();
        again.emailRegister("bob@example.com", "other", "device-3");
        // 700012 is the code for an email that is already registered, 400146 for a wrong password,
        // and 700011 for an unknown email.
        assertEquals(Integer.valueOf(700012), answer(again.getEmailRegisterData()).getCode());
        model.emailLogin("bob@example.com", "wrong", "device-3");
        assertEquals(Integer.valueOf(400146), answer(model.getEmailLoginData()).getCode());
        again.emailLogin("nobody@example.com", "secret-2", "device-3");
        assertEquals(Integer.valueOf(700011), answer(again.getEmailLoginData()).getCode());
        // None of these refusals clears the stored anonymous token.
        assertFalse(AppSettings.INSTANCE.getAccessToken().isEmpty());
    }

    @Test
    public void serverListHasTheSmartEntryFirstAndTheNodes() {
        signIn("device-4");
        model.getCountryServiceList();
        List<CountryServerNodeModel> list = answer(model.getGetCountryServiceData()).getData();
        // The first entry is the smart location (smartType 1, listType 0), and the country nodes
        // that follow carry listType 2.
        assertEquals(Integer.valueOf(1), list.get(0).getSmartType());
        assertEquals(Integer.valueOf(0), list.get(0).getListType());
        assertTrue(list.stream().anyMatch(node -> "Germany".equals(node.getTitle()) && node.getListType() == 2));
    }

    @Test
    public void nodeConnectGivesTheNodesDataAndPremiumNodesAreRefused() {
        signIn("device-5");
        // Node 2 is a free node whose connection data comes back. Node 3 is asked for on a new
        // model below and is refused with 700014.
        model.connectServiceNode(2, 0, 0);
        OperationModelData node = answer(model.getConnectServiceNodeData()).getData();
        assertEquals("127.0.0.1", node.getRemoteHost());
        assertEquals("1195", node.getRemotePort());
        assertEquals("ovpn-de-1195", node.getRemotePassword());
        assertEquals(0, node.getChannelType());
        HomeViewModel again = new HomeViewModel();
        again.connectServiceNode(3, 0, 0);
        assertEquals(Integer.valueOf(700014), answer(again.getConnectServiceNodeData()).getCode());
    }

    @Test
    public void dailyClaimWorksOnceADay() {
        signIn("device-6");
        model.flowReceive();
        FlowDetailModel claim = answer(model.getFlowReceiveData()).getData();
        assertEquals(100, claim.getSignflow());
        model.flowReceive();
        // This waits for isError rather than for not-loading, because the LiveData still holds the
        // first successful claim until the second answer replaces it.
        Resource<FlowDetailModel> second = Await.value(model.getFlowReceiveData(), Resource::isError);
        assertEquals(Integer.valueOf(ApiServer.ALREADY_CLAIMED), second.getCode());
        model.userFlowRemain();
        // The remaining flow reported after the one 100 claim is 600.
        assertEquals(600, answer(model.getUserFlowRemainData()).getData().getFlow());
    }

    @Test
    public void verifiedOrderIsRefused() {
        signIn("device-7");
        model.createGpOrder();
        String orderId = answer(model.getCreateGpOrderData()).getData().getOrderId();
        // The order id from createGpOrder ties the purchase data to the order the server created,
        // and the server answers that it is not verified.
        model.getPayResultInfo("vipfor1year", 0, Map.of("orderId", "GPA.1", "purchaseToken", "t-1"), orderId);
        Resource<?> result = answer(model.getGetPayResultData());
        assertTrue(result.isError());
        assertEquals(Integer.valueOf(ApiServer.NOT_VERIFIED), result.getCode());
    }

    @Test
    public void signedOutOrMissingTokenGives400112AndClearsTheStoredToken() {
        signIn("device-8");
        model.emailSignOut("device-8");
        assertTrue(answer(model.getEmailSignOutData()).isSuccessful());
        model.userInfo();
        // After sign-out the old token gets 400112 and the stored token is cleared to "". The next
        // call then sends no token and also gets 400112.
        assertEquals(Integer.valueOf(400112), answer(model.getUserinfoData()).getCode());
        assertEquals("", AppSettings.INSTANCE.getAccessToken());
        model.getCountryServiceList();
        assertEquals(Integer.valueOf(400112), answer(model.getGetCountryServiceData()).getCode());
    }

    @Test
    public void queuedBehaviourReportIsKeptByTheServer() {
        LoginModel login = signIn("device-9");
        // The queue is emptied first, so the report sent holds only the launch_app event queued
        // next.
        AppSettings.INSTANCE.deleteDataList();
        ApiReportHelper.get().launchApp();
        model.userBehaviorDataReport(AppSettings.INSTANCE.getDataList());
        assertTrue(answer(model.getReportUserBehaviorData()).isSuccessful());
        // The server keeps each report body it receives in reports. The first one carries the
        // screen name and the user id from signIn.
        JsonObject kept = server.reports.get(0);
        assertEquals("launch_app", kept.get("action").getAsString());
        assertEquals("sign_page", kept.get("screen_name").getAsString());
        assertEquals(login.getUserId(), kept.get("user_id").getAsString());
    }
}
