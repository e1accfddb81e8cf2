/*
 * Converts between dp, sp and px and reports the screen size, all from display metrics. Most
 * methods read the given context's metrics. dpToPx(int) uses the system metrics, and several
 * methods are aliases that delegate.
 */
package com.elvolio.mylibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** dp/sp/px conversions and screen size from the display metrics. */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Uses the system display metrics, for callers without a context. */
    public static int dpToPx(int dp) {
        // Same rounding as dp2px, but using Resources.getSystem() metrics.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int toPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static float pxToDp(Context context, float px) {
        // Not rounded: 28 px at density 2.75 gives about 10.18 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float spToPx(Context context, float sp) {
        // applyDimension scales by the sp factor, which also follows the user's font size, and
        // returns an unrounded float.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }
}
