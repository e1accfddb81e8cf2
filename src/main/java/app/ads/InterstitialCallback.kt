/*
 * Callback for a full-screen ad where error, load and close must be handled, while the other
 * events default to doing nothing.
 */
package app.ads

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

abstract class InterstitialCallback {

    abstract fun onError(code: Int, message: String?)
    abstract fun onLoaded(ad: TTFullScreenVideoAd)
    abstract fun onAdClose()

    open fun onAdShow() {}
    open fun onAdVideoBarClick() {}
    open fun onSkippedVideo() {}
    open fun onVideoComplete() {}
    open fun onVideoCached() {}
}
