/*
 * Forwards the parsed SearchHistoryBean to the function on success, or null once the base error
 * handler has run.
 */
package com.elvolio.xianying.helper

import com.elvolio.xianying.bean.SearchHistoryBean
import http.HttpCallback

internal class SearchHistoryCallback(private val function: ((SearchHistoryBean?) -> Unit)?) :
    HttpCallback<SearchHistoryBean?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
        function?.invoke(null)
    }

    override fun onSuccess(bean: SearchHistoryBean?) {
        function?.invoke(bean)
    }


}
