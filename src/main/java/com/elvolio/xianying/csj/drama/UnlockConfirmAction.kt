/*
 * Runs when the unlock dialog is confirmed. It logs the target episode with the task id, records
 * it in activity.confirmedUnlockTarget and then answers the SDK with an ad-method unlock.
 */
package com.elvolio.xianying.csj.drama

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import log.Logger

class UnlockConfirmAction(
    private val targetEpisode: Int,
    private val activity: DramaDetailActivity,
    private val drama: DJXDrama,
    private val callback: IDJXDramaUnlockListener.UnlockCallback
) : Function0<Unit> {

    override fun invoke() {
        Logger.i(
            "DramaDetailActivity",
            "[MGDIAG] unlock dialog confirmed: targetEpisode=$targetEpisode, task=${activity.taskId}"
        )
        // The target is stored before onConfirm is called, so it is already in place when the SDK
        // continues with the unlock.
        activity.confirmedUnlockTarget.set(targetEpisode)
        callback.onConfirm(
            DJXDramaUnlockInfo(
                drama.id,
                3,
                DJXDramaUnlockMethod.METHOD_AD,
                false
            )
        )
    }
}
