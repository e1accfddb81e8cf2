/*
 * Stand-in for the Umeng common SDK (UMConfigure): keeps the app key the app configures push with,
 * so that PushAgent.register can tell whether push was set up. It sends nothing anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.text.TextUtils;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;

    private static boolean initialized;

    /** Before privacy consent: records the app key only; no device data is read. */
    public static synchronized void preInit(Context context, String key, String channel) {
        appKey = key;
    }

    /** After consent: push counts as set up once a non-empty app key is given. */
    public static synchronized void init(Context context, String key, String channel, int deviceType,
                                         String pushSecret) {
        if (!TextUtils.isEmpty(key)) {
            appKey = key;
        }
        initialized = !TextUtils.isEmpty(appKey);
    }

    public static synchronized boolean isInit() {
        return initialized;
    }
}
