/*
 * Converts dp values to pixels through a shared per-value cache, records the screen's short side,
 * long side and density once, and reads the status bar height from an activity's visible window
 * frame. dpToPx without a context goes through dpiToPx with a null context, which falls back to
 * system resources. Both conversions fill the same cache keyed only by the dp value, so whichever
 * conversion runs first for a given dp decides what later calls return. initScreenSize fills the
 * static density that dpToPx(Context, float) prefers over the context.
 */
package com.elvolio.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 屏幕尺寸工具类
 */
public class DisplayUtils {

    public static Map<Float, Integer> dpToPxCache = new HashMap<>();
    public static Map<Float, Integer> scaledCache = new HashMap<>();

    public static int screenShortSide;
    public static int screenLongSide;
    public static float density;


    /**
     * Scales by the system resources' densityDpi, because the context passed on is null.
     */
    public static int dpToPx(float dp) {
        return dpiToPx(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        Integer cachePx = dpToPxCache.get(dp);
        if (cachePx != null) {
            return cachePx;
        }
        // The fallback of 3.0 is used only when no density is stored and the context is null; for
        // example 10dp then gives (int)30.5 = 30 px.
        float density = 3.0f;
        if (DisplayUtils.density > 0.0f || context == null) {
            if (DisplayUtils.density > 0.0f) {
                density = DisplayUtils.density;
            }
        } else {
            density = getResources(context).getDisplayMetrics().density;
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        int px = (int) (dp * density + 0.5f);
        dpToPxCache.put(dp, px);
        return px;
    }

    public static int dpiToPx(Context context, float dp) {
        Integer cachePx = dpToPxCache.get(dp);
        if (cachePx != null) {
            return cachePx;
        }
        // densityDpi divided by DENSITY_DEFAULT (160) gives the scale; at 480 dpi, 4dp gives 3 * 4
        // + 0.5 = 12.5, cast to 12.
        int px = (int) ((((float) getResources(context).getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEFAULT) * dp + 0.5f);
        dpToPxCache.put(dp, px);
        return px;
    }

    public static int getScreenLongSide(Context context) {
        initScreenSize(context);
        return screenLongSide;
    }

    /**
     * 获取状态栏高度
     *
     * @param activity 当前Activity
     * @return 状态栏高度单位px
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the top of the visible area, which matches the status bar height when the
        // window starts at the screen top.
        return frame.top;
    }

    public static void initScreenSize(Context context) {
        // Runs only while a side is still unset, so after the first fill the values are never
        // refreshed.
        if (screenShortSide <= 0 || screenLongSide <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenShortSide = dm.widthPixels;
            screenLongSide = dm.heightPixels;
            // The swap keeps the smaller dimension in screenShortSide whatever the orientation:
            // 2400x1080 in landscape becomes short 1080, long 2400.
            if (screenShortSide > screenLongSide) {
                int tempSide = screenShortSide;
                screenShortSide = screenLongSide;
                screenLongSide = tempSide;
            }
            density = dm.density;
        }
    }


    public static Resources getResources(Context context) {
        // A null context falls back to the system resources, which carry the device display
        // metrics but not the app's configuration.
        if (context == null) {
            return Resources.getSystem();
        }
        return context.getResources();
    }

}
