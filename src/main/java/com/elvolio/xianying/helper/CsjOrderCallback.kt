/*
 * Hands the order bean to the function on success; on error the function first gets null, then the
 * server message is shown as a toast.
 */
package com.elvolio.xianying.helper

import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.CsjPayBean
import http.HttpCallback

internal class CsjOrderCallback(private val function: ((CsjPayBean?) -> Unit)?) :
    HttpCallback<CsjPayBean?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
        function?.invoke(null)
        ToastUtils.show(message)
    }

    override fun onSuccess(bean: CsjPayBean?) {
        function?.invoke(bean)
    }
}
