/*
 * Handles a shown splash ad. On show it reports the ad's eCPM, or "0" when missing. On close it
 * logs the close type and then runs the caller's continuation.
 */
package app.ads

import android.util.Log
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.elvolio.xianying.helper.DramaHttpUtils

class SplashInteractionListener(private val function: (() -> Unit)?) :
    CSJSplashAd.SplashAdListener {
    override fun onSplashAdShow(ad: CSJSplashAd?) {
        val ecpm = ad?.mediationManager?.showEcpm?.ecpm ?: "0"
        DramaHttpUtils.reportOpenScreenAd(ecpm)
        Log.i("SplashAdManager", "onSplashAdShow")
    }

    override fun onSplashAdClick(ad: CSJSplashAd?) {
        Log.i("SplashAdManager", "onSplashAdClick")
    }

    /**
     * Types 1, 2 and 3 are logged as skip, countdown end and jump; any other type goes unlogged,
     * and the continuation runs in every case.
     */
    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        when (closeType) {
            1 -> Log.d("SplashAdManager", "开屏广告点击跳过")
            2 -> Log.d(
                "SplashAdManager",
                "开屏广告点击倒计时结束"
            )

            3 -> Log.d("SplashAdManager", "点击跳转")
        }
        function?.invoke()
    }

}
