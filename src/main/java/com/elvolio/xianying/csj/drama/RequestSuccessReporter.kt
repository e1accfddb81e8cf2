/*
 * Runs when the ad reward request succeeds and always reports a handle_request_success trace. With
 * a finish bean, it stores the bean in finishRef and saves its user. Outside verify mode it also
 * asks the listener to deliver the pending finish, which CloseSuccessReporter does too after the
 * ad closes.
 */
package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import app.report2.UserManager
import app.user.request.UserRequest
import config.ServerConfigManager
import kotlin.jvm.internal.Ref

internal class RequestSuccessReporter(
    private val adRef: Ref.ObjectRef<ViewAdBean?>, private val rewardVideoShowRef: Ref.ObjectRef<RewardVideoShowBean?>,
    private val finishRef: Ref.ObjectRef<DramaAdFinishBean?>, private val listener: RewardAdListener,
) : (DramaAdFinishBean?) -> Unit {
    override fun invoke(bean: DramaAdFinishBean?) {
        // The trace goes out even for a null bean, with an empty message and zero award in extra.
        UserRequest.reportRewardTrace("handle_request_success", "red_packet",
            adId = adRef.element?.ad_id?.toLong() ?: 0L, mediaAdId = rewardVideoShowRef.element?.mediaAdSlotId ?: "",
            adPlatform = rewardVideoShowRef.element?.mediaAdSdkName ?: "", adToken = adRef.element?.ad_token ?: "",
            adTime = adRef.element?.ad_time?.toLong() ?: 0L, adPrice = rewardVideoShowRef.element?.ecpm ?: "",
            clickTimes = rewardVideoShowRef.element?.clickTimes?.toLong() ?: 0L, status = "success",
            extra = "hasBean=${bean != null};message=${bean?.message ?: ""};" +
                    "award=${bean?.award_amount ?: 0}")
        // A null bean leaves finishRef untouched, so CloseSuccessReporter then reports
        // handleBean=false.
        if (bean == null) return
        finishRef.element = bean
        // The user is saved before the branch, so both verify and normal mode keep the updated
        // user.
        UserManager.saveUser(bean.user)
        // In verify mode the reward UI is skipped; only the skip is reported
        if (ServerConfigManager.isVerify()) {
            UserRequest.reportRewardTrace("handle_ui_skip", "red_packet",
                adId = adRef.element?.ad_id?.toLong() ?: 0L, mediaAdId = rewardVideoShowRef.element?.mediaAdSlotId ?: "",
                adPlatform = rewardVideoShowRef.element?.mediaAdSdkName ?: "", adToken = adRef.element?.ad_token ?: "",
                adTime = adRef.element?.ad_time?.toLong() ?: 0L, adPrice = rewardVideoShowRef.element?.ecpm ?: "",
                clickTimes = rewardVideoShowRef.element?.clickTimes?.toLong() ?: 0L, status = "verify_or_pure",
                extra = "userPure=${bean.user.is_pure}")
        } else {
            // This runs only outside verify mode, and the bean is already in finishRef by then.
            listener.deliverPendingFinish()
        }
    }
}
