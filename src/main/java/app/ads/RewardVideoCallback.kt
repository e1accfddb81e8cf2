/*
 * Callback for reward video ads where every event, from the show bean and load through error,
 * reward amount and extras, defaults to doing nothing, so subclasses override only what they need.
 */
package app.ads

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.elvolio.xianying.bean.RewardVideoShowBean

abstract class RewardVideoCallback {
    open fun onShowBean(bean: RewardVideoShowBean) {}
    open fun onLoaded(ad: TTRewardVideoAd?) {}
    open fun onVideoCached(ad: TTRewardVideoAd?) {}
    open fun onAdShow() {}
    open fun onAdClick() {}
    open fun onSkip(){}
    open fun onAdClose() {}
    open fun onError(code: Int, message: String?) {}
    open fun onReward(isRewardValid: Boolean, rewardAmount: Int, extras: Bundle?) {}
    open fun onComplete() {}
}
