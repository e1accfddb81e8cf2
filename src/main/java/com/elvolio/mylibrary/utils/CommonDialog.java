package com.elvolio.mylibrary.utils;

import android.app.Activity;

/** Status bar light/dark set-up of a screen; StatusBarUtils.setStatusBarLight does the work. */
public class CommonDialog {

    public static void init(Activity activity, boolean isLightMode) {
        StatusBarUtils.setStatusBarLight(activity, isLightMode);
    }

    public static void update(Activity activity, boolean isLightMode) {
        StatusBarUtils.setStatusBarLight(activity, isLightMode);
    }
}
