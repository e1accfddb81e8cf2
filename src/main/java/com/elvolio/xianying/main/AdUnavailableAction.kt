/*
 * Reports an "ad_unavailable" event for the group packet open flow, then ends the ad session
 * through RedPacketGroupAdSession.finishSessionStatic. All state arrives as Ref holders shared
 * with whoever built the action, so the flags, watchers, pending runnables and beans it passes on
 * are read and changed by reference, not copied. The report runs before the finish step, so it
 * reads the beans before that step can touch them.
 */
package com.elvolio.xianying.main

import android.os.Handler
import app.ads.ActivityResumeWatcher
import app.ads.AdLoadPhase
import ad.banner.RewardVideoAdCallback
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import kotlin.jvm.internal.Ref

/**
 * Holds no state of its own beyond these shared holders, the handler and the lock, so invoking it
 * twice repeats both the report and the finish call.
 */
class AdUnavailableAction(private val viewAdRef: Ref.ObjectRef<ViewAdBean?>,
                          private val rewardVideoShowRef: Ref.ObjectRef<RewardVideoShowBean?>,
                          private val userId: String,
                          private val packetId: String,
                          private val settledFlag: Ref.BooleanRef,
                          private val phase: AdLoadPhase,
                          private val resumeWatcher: Ref.ObjectRef<ActivityResumeWatcher?>,
                          private val returnWatcher: Ref.ObjectRef<ActivityResumeWatcher?>,
                          private val timeoutTask: Ref.ObjectRef<Runnable?>,
                          private val handler: Handler,
                          private val retryTask: Ref.ObjectRef<Runnable?>,
                          private val rewardCallback: Ref.ObjectRef<RewardVideoAdCallback?>,
                          private val settlementTask: Ref.ObjectRef<Runnable?>,
                          private val unsettledFlag: Ref.BooleanRef,
                          private val finishedBean: Ref.ObjectRef<DramaAdFinishBean?>,
                          private val settlementBean: Ref.ObjectRef<DramaAdFinishBean?>,
                          private val onSettled: (String?, DramaAdFinishBean?) -> Unit,
                          private val lock: Any) : () -> Unit {

        override fun invoke() {
            // The event reads the view and reward video beans through their refs, so it reports whatever
            // they hold at this moment, possibly null.
            RedPacketGroupAdSession.reportAdEvent(
                viewAdRef, rewardVideoShowRef, userId,
                packetId, "group_packet_open", "ad_unavailable"
            )
            // Hands every shared holder and the lock straight through; this path supplies null as
            // the last argument.
            RedPacketGroupAdSession.finishSessionStatic(
                settledFlag, phase, userId, packetId,
                resumeWatcher, returnWatcher, timeoutTask, handler, retryTask,
                rewardCallback, settlementTask, unsettledFlag, finishedBean,
                settlementBean, onSettled, lock, null
            )
        }
    }
