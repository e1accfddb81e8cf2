/*
 * Used as a dialog's confirm handler, it asks MustGetHttpUtils to claim the task's reward and
 * hands the reply to ClaimResultCallback.
 */
package com.elvolio.xianying.csj.drama

import android.app.Dialog
import com.elvolio.xianying.bean.MustGetTaskBean
import app.reward.MustGetHttpUtils

internal class ClaimConfirmListener(
    private val bean: MustGetTaskBean, private val activity: DramaDetailActivity,
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        MustGetHttpUtils.claimReward(bean.id, ClaimResultCallback(activity, dialog))
    }
}
