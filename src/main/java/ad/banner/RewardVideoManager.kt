package ad.banner

import android.app.Activity
import com.elvolio.xianying.bean.MustGetAdViewBean
import com.elvolio.xianying.bean.ViewAdBean

/**
 * The must-get reward video as the drama player runs it: show goes through
 * SyvelixVideoAdManager.loadMustGetAd; the flags say whether an ad flow is running, was closed or
 * awaits server verification, and viewAd is the ad the server issued for it.
 */
object RewardVideoManager {
    private var adActive = false
    private var adClosed = false
    private var adVerifying = false
    private var viewAd: ViewAdBean? = null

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
        viewAd = bean
    }

    /** True while an ad flow runs and its video has not been closed. */
    fun isUiVisible(): Boolean = adActive && !adClosed

    fun show(activity: Activity, bean: MustGetAdViewBean, callback: RewardVideoAdCallback) {
        SyvelixVideoAdManager.loadMustGetAd(activity, bean, callback)
    }
}
