/*
 * Passes the parsed collect-status bean to the function on success; errors reach only the base
 * handler, so the function is not called then.
 */
package com.elvolio.xianying.helper

import com.elvolio.xianying.bean.CollectDramaStatusBean
import http.HttpCallback

internal class CollectStatusCallback(private val function: ((CollectDramaStatusBean?) -> Unit)?) :
    HttpCallback<CollectDramaStatusBean?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
    }

    override fun onSuccess(bean: CollectDramaStatusBean?) {
        function?.invoke(bean)
    }


}
