/*
 * Runs when the ad-close request succeeds. It reports a close_info_success trace built from the
 * shared ad refs. It then records that the ad was closed and stores the finish bean before asking
 * the listener to deliver any pending finish.
 */
package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import app.user.request.UserRequest
import kotlin.jvm.internal.Ref

internal class CloseSuccessReporter(
    private val adRef: Ref.ObjectRef<ViewAdBean?>, private val rewardVideoShowRef: Ref.ObjectRef<RewardVideoShowBean?>,
    private val finishRef: Ref.ObjectRef<DramaAdFinishBean?>, private val rewardArrived: Ref.BooleanRef,
    private val closed: Ref.BooleanRef, private val finishHolder: Ref.ObjectRef<DramaAdFinishBean?>,
    private val listener: RewardAdListener,
) : (DramaAdFinishBean?) -> Unit {
    override fun invoke(bean: DramaAdFinishBean?) {
        // Missing ad or show data is reported as 0 or an empty string. extra records whether this
        // call and RequestSuccessReporter each got a finish bean.
        UserRequest.reportRewardTrace("close_info_success", "red_packet",
            adId = adRef.element?.ad_id?.toLong() ?: 0L, mediaAdId = rewardVideoShowRef.element?.mediaAdSlotId ?: "",
            adPlatform = rewardVideoShowRef.element?.mediaAdSdkName ?: "", adToken = adRef.element?.ad_token ?: "",
            adTime = adRef.element?.ad_time?.toLong() ?: 0L, adPrice = rewardVideoShowRef.element?.ecpm ?: "",
            clickTimes = rewardVideoShowRef.element?.clickTimes?.toLong() ?: 0L, status = "success",
            extra = "hasBean=${bean != null};handleBean=${finishRef.element != null};" +
                    "rewardArrived=${rewardArrived.element}")
        // Both holders are filled before deliverPendingFinish is called, so the closed state and
        // bean are already in place. RequestSuccessReporter makes the same call.
        closed.element = true
        finishHolder.element = bean
        listener.deliverPendingFinish()
    }
}
