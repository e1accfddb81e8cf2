/*
 * Stand-in for the Umeng push SDK: the answer to PushAgent.setAlias.
 */
package com.umeng.message;

public interface UPushAliasCallback {

    void onMessage(boolean isSuccess, String message);
}
