/*
 * Hides or shows the soft keyboard for a view through InputMethodManager. Each method does nothing
 * for a null view or a missing service.
 */
package com.elvolio.mylibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @Description: 键盘控制工具类
 */
public class KeyboardUtils {
    // ✅ 隐藏键盘
    public static void hideKeyboard(View view) {
        if (view == null) return;

        Context context = view.getContext();
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED. A view not
        // attached to a window has no token, so nothing is hidden.
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // ✅ 检查服务非空
        if (imm != null) {
            // ✅ 使用 view.getWindowToken()
            imm.hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }

    // ✅ 显示键盘
    public static void showKeyboard(View view) {
        if (view == null) return;

        Context context = view.getContext();
        // SHOW_IMPLICIT is a soft request the system may ignore, and the view should have focus to
        // receive input.
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // ✅ 检查服务非空
        if (imm != null) {
            // ✅ 使用 view 直接调用
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
