/*
 * Restarts the app through EggsActivity.restartApp, using the activity reached through the choice
 * listener's owner.
 */
package com.elvolio.xianying.helper;

public class RestartRunnable implements Runnable {
    public final EnvChoiceListener choiceListener;

    public RestartRunnable(EnvChoiceListener listener) {
        this.choiceListener = listener;
    }

    @Override
    public void run() {
        EggsActivity.restartApp(choiceListener.owner.activity);
    }
}
