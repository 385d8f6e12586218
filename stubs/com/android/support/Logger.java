// Stand-in for the private com.android.support library: its logger.
package com.android.support;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
