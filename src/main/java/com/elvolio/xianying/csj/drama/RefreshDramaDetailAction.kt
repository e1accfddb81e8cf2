/*
 * Refreshes the drama detail screen: it shakes the float view, fetches user info, and in the
 * callback resets the task timer and binds user and challenge data.
 */
package com.elvolio.xianying.csj.drama

import app.report2.UserManager
import app.user.request.UserRequest

internal class RefreshDramaDetailAction(private val activity: DramaDetailActivity) : () -> Unit {

    override fun invoke() {
        activity.viewBinding?.homeFloatView?.startShake()
        UserRequest.fetchUserInfo { bean ->
            activity.taskTimer
                .init(UserManager.getUserChallenge()?.getTaskNeedTime() ?: 0)
            activity.viewBinding?.layoutTask?.bindData(
                bean?.user, bean?.user_challenge)
            activity.viewBinding?.homeFloatView?.let {
                it.bindChallenge(bean?.user_challenge)
            }
        }
    }
}
