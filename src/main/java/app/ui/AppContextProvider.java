package app.ui;

import android.content.Context;

import com.android.support.SupportApplication;

/**
 * The application context, for code that has no Context of its own.
 */
public class AppContextProvider {
    public static Context getContext() {
        return SupportApplication.getApplication();
    }
}
