/*
 * Forwards the parsed DramaListBean to the function on success, or null once the base error
 * handler has run.
 */
package com.elvolio.xianying.helper

import com.elvolio.xianying.bean.DramaListBean
import http.HttpCallback

internal class DramaListCallback(private val function: ((DramaListBean?) -> Unit)?) :
    HttpCallback<DramaListBean?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
        function?.invoke(null)
    }

    override fun onSuccess(bean: DramaListBean?) {
        function?.invoke(bean)
    }
}
