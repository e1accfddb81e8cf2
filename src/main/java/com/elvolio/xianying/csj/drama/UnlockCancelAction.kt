/*
 * Runs when the unlock dialog is cancelled. It logs the target episode with the activity's task id
 * and still answers the SDK through onConfirm, using the ad method and the six-argument
 * DJXDramaUnlockInfo form with a null map and a trailing true. Unlike UnlockConfirmAction, it
 * leaves confirmedUnlockTarget untouched.
 */
package com.elvolio.xianying.csj.drama

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import log.Logger

class UnlockCancelAction(
    private val targetEpisode: Int,
    private val activity: DramaDetailActivity,
    private val drama: DJXDrama,
    private val callback: IDJXDramaUnlockListener.UnlockCallback
) : Function0<Unit> {

    override fun invoke() {
        Logger.e(
            "DramaDetailActivity",
            "[MGDIAG] unlock dialog cancelled: targetEpisode=$targetEpisode, task=${activity.taskId}"
        )
        callback.onConfirm(
            DJXDramaUnlockInfo(
                drama.id,
                3,
                DJXDramaUnlockMethod.METHOD_AD,
                false,
                null as HashMap<String?, String?>?,
                true
            )
        )
    }
}
