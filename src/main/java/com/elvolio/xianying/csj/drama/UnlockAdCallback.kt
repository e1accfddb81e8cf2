/*
 * Handles the result of a custom unlock ad shown for one episode of DramaDetailActivity. A
 * verified reward only logs and clears the activity's unlockRequestTarget; an error also clears it
 * and asks the user to retry.
 */
package com.elvolio.xianying.csj.drama

import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.elvolio.mylibrary.utils.ToastUtils
import log.Logger

class UnlockAdCallback(
    private val episode: Int,
    private val activity: DramaDetailActivity,
) : IDJXDramaUnlockListener.CustomAdCallback {

    override fun onShow(cpm: String) {
    }

    override fun onRewardVerify(result: DJXRewardAdResult) {
        // The reward result itself is not read here.
        Logger.e(
            "DramaDetailActivity",
            "[MGDIAG] unlock prompt result: episode=" + episode +
                ", verified=" + activity.isServerUnlocked(episode) +
                ", task=" + activity.playbackPositionSec
        )
        activity.unlockRequestTarget = 0
    }

    override fun onError() {
        activity.unlockRequestTarget = 0
        ToastUtils.show("广告解锁失败，请重试")
    }
}
