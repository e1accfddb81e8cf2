/*
 * Runs the rewarded-ad session behind opening a group red packet, and keeps per-user packet state
 * in SharedPreferences so the server confirmation can be retried. openPacket takes the single
 * SessionSlot, records the packet in pendingPackets, wires shared Ref cells into the flow, the
 * listener and the timers, and then starts the ad. Settlement waits for the close and the reward
 * flow, commits the packet as confirmed, asks the server to confirm it, and finishSessionStatic
 * releases everything and hands back the reward. Stored packets move between the unconfirmed,
 * confirmed and retired sets, each keyed by kind plus the hashed user id. recoverPackets later
 * re-sends confirmations and checks unconfirmed packets, skipping any whose session is still
 * pending, and reports one RecoveryResult after every call has answered.
 */
package com.elvolio.xianying.main

import session.UserSession
import app.ads.ActivityResumeWatcher
import app.ads.AdLoadPhase
import app.ads.RewardAdFlow
import app.ads.isCoinPoolAvailable
import app.ads.SessionSlot
import ad.banner.RewardVideoAdManager
import ad.banner.InterstitialFullAdManager
import ad.banner.RewardVideoAdCallback
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.helper.TaskHelper
import config.ServerConfigManager
import java.security.MessageDigest
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import chat.AdLoader
import app.user.request.UserRequest
import app.reward.TaskAdHelper

/**
 * Holds process-wide state: the pending set, the recovery flag and the ad slot are shared by every
 * session and recovery run started through this object.
 */
object RedPacketGroupAdSession {
    /**
     * Outcome of recoverPackets. UPDATED means a packet's server state changed. FAILED means some
     * call failed and none changed. READY means nothing needed work, or every call answered
     * without a change. IN_PROGRESS means an ad or another recovery was running.
     */
    enum class RecoveryResult { READY, UPDATED, IN_PROGRESS, FAILED }

    // Laufende Gruppen als "token:packetId".
    private val pendingPackets = mutableSetOf<String>()
    /**
     * Set when a recovery run starts sending requests and cleared only by the last answering
     * callback; while it is set, further recoverPackets calls return IN_PROGRESS at once.
     */
    private var recoveryInProgress = false

    /**
     * Every user's packet sets live in this one private preferences file, told apart by the hashed
     * suffix.
     */
    private fun prefs(context: Context) =
        context.getSharedPreferences("red_packet_group_state", Context.MODE_PRIVATE)

    // SHA-256 des Benutzer-Tokens als Hex-Suffix der Schluessel.
    private fun token(userId: String): String {
        // Kotlin encodes the id as UTF-8; the 32-byte digest becomes 64 lowercase hex characters,
        // so the same id always maps to the same keys and the raw id never appears in a key.
        val bytes = MessageDigest.getInstance("SHA-256").digest(userId.toByteArray())
        return bytes.joinToString("") { "%02x".format(it) }
    }

    // Uebernimmt alte Eintraege ("packets_" und den Einzelwert) in die unbestaetigte Menge.
    private fun migratePackets(context: Context, userId: String) {
        val preferences = prefs(context)
        // Collects the old set plus the old single value when it exists; return@apply only skips
        // the add when that value is null.
        val legacy = (preferences.getStringSet("packets_${token(userId)}", emptySet()) ?: emptySet())
            .toMutableSet().apply { add(preferences.getString(token(userId), null) ?: return@apply) }
        // With no legacy entries left there is nothing to write, so every call after the first
        // migration returns here.
        if (legacy.isEmpty()) return
        val unconfirmed = (preferences.getStringSet("unconfirmed_${token(userId)}", emptySet()) ?: emptySet())
            .toMutableSet().apply { addAll(legacy) }
        // One commit adds the old entries to unconfirmed and drops both legacy keys, so the
        // entries are not migrated twice.
        preferences.edit().putStringSet("unconfirmed_${token(userId)}", unconfirmed)
            .remove("packets_${token(userId)}").remove(token(userId)).commit()
    }

