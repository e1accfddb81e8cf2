/*
 * Forwards the close-result bean to the function on success, or null once the base error handler
 * has run on failure.
 */
package com.elvolio.xianying.helper

import com.elvolio.xianying.bean.DramaAdFinishBean
import http.HttpCallback

internal class RedPacketCloseCallback(private val function: ((DramaAdFinishBean?) -> Unit)?) :
    HttpCallback<DramaAdFinishBean?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
        function?.invoke(null)
    }

    override fun onSuccess(bean: DramaAdFinishBean?) {
        function?.invoke(bean)
    }

}
