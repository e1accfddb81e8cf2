/*
 * Forwards the parsed SearchListBean to the function on success, or null once the base error
 * handler has run.
 */
package com.elvolio.xianying.helper

import com.elvolio.xianying.bean.SearchListBean
import http.HttpCallback

internal class SearchListCallback(private val function: ((SearchListBean?) -> Unit)?) :
    HttpCallback<SearchListBean?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
        function?.invoke(null)
    }

    override fun onSuccess(bean: SearchListBean?) {
        function?.invoke(bean)
    }



}
