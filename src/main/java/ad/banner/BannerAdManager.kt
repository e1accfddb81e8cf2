/*
 * Loads Pangle (TTAdSdk) express banner ads and keeps at most one live ad for each of three
 * scenes: feed, bottom tab and dialog. Every public entry point first checks ServerConfigManager
 * and hides the container when ads are not allowed or no slot ID is configured; otherwise it
 * funnels into loadBanner. The SDK result arrives in NativeExpressLoadListener, which swaps the
 * new ad into the scene's field, destroying the previous instance, then attaches it to the
 * container. AdInteractionListener reports shows and clicks for the bottom and dialog scenes, and
 * RefreshTask reloads the bottom ad every 30 seconds through mainHandler until cancelRefresh or
 * destroyBottomAd is called.
 */
package ad.banner

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.user.request.UserRequest
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.helper.TaskHelper
import config.ServerConfigManager
import java.lang.ref.WeakReference

/**
 * 穿山甲 Banner 广告管理器。
 *
 * 支持三种使用场景：
 * 1. 信息流广告 — [loadBanner] + [fetchAndShowBanner]
 * 2. 底部 Tab 横幅 — [showBottomBanner] + [startAutoRefresh]
 * 3. 弹窗信息流广告 — [showDialogBanner]
 */
object BannerAdManager {

    /**
     * Refresh tasks are posted to this main-looper handler, and cancelRefresh removes them from
     * the same handler, so both must keep using this one instance.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each scene field holds the ad currently shown for that scene; the load listener destroys the
     * old instance when a different one replaces it, and the destroy functions clear it.
     */
    var bannerAd: TTNativeExpressAd? = null
    private var bottomAd: TTNativeExpressAd? = null
    private var dialogAd: TTNativeExpressAd? = null

    // Codeid 记录，用于广告上报
    private var bottomCodeId: String? = null
    /**
     * Both IDs are filled by the reportSceneAdView callback in onAdShow and read by onAdClicked,
     * so they stay null until the first show report for that scene completes.
     */
    private var dialogCodeId: String? = null

    // =====================================================================
    //  核心 API
    // =====================================================================

    /** 销毁信息流广告 */
    fun destroyBannerAd() {
        bannerAd?.destroy()
        bannerAd = null
    }

    /** 销毁底部 Tab 广告 */
    fun destroyBottomAd() {
        // The refresh chain is stopped first; otherwise a pending RefreshTask would load a new
        // bottom ad after this one is destroyed.
        cancelRefresh()
        bottomAd?.destroy()
        bottomAd = null
        bottomCodeId = null
    }

    /** 销毁弹窗信息流广告 */
    fun destroyDialogAd() {
        dialogAd?.destroy()
        dialogAd = null
        dialogCodeId = null
    }

    /**
     * 加载并展示穿山甲 Banner 广告。
     *
     * @param context 上下文
     * @param codeId 穿山甲广告位 ID
     * @param adContainer 广告容器
     * @param isBottom 是否为底部 Tab 广告（true = 记录 bottomAd）
     * @param isDialog 是否为弹窗场景广告（true = 记录 dialogAd）
     * @param imageWidth 广告图片宽度（dp）
     * @param imageHeight 广告图片高度（dp）
     * @param callback 结果回调
     */
    fun loadBanner(
        context: Activity,
        codeId: String,
        adContainer: ViewGroup?,
        isBottom: Boolean = false,
        isDialog: Boolean = false,
        imageWidth: Float = 300f,
        imageHeight: Float = 50f,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // This server flag gates every scene: when it is false, nothing is requested and the
        // callback reports false.
        val isReal = ServerConfigManager.isPaidAdRequired()
        Log.d("BannerAdManager", "load banner: bottom=$isBottom dialog=$isDialog allowed=$isReal codeId=$codeId")

        // 不允许展示或广告位为空 → 直接失败
        if (!isReal || codeId.isBlank()) {
            adContainer?.visibility = View.GONE
            callback?.invoke(false)
            return
        }

        // 请求穿山甲广告
        if (adContainer != null && adContainer.childCount == 0) {
            // Only an empty container is hidden while the request runs. A container already
            // showing an earlier ad stays visible, so during a refresh the old ad remains until
            // the new one replaces it.
            adContainer.visibility = View.GONE
        }

        // Sizes are given in dp and converted to pixels, so the defaults ask for a 300×50 dp
        // creative.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(
                DensityUtils.dp2px(context, imageWidth),
                DensityUtils.dp2px(context, imageHeight)
            )
            .build()

