/*
 * Shakes a view in the drama detail screen, then fetches the user info again and uses the reply to
 * refresh the player controller's task time and two challenge views.
 */
package com.elvolio.xianying.csj.drama

import app.report2.UserManager
import app.user.request.UserRequest

private class FloatHideAndReloadAction(private val activity: DramaDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.binding?.d?.startShake()
        UserRequest.fetchUserInfo { bean ->
            activity.playerController.showTaskTime(UserManager.currentChallenge()?.taskNeedTime ?: 0)
            activity.binding?.s?.bindData(bean?.user, bean?.user_challenge)
            activity.binding?.d?.refreshChallenge(bean?.user_challenge)
        }
    }
}
