/*
 * Reads screen size from the display metrics, in pixels or dp, and turns dp into pixels for ad
 * slot sizes.
 */
package com.prilatec.libs.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversion for ad slots.
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 150 dp at density 2.75 is 412.5,
        // which becomes 413.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
