/*
 * Holds the screen, the stored index and its preference key, so the dialog's choice listener can
 * read all three through its owner.
 */
package com.elvolio.xianying.helper;

import android.app.AlertDialog;
import android.view.View;

// 点击后弹出环境选择对话框
public class EnvClickListener implements View.OnClickListener {
    public final EggsActivity activity;
    /**
     * Preselected in the dialog, and EnvChoiceListener compares against it to skip a pick that
     * changes nothing.
     */
    public final int currentIndex;
    public final String prefKey;

    public EnvClickListener(EggsActivity activity, int currentIndex, String prefKey) {
        this.activity = activity;
        this.currentIndex = currentIndex;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("选择环境");
        builder.setSingleChoiceItems(activity.envNames, currentIndex, new EnvChoiceListener(this));
        builder.show();
    }
}
