package com.dormetia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Runs the main looper, and the network's answers, until what a test waits for has happened. */
public final class Await {
    /** Waits up to 10 s of real time for the check to hold. */
    public static void until(BooleanSupplier check) {
        for (int i = 0; i < 1000 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue("no answer in time", check.getAsBoolean());
    }

    /** Waits for a LiveData to answer a value that passes the check, and gives that value. */
    public static <T> T value(LiveData<T> data, Predicate<T> check) {
        AtomicReference<T> last = new AtomicReference<>();
        data.observeForever(last::set);
        until(() -> last.get() != null && check.test(last.get()));
        return last.get();
    }

    /** Waits for the app to start an activity for a result under the request code, past its other starts. */
    public static ShadowActivity.IntentForResult startedForResult(Activity activity, int requestCode) {
        AtomicReference<ShadowActivity.IntentForResult> asked = new AtomicReference<>();
        until(() -> {
            for (ShadowActivity.IntentForResult next; asked.get() == null
                    && (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (next.requestCode == requestCode) {
                    asked.set(next);
                }
            }
            return asked.get() != null;
        });
        return asked.get();
    }

    /** Does what the device does with the services the app started, then runs the main looper. */
    public static void runStartedServices() {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // Created and handed its command at once, as on the device: ServiceController's
                // create() would run the main looper in between.
                Service started = Robolectric.buildService(service, intent).get();
                started.onCreate();
                started.onStartCommand(intent, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
