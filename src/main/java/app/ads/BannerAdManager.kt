/*
 * Loads banner express ads into containers passed in by callers, and keeps one live ad for each
 * slot kind (default, bottom, dialog) in singleton state. Each public show method checks server
 * config first and then calls loadBanner. On a successful load, loadBanner swaps the new ad into
 * its slot, destroys the old one and attaches the ad's view to the container. Bottom and dialog
 * impressions are reported through TaskHelper, whose callback stores the id that later click
 * reports use. startRefresh reloads the bottom banner every 30 seconds on the main looper until
 * cancelRefresh or releaseBottomAd stops it.
 */
package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import config.ServerConfigManager
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.xianying.helper.TaskHelper
import app.user.request.UserRequest
import java.lang.ref.WeakReference

object BannerAdManager {
    /**
     * Holds the ad from a load with neither flag set; the next such load replaces it, and
     * releaseDefaultAd clears it.
     */
    var defaultAd: TTNativeExpressAd? = null

    private var bottomAd: TTNativeExpressAd? = null
    /**
     * Filled by the reportSceneAdView callback in onAdShow rather than with the requested code id;
     * read back when a click is reported.
     */
    private var bottomCodeId: String? = null

    private var dialogAd: TTNativeExpressAd? = null
    private var dialogCodeId: String? = null

    fun releaseDefaultAd() {
        defaultAd?.destroy()
        defaultAd = null
    }

    fun releaseBottomAd() {
        // The refresh is cancelled first so that a pending 30-second run cannot load a new bottom
        // ad after release.
        cancelRefresh()
        bottomAd?.destroy()
        bottomAd = null
        bottomCodeId = null
    }

    fun releaseDialogAd() {
        dialogAd?.destroy()
        dialogAd = null
        dialogCodeId = null
    }

    fun loadBanner(
        context: Activity,
        codeId: String,
        adContainer: ViewGroup?,
        isBottom: Boolean = false,
        isDialog: Boolean = false,
        width: Float = 300f,
        height: Float = 50f
    ) {
        // Views are cleared up front and the container stays hidden until a successful load makes
        // it visible, so the previous ad is not shown while the request is pending.
        adContainer?.removeAllViews()

        val allowAd = ServerConfigManager.isAdAllowed
        Log.d("BannerAdManager", "load banner: bottom=$isBottom dialog=$isDialog allowed=$allowAd codeId=$codeId")

        if (!allowAd || codeId.isBlank()) {
            adContainer?.visibility = View.GONE
            return
        }

        adContainer?.visibility = View.GONE

        // Width and height are in dp and turned into pixels; the defaults give 300x50, and the
        // dialog banner asks for 300x60.
        val slot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(
                ScreenUtils.dp2px(context, width),
                ScreenUtils.dp2px(context, height)
            ).build()

        val listener = object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                Log.d("BannerAdManager", "banner clicked")
                // isBottom is checked before isDialog, so a call with both flags set is treated as
                // bottom here, in onAdShow and when the slot is chosen.
                if (isBottom) {
                    TaskHelper.reportSceneAdClick(bottomCodeId)
                } else if (isDialog) {
                    TaskHelper.reportSceneAdClick(dialogCodeId)
                }
            }

            override fun onAdShow(view: View?, type: Int) {
                Log.d("BannerAdManager", "banner show")

                if (isBottom || isDialog) {
                    val ad = if (isBottom) bottomAd else dialogAd
                    // Missing eCPM data falls back to "0" and empty strings, so the impression
                    // report is still sent.
                    val ecpm = ad?.mediationManager?.showEcpm?.ecpm ?: "0"
                    val slotId = ad?.mediationManager?.showEcpm?.slotId ?: ""
                    val sdkName = ad?.mediationManager?.showEcpm?.sdkName ?: ""
                    // The first argument is 20 for bottom and 21 for dialog; the callback
                    // overwrites the stored id on every show.
                    TaskHelper.reportSceneAdView(
                        if (isBottom) 20 else 21, codeId, ecpm, slotId, sdkName
                    ) { adId: String? ->
                        if (isBottom) {
                            bottomCodeId = adId
                        } else {
                            dialogCodeId = adId
                        }
                    }
                }
            }

            override fun onRenderFail(view: View?, errorMsg: String?, code: Int) {

            }

