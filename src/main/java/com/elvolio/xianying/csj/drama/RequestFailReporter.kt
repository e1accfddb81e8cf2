package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.SyvelixVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import app.user.request.UserRequest
import kotlin.jvm.internal.Ref

internal class RequestFailReporter(
    private val adRef: Ref.ObjectRef<ViewAdBean?>, private val syvelixRef: Ref.ObjectRef<SyvelixVideoShowBean?>,
    private val errorRef: Ref.ObjectRef<String?>,
) : (String) -> Unit {
    /**
     * Ad fields not known yet are reported as 0 or empty.
     */
    override fun invoke(message: String) {
        UserRequest.reportRewardTrace("handle_request_fail", "red_packet",
            adId = adRef.element?.ad_id?.toLong() ?: 0L, mediaAdId = syvelixRef.element?.mediaAdSlotId ?: "",
            adPlatform = syvelixRef.element?.mediaAdSdkName ?: "", adToken = adRef.element?.ad_token ?: "",
            adTime = adRef.element?.ad_time?.toLong() ?: 0L, adPrice = syvelixRef.element?.ecpm ?: "",
            clickTimes = syvelixRef.element?.clickTimes?.toLong() ?: 0L, status = "fail", errorMsg = message)
        // Kept for later steps; each failure overwrites the previous message.
        errorRef.element = message
    }
}
