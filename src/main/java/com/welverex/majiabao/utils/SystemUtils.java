/*
 * Reads screen sizes in pixels: getDeviceWh returns {width, height} from the context's resource
 * metrics, while getDisplayWidth asks the activity's window manager for the default display's
 * metrics.
 */
package com.welverex.majiabao.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class SystemUtils {

    /**
     * The screen's width and height in pixels.
     */
    public static int[] getDeviceWh(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getDisplayWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