        val adNative = TTAdSdk.getAdManager().createAdNative(context)
        // New listeners are built for each request, so each one captures the scene flags, codeId
        // and container of this call only.
        val interactionListener = AdInteractionListener(isBottom, isDialog, codeId)
        val dislikeCallback = DislikeCallback(adContainer)
        val loadListener = NativeExpressLoadListener(
            adContainer, callback,
            isBottom, isDialog, interactionListener, context, dislikeCallback
        )
        // When createAdNative yields null, no request is made and the callback is never invoked.
        adNative?.loadBannerExpressAd(adSlot, loadListener)
    }

    // =====================================================================
    //  快捷 API
    // =====================================================================

    /**
     * 加载并展示底部 BANNER 广告（使用服务器配置的 bottomTabBannerAdId）。
     */
    fun showBottomBanner(context: Activity, container: ViewGroup?) {
        val bannerId = ServerConfigManager.getBottomTabBannerAdId()
        if (bannerId.isBlank()) {
            container?.removeAllViews()
            container?.visibility = View.GONE
            return
        }
        // The bottom scene is flagged with isBottom = true and passes no callback, so this path
        // reports no result to its caller.
        loadBanner(context, bannerId, container, true)
    }

    /**
     * 在弹窗中展示广告。
     *
     * 使用服务器配置的弹窗广告位，未配置或不允许展示时不展示。
     */
    fun showDialogBanner(context: Activity, container: ViewGroup?, callback: ((Boolean) -> Unit)?) {
        val dialogAdId = ServerConfigManager.getDialogFeedAdId()
        if (!ServerConfigManager.isPaidAdRequired() || dialogAdId.isBlank()) {
            container?.removeAllViews()
            container?.visibility = View.GONE
            callback?.invoke(false)
            return
        }
        // The dialog scene uses a 300×60 dp size and forwards the caller's callback.
        loadBanner(context, dialogAdId, container, false, true, 300f, 60f, callback)
    }

    /**
     * 从服务器获取广告配置并展示信息流广告。
     */
    fun fetchAndShowBanner(context: Activity, container: ViewGroup?) {
        if (!ServerConfigManager.isPaidAdRequired() || ServerConfigManager.isBannerAd() == 0) {
            container?.removeAllViews()
            container?.visibility = View.GONE
            return
        }
        // The config arrives asynchronously. If the bean is null or is_ad or ad_id is 0, nothing
        // is loaded and the container keeps its current state.
        TaskHelper.getBannerAd { bean ->
            if (bean != null && bean.is_ad != 0 && bean.ad_id != 0) {
                loadBanner(context, bean.ad_id.toString(), container)
            }
        }
    }

    // =====================================================================
    //  底部 Tab 自定义定时刷新（30 秒）
    // =====================================================================

    private var refreshTask: Runnable? = null

    /**
     * 启动底部 Tab 广告自动刷新（30 秒间隔）。
     */
    fun startAutoRefresh(context: Activity, container: ViewGroup?) {
        // Any earlier chain is cancelled first, so repeated calls never leave two tasks reposting
        // themselves.
        cancelRefresh()

        if (!ServerConfigManager.isPaidAdRequired() || ServerConfigManager.getBottomTabBannerAdId().isBlank()) {
            container?.removeAllViews()
            container?.visibility = View.GONE
            return
        }

        val task = RefreshTask(WeakReference(context), WeakReference(container))
        refreshTask = task
        // Running the task directly loads the first ad immediately; the task then reposts itself
        // every 30 seconds.
        task.run()
    }

    /** 停止自动刷新 */
    fun cancelRefresh() {
        // This only drops the pending post. A load that is already in flight still completes and
        // updates bottomAd.
        refreshTask?.let { mainHandler.removeCallbacks(it) }
        refreshTask = null
    }

    // =====================================================================
    //  内部回调类
    // =====================================================================

    /** Banner 加载回调 */
    private class NativeExpressLoadListener(
        private val adContainer: ViewGroup?,
        private val callback: ((Boolean) -> Unit)?,
        private val isBottom: Boolean,
        private val isDialog: Boolean,
        private val interactionListener: AdInteractionListener,
        private val activity: Activity,
        private val dislikeCallback: DislikeCallback
    ) : TTAdNative.NativeExpressAdListener {

        override fun onError(errCode: Int, msg: String?) {
            Log.d("BannerAdManager", "banner load fail: $errCode, $msg")

            // After a failure, an ad the container already shows is kept visible rather than
            // cleared.
            if (adContainer != null && adContainer.childCount == 0) {
                adContainer.visibility = View.GONE
            }
            // The result is true only if an earlier ad is still visible. For example, a failed
            // 30-second refresh while a bottom ad is on screen reports true, and that ad keeps
            // showing.
            callback?.invoke(adContainer != null && adContainer.childCount > 0 && adContainer.visibility == View.VISIBLE)

            // Every load error is sent to the server as a "BannerAd code,msg" string.
            UserRequest.reportCsj("BannerAd $errCode,$msg")
        }

        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
            ads?.let { Log.d("BannerAdManager", "banner load success: ${it.size}") }

            if (ads.isNullOrEmpty()) {
                if (adContainer != null && adContainer.childCount == 0) {
                    adContainer.visibility = View.GONE
                }
                callback?.invoke(adContainer != null && adContainer.childCount > 0 && adContainer.visibility == View.VISIBLE)
                return
            }

            // 根据场景选择对应的广告实例
            if (ads.isNotEmpty()) {
                // Only the first returned ad is used. The identity check stops the listener from
                // destroying an ad that is already stored in the field.
                val ad = ads[0]
                when {
                    isBottom -> { if (bottomAd !== ad) bottomAd?.destroy(); bottomAd = ad }
                    isDialog -> { if (dialogAd !== ad) dialogAd?.destroy(); dialogAd = ad }
                    else -> { if (bannerAd !== ad) bannerAd?.destroy(); bannerAd = ad }
                }
            }

            // 获取并显示广告
            val ad = when {
                isBottom -> bottomAd
                isDialog -> dialogAd
                else -> bannerAd
            }

            if (ad == null) {
                Log.i("BannerAdManager", "请先加载广告或等待广告加载完毕后再调用show方法")
                if (adContainer != null && adContainer.childCount == 0) {
                    adContainer.visibility = View.GONE
                }
            }

            // Both listeners are set before the view is taken, so show, click and dislike events
            // from this view reach this request's handlers.
            ad?.setExpressInteractionListener(interactionListener)
            ad?.setDislikeCallback(activity, dislikeCallback)

            val adView = ad?.expressAdView
            if (adView != null) {
                // Clearing the container first makes the new ad view replace the previous one
                // instead of stacking beside it.
                adContainer?.removeAllViews()
                adContainer?.addView(adView)
                adContainer?.visibility = View.VISIBLE
                callback?.invoke(true)
            } else {
                if (adContainer != null && adContainer.childCount == 0) {
                    adContainer.visibility = View.GONE
                }
                callback?.invoke(adContainer != null && adContainer.childCount > 0 && adContainer.visibility == View.VISIBLE)
            }
        }
    }

    /** Banner 交互回调 */
    private class AdInteractionListener(
        private val isBottom: Boolean,
        private val isDialog: Boolean,
        private val codeId: String
    ) : TTNativeExpressAd.ExpressAdInteractionListener {

        override fun onAdClicked(view: View?, type: Int) {
            Log.d("BannerAdManager", "banner clicked")
            // Feed-scene clicks are only logged. A click before the show report returns passes a
            // null code ID.
            when {
                isBottom -> TaskHelper.reportSceneAdClick(bottomCodeId)
                isDialog -> TaskHelper.reportSceneAdClick(dialogCodeId)
            }
        }

        override fun onAdShow(view: View?, type: Int) {
            Log.d("BannerAdManager", "banner show")
            if (isBottom || isDialog) {
                val ad = if (isBottom) bottomAd else dialogAd
                // When mediation data is absent, eCPM falls back to "0" and the slot and SDK name
                // to empty strings.
                val ecpm = ad?.mediationManager?.showEcpm?.ecpm ?: "0"
                val slotId = ad?.mediationManager?.showEcpm?.slotId ?: ""
                val sdkName = ad?.mediationManager?.showEcpm?.sdkName ?: ""
                // The bottom scene is reported with 20 and the dialog scene with 21, together with
                // the slot's codeId and the mediation show data.
                TaskHelper.reportSceneAdView(
                    if (isBottom) 20 else 21,
                    codeId, ecpm, slotId, sdkName
                ) { adCodeId ->
                    if (isBottom) bottomCodeId = adCodeId
                    else dialogCodeId = adCodeId
                }
            }
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {}
        override fun onRenderFail(view: View?, msg: String?, code: Int) {}
    }

    /** Dislike 回调 */
    private class DislikeCallback(
        private val adContainer: ViewGroup?
    ) : TTAdDislike.DislikeInteractionCallback {

        /**
         * Choosing a dislike reason clears and hides the container but does not destroy the ad.
         * For the bottom scene a running refresh chain still reloads an ad after 30 seconds.
         */
        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
            Log.d("BannerAdManager", "banner dislike closed")
            adContainer?.removeAllViews()
            adContainer?.visibility = View.GONE
        }

        override fun onCancel() {
            Log.d("BannerAdManager", "banner dislike cancel")
        }

        override fun onShow() {
            Log.d("BannerAdManager", "banner dislike show")
        }
    }

    /** 底部 Tab 广告定时刷新任务（30 秒间隔） */
    private class RefreshTask(
        private val activityRef: WeakReference<Activity>,
        private val containerRef: WeakReference<ViewGroup?>
    ) : Runnable {
        override fun run() {
            val activity = activityRef.get()
            val container = containerRef.get()
            // Weak references keep the task from holding the Activity. Once it finishes or either
            // reference is cleared, the task is not reposted and the chain ends.
            if (activity != null && !activity.isFinishing && container != null) {
                showBottomBanner(activity, container)
                // The next run is scheduled right after the request starts, so the 30-second
                // interval counts from the start of each load, not from its result.
                mainHandler.postDelayed(this, 30_000L)
            }
        }
    }

}
