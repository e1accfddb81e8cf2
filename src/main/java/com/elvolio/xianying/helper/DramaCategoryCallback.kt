/*
 * Forwards the parsed DramaCategoryListBean to the function on success, or null after the base
 * error handler has run on failure.
 */
package com.elvolio.xianying.helper

import com.elvolio.xianying.bean.DramaCategoryListBean
import http.HttpCallback

internal class DramaCategoryCallback(private val function: ((DramaCategoryListBean?) -> Unit)?) :
    HttpCallback<DramaCategoryListBean?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
        function?.invoke(null)
    }

    override fun onSuccess(bean: DramaCategoryListBean?) {
        function?.invoke(bean)
    }
}
