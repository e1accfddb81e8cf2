/*
 * Shows one bottom-tab banner in a caller-supplied container when server config asks for paid ads.
 * loadAd waits through SdkReadyWaiter for the ad SDK, then requests an express banner sized to the
 * screen. The load callback keeps the first ad, replaces any earlier one and reports shows and
 * clicks via TaskHelper. The destroyed flag stops later callbacks from reusing a destroyed
 * controller.
 */
package app.ads

import ad.AdSdkHolder
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.helper.TaskHelper
import config.ServerConfigManager

/**
 * Banner 广告控制器。
 *
 * 广告位为空或配置未启用时保持容器隐藏；加载成功后写入传入的容器。
 */
internal class BannerAdController(
    private val activity: Activity,
    private val container: FrameLayout
) {
    /**
     * The banner now in the container; destroyed when a newer one replaces it or by destroy.
     */
    private var nativeAd: TTNativeExpressAd? = null
    /**
     * Set by destroy and never reset.
     */
    private var destroyed = false
    /**
     * Cancels the pending SDK-ready wait; cleared once the wait reports back.
     */
    private var cancelTask: Runnable? = null
    /**
     * Id from the show report's callback, sent with click reports; null until a show report
     * answers.
     */
    private var adCodeId: String? = null

    fun loadAd() {
        val codeId = ServerConfigManager.getBottomTabBannerAdId()
        // Hidden first so the container stays hidden when config skips the ad or loading fails.
        container.visibility = View.GONE
        if (!ServerConfigManager.isPaidAdRequired() || codeId.isBlank()) return

        // Repeated calls leave at most one wait pending.
        cancelTask?.run()
        cancelTask = SdkReadyWaiter.scheduleReadyCheck(
            isValid = { !destroyed && !activity.isFinishing && !activity.isDestroyed },
            callback = { ready ->
                cancelTask = null
                if (ready) loadBanner(codeId)
            }
        )
    }

    private fun loadBanner(codeId: String) {
        val density = activity.resources.displayMetrics.density
        val screenWidth = activity.resources.displayMetrics.widthPixels / density
        // Width in dp: screen width minus 96, capped at 250, at least 1. For example, 360 dp gives
        // 250 and 320 dp gives 224.
        val expectedWidth = (screenWidth - 96f).coerceAtMost(250f).coerceAtLeast(1f)
        val slot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(
                DensityUtils.dpToPx(activity, expectedWidth),
                DensityUtils.dpToPx(activity, 56f)
            )
            .build()

        AdSdkHolder.adManagerHolder.adManager().createAdNative(activity).loadBannerExpressAd(
            slot,
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {}

                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                    val ad = ads?.firstOrNull() ?: return
                    // Ads beyond the first are destroyed unused.
                    ads.drop(1).forEach { it.destroy() }
                    // The controller or activity may have ended during loading, so the ad is freed
                    // instead of shown.
                    if (destroyed || activity.isFinishing || activity.isDestroyed) {
                        ad.destroy()
                        return
                    }
                    // Frees the previous banner when loadAd runs again.
                    nativeAd?.let {
                        container.removeAllViews()
                        it.destroy()
                    }
                    nativeAd = ad
                    ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) {
                            TaskHelper.reportSceneAdClick(adCodeId)
                        }

                        override fun onAdShow(view: View?, type: Int) {
                            // The value falls back to "0" or empty strings when mediation gives no
                            // eCPM data.
                            val ecpmInfo = ad.mediationManager?.showEcpm
                            TaskHelper.reportSceneAdView(
                                type = 21,
                                adId = codeId,
                                ad_price = ecpmInfo?.ecpm ?: "0",
                                media_ad_id = ecpmInfo?.slotId ?: "",
                                media_ad_name = ecpmInfo?.sdkName ?: ""
                            ) { id -> adCodeId = id }
                        }

                        override fun onRenderFail(view: View?, message: String?, code: Int) {}
                        override fun onRenderSuccess(view: View?, width: Float, height: Float) {}
                    })
                    // Without a view the ad stays in nativeAd but the container stays hidden.
                    val adView = ad.expressAdView ?: return
                    container.removeAllViews()
                    container.addView(adView)
                    container.visibility = View.VISIBLE
                }
            }
        )
    }

    /** The forms the red-packet group tab calls (as helper.BannerAd): [loadAd] and [destroy]. */
    fun load() = loadAd()

    fun release() = destroy()

    fun destroy() {
        destroyed = true
        cancelTask?.run()
        cancelTask = null
        container.removeAllViews()
        nativeAd?.destroy()
        nativeAd = null
    }
}
