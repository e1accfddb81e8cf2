/*
 * Delivers the parsed CsjPayListBean to the function on success, or null once the base handler has
 * processed an error.
 */
package com.elvolio.xianying.helper

import com.elvolio.xianying.bean.CsjPayListBean
import http.HttpCallback

internal class CsjPayListCallback(private val function: ((CsjPayListBean?) -> Unit)?) :
    HttpCallback<CsjPayListBean?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
        function?.invoke(null)
    }

    override fun onSuccess(bean: CsjPayListBean?) {
        function?.invoke(bean)
    }
}
