package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.SyvelixVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import app.user.request.UserRequest
import kotlin.jvm.internal.Ref

internal class CloseSuccessReporter(
    private val adRef: Ref.ObjectRef<ViewAdBean?>, private val syvelixRef: Ref.ObjectRef<SyvelixVideoShowBean?>,
    private val finishRef: Ref.ObjectRef<DramaAdFinishBean?>, private val rewardArrived: Ref.BooleanRef,
    private val closed: Ref.BooleanRef, private val finishHolder: Ref.ObjectRef<DramaAdFinishBean?>,
    private val listener: RewardAdListener,
) : (DramaAdFinishBean?) -> Unit {
    /**
     * Ad fields not known yet are reported as 0 or empty. rewardArrived and finishRef are only
     * read for the report.
     */
    override fun invoke(bean: DramaAdFinishBean?) {
        UserRequest.reportEvent("close_info_success", "red_packet",
            adId = adRef.element?.ad_id ?: 0L, adSlotId = syvelixRef.element?.mediaAdSlotId ?: "",
            sdkName = syvelixRef.element?.mediaAdSdkName ?: "", adToken = adRef.element?.ad_token ?: "",
            adTime = adRef.element?.ad_time ?: 0L, ecpm = syvelixRef.element?.ecpm ?: "",
            clickTimes = syvelixRef.element?.clickTimes ?: 0L, result = "success",
            extraInfo = "hasBean=${bean != null};handleBean=${finishRef.element != null};" +
                    "rewardArrived=${rewardArrived.element}")
        // The closed flag and the bean, which may be null, are set before delivery so the delivery
        // step sees them.
        closed.element = true
        finishHolder.element = bean
        listener.deliverPendingFinish()
    }
}
