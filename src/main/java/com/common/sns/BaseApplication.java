/*
 * Keeps the running Application in a static field from onCreate onward, so code without its own
 * Context can still read resources and preferences through getContext.
 */
package com.common.sns;

import android.app.Application;
import android.content.Context;

import com.common.sns.e.ActivityTracker;

public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Keeps ActivityTracker told which activity is in front.
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }
}
