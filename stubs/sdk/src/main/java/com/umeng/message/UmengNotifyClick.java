/*
 * Stand-in for the Umeng push SDK: reads the push message that a notification click carries in
 * the intent extra "body" (a JSON object) and hands it to onMessage. An intent without a readable
 * message is not a push click, and onMessage is not called.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {

    private static final String EXTRA_BODY = "body";

    public void onCreate(Activity activity, Intent intent) {
        handle(intent);
    }

    public void onNewIntent(Intent intent) {
        handle(intent);
    }

    public abstract void onMessage(UMessage msg);

    private void handle(Intent intent) {
        String body = intent == null ? null : intent.getStringExtra(EXTRA_BODY);
        if (body == null) {
            return;
        }
        JSONObject raw;
        try {
            raw = new JSONObject(body);
        } catch (JSONException e) {
            return;
        }
        onMessage(new UMessage(raw));
    }
}
