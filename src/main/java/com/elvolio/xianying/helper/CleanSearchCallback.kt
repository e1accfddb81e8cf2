/*
 * Reports every response to the function as a Boolean that is true only when the response code is
 * 0.
 */
package com.elvolio.xianying.helper

import http.HttpCallback

internal class CleanSearchCallback(private val function: ((Boolean) -> Unit)?) :
    HttpCallback<String?>() {
    override fun onResponse(code: Int, msg: String?, body: String?, extra: String?) {
        super.onResponse(code, msg, body, extra)
        function?.invoke(code == 0)
    }
}
