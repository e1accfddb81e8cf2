/*
 * Base class for reward video ad listeners. Every hook has an empty default, including onError,
 * which FullScreenAdCallback makes abstract, and shouldReward answers true unless a subclass
 * overrides it.
 */
package ad.banner

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.elvolio.xianying.bean.RewardVideoShowBean

abstract class RewardVideoAdCallback {

    open fun onError(code: Int, message: String?) {}

    open fun onAdLoaded(ad: TTRewardVideoAd?) {}

    open fun onAdCached(ad: TTRewardVideoAd?) {}

    open fun onVideoReady() {}

    open fun onAdShown() {}

    open fun onAdClicked() {}

    open fun onSkipped() {}

    open fun onVideoComplete() {}

    open fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, extra: Bundle?) {}

    open fun shouldReward(): Boolean = true

    open fun onAdClosed() {}

    open fun onAdDismissed() {}

    open fun onRewardVideoShow(rewardVideoShowBean: RewardVideoShowBean) {}
}
