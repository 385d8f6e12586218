package com.dormetia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/** Runs the main looper until a LiveData answers a value that passes the check. */
public final class Await {
    public static <T> T value(LiveData<T> data, Predicate<T> check) {
        AtomicReference<T> last = new AtomicReference<>();
        data.observeForever(last::set);
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (last.get() != null && check.test(last.get())) {
                return last.get();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("no value in time, last: " + last.get());
        return null;
    }
}
