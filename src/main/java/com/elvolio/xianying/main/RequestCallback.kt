/*
 * Bridges an HTTP callback to an AdLoadCallback: non-null data goes to onSuccess, while null data
 * or an HTTP error calls onFailure, and an error also logs the tag and status.
 */
package com.elvolio.xianying.main

import android.util.Log
import chat.AdLoader.AdLoadCallback
import http.HttpCallback

class RequestCallback(
    private val callback: AdLoadCallback,
    private val tag: String
) : HttpCallback<HashMap<*, *>>() {

    override fun onSuccess(data: HashMap<*, *>?) {
        if (data != null) {
            @Suppress("UNCHECKED_CAST")
            callback.onSuccess(data as Map<String, Any?>)
        } else {
            callback.onFailure()
        }
    }

    override fun onError(status: Int, message: String) {
        Log.w("RedPacketGroup", "Request failed: $tag, status=$status")
        callback.onFailure()
    }
}
