/*
 * Lays the activity's content under the status bar and switches between dark icons on a
 * transparent bar and default icons on a black bar.
 */
package com.elvolio.mylibrary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * @Description: 状态栏工具类
 */
public class StatusBarUtils {


    /**
     * 设置亮色模式或深色模式
     *
     * @param activity
     * @param isLightMode 是否为亮色模式
     */
    public static void setStatusBarLight(Activity activity, boolean isLightMode) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
        int vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isLightMode) {
            // LIGHT_STATUS_BAR asks for dark status bar icons so they stay readable on the light
            // content showing through the transparent bar.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(Color.BLACK);
        }
        // setSystemUiVisibility replaces the whole flag set, so visibility flags set elsewhere on
        // the decor view are cleared.
        decorView.setSystemUiVisibility(vis);
        //指示 WindowManager 处理此window的相关系统栏的相关背景绘画
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
