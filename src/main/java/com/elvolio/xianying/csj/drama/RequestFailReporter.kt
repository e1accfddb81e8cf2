/*
 * Runs when the ad reward request fails. It reports a handle_request_fail trace carrying the
 * message and then stores the message in the shared errorRef.
 */
package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import app.user.request.UserRequest
import kotlin.jvm.internal.Ref

internal class RequestFailReporter(
    private val adRef: Ref.ObjectRef<ViewAdBean?>, private val rewardVideoShowRef: Ref.ObjectRef<RewardVideoShowBean?>,
    private val errorRef: Ref.ObjectRef<String?>,
) : (String) -> Unit {
    override fun invoke(message: String) {
        // Missing ad or show data is reported as 0 or an empty string.
        UserRequest.reportRewardTrace("handle_request_fail", "red_packet",
            adId = adRef.element?.ad_id?.toLong() ?: 0L, mediaAdId = rewardVideoShowRef.element?.mediaAdSlotId ?: "",
            adPlatform = rewardVideoShowRef.element?.mediaAdSdkName ?: "", adToken = adRef.element?.ad_token ?: "",
            adTime = adRef.element?.ad_time?.toLong() ?: 0L, adPrice = rewardVideoShowRef.element?.ecpm ?: "",
            clickTimes = rewardVideoShowRef.element?.clickTimes?.toLong() ?: 0L, status = "fail", errorMsg = message)
        // This overwrites any earlier message, so only the latest failure stays in errorRef.
        errorRef.element = message
    }
}
