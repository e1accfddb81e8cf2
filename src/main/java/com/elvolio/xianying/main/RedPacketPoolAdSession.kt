/*
 * Runs one rewarded-video ad session for a red packet pool and reports how it ended. A slot is
 * acquired first, the data map becomes a ViewAdBean through a JSON round trip, and TaskAdHelper
 * shows the ad with a callback that only sets local flags until a close, error or dismissal
 * arrives. finishSession ends the session once: it dismisses the resume watcher, releases the slot
 * and calls onClosed. If the video was never shown, finished gets a null bean at once; otherwise
 * the reward flow starts and its done callback calls finished with the stored result.
 */
package com.elvolio.xianying.main

import session.UserSession
import ad.banner.RewardVideoAdCallback
import app.reward.TaskAdHelper
import app.ads.ActivityResumeWatcher
import app.ads.RefreshThrottle
import app.ads.RewardAdFlow
import app.ads.SessionSlot
import android.app.Activity
import android.os.Bundle
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean

object RedPacketPoolAdSession {

    private val adHelper = SessionSlot()

    enum class Result { COMPLETED, UNAVAILABLE, INCOMPLETE, PLAYBACK_ERROR }

    fun show(
        activity: Activity,
        data: Map<*, *>,
        backCountdownVisible: Boolean,
        onShown: () -> Unit,
        onClosed: (Result) -> Unit,
        finished: (Result, DramaAdFinishBean?) -> Unit
    ) {
        // When no slot can be acquired the method returns silently, and neither onClosed nor
        // finished is ever called.
        val session = adHelper.acquire() ?: return
        val adBean = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(data), ViewAdBean::class.java)
        val accountToken = UserSession.getInstance().getAccountToken()
        var rewardVideoShow: RewardVideoShowBean? = null
        var done = false
        var rewardVideoShown = false
        var videoReady = false
        var rewardVerified = false
        var adSkipped = false
        var hasAdError = false
        var activityWatcher: ActivityResumeWatcher? = null
        // Holds the close result so the reward flow's done callback, which runs after
        // finishSession, reports the same value that onClosed received.
        var result = Result.UNAVAILABLE

        lateinit var rewardFlow: RewardAdFlow

        // Runs only once per session; the reward flow starts only when the ad was actually shown.
        fun finishSession(closeResult: Result) {
            if (done) return
            done = true
            activityWatcher?.dismiss()
            adHelper.release(session)

            // The refresh cooldown starts only for sessions where the video was actually shown.
            if (rewardVideoShown) RefreshThrottle.startCooldown()
            result = closeResult
            onClosed(closeResult)
            if (!rewardVideoShown) {
                finished(closeResult, null)
                return
            }

            rewardFlow.start()
        }

        // Assigned before the callback object exists and before the ad is requested, so the
        // lateinit reads in finishSession and onRewardVerify always see it initialized; the coin
        // pool is used only when the back countdown is hidden.
        rewardFlow = RewardAdFlow(
            accountToken = accountToken!!,
            ad = { adBean },
            shownAd = { rewardVideoShow },
            useCoinPool = !backCountdownVisible,
            done = { finishedBean, status ->
                finished(
                    result,
                    finishedBean
                )
            })

        val callback = object : RewardVideoAdCallback() {
            override fun onVideoReady() {
                videoReady = true
            }

            override fun onRewardVideoShow(rewardVideoShowBean: RewardVideoShowBean) {
                if (done) return
                rewardVideoShown = true
                rewardVideoShow = rewardVideoShowBean
                onShown()
                // Once shown, returning to the activity is handled as an ad close, and destruction
                // of the host ends the session as PLAYBACK_ERROR.
                activityWatcher = ActivityResumeWatcher(activity,
                    hasShown = { rewardVideoShown },
                    onReturned = { onAdClosed() },
                    onHostDestroyed = { finishSession(Result.PLAYBACK_ERROR) })
            }

            override fun onSkipped() {
                adSkipped = true
            }

            override fun onRewardVerify(verified: Boolean, code: Int, message: Bundle?) {
                // The OR keeps one successful verification in place even if a later verify reports
                // false.
                rewardVerified = rewardVerified || verified
                rewardFlow.requestWithFallback(verified)
            }

            override fun onAdClosed() {
                // Order decides the outcome: a ready video or verified reward wins over every
                // other flag, so shown, skipped and unverified with videoReady false gives
                // INCOMPLETE, while the same flags with videoReady true give COMPLETED.
                val closeResult = when {
                    videoReady || rewardVerified -> Result.COMPLETED
                    !rewardVideoShown -> Result.UNAVAILABLE
                    hasAdError -> Result.PLAYBACK_ERROR
                    adSkipped -> Result.INCOMPLETE
                    else -> Result.PLAYBACK_ERROR
                }
                finishSession(closeResult)
            }

            override fun onAdDismissed() {
                // Before the video shows this ends the session as UNAVAILABLE; afterwards it only
                // records the error and waits for the close to pick the result.
                if (!rewardVideoShown) finishSession(Result.UNAVAILABLE)
                else hasAdError = true
            }

            override fun onError(code: Int, msg: String?) {
                if (!rewardVideoShown) finishSession(Result.UNAVAILABLE)
                else hasAdError = true
            }
        }

        // A finishing or destroyed activity ends the session before any ad is requested.
        if (activity.isFinishing || activity.isDestroyed) {
            finishSession(Result.UNAVAILABLE)
            return
        }

        onShown()
        // The trailing lambda ends the session as UNAVAILABLE; any later callbacks are ignored by
        // the done guard.
        TaskAdHelper.showAd(activity, 1, adCallback = callback, bean = adBean) { finishSession(Result.UNAVAILABLE) }
    }
}
