package com.elvolio.xianying.main

import session.UserSession
import app.ads.ActivityResumeWatcher
import app.ads.AdLoadPhase
import app.ads.RewardAdFlow
import app.ads.RewardRules
import app.ads.SessionSlot
import ad.banner.SyvelixVideoAdManager
import ad.banner.InterstitialFullAdManager
import ad.banner.RewardVideoAdCallback
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.SyvelixVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.helper.TaskHelper
import config.ServerConfigManager
import java.security.MessageDigest
import network.AdLoader
import app.user.request.UserRequest
import app.reward.TaskAdHelper

object RedPacketGroupAdSession {
    enum class RecoveryResult { READY, UPDATED, IN_PROGRESS, FAILED }

    // Laufende Gruppen als "token:packetId".
    private val pendingPackets = mutableSetOf<String>()
    private var recoveryInProgress = false

    private fun prefs(context: Context) =
        context.getSharedPreferences("red_packet_group_state", Context.MODE_PRIVATE)

    // SHA-256 des Benutzer-Tokens als Hex-Suffix der Schluessel.
    private fun token(userId: String): String {
        // 32 digest bytes become 64 lowercase hex characters, two per byte, including bytes with
        // the high bit set.
        val bytes = MessageDigest.getInstance("SHA-256").digest(userId.toByteArray())
        return bytes.joinToString("") { "%02x".format(it) }
    }

    // Uebernimmt alte Eintraege ("packets_" und den Einzelwert) in die unbestaetigte Menge.
    private fun migratePackets(context: Context, userId: String) {
        val preferences = prefs(context)
        val legacy = (preferences.getStringSet("packets_${token(userId)}", emptySet()) ?: emptySet())
            .toMutableSet().apply { add(preferences.getString(token(userId), null) ?: return@apply) }
        if (legacy.isEmpty()) return
        val unconfirmed = (preferences.getStringSet("unconfirmed_${token(userId)}", emptySet()) ?: emptySet())
            .toMutableSet().apply { addAll(legacy) }
        // The legacy keys are removed in the same commit as the merge. After that, later calls
        // find nothing and return at the emptiness check.
        preferences.edit().putStringSet("unconfirmed_${token(userId)}", unconfirmed)
            .remove("packets_${token(userId)}").remove(token(userId)).commit()
    }

    private fun confirmedPackets(context: Context, userId: String) =
        packetSet(context, userId, "confirmed")

    private fun packetSet(context: Context, userId: String, kind: String): Set<String> {
        return (prefs(context).getStringSet("${kind}_${token(userId)}", emptySet()) ?: emptySet())
            .toSet()
    }

    private fun addUnconfirmed(context: Context, userId: String, packetId: String): Boolean {
        return prefs(context).edit().putStringSet(
            "unconfirmed_${token(userId)}",
            packetSet(context, userId, "unconfirmed") + packetId
        ).commit()
    }

    /**
     * Moves the packet from unconfirmed to confirmed in one commit. It returns false if the write
     * fails, and then neither set changes.
     */
    private fun markConfirmed(context: Context, userId: String, packetId: String): Boolean {
        return prefs(context).edit().putStringSet(
            "confirmed_${token(userId)}",
            confirmedPackets(context, userId) + packetId
        ).putStringSet("unconfirmed_${token(userId)}", packetSet(context, userId, "unconfirmed") - packetId)
            .commit()
    }

    private fun removeConfirmed(context: Context, userId: String, packetId: String): Boolean {
        return prefs(context).edit().putStringSet(
            "confirmed_${token(userId)}",
            confirmedPackets(context, userId) - packetId
        ).commit()
    }

    val hasPendingAds: Boolean get() = pendingPackets.isNotEmpty()
    val isAdBusy: Boolean get() = adManager.isActive
    fun isUnconfirmed(context: Context, token: String, packet: String): Boolean {
        migratePackets(context, token)
        return packet in packetSet(context, token, "unconfirmed")
    }
    private val adManager = SessionSlot()

    private fun requestAd(
        context: Context, userId: String, packetId: String,
        api: AdLoader, onResult: (Boolean) -> Unit
    ) {
        // On acceptance the confirmed entry is dropped. On a decline or error it stays, and the
        // packet is also written to the unconfirmed set, so the next recovery retries it. onResult
        // is false only when that write fails.
        api.confirmOpened(packetId, object : AdLoader.ApiCallback<Boolean> {
            override fun onResponse(data: Boolean) {
                if (data) {
                    removeConfirmed(context, userId, packetId)
                    onResult(true)
                } else {
                    onResult(addUnconfirmed(context, userId, packetId))
                }
            }
            override fun onError(code: Int, message: String?) {
                onResult(addUnconfirmed(context, userId, packetId))
            }
        })
    }

