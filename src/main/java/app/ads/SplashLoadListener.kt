/*
 * Receives splash load and render results. Either failure logs the error and runs the
 * continuation, so the caller moves on without an ad. Load success only logs. The ad is taken up
 * only on render success, when it is stored in SplashAdManager, given the interaction listener and
 * has its view added to the container.
 */
package app.ads

import android.util.Log
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

class SplashLoadListener(
    private val function: (() -> Unit)?,
    private val listener: SplashInteractionListener,
    private val container: ViewGroup
) : TTAdNative.CSJSplashAdListener {
    override fun onSplashLoadFail(e: CSJAdError?) {
        Log.i("SplashAdManager", "v code = ${e?.code} msg = ${e?.msg}")
        function?.invoke()
    }

    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        Log.i("SplashAdManager", "onSplashAdLoad")
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
        Log.i("SplashAdManager", "onError code = ${error?.code} msg = ${error?.msg}")
        function?.invoke()
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        Log.i("SplashAdManager", "onSplashRenderSuccess")
        SplashAdManager.splashAd = ad
        // The listener is attached before the view is added, so show and close events reach it.
        SplashAdManager.splashAd?.setSplashAdListener(listener)
        SplashAdManager.splashAd?.splashView?.let { container.addView(it) }
    }

}
