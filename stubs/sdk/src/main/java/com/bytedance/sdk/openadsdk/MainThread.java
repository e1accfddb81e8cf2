// Stand-in for the ad SDK: posts every SDK callback on the main looper.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

final class MainThread {

    /** Error code for a request the SDK cannot serve (empty code id, empty app id). */
    static final int ERROR_BAD_REQUEST = 40000;

    private MainThread() {
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
