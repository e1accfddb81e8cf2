/*
 * Loads a reward video through TaskHelper and, if the load result is usable, shows it through
 * RewardVideoAdManager. The bean captured in onRewardVideoShow is passed to handleJinzhuAd once
 * the reward is verified, and onComplete runs only from that handler's callback. Nothing is shown
 * if the activity is finishing or destroyed when the load returns.
 */
package app.reward

import ad.banner.RewardVideoAdManager
import ad.banner.RewardVideoAdCallback
import android.app.Activity
import android.os.Bundle
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.isInValid
import com.elvolio.xianying.helper.TaskHelper

/**
 * 统一的激励视频入口：复用任务广告加载和金主广告回调处理。
 */
object RewardAdHelper {

    fun showRewardAd(activity: Activity, onComplete: (() -> Unit)? = null) {
        TaskHelper.loadAd(
            4,
            -1,
            false
        ) { info ->
            if (activity.isFinishing || activity.isDestroyed) return@loadAd

            // An unusable load result toasts the server's non-blank ad_message, or a fallback
            // text.
            if (!isInValid(info, "AD_TYPE_REWARD")) {
                // Holds the bean from onRewardVideoShow for handleJinzhuAd; it stays null if
                // onRewardVideoShow never fires.
                var vFlag: RewardVideoShowBean? = null
                RewardVideoAdManager.showAd(activity, 4, -1, true, object :
                    RewardVideoAdCallback() {
                    override fun onRewardVideoShow(rewardVideoShowBean: RewardVideoShowBean) {
                        vFlag = rewardVideoShowBean
                    }

                    // A show error only toasts; onComplete is not called.
                    override fun onError(code: Int, message: String?) {
                        ToastUtils.show("广告加载失败，请稍后再试")
                    }

                    override fun onRewardVerify(
                        rewardVerify: Boolean,
                        rewardAmount: Int,
                        extraBundle: Bundle?
                    ) {
                        // An unverified reward ends here, so neither handleJinzhuAd nor onComplete
                        // runs.
                        if (!rewardVerify) return
                        TaskHelper.handleJinzhuAd(vFlag) {
                            onComplete?.invoke()
                        }
                    }
                })
            } else {
                ToastUtils.show(info?.ad_message?.takeIf { it.isNotBlank() } ?: "暂无广告")
            }
        }
    }
}
