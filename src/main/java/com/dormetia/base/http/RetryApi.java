/*
 * Drives up to four attempts of mMachine.request5Retry for one Launcher and passes at most one
 * outcome to the caller's Watcher. request() starts an attempt and arms a 5-second Handler timer
 * whose runnable calls request() again, so an attempt that has not answered is followed by a new
 * one, while an error retries at once. The counters and the success flag are shared by every
 * attempt, and callbacks that arrive after the first success are dropped.
 */
package com.dormetia.base.http;

import android.os.Handler;

import com.dormetia.base.http.core.Launcher;
import com.dormetia.base.http.core.Machine;
import com.dormetia.base.http.core.Watcher;

public class RetryApi<T> {
    private Machine mMachine;
    private Launcher<T> mLauncher;
    private Watcher<T> mWatcher;
    /**
     * Number of attempts started so far. request() pre-increments it, so a start value of 0 allows
     * attempts 1 to 4.
     */
    private int mRequestCount;
    private boolean mSuccessOneTime = false;
    private int mRequestErrorCount;

    public RetryApi(Machine machine, Launcher<T> launcher, Watcher<T> watcher, int requestCount,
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

        if (++mRequestCount <=4) {
            mMachine.request5Retry(mLauncher, new Watcher<T>() {
                @Override
                public void onSuccess(T body) {

                    if (!mSuccessOneTime) {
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

                    if (mRequestErrorCount >= 4) {
                        mWatcher.onError(code, error);
                        handler.removeCallbacks(runnable);
                    }

                    if (mRequestErrorCount < 4 && mRequestCount > 4) {
                        handler.removeCallbacks(runnable);
                    }

                    // When mRequestCount is exactly 4, neither this branch nor the one above runs,
                    // so the armed timer still fires. Its request() then counts 5 and stops.
                    if (mRequestErrorCount < 4 && mRequestCount < 4) {
                        handler.removeCallbacks(runnable);
                        //接着重试
                        request();
                    }

                }
            });
        } else {
            handler.removeCallbacks(runnable);
            return;
        }
        // new Handler() binds to the calling thread's Looper, so request() must run on a thread
        // that has one.
        handler = new Handler();
        handler.postDelayed(runnable, 5000);
    }
}
