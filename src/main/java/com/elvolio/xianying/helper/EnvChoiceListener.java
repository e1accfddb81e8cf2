/*
 * Handles a pick in the environment dialog by saving the new index and its host, clearing the user
 * session and restarting the app one second later.
 */
package com.elvolio.xianying.helper;

import android.content.DialogInterface;

import app.report2.UserManager;

import com.elvolio.mylibrary.utils.ThreadUtils;

import storage.SpUtils;

public class EnvChoiceListener implements android.content.DialogInterface.OnClickListener {
    public final EnvClickListener owner;

    public EnvChoiceListener(EnvClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // currentIndex is the value read when the screen was created, so picking it again only
        // closes the dialog.
        if (owner.currentIndex == which) return;

        EggsActivity.getBinding(owner.activity).textEnv.setText(owner.activity.envNames[which]);
        // Saved under the key passed in from EggsActivity, which reads the same key in onCreate.
        SpUtils.putInt(owner.prefKey, which);
        SpUtils.putString("env_api_host", EggsActivity.getApiHost(owner.activity, which));
        UserManager.getInstance().clear();
        ThreadUtils.getMainHandler().postDelayed(new RestartRunnable(this), 1000L);
    }
}
