/*
 * Handles the callbacks of one reward-video ad session opened for a group red packet and drives it
 * to a single end. All session state lives in the shared Ref holders passed to the constructor, so
 * these callbacks, the resume watchers they install and the delayed runnables they post all read
 * and write the same flags and results. Almost every callback first returns if `finished` is set,
 * and the session is ended through finishSessionStatic or tryFinishSettlementStatic. Showing the
 * video arms a watcher that treats a return to the activity as a close. Closing starts the reward
 * flow and a settlement timer, and errors before the video is shown end the session at once.
 */
package com.elvolio.xianying.main

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import app.ads.ActivityResumeWatcher
import app.ads.AdLoadPhase
import app.ads.RefreshThrottle
import app.ads.RewardAdFlow
import app.dialog.UnlockVideoDialog
import ad.banner.RewardVideoAdManager
import ad.banner.RewardVideoAdCallback
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.main.RedPacketGroupAdSession.addUnconfirmedStatic
import com.elvolio.xianying.main.RedPacketGroupAdSession.finishSessionStatic
import com.elvolio.xianying.main.RedPacketGroupAdSession.isCurrentUserStatic
import com.elvolio.xianying.main.RedPacketGroupAdSession.reportEvent
import com.elvolio.xianying.main.RedPacketGroupAdSession.resetTaskStatic
import com.elvolio.xianying.main.RedPacketGroupAdSession.scheduleSettlementTimeoutStatic
import com.elvolio.xianying.main.RedPacketGroupAdSession.tryFinishSettlementStatic
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef
import chat.AdLoader

/**
 * Holds only references: the Ref objects are the state, so a change made here is seen by every
 * other holder of the same Ref, and changes made elsewhere are seen here.
 */
