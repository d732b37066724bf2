package com.common.sns;

import android.app.Application;
import android.content.Context;

import com.common.sns.e.a_2;

public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Keeps a_2 told which activity is in front.
        registerActivityLifecycleCallbacks(a_2.a());
    }
}
