package com.dormetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormetia.base.http.Resource;
import com.dormetia.base.model.LoginModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.ui.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import apiserver.ApiServer;

/**
 * The start: the API stand-in on this machine, then the app in Robolectric (VPNApplication, the
 * launcher activity and each activity the app starts), printing each screen's activity and the
 * texts it shows and writing a PNG of it under target/screens/. Run: mvn -q test -Dtest='StartApp$Launch'
 */
public class StartApp {
    /**
     * Starts the API stand-in on a free port, with the nodes' /config listener on 31801, and points
     * the app's settings and Remote Config at it.
     */
    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start(0, 31801, "stubs/apiserver/data.json");
        String address = "127.0.0.1:" + server.port();
        System.setProperty("remoteconfig.ip_list", "[{\"ip\":\"" + address + "\"},{\"ip\":\"" + address + "\"}]");
        AppSettings.INSTANCE.setIpaddress(address);
        AppSettings.INSTANCE.setIpaddressbak(address);
        VPNApplication.Companion.setAppManage();
        return server;
    }

    /** What an earlier main-screen visit leaves: the API's anonymous token, stored. */
    public static void storeToken(String afId) {
        HomeViewModel start = new HomeViewModel();
        start.getTokenInfo("", afId);
        LoginModel login = Await.value(start.getGetTokenData(), Resource::isSuccessful).getData();
        AppSettings.INSTANCE.setAccessToken(login.getAccessToken());
        AppSettings.INSTANCE.setUserid(login.getUserId());
    }

    /**
     * Launches the launcher activity and each activity the app starts after it, handing each to
     * the screen callback once it has settled; returns them in order.
     */
    public static List<Activity> follow(int maxScreens, Consumer<Activity> screen) {
        List<Activity> shown = new ArrayList<>();
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartupActivity.class);
        while (next != null && shown.size() < maxScreens) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shown.add(activity);
            next = settle(activity);
            screen.accept(activity);
        }
        return shown;
    }

    /** Runs the main looper for up to 8 s of real time, until the screen starts another activity. */
    private static Intent settle(Activity activity) {
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (started != null && started.getComponent() != null) {
                return started;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /** The texts a screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            ApiServer server = startServer();
            File dir = new File("target/screens");
            dir.mkdirs();
            try {
                follow(8, activity -> {
                    int n = dir.list().length + 1;
                    System.out.println("== screen " + n + ": " + activity.getClass().getName());
                    if (ShadowToast.shownToastCount() > 0) {
                        System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
                    }
                    ShadowToast.reset();
                    for (String text : texts(activity)) {
                        System.out.println("   " + text.replace('\n', ' '));
                    }
                    View root = activity.getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
                    try (FileOutputStream out = new FileOutputStream(png)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    System.out.println("   png: " + png);
                });
            } finally {
                server.stop();
            }
        }
    }
}
