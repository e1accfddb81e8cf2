/*
 * Receives a reward ad's settlement outcome, a finish bean and an optional message, and stores it
 * in refs shared with the rest of the session. If the session is still awaiting settlement and the
 * bean is missing or fails isCoinPoolAvailable, it reports "settlement_unconfirmed". It then picks
 * the message, marks two done flags and calls tryFinishSettlementStatic with the same refs. The
 * writes must come before that call so the finish attempt sees this outcome.
 */
package com.elvolio.xianying.main

import android.app.Activity
import android.os.Handler
import app.ads.ActivityResumeWatcher
import app.ads.AdLoadPhase
import app.ads.isCoinPoolAvailable
import ad.banner.RewardVideoAdCallback
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import kotlin.jvm.internal.Ref
import chat.AdLoader

/**
 * Every Ref is shared with other callbacks of the same session, so the writes here are visible to
 * them; the lock is only passed through.
 */
class SettlementHandler(private val finishedBean: Ref.ObjectRef<DramaAdFinishBean?>,
                        private val settlementBean: Ref.ObjectRef<DramaAdFinishBean?>,
                        private val awaitingFlag: Ref.BooleanRef,
                        private val messageRef: Ref.ObjectRef<String?>,
                        private val doneFlagA: Ref.BooleanRef,
                        private val doneFlagB: Ref.BooleanRef,
                        private val viewAdRef: Ref.ObjectRef<ViewAdBean?>,
                        private val rewardVideoShowRef: Ref.ObjectRef<RewardVideoShowBean?>,
                        private val userId: String,
                        private val packetId: String,
                        private val rewardSettled: Ref.BooleanRef,
                        private val retryPending: Ref.BooleanRef,
                        private val syncDone: Ref.BooleanRef,
                        private val activity: Activity,
                        private val adLoader: AdLoader,
                        private val phase: AdLoadPhase,
                        private val resumeWatcher: Ref.ObjectRef<ActivityResumeWatcher?>,
                        private val returnWatcher: Ref.ObjectRef<ActivityResumeWatcher?>,
                        private val timeoutTask: Ref.ObjectRef<Runnable?>,
                        private val handler: Handler,
                        private val retryTask: Ref.ObjectRef<Runnable?>,
                        private val rewardCallback: Ref.ObjectRef<RewardVideoAdCallback?>,
                        private val settlementTask: Ref.ObjectRef<Runnable?>,
                        private val onSettled: (String?, DramaAdFinishBean?) -> Unit,
                        private val lock: Any) : (DramaAdFinishBean?, String?) -> Unit {

        override fun invoke(finish: DramaAdFinishBean?, message: String?) {
            // Both refs get the same bean, null included, replacing whatever they held.
            finishedBean.element = finish
            settlementBean.element = finish
            // Reports only while awaitingFlag is set. With awaiting true and finish null it
            // reports; with awaiting false it never reports, whatever the bean says.
            if (awaitingFlag.element && (finish == null ||
                            !isCoinPoolAvailable(
                                finish.award_amount,
                                finish.reward_pending,
                                finish.reward_cancelled
                            ))) {
                RedPacketGroupAdSession.reportAdEvent(
                    viewAdRef, rewardVideoShowRef,
                    userId, packetId, "group_packet_open", "settlement_unconfirmed"
                )
            }
            // An explicit message wins over the one carried by the finish bean
            if (message != null) {
                messageRef.element = message
            } else if (!finish?.message.isNullOrEmpty()) {
                messageRef.element = finish?.message
            }
            // Both flags are set before the finish attempt so tryFinishSettlementStatic sees this
            // side as done along with the other flags it receives.
            doneFlagA.element = true
            doneFlagB.element = true
            RedPacketGroupAdSession.tryFinishSettlementStatic(
                rewardSettled, doneFlagA, doneFlagB, retryPending,
                syncDone, awaitingFlag, messageRef, finishedBean, settlementBean,
                activity, userId, packetId, adLoader, phase,
                resumeWatcher, returnWatcher, timeoutTask, handler, retryTask,
                rewardCallback, settlementTask, onSettled, lock
            )
        }
    }
