/*
 * Adapts an HTTP callback to a single function on the response map, passing null on any error so
 * callers handle failure and missing data the same way.
 */
package com.elvolio.xianying.main

import http.HttpCallback

class MapCallback(
    private val callback: (Map<String, Any?>?) -> Unit
) : HttpCallback<HashMap<*, *>>() {

    override fun onSuccess(data: HashMap<*, *>?) {
        @Suppress("UNCHECKED_CAST")
        callback(data as Map<String, Any?>?)
    }

    override fun onError(status: Int, message: String?) {
        callback(null)
    }
}
