/*
 * Links one rewarded video, shown to unlock an episode, to the drama SDK's unlock callback. Two
 * shared atomic flags connect the callbacks: videoCompleted records that the video finished, and
 * unlockStarted is checked with compareAndSet by the failure paths. A valid reward, or a close
 * before anything has started, hands off to DramaDetailActivity.triggerUnlockVerify. An invalid
 * reward, a skip or a video error sends a failure to the SDK.
 */
package com.elvolio.xianying.csj.drama

import android.os.Bundle
import app.dialog.LoadingDialog
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.MustGetAdViewBean
import ad.banner.RewardVideoAdCallback
import log.Logger
import java.util.concurrent.atomic.AtomicBoolean

internal class RewardAdCallback(
    private val flow: Long,
    private val targetEpisode: Int,
    private val adBean: MustGetAdViewBean,
    private val activity: DramaDetailActivity,
    private val callback: IDJXDramaUnlockListener.CustomAdCallback,
    private val loadingDialog: LoadingDialog,
    private val videoCompleted: AtomicBoolean,
    private val unlockStarted: AtomicBoolean
) : RewardVideoAdCallback() {
    /**
     * This only records that the video finished. The flag is read later, when verification starts
     * from onRewardVerify or onAdClosed.
     */
    override fun onVideoReady() {
        videoCompleted.set(true)
        Logger.info(
            "DramaDetailActivity",
            "[MGDIAG] reward video complete callback: flow=$flow, targetEpisode=$targetEpisode, task=${activity.taskId}"
        )
    }

    override fun onRewardVerify(success: Boolean, rewardType: Int, extra: Bundle?) {
        Logger.info(
            "DramaDetailActivity",
            "[MGDIAG] reward arrived: flow=$flow, valid=$success, rewardType=$rewardType, targetEpisode=$targetEpisode, task=${activity.taskId}"
        )
        // The loading dialog is detached on show and on every ending callback.
        activity.dismissAdLoading(loadingDialog)
        if (!success) {
            activity.logUnlockStage(
                "FAIL_REWARD_INVALID",
                flow,
                targetEpisode,
                "rewardType=$rewardType"
            )
            DramaDetailActivity.resetRewardAdState()
            // Report the failed unlock only once
            if (unlockStarted.compareAndSet(false, true)) {
                callback.onRewardVerify(DJXRewardAdResult(false))
            }
            return
        }
        // A valid reward goes straight to verification, with both flags passed along so the
        // activity can see what earlier callbacks set.
        DramaDetailActivity.triggerUnlockVerify(unlockStarted, flow, targetEpisode, videoCompleted, adBean, activity, callback)
    }

    override fun onRewardVideoShow(model: RewardVideoShowBean) {
        Logger.info(
            "DramaDetailActivity",
            "[MGDIAG] reward ad shown: flow=$flow, targetEpisode=$targetEpisode, ecpm=${model.ecpm}, adId=${adBean.ad_id}, task=${activity.taskId}"
        )
        activity.dismissAdLoading(loadingDialog)
        // The ad's ecpm is sent to the SDK's onShow as soon as the ad appears.
        callback.onShow(model.ecpm)
    }

    override fun onSkipped() {
        activity.logUnlockStage("FAIL_AD_SKIPPED", flow, targetEpisode)
        Logger.warn(
            "DramaDetailActivity",
            "[MGDIAG] reward video skipped: flow=$flow, targetEpisode=$targetEpisode, task=${activity.taskId}"
        )
        activity.dismissAdLoading(loadingDialog)
        DramaDetailActivity.resetRewardAdState()
        // compareAndSet flips the flag and sends the failure only while nothing has started the
        // unlock, so a skip after a close or failure adds no second result.
        if (unlockStarted.compareAndSet(false, true)) {
            callback.onRewardVerify(DJXRewardAdResult(false))
        }
    }

    override fun onAdClosed() {
        Logger.info(
            "DramaDetailActivity",
            "[MGDIAG] reward ad closed: flow=$flow, videoCompleted=${videoCompleted.get()}, unlockStarted=${unlockStarted.get()}, targetEpisode=$targetEpisode, task=${activity.taskId}"
        )
        activity.dismissAdLoading(loadingDialog)
        // If no earlier callback has set unlockStarted, closing the ad starts verification itself.
        // Otherwise the close is only logged.
        if (!unlockStarted.get()) {
            DramaDetailActivity.triggerUnlockVerify(unlockStarted, flow, targetEpisode, videoCompleted, adBean, activity, callback)
        } else {
            activity.logUnlockStage("AD_CLOSE_VERIFICATION_ALREADY_STARTED", flow, targetEpisode)
        }
        // The reset runs after the decision above, so triggerUnlockVerify is called before the
        // shared ad state is cleared.
        DramaDetailActivity.resetRewardAdState()
    }

    override fun onAdDismissed() {
        activity.logUnlockStage("AD_VIDEO_ERROR", flow, targetEpisode)
        Logger.warn(
            "DramaDetailActivity",
            "[MGDIAG] reward video error: flow=$flow, targetEpisode=$targetEpisode, task=${activity.taskId}"
        )
        activity.dismissAdLoading(loadingDialog)
        DramaDetailActivity.resetRewardAdState()
        // A video error ends the flow like a skip: the failure is sent only if unlockStarted was
        // still false.
        if (unlockStarted.compareAndSet(false, true)) {
            callback.onRewardVerify(DJXRewardAdResult(false))
        }
    }
}