    fun recoverPackets(
        context: Context,
        token: String,
        api: AdLoader,
        done: (RecoveryResult) -> Unit
    ) {
        // Recovery refuses while an ad session holds the slot or another recovery is running.
        if (isAdBusy || recoveryInProgress) {
            done(RecoveryResult.IN_PROGRESS)
            return
        }
        migratePackets(context, token)
        // Packets whose ad session is still running in this process are skipped. They are matched
        // by the same "userId:packetId" key that openPacket adds.
        val openedPackets = confirmedPackets(context, token)
            .filterNotTo(ArrayList()) { "$token:$it" in pendingPackets }
        // Unconfirmed packets are checked unless they are running, retired, or already in the
        // confirmed list above, which resends their confirmation instead.
        val packetsToExpire = packetSet(context, token, "unconfirmed")
            .filterNotTo(ArrayList()) {
                "$token:$it" in pendingPackets || it in openedPackets ||
                    it in packetSet(context, token, "retired")
            }
        if (openedPackets.isEmpty() && packetsToExpire.isEmpty()) {
            done(RecoveryResult.READY)
            return
        }
        recoveryInProgress = true
        // Held in one-element arrays so the callbacks can update shared counts. done fires once,
        // when the last of the confirmed plus unconfirmed requests has answered.
        val remaining = intArrayOf(openedPackets.size + packetsToExpire.size)
        val entitlementChanged = booleanArrayOf(false)
        val hasError = booleanArrayOf(false)
        openedPackets.forEach { packetId ->
            requestAd(context, token, packetId, api) { changed ->
                onRecoveryStep(hasError, entitlementChanged, remaining, done, success = true, updatedNow = changed)
            }
        }
        packetsToExpire.forEach { packetId ->
            api.checkOpened(packetId, object : AdLoader.ApiCallback<Boolean> {
                override fun onResponse(data: Boolean) {
                    onRecoveryStep(hasError, entitlementChanged, remaining, done, success = true, updatedNow = data)
                    // A packet the server reports as not opened is retired so later recoveries
                    // skip it. An opened one stays unconfirmed and is checked again.
                    if (!data) retirePacket(context, token, packetId)
                }

                override fun onError(code: Int, message: String?) {
                    onRecoveryStep(hasError, entitlementChanged, remaining, done, success = false, updatedNow = false)
                }
            })
        }
    }

