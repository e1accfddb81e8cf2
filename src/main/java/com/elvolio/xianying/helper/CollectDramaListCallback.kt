/*
 * Forwards the parsed CollectDramaListBean to the function on success, or null on error once the
 * base error handler has run.
 */
package com.elvolio.xianying.helper

import com.elvolio.xianying.bean.CollectDramaListBean
import http.HttpCallback

internal class CollectDramaListCallback(private val function: ((CollectDramaListBean?) -> Unit)?) :
    HttpCallback<CollectDramaListBean?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
        function?.invoke(null)
    }

    override fun onSuccess(bean: CollectDramaListBean?) {
        function?.invoke(bean)
    }



}
