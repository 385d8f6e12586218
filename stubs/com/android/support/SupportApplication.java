// Stand-in for the private com.android.support library: the Application that keeps itself for
// getApplication() and has ActivityStack follow the resumed activity.
package com.android.support;

import android.app.Application;

import com.android.support.activity.ActivityStack;

public class SupportApplication extends Application {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }
}
