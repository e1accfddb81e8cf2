/*
 * Converts the BannerBean array result into a List for the function on success, and calls the
 * function with null after the base error handler runs.
 */
package com.elvolio.xianying.helper

import com.elvolio.xianying.bean.BannerBean
import http.HttpCallback

internal class BannerListCallback(private val function: ((List<BannerBean>?) -> Unit)?) :
    HttpCallback<Array<BannerBean>?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
        function?.invoke(null)
    }

    override fun onSuccess(beans: Array<BannerBean>?) {
        function?.invoke(beans?.toList())
    }
}
