/*
 * Wraps mMachine.requestSignRetry so that the caller's Watcher hears one outcome and analytics
 * gets one matching report. Each request() call logs, starts an attempt and re-arms the timer. An
 * error retries at once while attempts remain, and a success or the fifth error ends the chain.
 * The counters never reset, so once finished, an instance starts no further attempts.
 */
package com.dormetia.base.http;

import android.os.Handler;

import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.http.core.Launcher;
import com.dormetia.base.http.core.Machine;
import com.dormetia.base.http.core.Watcher;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.LogUtils;

/**
 * Follows the same scheme as RetryApi, with five attempts of requestSignRetry and a 3-second
 * timer. Outcomes are also reported, timed from AppSettings' flow click time.
 */
public class SignRetryApi<T> {
    private Machine mMachine;
    private Launcher<T> mLauncher;
    private Watcher<T> mWatcher;
    private int mRequestCount;
    /**
     * Set on the first success. Later successes and every later error are then ignored.
     */
    private boolean mSuccessOneTime = false;
    private int mRequestErrorCount;

    public SignRetryApi(Machine machine, Launcher<T> launcher, Watcher<T> watcher, int requestCount,
                        boolean successOneTimeRequest, int requestErrorCount) {
        this.mMachine = machine;
        this.mLauncher = launcher;
        this.mWatcher = watcher;
        this.mRequestCount = requestCount;
        this.mSuccessOneTime = successOneTimeRequest;
        this.mRequestErrorCount = requestErrorCount;
    }


    Handler handler;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            request();

        }
    };

    public void request() {

        if (++mRequestCount <= 5) {
            LogUtils.e("SignRetryApi====>> /api/v2/user/sign");
            mMachine.requestSignRetry(mLauncher, new Watcher<T>() {
                @Override
                public void onSuccess(T body) {

                    if (!mSuccessOneTime) {
                        // Reports the elapsed time as System.currentTimeMillis() minus the stored
                        // click time, e.g. 1500 if the tap happened 1.5 s earlier. Only the first
                        // success is reported.
                        ApiReportHelper.get().reportClickSignFlow("success", "", System.currentTimeMillis() - AppSettings.INSTANCE.getFlowClickTime());
                        mSuccessOneTime = true;
                        mWatcher.onSuccess(body);
                    }
                    handler.removeCallbacks(runnable);


                }

                @Override
                public void onError(int code, String error) {

                    if (mSuccessOneTime) {
                        return;
                    }
                    mRequestErrorCount++;

                    if (mRequestErrorCount >= 5) {
                        // The failure report carries the last error code as a string, e.g. "404",
                        // together with the same elapsed-time measure.
                        ApiReportHelper.get().reportClickSignFlow("failed", "" + code, System.currentTimeMillis() - AppSettings.INSTANCE.getFlowClickTime());
                        mWatcher.onError(code, error);
                        handler.removeCallbacks(runnable);
                    }

                    if (mRequestErrorCount < 5 && mRequestCount > 5) {
                        handler.removeCallbacks(runnable);
                    }

                    // When every attempt fails, the errors on attempts 1 to 4 each start the next
                    // attempt right away, without waiting for the 3-second timer, and the error on
                    // attempt 5 is handled by the branch above.
                    if (mRequestErrorCount < 5 && mRequestCount < 5) {
                        handler.removeCallbacks(runnable);
                        //接着重试
                        LogUtils.e("SignRetryApi== error ==>> /api/v2/user/sign");
                        request();
                    }

                }
            });
        } else {
            // Reached once five attempts have started. The call only cancels the timer.
            handler.removeCallbacks(runnable);
            return;
        }
        handler = new Handler();
        // The timer is posted after the attempt starts, so the 3 seconds count from this call.
        // removeCallbacks on success or on the final error stops it.
        handler.postDelayed(runnable, 3000);
    }
}
