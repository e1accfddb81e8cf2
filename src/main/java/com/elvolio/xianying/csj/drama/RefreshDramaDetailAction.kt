package com.elvolio.xianying.csj.drama

import app.report2.UserManager
import app.user.request.UserRequest

/**
 * Each run refetches user info and rebinds the task views with the result.
 */
internal class RefreshDramaDetailAction(private val activity: DramaDetailActivity) : () -> Unit {

    override fun invoke() {
        DramaDetailActivity.getBindingOf(activity)?.homeFloatView?.startRotationAnimation()
        // The callback restarts the task controller from the challenge's taskNeedTime, or 0
        // without a challenge; a null bean binds nulls.
        UserRequest.fetchUserInfo { bean ->
            DramaDetailActivity.getTaskControllerOf(activity)
                .init(UserManager.instance.getUserChallenge()?.taskNeedTime ?: 0)
            DramaDetailActivity.getBindingOf(activity)?.layoutTask?.bindData(
                bean?.user, bean?.user_challenge)
            DramaDetailActivity.getBindingOf(activity)?.homeFloatView?.let {
                it.refreshChallenge(bean?.user_challenge)
            }
        }
    }
}
