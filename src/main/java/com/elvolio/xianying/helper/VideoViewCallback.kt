/*
 * Passes the success string to the function; errors reach only the base handler and do not call
 * the function.
 */
package com.elvolio.xianying.helper

import http.HttpCallback

internal class VideoViewCallback(private val function: ((String?) -> Unit)?) :
    HttpCallback<String?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
    }

    override fun onSuccess(s: String?) {
        function?.invoke(s)
    }


}