    fun openPacket(
        activity: Activity, packetId: String, adType: Int, api: AdLoader,
        done: (String?, DramaAdFinishBean?) -> Unit
    ) {
        val currentUserId = UserSession.getInstance().userId
        // A packet whose earlier open is not yet settled cannot be opened again until recovery
        // resolves it.
        if (currentUserId != null && isUnconfirmed(activity.applicationContext, currentUserId, packetId)) {
            done("红包状态正在更新，请稍后领取新红包；奖励请查看余额明细", null)
            return
        }
        if (isAdBusy) {
            UserRequest.reportRewardTrace(
                "group_packet_open", "red_packet",
                status = "ad_in_progress", extra = "packet_id=$packetId"
            )
            done("广告正在处理中，请稍后再试", null)
            return
        }
        val userId = UserSession.getInstance().userId
        if (userId.isNullOrEmpty()) {
            done("请先登录", null)
            return
        }
        // The slot can still be taken between the busy check and this point, so a null here gets
        // the same report and message.
        val session = adManager.acquire()
        if (session == null) {
            UserRequest.reportRewardTrace(
                "group_packet_open", "red_packet",
                status = "ad_in_progress", extra = "packet_id=$packetId"
            )
            done("广告正在处理中，请稍后再试", null)
            return
        }
        // Recovery skips this key until finishSession removes it.
        pendingPackets.add("$userId:$packetId")
        TaskHelper.setGroupPacketId(packetId)
        val loadPhase = AdLoadPhase()
        var shown = false
        var adOpened = false
        var rewardReleased = false
        var activeGuard = true
        var finished = false
        var showBean: SyvelixVideoShowBean? = null
        var adBean: ViewAdBean? = null
        var lastAdMessage: String? = null
        var handleResult: DramaAdFinishBean? = null
        var closeResult: DramaAdFinishBean? = null
        var adClosed = false
        var confirmationRequested = false
        val handler = Handler(Looper.getMainLooper())
        var loadNotice: Runnable? = null
        var loadTimeout: Runnable? = null
        var interstitialObserver: ActivityResumeWatcher? = null
        var sessionListener: RewardVideoAdCallback? = null
        var settlementTimeout: Runnable? = null
        var returnObserver: ActivityResumeWatcher? = null

        fun reportAdEvent(event: String, status: String = "", message: String = "", success: Boolean? = null) {
            // Events are dropped once another user is signed in.
            if (!isCurrentUser(userId)) return
            UserRequest.reportRewardTrace(
                event, "red_packet",
                adId = adBean?.ad_id?.toLong() ?: 0L,
                mediaAdId = showBean?.mediaAdSlotId ?: "",
                adPlatform = showBean?.mediaAdSdkName ?: "",
                adToken = adBean?.ad_token ?: "",
                adTime = adBean?.ad_time?.toLong() ?: 0L,
                adPrice = showBean?.ecpm ?: "",
                clickTimes = showBean?.clickTimes?.toLong() ?: 0L,
                status = status,
                errorMsg = message,
                isRewardValid = success,
                extra = if (event == "group_packet_open") "packet_id=$packetId" else ""
            )
        }

        fun finishSession(message: String?) {
            // Makes the teardown run once. Later callbacks from the released listeners or timers
            // reach this check and return.
            if (finished) return
            finished = true
            loadPhase.finish()
            pendingPackets.remove("$userId:$packetId")
            returnObserver?.dismiss()
            interstitialObserver?.dismiss()
            loadNotice?.let(handler::removeCallbacks)
            loadTimeout?.let(handler::removeCallbacks)
            sessionListener?.let {
                SyvelixVideoAdManager.releaseListener(it)
                InterstitialFullAdManager.cancelIfCurrent(it)
            }
            settlementTimeout?.let(handler::removeCallbacks)
            resetTask(session)
            // In verify or risk mode, only the shutdown award counts. Otherwise the coin award
            // wins and the shutdown award is the fallback. Either way, nothing is passed if the
            // user changed.
            val fullReward = if (rewardReleased && isCurrentUser(userId)) {
                if (!ServerConfigManager.isVerify() && !ServerConfigManager.isRiskMode()) {
                    handleResult ?: closeResult
                } else {
                    closeResult
                }
            } else {
                null
            }
            done(message, fullReward?.takeIf {
                RewardRules.isCoinPoolAvailable(it.award_amount, it.reward_pending, it.reward_cancelled)
            })
        }

        fun tryFinishSettlement() {
            // Settlement needs both the close and the coin reward, and runs on whichever arrives
            // last. It stops for good once confirmation was requested or the session ended.
            if (!activeGuard || !adOpened || !adClosed || finished || confirmationRequested) return
            if (!rewardReleased || !isCurrentUser(userId)) {
                finishSession(lastAdMessage)
                return
            }
            val successReward = handleResult ?: closeResult
            if (successReward == null || !RewardRules.isCoinPoolAvailable(successReward.award_amount, successReward.reward_pending, successReward.reward_cancelled)) {
                finishSession(lastAdMessage.takeIf { !it.isNullOrBlank() })
                return
            }
            val appContext = activity.applicationContext
            // Erst nach erfolgreichem Commit wird das Oeffnen beim Server bestaetigt.
            if (!markConfirmed(appContext, userId, packetId)) {
                finishSession("奖励已确认，红包状态保存失败，请查看余额明细")
                return
            }
            // Set before the request so that any later close or reward callback returns early at
            // the guard above. The result is ignored because a decline or error keeps the packet
            // stored for recovery.
            confirmationRequested = true
            requestAd(appContext, userId, packetId, api) { }
            finishSession(lastAdMessage)
        }

        fun onLoadTimeout() {
            // Acts only while the ad is still loading. A shown ad is never cut off by this timer.
            if (!finished && loadPhase.isLoading()) {
                reportAdEvent("group_packet_open", "ad_load_timeout")
                finishSession("广告加载超时，请重新点击红包")
            }
        }

        fun scheduleSettlementTimeout() {
            // Replaces any earlier timer with a new 60 s one on the main looper.
            loadTimeout?.let(handler::removeCallbacks)
            val timeout = Runnable { onLoadTimeout() }
            handler.postDelayed(timeout, 60_000L)
            loadTimeout = timeout
        }

        val flow = RewardAdFlow(
            userId,
            { adBean },
            { showBean },
            ServerConfigManager.isRiskMode(),
            listener = object : RewardAdFlow.Listener {
                override fun onAdSessionCreated() {
                }

                override fun onCoinRewardSubmitted() {
                }

                override fun onShutdownAwarded(data: DramaAdFinishBean) {
                    // Only recorded here. Settlement waits for the coin award or the close.
                    if (activeGuard) closeResult = data
                }

                override fun onCoinRewardAwarded(data: DramaAdFinishBean) {
                    if (activeGuard) {
                        handleResult = data
                        rewardReleased = true
                        tryFinishSettlement()
                    }
                }

                override fun onFlowComplete(failMessage: String?) {
                    // Once the ad has shown, the outcome comes from the close and reward
                    // callbacks. A flow failure only ends the session before that, and only with a
                    // non-blank message.
                    if (!activeGuard || shown || failMessage.isNullOrBlank()) return
                    finishSession(failMessage)
                }
            })

        val adCallback = object : RewardVideoAdCallback {
            override fun onLoaded(viewAd: ViewAdBean, show: SyvelixVideoShowBean) {
                if (!activeGuard || finished) return
                loadNotice?.let(handler::removeCallbacks)
                adBean = viewAd
                showBean = show
                reportAdEvent("group_packet_ad_ready")
            }

            override fun onReward(viewAd: ViewAdBean) {
            }

            override fun onClose() {
                if (activeGuard) {
                    adClosed = true
                    tryFinishSettlement()
                }
            }

            override fun onShow(viewAd: ViewAdBean, show: SyvelixVideoShowBean) {
                if (!activeGuard) return
                shown = true
                adOpened = true
                loadNotice?.let(handler::removeCallbacks)
            }

            override fun onClick(viewAd: ViewAdBean, show: SyvelixVideoShowBean) {
            }

            override fun onError(code: Int, message: String?) {
                if (activeGuard) {
                    lastAdMessage = message
                    // The message is kept for settlement, and a blank one ends the session without
                    // text.
                    finishSession(message.takeIf { it.isNullOrBlank().not() })
                }
            }

            override fun onSdkLoaded(sdkName: String, ecpm: String) = Unit
            override fun onSdkShow(sdkName: String, ecpm: String) = Unit
            override fun onSdkClick(sdkName: String, ecpm: String) = Unit
            override fun onAdConsent() = Unit
            override fun onAdCancel() {
                if (activeGuard) finishSession(null)
            }
        }

        // Fires 15 s in. It only logs and notifies, and the toast is skipped if the activity is
        // finishing or destroyed.
        loadNotice = Runnable {
            if (!shown && !finished && isCurrentUser(userId)) {
                Log.w("RedPacketGroup", "packet ad loading delayed, packet=$packetId")
                reportAdEvent("group_packet_open", "ad_load_delayed")
                if (!activity.isFinishing && !activity.isDestroyed) {
                    Toast.makeText(activity, "广告加载时间较长，请稍候", Toast.LENGTH_LONG).show()
                }
            }
        }
        sessionListener = adCallback
        handler.postDelayed(loadNotice!!, 15_000L)
        scheduleSettlementTimeout()
        TaskAdHelper.showRewardAd(
            activity, 1, adType, adCallback,
            onUnavailable = object : TaskAdHelper.AdUnavailableAction {
                override fun onAdUnavailable() {
                    finishSession("广告暂未开放")
                }
            }
        )
    }

