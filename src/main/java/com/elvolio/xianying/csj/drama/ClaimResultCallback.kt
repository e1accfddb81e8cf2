/*
 * Handles the reward-claim reply on the UI thread. A null bean toasts the error. Otherwise the
 * confirm dialog closes, the new task state is stored and the claimed total is toasted before a
 * MustGetTaskDialog opens for the task.
 */
package com.elvolio.xianying.csj.drama

import android.app.Dialog
import app.dialog.MustGetTaskDialog
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.MustGetTaskBean
import java.math.BigDecimal

internal class ClaimResultCallback(
    private val activity: DramaDetailActivity, private val dialog: Dialog,
) : (MustGetTaskBean?, String?) -> Unit {
    override fun invoke(bean: MustGetTaskBean?, error: String?) = activity.runOnUiThread {
        handleClaimResult(activity, bean, error, dialog)
    }
}

private fun handleClaimResult(
    activity: DramaDetailActivity, bean: MustGetTaskBean?, error: String?, dialog: Dialog,
) {
    // The activity may have closed while the request ran, and its dialogs are then left alone.
    if (activity.isFinishing || activity.isDestroyed) return
    if (bean == null) { ToastUtils.show(error ?: "领取失败，请稍后重试") }
    else {
        dialog.dismiss()
        activity.mustGetTask = bean
        activity.updateContentDescription(bean)
        // Total coins of the stages with status 20, shown in yuan (coins / 10000)
        val claimedTotal = bean.stages.filter { it.status == 20 }.sumOf { it.awarded_coin }
        // E.g. claimed stages of 1500 and 3500 coins sum to 5000, which movePointLeft(4) shows as
        // 0.5 yuan.
        ToastUtils.show("奖励已领取，累计到账${BigDecimal.valueOf(claimedTotal).movePointLeft(4).toPlainString()}元")
        MustGetTaskDialog(activity, bean, ClaimDialogDismissAction(activity, bean), null).show()
    }
}