    private fun confirmedPackets(context: Context, userId: String) =
        packetSet(context, userId, "confirmed")

    /**
     * A missing key gives an empty set, and the result is a copy, so callers do not hold the
     * preferences' own set.
     */
    private fun packetSet(context: Context, userId: String, kind: String): Set<String> {
        return (prefs(context).getStringSet("${kind}_${token(userId)}", emptySet()) ?: emptySet())
            .toSet()
    }

    /**
     * Read-modify-write of the unconfirmed set; it returns whether the synchronous commit
     * succeeded, and callers pass that on as their result. Adding an id that is already present
     * still commits.
     */
    private fun addUnconfirmed(context: Context, userId: String, packetId: String): Boolean {
        return prefs(context).edit().putStringSet(
            "unconfirmed_${token(userId)}",
            packetSet(context, userId, "unconfirmed") + packetId
        ).commit()
    }

    /**
     * Removing an id that is absent still commits the unchanged set and returns the commit result.
     */
    private fun removeUnconfirmed(context: Context, userId: String, packetId: String): Boolean {
        return prefs(context).edit().putStringSet(
            "unconfirmed_${token(userId)}",
            packetSet(context, userId, "unconfirmed") - packetId
        ).commit()
    }

    /**
     * Moves the packet from unconfirmed to confirmed in a single commit, so after a true return it
     * is in confirmed and not in unconfirmed.
     */
    private fun markConfirmed(context: Context, userId: String, packetId: String): Boolean {
        return prefs(context).edit().putStringSet(
            "confirmed_${token(userId)}",
            confirmedPackets(context, userId) + packetId
        ).putStringSet("unconfirmed_${token(userId)}", packetSet(context, userId, "unconfirmed") - packetId)
            .commit()
    }

    /**
     * Drops the packet from confirmed once the server accepted it; unconfirmed and retired are
     * left untouched.
     */
    private fun removeConfirmed(context: Context, userId: String, packetId: String): Boolean {
        return prefs(context).edit().putStringSet(
            "confirmed_${token(userId)}",
            confirmedPackets(context, userId) - packetId
        ).commit()
    }

    /**
     * In memory only: true while any openPacket session has not reached finishSessionStatic. A
     * process restart starts with an empty set.
     */
    val hasPendingAds: Boolean get() = pendingPackets.isNotEmpty()
    /**
     * Reads the SessionSlot declared below; the getter runs only when called, so the later
     * declaration is already initialized.
     */
    val isAdBusy: Boolean get() = adManager.isActive
    /**
     * Migrates first so that legacy entries count; the token parameter is the raw user id and is
     * hashed again inside the key helpers.
     */
    fun isUnconfirmed(context: Context, token: String, packet: String): Boolean {
        migratePackets(context, token)
        return packet in packetSet(context, token, "unconfirmed")
    }
    /**
     * One slot for the whole object: acquire yields null while it is held, which openPacket treats
     * as an ad in progress.
     */
    private val adManager = SessionSlot()

