// Stand-in for the ad SDK: entry point; init checks the config and reports to its callback on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile boolean ready;

    private TTAdSdk() {
    }

    /** Ready once init has succeeded for a non-empty app id. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        String appId = config == null ? null : config.getAppId();
        boolean ok = context != null && appId != null && !appId.trim().isEmpty();
        if (ok) {
            ready = true;
        }
        MainThread.post(() -> {
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.success();
            } else {
                callback.fail(MainThread.ERROR_BAD_REQUEST, context == null ? "context is null" : "app id is empty");
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