            override fun onRenderSuccess(view: View?, p1: Float, p2: Float) {

            }
        }
        val dislikeListener = object : TTAdDislike.DislikeInteractionCallback {
            override fun onCancel() {
                Log.d("BannerAdManager", "banner dislike cancel")
            }

            // Choosing a dislike reason only hides the container; the ad object stays in its slot
            // until it is released or replaced by the next load.
            override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                Log.d("BannerAdManager", "banner dislike closed")
                adContainer?.removeAllViews()
                adContainer?.visibility = View.GONE
            }

            override fun onShow() {
                Log.d("BannerAdManager", "banner dislike show")
            }
        }
        val adListener = object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                Log.d("BannerAdManager", "banner load fail: $code, $message")

                adContainer?.removeAllViews()
                adContainer?.visibility = View.GONE

                // Load failures are also sent to UserRequest.reportData with their code and
                // message.
                UserRequest.reportData("BannerAd $code,$message")
            }

            override fun onNativeExpressAdLoad(p0: MutableList<TTNativeExpressAd>?) {
                p0?.size?.let {
                    Log.d("BannerAdManager", "banner load success: $it")
                }
                // Only the first ad of the list is kept. With an empty list the slot keeps its
                // earlier ad, and that ad's view is attached again below.
                p0?.let { ads ->
                    if (ads.size > 0) {
                        val ad = ads[0]
                        if (isBottom){
                            // The identity check stops the ad that is about to be stored from
                            // being destroyed when the same instance comes back.
                            if (bottomAd !== ad) bottomAd?.destroy()
                            bottomAd = ad
                        }else if (isDialog){
                            if (dialogAd !== ad) dialogAd?.destroy()
                            dialogAd = ad
                        }else{
                            if (defaultAd !== ad) defaultAd?.destroy()
                            defaultAd = ad
                        }
                    }

                    val ad = if (isBottom) {
                        bottomAd
                    } else if (isDialog) {
                        dialogAd
                    } else {
                        defaultAd
                    }

                    // This happens only when the list was empty or null and the slot held no
                    // earlier ad.
                    if (ad == null) {
                        Log.i("BannerAdManager", "请先加载广告或等待广告加载完毕后再调用show方法")
                        adContainer?.visibility = View.GONE
                    }
                    // Listeners are set on each load because they capture this call's flags, code
                    // id and container.
                    ad?.setExpressInteractionListener(listener)
                    ad?.setDislikeCallback(context, dislikeListener)
                    val view = ad?.expressAdView
                    if (view != null) {
                        // The container is cleared again so that it holds exactly this ad's view.
                        adContainer?.removeAllViews()
                        adContainer?.addView(view)
                        adContainer?.visibility = View.VISIBLE
                    } else {
                        adContainer?.visibility = View.GONE
                    }
                }
            }

        }

        val adNativeManager = TTAdSdk.getAdManager().createAdNative(context)
        adNativeManager?.loadBannerExpressAd(slot, adListener)
    }

    /**
     * 底部导航banner广告（有刷新机制）
     */
    fun showBottomBanner(context: Activity, adContainer: ViewGroup?) {
        val codeId = ServerConfigManager.bottomTabBannerAdId
        if (codeId.isBlank()) {
            adContainer?.removeAllViews()
            adContainer?.visibility = View.GONE
            return
        }
        // The positional true is isBottom, and the default 300x50 size is used.
        loadBanner(context, codeId, adContainer, true)
    }

    /**
     * 弹窗banner广告
     */
    fun showDialogBanner(context: Activity, adContainer: ViewGroup?) {
        val codeId = ServerConfigManager.dialogFeedAdId
        if (codeId.isBlank()) {
            adContainer?.removeAllViews()
            adContainer?.visibility = View.GONE
            return
        }
        loadBanner(context, codeId, adContainer, isDialog = true, width = 300f, height = 60f)
    }

    /**
     * 查看广告判断（同时设置默认广告）
     */
    fun showViewAdBanner(context: Activity, adContainer: ViewGroup?) {
        val serverConfig = ServerConfigManager
        // A bannerAd value of 0 means this banner is switched off.
        if (!serverConfig.isAdAllowed || serverConfig.bannerAd == 0) {
            adContainer?.removeAllViews()
            adContainer?.visibility = View.GONE
            return
        }

        TaskHelper.requestBannerAd { ad ->
            if (ad?.`is_ad`() == 0 || (ad?.ad_id ?: 0) == 0) return@requestBannerAd
            loadBanner(context, "${ad?.ad_id}", adContainer)
        }
    }

    /**
     * Bound to the main looper, so delayed refresh runs execute on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var refreshTask: Runnable? = null

    fun startRefresh(context: Activity, adContainer: ViewGroup?) {
        cancelRefresh()
        val serverConfig = ServerConfigManager
        if (!serverConfig.isAdAllowed || serverConfig.bottomTabBannerAdId.isBlank()) {
            adContainer?.removeAllViews()
            adContainer?.visibility = View.GONE
            return
        }

        // Weak references keep the pending runnable from holding the Activity and container alive;
        // the chain stops once either is collected or the Activity is finishing.
        val contextRef = WeakReference(context)
        val containerRef = WeakReference(adContainer)

        refreshTask = object : Runnable {
            override fun run() {
                val c = contextRef.get()
                val container = containerRef.get()
                if (c == null || c.isFinishing || container == null) return
                showBottomBanner(c, container)
                // Each run schedules the next one 30 seconds later, so the chain ends only by an
                // early return or by cancelRefresh.
                mainHandler.postDelayed(this, 30_000L)
            }
        }
        // The first run happens synchronously, so the first bottom load starts at once on the
        // calling thread.
        refreshTask?.run()
    }

    fun cancelRefresh() {
        // Removing callbacks drops the pending post of this runnable; a run already in progress is
        // not affected.
        refreshTask?.let { mainHandler.removeCallbacks(it) }
        refreshTask = null
    }
}