    /**
     * Asks the server to confirm the packet as opened. An accept drops it from confirmed and
     * reports true. A decline or error adds it to unconfirmed and reports only whether that commit
     * succeeded, so true alone does not prove the server accepted.
     */
    private fun requestAd(
        context: Context, userId: String, packetId: String,
        api: AdLoader, onResult: (Boolean) -> Unit
    ) {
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
                // A network failure is handled like a decline, so the packet stays stored for a
                // later recovery.
                onResult(addUnconfirmed(context, userId, packetId))
            }
        })
    }

    /**
     * Sends one request per stored packet and calls done once, after the last answer, or at once
     * when nothing needs work or something is busy.
     */
    fun recoverPackets(
        context: Context,
        token: String,
        api: AdLoader,
        done: (RecoveryResult) -> Unit
    ) {
        // An ad session may be writing these sets, and a second run would send the same requests
        // again, so both cases report IN_PROGRESS without touching storage.
        if (isAdBusy || recoveryInProgress) {
            done(RecoveryResult.IN_PROGRESS)
            return
        }
        migratePackets(context, token)
        val openedPackets = confirmedPackets(context, token)
            .filterNotTo(ArrayList()) { "$token:$it" in pendingPackets }
        // A packet also in confirmed is handled only as opened, and a retired one is not checked
        // again. Example: unconfirmed {b, c, d}, opened [b] and retired {d} give [c].
        val packetsToExpire = packetSet(context, token, "unconfirmed")
            .filterNotTo(ArrayList()) {
                "$token:$it" in pendingPackets || it in openedPackets ||
                    it in packetSet(context, token, "retired")
            }
        // With nothing to do, done runs synchronously and recoveryInProgress is never set.
        if (openedPackets.isEmpty() && packetsToExpire.isEmpty()) {
            done(RecoveryResult.READY)
            return
        }
        recoveryInProgress = true
        // Single-element arrays let every callback share and decrement the same counters; the
        // total counts one answer per request.
        val remaining = intArrayOf(openedPackets.size + packetsToExpire.size)
        val entitlementChanged = booleanArrayOf(false)
        val hasError = booleanArrayOf(false)
        openedPackets.forEach { packetId ->
            requestAd(context, token, packetId, api) { changed ->
                val accepted = changed && packetId !in confirmedPackets(context, token)
                onRecoveryStep(hasError, entitlementChanged, remaining, done, success = accepted, updatedNow = accepted)
            }
        }
        packetsToExpire.forEach { packetId ->
            api.checkOpened(packetId, object : AdLoader.ApiCallback<Boolean> {
                override fun onResponse(data: Boolean) {
                    removeUnconfirmed(context, token, packetId)
                    onRecoveryStep(hasError, entitlementChanged, remaining, done, success = true, updatedNow = data)
                    // A packet the server reports as not opened is retired so later recoveries
                    // skip it. Either way it leaves the unconfirmed set and is not checked again.
                    if (!data) retirePacket(context, token, packetId)
                }

                override fun onError(code: Int, message: String?) {
                    // A failed check leaves the packet in unconfirmed so that the next recovery
                    // retries it.
                    onRecoveryStep(hasError, entitlementChanged, remaining, done, success = false, updatedNow = false)
                }
            })
        }
    }

    /**
     * Guards run in order: unconfirmed packet, busy slot, login, then slot acquisition. Each
     * failure calls done with a message and no reward before any state is touched.
     */
    fun openPacket(
        activity: Activity, packetId: String, adType: Int, api: AdLoader,
        done: (String?, DramaAdFinishBean?) -> Unit
    ) {
        val currentUserId = UserSession.getInstance().userId
        // A packet still waiting for server confirmation must not be opened again.
        if (currentUserId != null && isUnconfirmed(activity.applicationContext, currentUserId, packetId)) {
            done("红包状态正在更新，请稍后领取新红包；奖励请查看余额明细", null)
            return
        }
        // This is a quick busy check before the login check; the acquire below still catches a
        // slot taken in between.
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
        // acquire is the real guard: a null result means another session holds the slot, and it is
        // reported the same way as the busy check.
        val session = adManager.acquire()
        if (session == null) {
            UserRequest.reportRewardTrace(
                "group_packet_open", "red_packet",
                status = "ad_in_progress", extra = "packet_id=$packetId"
            )
            done("广告正在处理中，请稍后再试", null)
            return
        }
        // Marks the packet as live so recoverPackets leaves it alone until finishSessionStatic
        // removes this same key.
        pendingPackets.add("$userId:$packetId")
        // Cleared again by resetTask when the slot is released.
        TaskHelper.groupPacketId = packetId
        // The session's state lives in shared cells that the ad listener, the timers, the
        // settlement handler and the helpers below read and write.
        val loadPhase = AdLoadPhase()
        // Guard for finishSessionStatic; once it is true, the timers, the notice and settlement do
        // nothing.
        val finished = BooleanRef()
        val adShown = BooleanRef()
        val closed = BooleanRef()
        val rewardReceived = BooleanRef()
        // True while no reward request is waiting for its answer.
        val requestDone = BooleanRef().apply { element = true }
        val flowDone = BooleanRef()
        // Set by settlement just before the server confirmation, which stops every later
        // settlement attempt.
        val confirmationRequested = BooleanRef()
        val adBean = ObjectRef<ViewAdBean?>()
        val showBean = ObjectRef<RewardVideoShowBean?>()
        val resultMessage = ObjectRef<String?>()
        val handleResult = ObjectRef<DramaAdFinishBean?>()
        val closeResult = ObjectRef<DramaAdFinishBean?>()
        // All timers post to the main looper and are cancelled through this same handler.
        val handler = Handler(Looper.getMainLooper())
        val loadNotice = ObjectRef<Runnable?>()
        val loadTimeout = ObjectRef<Runnable?>()
        val settlementTimeout = ObjectRef<Runnable?>()
        val interstitialObserver = ObjectRef<ActivityResumeWatcher?>()
        val returnObserver = ObjectRef<ActivityResumeWatcher?>()
        val sessionListener = ObjectRef<RewardVideoAdCallback?>()

        // In risk mode the coin reward is not requested; only the close result counts.
        val flow = RewardAdFlow(
            UserSession.getInstance().accountToken,
            ViewAdGetter(adBean),
            RewardVideoShowGetter(showBean),
            ServerConfigManager.isRiskMode(),
            done = SettlementHandler(
                handleResult, closeResult, rewardReceived, resultMessage, requestDone, flowDone,
                adBean, showBean, userId, packetId, closed, finished, confirmationRequested,
                activity, api, loadPhase, returnObserver, interstitialObserver, loadNotice, handler,
                loadTimeout, sessionListener, settlementTimeout, done, session
            )
        )
        // The listener, the flow's settlement handler and the unavailable action all get the same
        // cells, so each sees the writes of the others.
        val adCallback = AdSessionListener(
            finished, userId, loadPhase, loadTimeout, handler, loadNotice, interstitialObserver,
            activity, adBean, showBean, packetId, returnObserver, sessionListener, settlementTimeout,
            rewardReceived, closeResult, handleResult, done, session, adShown, closed, resultMessage,
            requestDone, flow, flowDone, confirmationRequested, api
        )

        // Runs at 15 s. It warns only if the ad is still not shown, the session is open and the
        // same user is signed in; the toast is skipped when the activity is finishing or
        // destroyed.
        loadNotice.element = Runnable {
            if (!adShown.element && !finished.element && isCurrentUser(userId)) {
                Log.w("RedPacketGroup", "packet ad loading delayed, packet=$packetId")
                reportEvent(adBean, showBean, packetId, userId, "group_packet_open", "ad_load_delayed")
                if (!activity.isFinishing && !activity.isDestroyed) {
                    Toast.makeText(activity, "广告加载时间较长，请稍候", Toast.LENGTH_LONG).show()
                }
            }
        }
        // Stored so that finishSessionStatic can release this listener from both ad managers.
        sessionListener.element = adCallback
        handler.postDelayed(loadNotice.element!!, 15_000L)
        // Starts the 60 s load timeout beside the 15 s notice; a session still loading at 60 s
        // ends with a timeout message.
        scheduleSettlementTimeoutStatic(
            loadTimeout, handler, finished, loadPhase, adBean, showBean, packetId, userId,
            returnObserver, interstitialObserver, loadNotice, sessionListener, settlementTimeout,
            rewardReceived, closeResult, handleResult, done, session
        )
        TaskAdHelper.showAd(
            activity, 1, adType, adCallback, null,
            AdUnavailableAction(
                adBean, showBean, userId, packetId, finished, loadPhase, returnObserver,
                interstitialObserver, loadNotice, handler, loadTimeout, sessionListener,
                settlementTimeout, rewardReceived, closeResult, handleResult, done, session
            )
        )
    }

    /**
     * Ends one packet session once: releases the listeners, timers and slot, and hands the reward
     * on only if it was received by the user still signed in. In verify or risk mode, only the
     * shutdown award counts. Otherwise the coin award wins and the shutdown award is the fallback.
     */
    fun finishSessionStatic(
        finished: BooleanRef, loadPhase: AdLoadPhase, userId: String, packetId: String,
        returnObserver: ObjectRef<ActivityResumeWatcher?>,
        interstitialObserver: ObjectRef<ActivityResumeWatcher?>,
        loadNotice: ObjectRef<Runnable?>, handler: Handler, loadTimeout: ObjectRef<Runnable?>,
        sessionListener: ObjectRef<RewardVideoAdCallback?>, settlementTimeout: ObjectRef<Runnable?>,
        rewardReceived: BooleanRef, closeResult: ObjectRef<DramaAdFinishBean?>,
        handleResult: ObjectRef<DramaAdFinishBean?>, done: (String?, DramaAdFinishBean?) -> Unit,
        session: Any, message: String?
    ) {
        // This guard makes repeated calls from the listener, the timers and settlement harmless;
        // only the first message and reward reach done.
        if (finished.element) return
        finished.element = true
        loadPhase.finish()
        pendingPackets.remove("$userId:$packetId")
        returnObserver.element?.dismiss()
        interstitialObserver.element?.dismiss()
        // All three timers are cancelled here, so none fires into a finished session.
        loadNotice.element?.let(handler::removeCallbacks)
        loadTimeout.element?.let(handler::removeCallbacks)
        sessionListener.element?.let {
            RewardVideoAdManager.releaseListener(it)
            InterstitialFullAdManager.cancelIfCurrent(it)
        }
        settlementTimeout.element?.let(handler::removeCallbacks)
        // Frees the slot for the next openPacket and may clear TaskHelper.groupPacketId.
        resetTask(session)
        // Example: the same user received the reward outside verify and risk mode, handleResult is
        // null and closeResult is set, so closeResult is used. If another user is now signed in,
        // the reward is null whatever was received.
        val fullReward = if (rewardReceived.element && isCurrentUser(userId)) {
            if (!ServerConfigManager.isVerify() && !ServerConfigManager.isRiskMode()) {
                handleResult.element ?: closeResult.element
            } else {
                closeResult.element
            }
        } else {
            null
        }
        // A reward that fails isCoinPoolAvailable is dropped, so done gets the message with null.
        done(message, fullReward?.takeIf {
            isCoinPoolAvailable(it.award_amount, it.reward_pending, it.reward_cancelled)
        })
    }

    /**
     * Settlement needs the close and the reward flow's result, and runs on whichever arrives
     * last. It stops for good once confirmation was requested or the session ended.
     */
    fun tryFinishSettlementStatic(
        closed: BooleanRef, requestDone: BooleanRef, flowDone: BooleanRef, finished: BooleanRef,
        confirmationRequested: BooleanRef, rewardReceived: BooleanRef,
        resultMessage: ObjectRef<String?>, handleResult: ObjectRef<DramaAdFinishBean?>,
        closeResult: ObjectRef<DramaAdFinishBean?>, activity: Activity, userId: String,
        packetId: String, api: AdLoader, loadPhase: AdLoadPhase,
        returnObserver: ObjectRef<ActivityResumeWatcher?>,
        interstitialObserver: ObjectRef<ActivityResumeWatcher?>,
        loadNotice: ObjectRef<Runnable?>, handler: Handler, loadTimeout: ObjectRef<Runnable?>,
        sessionListener: ObjectRef<RewardVideoAdCallback?>, settlementTimeout: ObjectRef<Runnable?>,
        done: (String?, DramaAdFinishBean?) -> Unit, session: Any
    ) {
        // requestDone starts true, so with no reward request outstanding only the close and the
        // flow are awaited.
        if (!closed.element || !requestDone.element || !flowDone.element || finished.element ||
            confirmationRequested.element
        ) return
        fun finishSession(message: String?) = finishSessionStatic(
            finished, loadPhase, userId, packetId, returnObserver, interstitialObserver, loadNotice,
            handler, loadTimeout, sessionListener, settlementTimeout, rewardReceived, closeResult,
            handleResult, done, session, message
        )
        // No reward, or a different user now signed in: nothing is stored, and finishSessionStatic
        // hands on no reward.
        if (!rewardReceived.element || !isCurrentUser(userId)) {
            finishSession(resultMessage.element)
            return
        }
        val successReward = handleResult.element ?: closeResult.element
        // An empty or unavailable reward stores nothing, and a blank message becomes null.
        if (successReward == null || !isCoinPoolAvailable(successReward.award_amount, successReward.reward_pending, successReward.reward_cancelled)) {
            finishSession(resultMessage.element.takeIf { !it.isNullOrBlank() })
            return
        }
        val appContext = activity.applicationContext
        // Erst nach erfolgreichem Commit wird das Oeffnen beim Server bestaetigt.
        if (!markConfirmed(appContext, userId, packetId)) {
            // The server is not asked here, yet finishSession can still hand on the reward.
            finishSession("奖励已确认，红包状态保存失败，请查看余额明细")
            return
        }
        // Set before the request so that any later close or reward callback returns early at
        // the guard above. A decline or error keeps the packet stored for recovery, so the result
        // is only logged.
        confirmationRequested.element = true
        requestAd(appContext, userId, packetId, api, SyncDeferredLogger)
        // Finishes at once without waiting for the server's answer; the stored confirmed entry
        // lets recoverPackets send the confirmation again.
        finishSession(resultMessage.element)
    }

    /**
     * Replaces any earlier load timer with a new 60 s one on the main looper. It acts only while
     * the ad is still loading. A shown ad is never cut off by this timer.
     */
    fun scheduleSettlementTimeoutStatic(
        loadTimeout: ObjectRef<Runnable?>, handler: Handler, finished: BooleanRef,
        loadPhase: AdLoadPhase, adBean: ObjectRef<ViewAdBean?>,
        showBean: ObjectRef<RewardVideoShowBean?>, packetId: String, userId: String,
        returnObserver: ObjectRef<ActivityResumeWatcher?>,
        interstitialObserver: ObjectRef<ActivityResumeWatcher?>, loadNotice: ObjectRef<Runnable?>,
        sessionListener: ObjectRef<RewardVideoAdCallback?>, settlementTimeout: ObjectRef<Runnable?>,
        rewardReceived: BooleanRef, closeResult: ObjectRef<DramaAdFinishBean?>,
        handleResult: ObjectRef<DramaAdFinishBean?>, done: (String?, DramaAdFinishBean?) -> Unit,
        session: Any
    ) {
        // The previous timer is cancelled first. Example: a call at 0 s and another at 20 s leave
        // one timer, which fires at 80 s.
        loadTimeout.element?.let(handler::removeCallbacks)
        val timeout = Runnable {
            // Once the ad has left the loading phase or the session has ended, the timer does
            // nothing.
            if (!finished.element && loadPhase.isLoading()) {
                reportEvent(adBean, showBean, packetId, userId, "group_packet_open", "ad_load_timeout")
                finishSessionStatic(
                    finished, loadPhase, userId, packetId, returnObserver, interstitialObserver,
                    loadNotice, handler, loadTimeout, sessionListener, settlementTimeout,
                    rewardReceived, closeResult, handleResult, done, session,
                    "广告加载超时，请重新点击红包"
                )
            }
        }
        handler.postDelayed(timeout, 60_000L)
        // Stored so that finishSessionStatic and the next call here can cancel it.
        loadTimeout.element = timeout
    }

    /**
     * Sends a trace only while the given user is still signed in. Missing ad or show data is sent
     * as 0 or an empty string, and the packet id goes in extra only for group_packet_open.
     */
    fun reportEvent(
        adBean: ObjectRef<ViewAdBean?>, showBean: ObjectRef<RewardVideoShowBean?>,
        packetId: String, userId: String, event: String, status: String = "",
        message: String = "", forceSuccess: Boolean? = null
    ) {
        if (!isCurrentUser(userId)) return
        UserRequest.reportRewardTrace(
            event, "red_packet",
            adId = adBean.element?.ad_id?.toLong() ?: 0L,
            mediaAdId = showBean.element?.mediaAdSlotId ?: "",
            adPlatform = showBean.element?.mediaAdSdkName ?: "",
            adToken = adBean.element?.ad_token ?: "",
            adTime = adBean.element?.ad_time?.toLong() ?: 0L,
            adPrice = showBean.element?.ecpm ?: "",
            clickTimes = showBean.element?.clickTimes?.toLong() ?: 0L,
            status = status,
            errorMsg = message,
            isRewardValid = forceSuccess,
            extra = if (event == "group_packet_open") "packet_id=$packetId" else ""
        )
    }

    /**
     * Sends the same report with userId and packetId in the opposite order and with no message or
     * reward flag.
     */
    fun reportAdEvent(
        adBean: ObjectRef<ViewAdBean?>, showBean: ObjectRef<RewardVideoShowBean?>,
        userId: String, packetId: String, event: String, status: String
    ) = reportEvent(adBean, showBean, packetId, userId, event, status)

    /**
     * These public wrappers give callers outside the object access to the private helpers.
     */
    fun isCurrentUserStatic(userId: String) = isCurrentUser(userId)

    fun resetTaskStatic(session: Any) = resetTask(session)

    /**
     * The session argument is this object, and the call goes to its private addUnconfirmed.
     */
    fun addUnconfirmedStatic(session: RedPacketGroupAdSession, context: Context, userId: String, packetId: String) =
        session.addUnconfirmed(context, userId, packetId)

    fun removeConfirmedStatic(session: RedPacketGroupAdSession, context: Context, userId: String, packetId: String) =
        session.removeConfirmed(context, userId, packetId)

    fun retirePacketStatic(userId: String, context: Context, packetId: String) =
        retirePacket(context, userId, packetId)

    /** One recovery step answered, with the shared counts held in cells. */
    fun advanceRecovery(
        hasError: BooleanRef, entitlementChanged: BooleanRef, remaining: IntRef,
        done: (RecoveryResult) -> Unit, success: Boolean, updatedNow: Boolean
    ) {
        // Counts the same way as onRecoveryStep, but with Ref cells: any failure sets hasError,
        // any update sets entitlementChanged, and both stay set.
        hasError.element = hasError.element || !success
        entitlementChanged.element = entitlementChanged.element || updatedNow
        // The last answer clears the recovery flag and reports the result; UPDATED wins over
        // FAILED.
        if (--remaining.element == 0) {
            recoveryInProgress = false
            done(
                when {
                    entitlementChanged.element -> RecoveryResult.UPDATED
                    hasError.element -> RecoveryResult.FAILED
                    else -> RecoveryResult.READY
                }
            )
        }
    }

    /**
     * A null id matches only when no user is signed in.
     */
    private fun isCurrentUser(userId: String?) = userId == UserSession.getInstance().userId

    private fun resetTask(task: Any) {
        // groupPacketId is cleared only when release reports true for this task.
        if (adManager.release(task)) TaskHelper.groupPacketId = null
    }

    /**
     * recoverPackets reads this set, so a retired packet is not checked again.
     */
    private fun retirePacket(context: Context, userId: String, packetId: String): Boolean {
        return prefs(context).edit().putStringSet(
            "retired_${token(userId)}",
            packetSet(context, userId, "retired") + packetId
        ).commit()
    }

    /**
     * Example: one opened packet is accepted and one expiring check fails. remaining goes from 2
     * to 1 to 0, both flags end true, and the result is UPDATED. With no accept and one failure,
     * the result is FAILED.
     */
    private fun onRecoveryStep(
        hasError: BooleanArray, entitlementChanged: BooleanArray, remaining: IntArray,
        done: (RecoveryResult) -> Unit, success: Boolean, updatedNow: Boolean
    ) {
        hasError[0] = hasError[0] || !success
        entitlementChanged[0] = entitlementChanged[0] || updatedNow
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
