package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.SyvelixVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import app.report2.UserManager
import app.user.request.UserRequest
import config.ServerConfigManager
import kotlin.jvm.internal.Ref

internal class RequestSuccessReporter(
    private val adRef: Ref.ObjectRef<ViewAdBean?>, private val syvelixRef: Ref.ObjectRef<SyvelixVideoShowBean?>,
    private val finishRef: Ref.ObjectRef<DramaAdFinishBean?>, private val listener: RewardAdListener,
) : (DramaAdFinishBean?) -> Unit {
    override fun invoke(bean: DramaAdFinishBean?) {
        // Reported even when bean is null, so empty responses are still counted.
        UserRequest.reportEvent("handle_request_success", "red_packet",
            adId = adRef.element?.ad_id ?: 0L, adSlotId = syvelixRef.element?.mediaAdSlotId ?: "",
            sdkName = syvelixRef.element?.mediaAdSdkName ?: "", adToken = adRef.element?.ad_token ?: "",
            adTime = adRef.element?.ad_time ?: 0L, ecpm = syvelixRef.element?.ecpm ?: "",
            clickTimes = syvelixRef.element?.clickTimes ?: 0L, result = "success",
            extraInfo = "hasBean=${bean != null};message=${bean?.message ?: ""};" +
                    "award=${bean?.award_amount ?: 0}")
        // Without a bean nothing is stored and no finish is delivered.
        if (bean == null) return
        // Stored before the verify check so it is kept in both modes.
        finishRef.element = bean
        UserManager.saveUser(bean.user)
        // In verify mode the reward UI is skipped; only the skip is reported
        if (ServerConfigManager.isVerify()) {
            UserRequest.reportEvent("handle_ui_skip", "red_packet",
                adId = adRef.element?.ad_id ?: 0L, adSlotId = syvelixRef.element?.mediaAdSlotId ?: "",
                sdkName = syvelixRef.element?.mediaAdSdkName ?: "", adToken = adRef.element?.ad_token ?: "",
                adTime = adRef.element?.ad_time ?: 0L, ecpm = syvelixRef.element?.ecpm ?: "",
                clickTimes = syvelixRef.element?.clickTimes ?: 0L, result = "verify_or_pure",
                extraInfo = "userPure=${bean.user.is_pure}")
        } else {
            listener.deliverPendingFinish()
        }
    }
}
