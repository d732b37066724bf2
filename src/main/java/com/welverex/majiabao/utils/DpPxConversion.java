/*
 * Converts dp to px by screen density, rounding half up: 10 dp at density 2.75 gives 27.5 + 0.5 =
 * 28 px.
 */
package com.welverex.majiabao.utils;

import android.content.Context;

public class DpPxConversion {
    private static final DpPxConversion INSTANCE = new DpPxConversion();

    public static DpPxConversion getInstance() {
        return INSTANCE;
    }

    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