    /**
     * Two null ids count as the same user.
     */
    private fun isCurrentUser(userId: String?) = userId == UserSession.getInstance().userId

    private fun resetTask(task: Any?) {
        // The group packet id is cleared only when this session's slot release succeeds.
        if (adManager.release(task)) TaskHelper.setGroupPacketId(null)
    }

    private fun retirePacket(context: Context, userId: String, packetId: String): Boolean {
        return prefs(context).edit().putStringSet(
            "retired_${token(userId)}",
            packetSet(context, userId, "retired") + packetId
        ).commit()
    }

    private fun onRecoveryStep(
        hasError: BooleanArray, entitlementChanged: BooleanArray, remaining: IntArray,
        done: (RecoveryResult) -> Unit, success: Boolean, updatedNow: Boolean
    ) {
        hasError[0] = hasError[0] || !success
        entitlementChanged[0] = entitlementChanged[0] || updatedNow
        // UPDATED takes priority over FAILED, and READY is returned only when nothing changed and
        // nothing failed.
        if (--remaining[0] == 0) {
            recoveryInProgress = false
            done(
                when {
                    entitlementChanged[0] -> RecoveryResult.UPDATED
                    hasError[0] -> RecoveryResult.FAILED
                    else -> RecoveryResult.READY
                }
            )
        }
    }
}
