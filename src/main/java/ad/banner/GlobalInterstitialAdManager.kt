/*
 * Shows a full-screen video ad over the current activity again and again, with a pause from server
 * config before each attempt. start records the activity weakly and begins the cycle, but only
 * when paid ads are required and an ad id is set; stop ends the cycle and releases everything. The
 * cycle runs on the main looper: onWait schedules checkRunnable, which loads an ad; showAd
 * displays it, and its close, or any failure, calls onWait again. As a result, no check is pending
 * while an ad is loading or on screen. The running and loading flags block a second cycle and
 * overlapping loads.
 */
package ad.banner

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.elvolio.xianying.helper.TaskHelper
import config.ServerConfigManager
import log.Logger
import app.user.request.UserRequest
import java.lang.ref.WeakReference

object GlobalInterstitialAdManager {

    private var running = false
    private var loading = false
    /**
     * Weak, so a scheduled check never keeps a finished activity alive. start replaces it on every
     * call, even while the cycle is running.
     */
    private var currentActivity: WeakReference<Activity>? = null
    private var fullScreenAd: TTFullScreenVideoAd? = null
    /**
     * Id returned by the view report for the ad on screen. The click and close reports read it,
     * and it is cleared on close or stop.
     */
    private var codeId: String? = null
    private val handler = Handler(Looper.getMainLooper())
    private val checkRunnable = object : Runnable {
        override fun run() {
            if (!running) return
            val activity = currentActivity?.get()
            val currentCodeId = ServerConfigManager.getGlobalInterstitialAdId()
            // A missing or finishing activity, or a blank id, only postpones the attempt; the
            // cycle ends only through stop.
            if (activity == null || activity.isFinishing || currentCodeId.isBlank()) {
                onWait()
                return
            }
            loadFullScreenAd(activity, currentCodeId)
        }
    }

    fun start(activity: Activity) {
        currentActivity = WeakReference(activity)
        val cfg = ServerConfigManager
        val needAd = cfg.isPaidAdRequired()
        val codeId = cfg.getGlobalInterstitialAdId()
        Logger.info(
            "GlobalInterstitialAdManager",
            "start: allowed=$needAd codeId=$codeId intervalMs=${cfg.getGlobalInterstitialIntervalMs()}"
        )
        if (!needAd || codeId.isBlank()) {
            stop()
            return
        }
        // A second start while the cycle is running only swaps the activity and schedules no extra
        // check.
        if (running) return
        running = true
        onWait()
    }

    fun stop() {
        running = false
        loading = false
        handler.removeCallbacks(checkRunnable)
        fullScreenAd?.mediationManager?.destroy()
        fullScreenAd = null
        codeId = null
        currentActivity = null
    }

    private fun onWait() {
        // Removing first keeps at most one check pending. After stop, nothing is posted.
        handler.removeCallbacks(checkRunnable)
        if (running) {
            handler.postDelayed(checkRunnable, ServerConfigManager.getGlobalInterstitialIntervalMs())
        }
    }
    private fun loadFullScreenAd(activity: Activity, codeId: String) {
        // loading is cleared in onError or in showAd. A check that finds a load in flight returns
        // without rescheduling.
        if (loading) return
        loading = true
        val slot = AdSlot.Builder()
            .setCodeId(codeId)
            .setMediationAdSlot(MediationAdSlot.Builder().setExtraObject("show_adn_load_error_detail", true).build())
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
            slot,
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    loading = false
                    Logger.info("GlobalInterstitialAdManager", "global interstitial load fail: $code, $message")
                    UserRequest.reportCsj("GlobalInterstitial $code,$message")
                    onWait()
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    fullScreenAd = ad
                    // The ad is shown as soon as it loads; the cache callbacks below are left
                    // empty.
                    showAd(activity, codeId, ad)
                }

                override fun onFullScreenVideoCached() {}

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {}
            }
        )
    }

    private fun showAd(activity: Activity, codeId: String, ad: TTFullScreenVideoAd?) {
        loading = false
        // This branch covers three cases: stop ran during the load, the ad is null, or it is not
        // ready. The ad is then destroyed and the next attempt waits a full interval, or waits for
        // nothing once stopped. fullScreenAd is cleared only if it still points to this ad.
        if (!running || ad == null || !ad.mediationManager.isReady) {
            ad?.mediationManager?.destroy()
            if (fullScreenAd === ad) fullScreenAd = null
            onWait()
            return
        }
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                // The reported id goes into the object field, which is qualified because the
                // codeId parameter shadows it, so the click and close reports can use it.
                TaskHelper.reportSceneAdView(
                    22,
                    codeId,
                    ad.mediationManager?.showEcpm?.ecpm ?: "0",
                    ad.mediationManager?.showEcpm?.slotId ?: "",
                    ad.mediationManager?.showEcpm?.sdkName ?: "",
                    { this@GlobalInterstitialAdManager.codeId = it }
                )
            }

            override fun onAdVideoBarClick() {
                TaskHelper.reportSceneAdClick(this@GlobalInterstitialAdManager.codeId)
            }

            // Closing starts the next interval, so the pause is measured from the close, not from
            // the previous show.
            override fun onAdClose() {
                val ecpm = ad.mediationManager?.showEcpm?.ecpm ?: "0"
                TaskHelper.reportSceneAdHandle(this@GlobalInterstitialAdManager.codeId, ecpm)
                ad.mediationManager?.destroy()
                fullScreenAd = null
                this@GlobalInterstitialAdManager.codeId = null
                onWait()
            }

            override fun onVideoComplete() {}
            override fun onSkippedVideo() {}
        })
        ad.showFullScreenVideoAd(activity)
    }
}
