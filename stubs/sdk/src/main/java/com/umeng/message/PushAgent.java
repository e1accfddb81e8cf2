/*
 * Stand-in for the Umeng push SDK (PushAgent): there is no push server, so registration gives a
 * device token derived from the package name and ANDROID_ID, an alias is accepted once the device
 * is registered, and the notification calls go to the system's own notification state and settings.
 */
package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;

    private volatile String deviceToken;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Registration needs UMConfigure.init with an app key first. */
    public void register(UPushRegisterCallback callback) {
        if (!UMConfigure.isInit()) {
            callback.onFailure("-1", "UMConfigure.init has not been called with an app key");
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + androidId;
        String token = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        deviceToken = token;
        callback.onSuccess(token);
    }

    /** A launch is reported to the push server; with no push server there is nothing to send. */
    public void onAppStart() {
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        if (deviceToken == null) {
            callback.onMessage(false, "push is not registered");
        } else if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(type)) {
            callback.onMessage(false, "alias and type must not be empty");
        } else {
            callback.onMessage(true, "alias " + alias + " set for type " + type);
        }
    }

    public boolean isNotificationEnabled() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        return manager != null && manager.areNotificationsEnabled();
    }

    /** Opens the system's notification settings page of this app. */
    public void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
