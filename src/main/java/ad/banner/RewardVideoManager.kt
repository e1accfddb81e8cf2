package ad.banner

import android.app.Activity
import com.elvolio.xianying.bean.MustGetAdViewBean
import com.elvolio.xianying.bean.ViewAdBean

/**
 * The drama player's must-get unlock ad: the ad it shows goes through
 * [RewardVideoAdManager.loadMustGetAd] as a red-packet (type 1) reward video, whose view
 * report reads the bean set here. The player keeps its ad state here while the ad runs.
 */
object RewardVideoManager {
    private var adActive = false
    private var adClosed = false
    private var adVerifying = false

    fun setAdActive(active: Boolean) {
        adActive = active
    }

    fun setAdClosed(closed: Boolean) {
        adClosed = closed
    }

    fun setAdVerifying(verifying: Boolean) {
        adVerifying = verifying
    }

    fun setViewAd(bean: ViewAdBean?) {
        RewardVideoAdManager.setRedPacketViewAd(bean)
    }

    /** An unlock ad is running and has not been closed. */
    fun isUiVisible(): Boolean = adActive && !adClosed

    fun show(activity: Activity, bean: MustGetAdViewBean, listener: RewardVideoAdCallback) {
        RewardVideoAdManager.loadMustGetAd(activity, bean, listener)
    }
}
