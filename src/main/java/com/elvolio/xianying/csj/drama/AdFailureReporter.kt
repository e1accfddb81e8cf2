/*
 * Reports a failed reward-ad request. When invoked with an error message, it reads the ad and show
 * beans currently held in the shared Ref holders and sends a handle_request_fail trace for the
 * red_packet scene. It then stores the message in the skip-message holder, so the caller sees the
 * values set before and after the call.
 */
package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import app.user.request.UserRequest
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class AdFailureReporter(
    private val adBeanRef: Ref.ObjectRef<ViewAdBean?>,
    private val showBeanRef: Ref.ObjectRef<RewardVideoShowBean?>,
    private val skipMessageRef: Ref.ObjectRef<String?>,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        val message = p1
        // A missing bean or field becomes 0 or an empty string, so the trace is still sent.
        val adId = adBeanRef.element?.ad_id ?: 0L
        val mediaAdSlotId = showBeanRef.element?.mediaAdSlotId.orEmpty()
        val mediaAdSdkName = showBeanRef.element?.mediaAdSdkName.orEmpty()
        val adToken = adBeanRef.element?.ad_token.orEmpty()
        val adTime = adBeanRef.element?.ad_time ?: 0L
        val ecpm = showBeanRef.element?.ecpm.orEmpty()
        UserRequest.reportRewardTrace(
            stage = "handle_request_fail",
            scene = "red_packet",
            adId = adId,
            mediaAdSlotId = mediaAdSlotId,
            mediaAdSdkName = mediaAdSdkName,
            adToken = adToken,
            adTime = adTime,
            ecpm = ecpm,
            clickTimes = showBeanRef.element?.clickTimes ?: 0L,
            result = "fail",
            errorMessage = message,
        )
        // Stored only after the trace call returns.
        skipMessageRef.element = message
    }
}
