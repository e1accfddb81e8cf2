/*
 * Shows a full-screen video ad on a repeating main-thread timer for as long as server config
 * allows it. start arms a delayed tick. The tick loads an ad for the current activity and shows it
 * once the SDK returns it ready. A load error, an unready ad or the ad's close re-arms the timer,
 * so the next ad comes one interval after the previous cycle ends. The active and loading flags,
 * the held ad and the id returned by the view report are shared by these callbacks, and stop
 * clears all of them and cancels the pending tick.
 */
package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import config.ServerConfigManager
import log.Logger
import app.user.request.UserRequest
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.elvolio.xianying.helper.TaskHelper
import java.lang.ref.WeakReference

object GlobalInterstitialAdManager {
    /**
     * Held weakly so this process-wide object does not keep a finished activity alive, and read
     * again on every tick.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * True between start and stop. A load finishing after stop destroys its ad instead of showing
     * it, and rescheduleCheck refuses to re-arm while this is false.
     */
    private var active = false
    /**
     * Covers one SDK load request, so a tick that fires mid-load cannot start a second request.
     */
    private var loading = false
    /**
     * Kept while loading and showing so that stop can destroy the ad even while it is on screen.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null
    /**
     * Id handed back by the view report and passed to the click and close reports; it stays null
     * until that report answers, and is cleared on close and stop.
     */
    private var codeId: String? = null

    /**
     * Bound to the main looper, so ticks run on the UI thread, where the activity and ad calls are
     * made.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * If the activity is gone or finishing, or the configured id is now blank, the tick waits
     * another interval instead of ending the cycle; otherwise it loads with the id read now, not
     * the one seen in start.
     */
    private val retryTask = object : Runnable {
        override fun run() {
            if (!active) return
            val act = activityRef?.get()
            val id = ServerConfigManager.instance.getGlobalInterstitialAdId()
            if (act == null || act.isFinishing || id.isBlank()) {
                rescheduleCheck()
                return
            }
            loadFullScreenAd(act, id)
        }
    }

    /**
     * Calling this again while active only swaps the activity, so future ads go to the new
     * activity without resetting the timer. The first ad waits one full interval.
     */
    fun start(activity: Activity) {
        activityRef = WeakReference(activity)
        val allowed = ServerConfigManager.instance.isAdAllowed()
        val id = ServerConfigManager.instance.getGlobalInterstitialAdId()
        Logger.log("GlobalInterstitialAdManager", "start: allowed=$allowed codeId=$id intervalMs=${ServerConfigManager.instance.getGlobalInterstitialIntervalMs()}")
        if (!allowed || id.isBlank()) {
            stop()
            return
        }
        if (active) return
        active = true
        rescheduleCheck()
    }

    /**
     * Can be called while already stopped; it then only clears fields that are already empty.
     */
    fun stop() {
        active = false
        loading = false
        handler.removeCallbacks(retryTask)
        fullScreenAd?.mediationManager?.destroy()
        fullScreenAd = null
        codeId = null
        activityRef = null
    }

    private fun rescheduleCheck() {
        // Removing first leaves at most one pending tick, however many paths call this.
        handler.removeCallbacks(retryTask)
        if (!active) return
        // The interval is read on each scheduling, so a changed server value applies from the next
        // cycle.
        handler.postDelayed(retryTask, ServerConfigManager.instance.getGlobalInterstitialIntervalMs())
    }

    private fun loadFullScreenAd(activity: Activity, slotId: String) {
        if (loading) return
        loading = true
        // Requests a vertical ad and sets the mediation extra asking for detailed ad network load
        // errors.
        val slot = AdSlot.Builder()
            .setCodeId(slotId)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject("show_adn_load_error_detail", true)
                    .build()
            )
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
                // loading is cleared before rescheduling so the next tick is allowed to load
                // again.
                override fun onError(code: Int, message: String?) {
                    loading = false
                    Logger.log("GlobalInterstitialAdManager", "global interstitial load fail: $code, $message")
                    UserRequest.reportData("GlobalInterstitial $code,$message")
                    rescheduleCheck()
                }

                // Cache events are ignored: the ad is shown as soon as the load callback delivers
                // it.
                override fun onFullScreenVideoCached() {}

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {}

                // Stored before showing, so a stop in between can still destroy it.
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    fullScreenAd = ad
                    showLoadedAd(activity, slotId, ad)
                }
            })
    }

    private fun showLoadedAd(activity: Activity, slotId: String, ad: TTFullScreenVideoAd?) {
        loading = false
        // When stopped meanwhile, when the SDK gave no ad, or when mediation reports it not ready,
        // the ad is dropped and the timer waits another interval.
        if (!active || ad == null || !ad.mediationManager.isReady) {
            ad?.mediationManager?.destroy()
            fullScreenAd = null
            rescheduleCheck()
            return
        }
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                // eCPM falls back to "0" when the SDK has no show info.
                val ecpm = ad.mediationManager?.showEcpm?.ecpm ?: "0"
                val adSlotId = ad.mediationManager?.showEcpm?.slotId.orEmpty()
                val sdkName = ad.mediationManager?.showEcpm?.sdkName.orEmpty()
                // The view report hands back the id used by the click and close reports
                TaskHelper.instance.reportSceneAdView(22, slotId, ecpm, adSlotId, sdkName) { codeId = it }
            }

            override fun onAdVideoBarClick() {
                // codeId may still be null if the click comes before the view report answers.
                TaskHelper.instance.reportSceneAdClick(codeId)
            }

            override fun onSkippedVideo() {}

            override fun onVideoComplete() {}

            // Reports with the same codeId as the view, then releases the ad; the next tick comes
            // one full interval after this close.
            override fun onAdClose() {
                val ecpm = ad.mediationManager?.showEcpm?.ecpm ?: "0"
                TaskHelper.instance.reportSceneAdHandle(codeId, ecpm)
                ad.mediationManager?.destroy()
                fullScreenAd = null
                codeId = null
                rescheduleCheck()
            }
        })
        ad.showFullScreenVideoAd(activity)
    }
}
