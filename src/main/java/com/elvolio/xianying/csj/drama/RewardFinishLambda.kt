/*
 * Runs when a reward ad's finish result arrives. It sends a close_info_success trace built from
 * the shared ad and show beans, marks the shared finished flag and stores the result, then tells
 * the RewardAdCallback to handle the award.
 */
package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean

import app.user.request.UserRequest

import kotlin.jvm.internal.Ref

class RewardFinishLambda(
    private val adBeanRef: Ref.ObjectRef<ViewAdBean?>,
    private val showBeanRef: Ref.ObjectRef<RewardVideoShowBean?>,
    private val finishRef: Ref.ObjectRef<DramaAdFinishBean?>,
    private val rewardArrivedRef: Ref.BooleanRef,
    private val finishedRef: Ref.BooleanRef,
    private val finishResultRef: Ref.ObjectRef<DramaAdFinishBean?>,
    private val callback: RewardAdCallback
) : (DramaAdFinishBean?) -> Unit {
    override fun invoke(bean: DramaAdFinishBean?) {
        // Missing ad or show fields are sent as 0 or empty strings. The detail field records
        // whether this result and the finishRef bean are non-null and whether the reward had
        // arrived, for example hasBean=true;handleBean=false;rewardArrived=true.
        UserRequest.reportRewardTrace(
            scene = "close_info_success",
            adType = "red_packet",
            adId = adBeanRef.element?.ad_id ?: 0L,
            mediaAdSlotId = showBeanRef.element?.mediaAdSlotId.orEmpty(),
            mediaAdSdkName = showBeanRef.element?.mediaAdSdkName.orEmpty(),
            closeToken = adBeanRef.element?.ad_token.orEmpty(),
            adLoadTime = adBeanRef.element?.ad_time ?: 0L,
            ecpm = showBeanRef.element?.ecpm.orEmpty(),
            clickTimes = showBeanRef.element?.clickTimes ?: 0L,
            phase = "success",
            detail = "hasBean=${bean != null};handleBean=${finishRef.element != null};rewardArrived=${rewardArrivedRef.element}"
        )
        // Both refs are written before handleAwardFinish, so the callback sees finished set to
        // true and the stored result, which may be null.
        finishedRef.element = true
        finishResultRef.element = bean
        callback.handleAwardFinish()
    }
}
