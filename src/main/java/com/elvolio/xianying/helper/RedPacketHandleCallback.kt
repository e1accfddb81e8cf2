/*
 * Splits each response by code: 0 copies the server message, or an empty string, into the bean and
 * passes it to function; any other code sends the message to errorCallback.
 */
package com.elvolio.xianying.helper

import com.elvolio.xianying.bean.DramaAdFinishBean
import http.HttpCallback

internal class RedPacketHandleCallback(
    private val function: ((DramaAdFinishBean?) -> Unit)?,
    private val errorCallback: (String) -> Unit
) :
    HttpCallback<DramaAdFinishBean?>() {
    override fun onResponse(code: Int, msg: String?, body: String?, bean: DramaAdFinishBean?) {
        super.onResponse(code, msg, body, bean)
        if (code == 0) {
            bean?.message = msg ?: ""
            function?.invoke(bean)
        } else {
            errorCallback.invoke(msg ?: "")
        }
    }
}
