/*
 * Passes a successful view-report bean to function, first updating UserManager's user and
 * challenge when is_refresh is 1; errors reach only the base handler.
 */
package com.elvolio.xianying.helper

import app.report2.UserManager
import com.elvolio.xianying.bean.ReportDramaViewBean
import http.HttpCallback

internal class ReportDramaViewCallback(private val function: ((ReportDramaViewBean?) -> Unit)?) :
    HttpCallback<ReportDramaViewBean?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
    }

    override fun onSuccess(bean: ReportDramaViewBean?) {
        // A null bean skips the update but still reaches function.
        if (bean != null) {
            if (bean.`is_refresh` == 1) {
                UserManager.updateUser(bean.user)
                UserManager.updateUserChallenge(bean.user_challenge)
            }
        }
        function?.invoke(bean)
    }
}