class AdSessionListener(
    private val finished: BooleanRef,
    private val token: String,
    private val loadPhase: AdLoadPhase,
    private val loadTimeout: ObjectRef<Runnable?>,
    private val handler: Handler,
    private val loadNotice: ObjectRef<Runnable?>,
    private val interstitialObserver: ObjectRef<ActivityResumeWatcher?>,
    private val activity: Activity,
    private val adBean: ObjectRef<ViewAdBean?>,
    private val showBean: ObjectRef<RewardVideoShowBean?>,
    private val packetId: String,
    private val returnObserver: ObjectRef<ActivityResumeWatcher?>,
    private val sessionListener: ObjectRef<RewardVideoAdCallback?>,
    private val settlementTimeout: ObjectRef<Runnable?>,
    private val rewardReceived: BooleanRef,
    private val closeResult: ObjectRef<DramaAdFinishBean?>,
    private val handleResult: ObjectRef<DramaAdFinishBean?>,
    private val done: (String?, DramaAdFinishBean?) -> Unit,
    private val session: Any,
    private val adShown: BooleanRef,
    private val closed: BooleanRef,
    private val resultMessage: ObjectRef<String?>,
    private val requestPending: BooleanRef,
    private val rewardFlow: RewardAdFlow,
    private val flowDone: BooleanRef,
    private val canceled: BooleanRef,
    private val adLoader: AdLoader
) : RewardVideoAdCallback() {
    override fun shouldReward(): Boolean {
        // Reward is allowed only while the session is open and the account behind token is still
        // the current user, so it is false after the session ends or after an account switch.
        return !finished.element && isCurrentUserStatic(token)
    }

    override fun onRewardVideoShow(rewardVideoShowBean: RewardVideoShowBean) {
        if (finished.element) {
            return
        }
        // From here on, onAdDismissed and onError no longer end the session themselves, and
        // onAdClosed starts the refresh cooldown.
        adShown.element = true
        loadPhase.markAdShown()
        // The video has arrived, so the pending load timeout is cancelled here and the load notice
        // a few lines below.
        val timeout = loadTimeout.element
        if (timeout != null) {
            handler.removeCallbacks(timeout)
        }
        reportEvent(
            adBean,
            showBean,
            packetId,
            token,
            "group_packet_open",
            "ad_shown"
        )
        val notice = loadNotice.element
        if (notice != null) {
            handler.removeCallbacks(notice)
        }
        // The old watcher is dismissed before it is replaced, so only one return watcher stays
        // live.
        val resume = returnObserver.element
        if (resume != null) {
            resume.dismiss()
        }
        // Both handlers call onAdClosed unless the session is already finished or closed, so
        // coming back to the activity without a close callback still runs the close path, and at
        // most once because onAdClosed sets closed.
        returnObserver.element = ActivityResumeWatcher(
            activity,
            { adShown.element },
            {
                if (!finished.element && !closed.element) {
                    onAdClosed()
                }
            }) {
            if (!finished.element && !closed.element) {
                onAdClosed()
            }
        }
        // These are stored after the report above, so that report still uses the show bean and ad
        // bean from before this callback.
        showBean.element = rewardVideoShowBean
        adBean.element = RewardVideoAdManager.getRedPacketViewAd()
        // Counts each shown video that gets past the finished check.
        UnlockVideoDialog.unlockCount++
    }

    override fun onAdShown() {
        if (finished.element) {
            return
        }
        reportEvent(
            adBean,
            showBean,
            packetId,
            token,
            "group_packet_open",
            "interstitial_closed"
        )
        // The interstitial watcher is dismissed and cleared before the settlement timeout is
        // scheduled with the same shared refs.
        loadPhase.markInterstitialClosed()
        val observer1 = interstitialObserver.element
        if (observer1 != null) {
            observer1.dismiss()
        }
        // Cleared so that a later onAdClicked finds no watcher to dismiss twice.
        interstitialObserver.element = null
        scheduleSettlementTimeoutStatic(
            loadTimeout,
            handler,
            finished,
            loadPhase,
            adBean,
            showBean,
            packetId,
            token,
            returnObserver,
            interstitialObserver,
            loadNotice,
            sessionListener,
            settlementTimeout,
            rewardReceived,
            closeResult,
            handleResult,
            done,
            session
        )
    }

    override fun onAdClicked() {
        if (finished.element) {
            return
        }
        reportEvent(
            adBean,
            showBean,
            packetId,
            token,
            "group_packet_open",
            "interstitial_shown"
        )
        // This callback is taken as the interstitial being shown: load timers are cancelled and a
        // watcher ends the session if the activity comes back while the session is still open.
        loadPhase.markInterstitialShown()
        val timeout = loadTimeout.element
        if (timeout != null) {
            handler.removeCallbacks(timeout)
        }
        val notice = loadNotice.element
        if (notice != null) {
            handler.removeCallbacks(notice)
        }
        val observer1 = interstitialObserver.element
        if (observer1 != null) {
            observer1.dismiss()
        }
        // The watcher stays active while the session is not finished. One handler reports
        // interstitial_close_missing and finishes with a message for the user. The other finishes
        // with a null message.
        interstitialObserver.element = ActivityResumeWatcher(
            activity,
            { !finished.element },
            {
                if (!finished.element) {
                    reportEvent(
                        adBean,
                        showBean,
                        packetId,
                        token,
                        "group_packet_open",
                        "interstitial_close_missing"
                    )
                    finishSessionStatic(
                        finished,
                        loadPhase,
                        token,
                        packetId,
                        returnObserver,
                        interstitialObserver,
                        loadNotice,
                        handler,
                        loadTimeout,
                        sessionListener,
                        settlementTimeout,
                        rewardReceived,
                        closeResult,
                        handleResult,
                        done,
                        session,
                        "\u5e7f\u544a\u5df2\u5173\u95ed\uff0c\u8bf7\u91cd\u65b0\u70b9\u51fb\u7ea2\u5305"
                    )
                }
            }) {
            if (!finished.element) {
                finishSessionStatic(
                    finished,
                    loadPhase,
                    token,
                    packetId,
                    returnObserver,
                    interstitialObserver,
                    loadNotice,
                    handler,
                    loadTimeout,
                    sessionListener,
                    settlementTimeout,
                    rewardReceived,
                    closeResult,
                    handleResult,
                    done,
                    session,
                    null
                )
            }
        }
    }

    override fun onRewardVerify(verified: Boolean, type: Int, extras: Bundle?) {
        // An unverified call only sets a message and leaves rewardReceived false, so a later
        // verified call can still proceed. After a verified call, every later call returns here.
        if (rewardReceived.element || finished.element) {
            return
        }
        reportEvent(
            adBean,
            showBean,
            packetId,
            token,
            "business_on_reward_arrived",
            forceSuccess = verified
        )
        reportEvent(
            adBean,
            showBean,
            packetId,
            token,
            "group_packet_open",
            "reward_callback",
            forceSuccess = verified
        )
        if (!verified) {
            resultMessage.element = "\u5e7f\u544a\u672a\u5b8c\u6574\u89c2\u770b\uff0c\u6682\u672a\u53d1\u653e\u5956\u52b1"
            return
        }
        // This is set before the account check, so a reward that arrives after an account switch
        // still counts as received for the close path and the settlement timeout.
        rewardReceived.element = true
        if (!isCurrentUserStatic(token)) {
            resultMessage.element = "\u8d26\u53f7\u5df2\u53d8\u5316\uff0c\u8bf7\u67e5\u770b\u539f\u8d26\u53f7\u5956\u52b1\u8bb0\u5f55"
            return
        }
        // A failed save only sets the message. The reward request below still runs.
        if (!addUnconfirmedStatic(
                RedPacketGroupAdSession,
                activity.applicationContext,
                token,
                packetId
            )
        ) {
            resultMessage.element = "\u7ea2\u5305\u72b6\u6001\u65e0\u6cd5\u4fdd\u5b58\uff0c\u8bf7\u67e5\u770b\u8d26\u6237\u5956\u52b1\u8bb0\u5f55"
        }
        // requestPending is cleared before the request starts, and verified is always true at this
        // point.
        requestPending.element = false
        rewardFlow.requestWithFallback(verified)
    }

    override fun onAdClosed() {
        // The closed flag makes this run once, even when the SDK close and the return watcher both
        // call it.
        if (finished.element || closed.element) {
            return
        }
        closed.element = true
        val resumeWatcher = returnObserver.element
        if (resumeWatcher != null) {
            resumeWatcher.dismiss()
        }
        resetTaskStatic(session)
        // The cooldown applies only if the video was actually shown, not when closing after a load
        // failure.
        if (adShown.element) {
            RefreshThrottle.startCooldown()
        }
        reportEvent(
            adBean,
            showBean,
            packetId,
            token,
            "ad_close",
            if (rewardReceived.element) "reward_arrived" else "not_reward_arrived"
        )
        // An earlier message, such as one from an unverified reward or an error, is kept. The
        // default only fills a null.
        if (!rewardReceived.element && resultMessage.element == null) {
            resultMessage.element = "\u672a\u5b8c\u6210\u5e7f\u544a\u4efb\u52a1\uff0c\u65e0\u6cd5\u83b7\u5f97\u5956\u52b1"
        }
        // The timer calls the companion settlementTimeout, which does nothing if the session has
        // already finished by then.
        val timer = Runnable {
            settlementTimeout(
                finished,
                rewardReceived,
                resultMessage,
                adBean,
                showBean,
                packetId,
                token,
                loadPhase,
                returnObserver,
                interstitialObserver,
                loadNotice,
                handler,
                loadTimeout,
                sessionListener,
                settlementTimeout,
                closeResult,
                handleResult,
                done,
                session
            )
        }
        // Stop waiting for the settlement after 75 seconds
        handler.postDelayed(timer, 75000L)
        // Stored so that finishSessionStatic, which receives this ref, can reach the pending
        // timer.
        settlementTimeout.element = timer
        rewardFlow.start()
        // Checks the shared flags after the flow has started. The session may end right away, or
        // the timer is left to end it.
        tryFinishSettlementStatic(
            closed,
            requestPending,
            flowDone,
            finished,
            canceled,
            rewardReceived,
            resultMessage,
            handleResult,
            closeResult,
            activity,
            token,
            packetId,
            adLoader,
            loadPhase,
            returnObserver,
            interstitialObserver,
            loadNotice,
            handler,
            loadTimeout,
            sessionListener,
            settlementTimeout,
            done,
            session
        )
    }

    /**
     * Treated as a playback error. Once the video has been shown, the session is left to the close
     * path and its timer. Before that, it ends here with the error message.
     */
    override fun onAdDismissed() {
        if (finished.element) {
            return
        }
        resultMessage.element = "\u5e7f\u544a\u64ad\u653e\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
        reportEvent(
            adBean,
            showBean,
            packetId,
            token,
            "group_packet_open",
            "ad_video_error"
        )
        if (adShown.element) {
            return
        }
        finishSessionStatic(
            finished,
            loadPhase,
            token,
            packetId,
            returnObserver,
            interstitialObserver,
            loadNotice,
            handler,
            loadTimeout,
            sessionListener,
            settlementTimeout,
            rewardReceived,
            closeResult,
            handleResult,
            done,
            session,
            resultMessage.element
        )
    }

    override fun onError(errorCode: Int, message: String?) {
        if (finished.element) {
            return
        }
        // A null or blank message is replaced by a fixed default. The report detail joins the code
        // and message, so errorCode 3 with message "x" gives "3: x".
        resultMessage.element = if (message.isNullOrBlank()) "\u5e7f\u544a\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" else message
        reportEvent(
            adBean,
            showBean,
            packetId,
            token,
            "group_packet_open",
            "ad_error",
            "$errorCode: ${resultMessage.element}"
        )
        // Same rule as onAdDismissed: after the video is shown, only the close path ends the
        // session.
        if (adShown.element) {
            return
        }
        finishSessionStatic(
            finished,
            loadPhase,
            token,
            packetId,
            returnObserver,
            interstitialObserver,
            loadNotice,
            handler,
            loadTimeout,
            sessionListener,
            settlementTimeout,
            rewardReceived,
            closeResult,
            handleResult,
            done,
            session,
            resultMessage.element
        )
    }

    companion object {
        /**
         * Runs from the timer posted in onAdClosed. It ends the session with a message chosen by
         * whether a reward was received.
         */
        private fun settlementTimeout(
            finished: BooleanRef,
            rewardReceived: BooleanRef,
            resultMessage: ObjectRef<String?>,
            adBean: ObjectRef<ViewAdBean?>,
            showBean: ObjectRef<RewardVideoShowBean?>,
            packetId: String,
            token: String,
            loadPhase: AdLoadPhase,
            returnObserver: ObjectRef<ActivityResumeWatcher?>,
            interstitialObserver: ObjectRef<ActivityResumeWatcher?>,
            loadNotice: ObjectRef<Runnable?>,
            handler: Handler,
            loadTimeout: ObjectRef<Runnable?>,
            sessionListener: ObjectRef<RewardVideoAdCallback?>,
            settlementTimeout: ObjectRef<Runnable?>,
            closeResult: ObjectRef<DramaAdFinishBean?>,
            handleResult: ObjectRef<DramaAdFinishBean?>,
            done: (String?, DramaAdFinishBean?) -> Unit,
            session: Any
        ) {
            if (finished.element) {
                return
            }
            reportEvent(
                adBean,
                showBean,
                packetId,
                token,
                "group_packet_open",
                "settlement_timeout"
            )
            // The elvis applies only to the else branch. A received reward always gets its fixed
            // timeout text. Otherwise resultMessage is used, or the fallback text when it is null.
            finishSessionStatic(
                finished,
                loadPhase,
                token,
                packetId,
                returnObserver,
                interstitialObserver,
                loadNotice,
                handler,
                loadTimeout,
                sessionListener,
                settlementTimeout,
                rewardReceived,
                closeResult,
                handleResult,
                done,
                session,
                if (rewardReceived.element) "\u5956\u52b1\u786e\u8ba4\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u67e5\u770b\u4f59\u989d\u660e\u7ec6" else resultMessage.element
                    ?: "\u5e7f\u544a\u5904\u7406\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
            )
        }
    }
}
