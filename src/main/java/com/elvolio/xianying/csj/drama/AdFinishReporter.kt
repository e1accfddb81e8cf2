/*
 * Handles the result of a finished reward ad. It always sends a handle_request_success trace built
 * from the shared ad and show beans, recording whether a finish bean arrived, its message and its
 * award amount. With a non-null bean, it stores the bean in the shared holder and updates the
 * user. It then either reports a UI skip or hands control to the callback's handleAwardFinish.
 */
package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import config.ServerConfigManager
import app.report2.UserManager
import app.user.request.UserRequest
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class AdFinishReporter(
    private val adBeanRef: Ref.ObjectRef<ViewAdBean?>,
    private val showBeanRef: Ref.ObjectRef<RewardVideoShowBean?>,
    private val finishBeanRef: Ref.ObjectRef<DramaAdFinishBean?>,
    private val rewardAdCallback: RewardAdCallback,
) : Function1<DramaAdFinishBean?, Unit> {
    override fun invoke(p1: DramaAdFinishBean?) {
        val dramaFinishBean = p1
        val adId = adBeanRef.element?.ad_id ?: 0L
        val mediaAdSlotId = showBeanRef.element?.mediaAdSlotId.orEmpty()
        val mediaAdSdkName = showBeanRef.element?.mediaAdSdkName.orEmpty()
        val adToken = adBeanRef.element?.ad_token.orEmpty()
        val adTime = adBeanRef.element?.ad_time ?: 0L
        val ecpm = showBeanRef.element?.ecpm.orEmpty()
        val clickTimes = showBeanRef.element?.clickTimes ?: 0L
        val message = dramaFinishBean?.message.orEmpty()
        UserRequest.reportRewardTrace(
            stage = "handle_request_success",
            scene = "red_packet",
            adId = adId,
            mediaAdSlotId = mediaAdSlotId,
            mediaAdSdkName = mediaAdSdkName,
            adToken = adToken,
            adTime = adTime,
            ecpm = ecpm,
            clickTimes = clickTimes,
            result = "success",
            detail = "hasBean=${dramaFinishBean != null};message=$message;award=${dramaFinishBean?.award_amount ?: 0}",
        )
        // A null bean is still traced, with hasBean=false and award=0, but leaves the holder, the
        // user and the callback untouched.
        if (dramaFinishBean == null) return
        // Set before the branch, so the holder contains the bean on both the skip path and the
        // award path.
        finishBeanRef.element = dramaFinishBean
        UserManager.setUser(dramaFinishBean.user)
        // 审核或纯净模式下不显示奖励弹窗，只上报跳过
        if (ServerConfigManager.isVerify || dramaFinishBean.user.is_pure() == 1) {
            // Same fields as the first trace, plus the user's pure value, so the skip can be
            // matched to its request.
            UserRequest.reportRewardTrace(
                stage = "handle_ui_skip",
                scene = "red_packet",
                adId = adId,
                mediaAdSlotId = mediaAdSlotId,
                mediaAdSdkName = mediaAdSdkName,
                adToken = adToken,
                adTime = adTime,
                ecpm = ecpm,
                clickTimes = clickTimes,
                result = "verify_or_pure",
                detail = "userPure=${dramaFinishBean.user.is_pure()}",
            )
            return
        }
        // Reached only when not in verify mode and is_pure() is not 1.
        rewardAdCallback.handleAwardFinish()
    }
}
