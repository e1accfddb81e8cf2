/*
 * Loads, caches and shows full-screen interstitial ads per scene, and puts one in front of the
 * reward video when the server config requires paid ads. preloadInterstitial fills adCache and
 * requestingFlags for a scene key and posts a PreloadResultEvent, which a waiting
 * loadRewardInterstitial subscribes to; otherwise loadRewardInterstitial uses a fresh cached ad or
 * requests a new one through TaskHelper. Every SDK request goes through loadFullScreenAd, which
 * reports each load result, and requestCsjAdAndUnderAd retries once with a fallback id when the
 * first id fails. showInterstitialAd binds SDK interaction events to a FullScreenAdCallback and
 * drops the scene's cached ad once the ad closes or cannot be shown.
 */
package ad.banner

import android.app.Activity
import android.text.TextUtils
import app.dialog.LoadingDialog
import app.reward.TaskAdHelper
import app.user.request.UserRequest
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.CsjErrorBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.bean.isInValid
import com.elvolio.xianying.bean.isUnderAdInValid
import com.elvolio.xianying.helper.TaskHelper
import config.ServerConfigManager
import common.ActivityTracker
import log.Logger
import storage.SpUtils
import bus.BusEventSubscriber
import bus.EventBus
import bus.PreloadEvent
import events.PreloadResultEvent

object InterstitialFullAdManager {
    private const val TAG = "InterstitialFullAdManager"

    /**
     * Three states per scene key: absent means no preload was ever started, true means a preload
     * is in flight, false means the last preload finished. loadRewardInterstitial branches on all
     * three.
     */
    private val requestingFlags = HashMap<String, Boolean>()
    /**
     * Last loaded ad per scene key. Entries are removed when an ad closes or cannot be shown, and
     * getCachedAd also hides them once the stored load time has expired.
     */
    private val adCache = HashMap<String, TTFullScreenVideoAd>()
    /**
     * One loading dialog shared by all loadRewardInterstitial calls. It is created lazily, and
     * ClearListenersCallback and cancelIfCurrent set it back to null so that a later call builds a
     * new one.
     */
    private var netLoadingDialog: LoadingDialog? = null
    private var rewardVideoListener: RewardVideoAdCallback? = null
    /**
     * Only one subscriber waits for a PreloadResultEvent at a time, for whichever call registered
     * it last.
     */
    private var preloadResultListener: BusEventSubscriber? = null

    /**
     * Starts a background load for a scene unless one is already in flight or a fresh ad is
     * cached. The result is stored in adCache and announced as PreloadResultEvent(scene, success)
     * for loadRewardInterstitial's subscriber.
     */
    fun preloadInterstitial(mContext: Activity, scene: Int, codeId: String) {
        val loadScene = scene.toString()
        Logger.d(TAG, "preload loadScene=$loadScene，codeId=$codeId")
        val cacheAd = getCachedAd(loadScene)
        if (requestingFlags[loadScene] == true || cacheAd != null) {
            Logger.d(TAG, "preload requesting || has rewardCache ${requestingFlags[loadScene]}")
            return
        }
        // Set before the request so a second call made during loading returns early at the check
        // above.
        requestingFlags[loadScene] = true
        requestCsjAdAndUnderAd(mContext, codeId, scene, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                Logger.d(TAG, "onError code = $code msg = $msg")
                requestingFlags[loadScene] = false
                // Wakes any loadRewardInterstitial waiting on this scene so it can run its error
                // path.
                EventBus.instance().post(PreloadResultEvent(loadScene, false))
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Logger.d(TAG, "onFullScreenVideoAdLoad")
                // The in-flight flag is cleared on every load callback, with or without an ad.
                requestingFlags[loadScene] = false
                if (ad != null) {
                    adCache[loadScene] = ad
                }
                // The load time is saved even when ad is null, and getCachedAd measures expiry
                // from it. For example, saved at 1,000,000 ms and read at 2,900,000 ms gives
                // 1,900,000 > AD_EXPIRE (1,800,000), so the ad counts as expired.
                SpUtils.putLong("$CACHE_TIME$loadScene", System.currentTimeMillis())
                EventBus.instance().post(PreloadResultEvent(loadScene, ad != null))
            }

            // Cached callbacks are only logged. The preload counts as done at
            // onFullScreenVideoAdLoad.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Logger.d(TAG, "onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached() {
                Logger.d(TAG, "onFullScreenVideoCached")
            }
        })
    }

    /**
     * Every SDK load in this object goes through here. It builds a vertical slot for codeId with
     * load error details enabled, forwards each callback to listener, and reports the outcome
     * against TaskAdHelper.pickAdBean(scene): errors with their SDK code, loads with code 0 and
     * the mediation adLoadInfo list as JSON. If createAdNative returns null, nothing loads and
     * listener is not called.
     */
    private fun loadFullScreenAd(
        activity: Activity?,
        codeId: String?,
        scene: Int,
        listener: TTAdNative.FullScreenVideoAdListener
    ) {
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject(
                        "show_adn_load_error_detail",
                        true
                    ) // 开启广告加载错误详情透出开关
                    .build()
            )
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        val adNative: TTAdNative? = TTAdSdk.getAdManager().createAdNative(activity)
        adNative?.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                UserRequest.reportAd(TaskAdHelper.pickAdBean(scene), code, msg ?: "")
                listener.onError(code, msg)
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                // The caller is notified before the report is built. Nothing is reported for a
                // load whose adLoadInfo is null or empty.
                listener.onFullScreenVideoAdLoad(ad)
                val list = ad?.mediationManager?.adLoadInfo
                if (list?.isNotEmpty() == true) {
                    UserRequest.reportAd(
                        TaskAdHelper.pickAdBean(scene),
                        0,
                        GsonUtils.gson().toJson(ad?.mediationManager?.adLoadInfo?.map {
                            CsjErrorBean(
                                it.adType,
                                it.adnName,
                                it.errCode,
                                it.errMsg,
                                it.mediationRit
                            )
                        })
                    )
                }
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                listener.onFullScreenVideoCached(ad)
            }

            override fun onFullScreenVideoCached() {
                listener.onFullScreenVideoCached()
            }
        })
    }

    /** 加载并展示插屏广告 */
    fun loadRewardInterstitial(
        mContext: Activity,
        loadScene: Int,
        levelType: Int,
        isBonus: Boolean,
        listener: RewardVideoAdCallback?,
        errorCallback: (() -> Unit)?
    ){
        // rewardVideoListener is recorded only for calls that pass errorCallback. cancelIfCurrent
        // matches by identity, so other calls cannot be cancelled through it.
        if(errorCallback!=null){
            rewardVideoListener=listener
        }
        Logger.d(TAG, "loadRewardInterstitial")
        // This value is the message text from RewardVideoAdManager.getErrorMessage, not an ad id.
        // It is shown as the toast on every failure path below.
        val codeId = RewardVideoAdManager.getErrorMessage(loadScene)
        // Without the paid-ad requirement the interstitial step is skipped, and the reward video
        // is loaded directly with the caller's isBonus.
        if (!ServerConfigManager.isPaidAdRequired()) {
            RewardVideoAdManager.loadRewardVideo(
                mContext,
                loadScene,
                levelType,
                isBonus,
                listener,
                errorCallback
            )
            return
        }
        // The dialog is reused across calls. It is built with ClearListenersCallback so that it
        // can clear the shared subscriber and this reference.
        if (netLoadingDialog == null) {
            netLoadingDialog = LoadingDialog(mContext,
                ClearListenersCallback.instance)
        }
        netLoadingDialog?.show()
        // Turns interstitial events into the reward flow. Each handler first returns if the
        // listener no longer wants a reward, so an abandoned flow does nothing. showInterstitialAd
        // calls onAdShown when the interstitial closes or cannot be shown. That is the point where
        // the reward video is loaded, always with isBonus false.
        val interstitialListener = object : FullScreenAdCallback() {
            override fun onAdShown() {
                super.onAdShown()
                if (listener != null && !listener.shouldReward()) {
                    return
                }
                listener?.onAdShown()
                netLoadingDialog?.dismiss()
                RewardVideoAdManager.loadRewardVideo(
                    mContext,
                    loadScene,
                    levelType,
                    false,
                    listener,
                    errorCallback
                )
            }

            // Reached from the SDK show event. The loading dialog goes away once the interstitial
            // is on screen, and the scene's next reward video is preloaded while it plays.
            override fun onAdClosed() {
                if (listener != null && !listener.shouldReward()) {
                    return
                }
                super.onAdClosed()
                listener?.onAdClicked()
                netLoadingDialog?.dismiss()
                RewardVideoAdManager.preloadRewardVideo(mContext, loadScene, levelType)
            }

            override fun onError(code: Int, msg: String?) {
                if (listener != null && !listener.shouldReward()) {
                    return
                }
                netLoadingDialog?.dismiss()
                ToastUtils.show(codeId)
                errorCallback?.invoke()
            }

            override fun onCachedAd(ad: TTFullScreenVideoAd?) {
            }

            override fun onAdClicked() {
            }

            // A null ad takes the error path only when errorCallback is present. Otherwise it is
            // passed on to showInterstitialAd, which returns without any callback for a null ad.
            override fun onAdLoaded(ad: TTFullScreenVideoAd?) {
                if (listener != null && !listener.shouldReward()) {
                    return
                }
                if (ad == null && errorCallback != null) {
                    netLoadingDialog?.dismiss()
                    ToastUtils.show(codeId)
                    errorCallback.invoke()
                } else {
                    showInterstitialAdDefault(loadScene, ad, this)
                }
            }
        }
        // Branches on requestingFlags. True waits for the in-flight preload, and false tries the
        // cache. When the flag is absent (never preloaded), or no fresh ad is cached, the code
        // falls through to a new request.
        val scene = loadScene.toString()
        if (requestingFlags[scene] != null) {
            Logger.d(TAG, "loadRewardInterstitial wait cache")
            if (requestingFlags[scene] == true) {
                Logger.d(TAG, "loadRewardInterstitial wait cache event")
                // A call with errorCallback replaces any earlier subscriber, so the newest waiting
                // call gets the result. A call without it reuses an existing subscriber together
                // with the listener that subscriber captured.
                if (errorCallback != null) {
                    preloadResultListener?.let { EventBus.instance().unregister(it) }
                    preloadResultListener = null
                }
                if (preloadResultListener == null) {
                    preloadResultListener = object : BusEventSubscriber {
                        override fun onEvent(event: PreloadEvent?) {
                            event ?: return
                            if (event is PreloadResultEvent) {
                                // This scene's preload clears its flag before posting its result.
                                if (requestingFlags[scene] == true) {
                                    return
                                }
                                if (listener != null && !listener.shouldReward()) {
                                    return
                                }
                                Logger.d(
                                    TAG,
                                    "loadRewardInterstitial wait cache result = ${event.success}"
                                )
                                // With errorCallback, the cached ad goes through onAdLoaded, which
                                // turns a null ad into the error path. Without it, the cached ad
                                // is passed straight to showInterstitialAdDefault.
                                if (event.success) {
                                    netLoadingDialog?.dismiss()
                                    if (errorCallback != null) {
                                        interstitialListener.onAdLoaded(adCache[loadScene.toString()])
                                    } else {
                                        showInterstitialAdDefault(
                                            loadScene,
                                            adCache[loadScene.toString()],
                                            interstitialListener
                                        )
                                    }
                                } else {
                                    netLoadingDialog?.dismiss()
                                    ToastUtils.show(codeId)
                                    errorCallback?.invoke()
                                }
                            }
                        }
                    }
                }
                Logger.d(
                    TAG,
                    "loadRewardInterstitial netLoadingDialog add preloadResultListener=$preloadResultListener"
                )
                // The subscriber stays registered after it handles a result. It is removed only by
                // ClearListenersCallback, by cancelIfCurrent, or by a later call that passes
                // errorCallback.
                preloadResultListener?.let { EventBus.instance().register(it) }
                return
            } else {
                // The preload has finished. A fresh cached ad is shown at once; an expired or
                // missing one falls through to a new request below.
                val cacheAd = getCachedAd(scene)
                Logger.d(TAG, "loadRewardInterstitial wait cache = $cacheAd")
                if (cacheAd != null) {
                    netLoadingDialog?.dismiss()
                    showInterstitialAdDefault(
                        loadScene,
                        adCache[loadScene.toString()],
                        interstitialListener
                    )
                    return
                }
            }
        }

        // New request path: TaskHelper supplies the server's ad config for this scene, and its
        // interstitial id is then loaded through the SDK.
        TaskHelper.loadAd(loadScene, levelType, isBonus) { viewAdBean ->
            if (listener != null && !listener.shouldReward()) {
                return@loadAd
            }
            Logger.d(TAG, "adid:" + (viewAdBean?.getInterstitialAdId() ?: 0))
            // When ad_type is 4, the config's own id is not used. A separate config from
            // TaskAdHelper.loadInterstitial is loaded directly with loadFullScreenAd, without the
            // fallback retry of requestCsjAdAndUnderAd.
            if (viewAdBean?.ad_type == 4) {
                Logger.d(TAG, "Baidu ad matched, request interstitial fallback")
                TaskAdHelper
                    .loadInterstitial(mContext, loadScene, false) { fallbackBean ->
                        if (listener != null && !listener.shouldReward()) {
                            return@loadInterstitial
                        }
                        // A missing or invalid fallback config ends like any other failure: the
                        // dialog is dismissed, the toast shows and errorCallback runs.
                        if (fallbackBean == null || fallbackBean.isUnderAdInValid()) {
                            netLoadingDialog?.dismiss()
                            ToastUtils.show(codeId)
                            errorCallback?.invoke()
                            return@loadInterstitial
                        }
                        loadFullScreenAd(mContext, fallbackBean.getAdId(), loadScene, object : TTAdNative.FullScreenVideoAdListener {
                            override fun onError(code: Int, msg: String?) {
                                interstitialListener.onError(code, msg)
                            }

                            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                                interstitialListener.onAdLoaded(ad)
                            }

                            // Forwards to interstitialListener.onAdClicked, which has an empty
                            // body there.
                            override fun onFullScreenVideoCached() {
                                // 广告视频缓存完成
                                interstitialListener.onAdClicked()
                            }

                            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                                interstitialListener.onCachedAd(ad)
                            }
                        })
                    }
                return@loadAd
            }
            // An invalid config ends here with the toast and errorCallback. Only a config that
            // passes this check reaches the SDK request below.
            if (viewAdBean.isInValid("AD_TYPE_INTERSTITIAL")) {
                netLoadingDialog?.dismiss()
                ToastUtils.show(codeId)
                errorCallback?.invoke()
                return@loadAd
            }
            // Loads the configured id with one fallback retry. On load,
            // interstitialListener.onAdLoaded shows the ad.
            requestCsjAdAndShow(
                mContext,
                viewAdBean!!.getInterstitialAdId(),
                loadScene,
                interstitialListener
            )
        }
    }

    /**
     * Loads codeId and, only if that load errors, retries once with a fallback id from
     * TaskHelper.requestUnderAd. csjListener gets the first load's result, or the fallback's
     * result, or the first load's error when there is no fallback path or no valid fallback
     * config. Cached callbacks are only logged and never reach csjListener.
     */
    private fun requestCsjAdAndUnderAd(
        mContext: Activity?,
        codeId: String?,
        loadScene: Int,
        csjListener: TTAdNative.FullScreenVideoAdListener
    ) {
        Logger.d(TAG, "requestCsjAdAndUnderAd")
        // Filled in by the first load's onError before getUnderAd runs. For example, if the first
        // load fails with code c and message m and adPath is empty, csjListener.onError(c, m) is
        // called.
        var errorCode = -1
        var errorMessage = ""
        val getUnderAd = {
            val path = TaskAdHelper.adPath(loadScene, "AD_TYPE_INTERSTITIAL")
            if (TextUtils.isEmpty(path)) {
                csjListener.onError(errorCode, errorMessage)
            } else {
                // Reached only after the primary load failed. If the fallback's SDK load also
                // fails, the fallback's own code and message go to csjListener.
                TaskHelper.requestUnderAd(loadScene, "AD_TYPE_INTERSTITIAL", path) { viewAdBean ->
                    if (viewAdBean.isUnderAdInValid()) {
                        csjListener.onError(errorCode, errorMessage)
                        return@requestUnderAd
                    }
                    loadFullScreenAd(
                        mContext,
                        viewAdBean!!.getAdId(),
                        loadScene,
                        object : TTAdNative.FullScreenVideoAdListener {
                            override fun onError(code: Int, msg: String?) {
                                Logger.d(TAG, "under onError code = $code msg = $msg")
                                csjListener.onError(code, msg)
                            }

                            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                                Logger.d(
                                    TAG,
                                    "under onFullScreenVideoAdLoad csjListener=$csjListener"
                                )
                                csjListener.onFullScreenVideoAdLoad(ad)
                            }

                            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                                Logger.d(TAG, "under onFullScreenVideoCached")
                            }

                            override fun onFullScreenVideoCached() {
                                Logger.d(TAG, "under onFullScreenVideoCached")
                            }
                        })
                }
            }
        }

        // Primary attempt. Only its error triggers the fallback; a load callback, even with a null
        // ad, goes straight to csjListener.
        loadFullScreenAd(mContext, codeId, loadScene, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                Logger.d(TAG, "onError code = $code msg = $msg")
                errorCode = code
                errorMessage = msg ?: ""
                getUnderAd.invoke()
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Logger.d(TAG, "onFullScreenVideoAdLoad")
                csjListener.onFullScreenVideoAdLoad(ad)
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Logger.d(TAG, "onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached() {
                Logger.d(TAG, "onFullScreenVideoCached")
            }
        })
    }

    /**
     * Runs the load with its fallback and turns the SDK load callbacks into FullScreenAdCallback
     * events. onAdLoaded is where the caller shows the ad.
     */
    private fun requestCsjAdAndShow(
        mContext: Activity?,
        codeId: String?,
        loadScene: Int,
        callback: FullScreenAdCallback?
    ) {
        Logger.d(TAG, "requestCsjAdAndShow")
        requestCsjAdAndUnderAd(
            mContext,
            codeId,
            loadScene,
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    Logger.d(TAG, "onError code = $code msg = $msg")
                    callback?.onError(code, msg)
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    Logger.d(TAG, "onFullScreenVideoAdLoad")
                    callback?.onAdLoaded(ad)
                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    Logger.d(TAG, "onFullScreenVideoCached")
                    callback?.onAdClicked()
                    showInterstitialAd(loadScene, ad, callback)
                }

                override fun onFullScreenVideoCached() {
                    Logger.d(TAG, "onFullScreenVideoCached")
                    callback?.onAdClicked()
                }
            })
    }

    /**
     * Shows ad on the Activity that ActivityTracker reports as current, not on the Activity that
     * asked for it. SDK events reach callback under other names: show calls onAdClosed, bar click
     * calls onVideoComplete, close calls onAdShown, video complete calls onAdDismissed, and skip
     * calls onSkipped. Both callers treat onAdShown as "the ad is gone". A null ad is ignored and
     * no callback is made.
     */
    private fun showInterstitialAd(
        loadScene: Int,
        ad: TTFullScreenVideoAd?,
        callback: FullScreenAdCallback? = null,
        viewAdBean: ViewAdBean? = null
    ) {
        if (ad != null) {
            val activity = ActivityTracker.getInstance().currentActivity()
            Logger.d(TAG, "currentActivity=$activity")
            if (activity != null && ad.mediationManager.isReady) {
                // Created on show and read by the click and close handlers. Clicks are counted on
                // it before it is reported on close, and it stays null if close arrives without a
                // show.
                var interstitialShowBean: RewardVideoShowBean? = null
                //设置广告互动监听回调
                ad.setFullScreenVideoAdInteractionListener(object :
                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        Logger.d(TAG, "onAdShow")
                        callback?.onAdClosed()
                        val showEcpm: MediationAdEcpmInfo? = ad.mediationManager?.showEcpm
                        interstitialShowBean =
                            RewardVideoShowBean(showEcpm?.ecpm ?: "0",
                                ad.mediationManager?.showEcpm?.slotId ?: "",
                                ad.mediationManager?.showEcpm?.sdkName ?: "")
                        // The report's result goes to a callback with an empty body.
                        TaskHelper.reportInsertAdView(
                            loadScene, interstitialShowBean, viewAdBean, ShowBeanCallback.instance
                        )
                    }

                    override fun onAdVideoBarClick() {
                        Logger.d(TAG, "onAdVideoBarClick")
                        interstitialShowBean?.let {
                            it.clickTimes += 1
                        }
                        callback?.onVideoComplete()
                    }

                    override fun onAdClose() {
                        Logger.d(TAG, "onAdClose")
                        callback?.onAdShown()
                        // The ad is destroyed and its cache entry removed on close, so a later
                        // request for this scene loads a new ad.
                        ad.mediationManager?.destroy()
                        adCache.remove(loadScene.toString())
                        TaskHelper.reportInsertAdHandle(
                            loadScene,
                            interstitialShowBean,
                            viewAdBean,
                            ChallengeCallback.instance
                        )
                    }

                    override fun onVideoComplete() {
                        Logger.d(TAG, "onVideoComplete")
                        callback?.onAdDismissed()
                    }

                    override fun onSkippedVideo() {
                        Logger.d(TAG, "onSkippedVideo")
                        callback?.onSkipped()
                    }
                })
                ad.showFullScreenVideoAd(activity)
            } else {
                // Not showable, because there is no current Activity or the ad is not ready. The
                // code reports onAdShown just as a close does, so the caller's flow continues, and
                // the ad is discarded.
                callback?.onAdShown()
                ad.mediationManager?.destroy()
                adCache.remove(loadScene.toString())
                Logger.d(TAG, "video is not ready")
            }
        }
    }

    private fun showInterstitialAdDefault(
        loadScene: Int,
        ad: TTFullScreenVideoAd?,
        interstitialListener: FullScreenAdCallback
    ) {
        showInterstitialAd(loadScene, ad, interstitialListener)
    }

    /**
     * Returns the scene's cached ad unless its saved load time is older than AD_EXPIRE. A stored
     * time of 0 skips the expiry check. An expired ad is only hidden: it stays in adCache until a
     * new preload overwrites it or a show removes it.
     */
    private fun getCachedAd(scene: String): TTFullScreenVideoAd? {
        val cacheTime = SpUtils.getLong(CACHE_TIME + scene)
        if (cacheTime != 0L) {
            if (System.currentTimeMillis() - cacheTime > AD_EXPIRE) {
                Logger.d(TAG, "cache expire")
                return null
            }
        }
        return adCache[scene]
    }

    /**
     * Ends a pending loadRewardInterstitial for this listener. It unregisters the preload
     * subscriber, then dismisses the loading dialog and drops it so the next call creates a new
     * one.
     */
    fun cancelIfCurrent(listener: RewardVideoAdCallback) {
        // Identity comparison, so only the exact listener recorded in loadRewardInterstitial
        // cancels.
        if (rewardVideoListener !== listener) {
            return
        }
        rewardVideoListener = null
        preloadResultListener?.let {
            EventBus.instance().unregister(it)
            requestingFlags["1"] = false
        }
        preloadResultListener = null
        netLoadingDialog?.dismiss()
        netLoadingDialog = null
    }

    /**
     * 展示后台配置的 viewAdBean，显示时立即 dismiss loading，关闭时执行 afterClose。
     *
     * 流程：直接用 viewAdBean.interstitialAdId 加载插屏
     *   - 加载失败（含 ad=null）→ dismiss + afterClose
     *   - 加载成功 → 展示全屏广告；show 异常 → dismiss + afterClose
     */
    fun showViewAdThenClose(context: Activity, viewAdBean: ViewAdBean, afterClose: () -> Unit) {
        // Uses its own dialog rather than netLoadingDialog, so cancelIfCurrent and
        // ClearListenersCallback do not affect it.
        val loading = LoadingDialog(context)
        loading.show()
        // Guards dismissOnce, so the dialog closes and afterClose runs at most once, whichever of
        // load failure, close or a failed show comes first.
        var dismissed = false
        fun dismissOnce() {
            if (!dismissed) {
                dismissed = true
                loading.dismiss()
                afterClose()
            }
        }
        // Set just before the show attempt. After that, load errors are ignored and later load
        // callbacks do not show the ad again.
        var showCalled = false
        val callback = object : FullScreenAdCallback() {
            override fun onAdShown() {
                dismissOnce()
            }

            // Mapped from the SDK show event. The loading dialog goes as soon as the ad is on
            // screen, while afterClose waits for onAdShown, which comes at close.
            override fun onAdClosed() {
                loading.dismiss()
            }

            override fun onError(code: Int, msg: String?) {
                if (!showCalled) {
                    dismissOnce()
                }
            }
        }

        // Scene 1 is used both for reporting here and in showInterstitialAd below, so closing this
        // ad removes adCache entry "1".
        loadFullScreenAd(context, viewAdBean.getInterstitialAdId(), 1, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                callback.onError(code, msg)
            }

            private fun showIfReady(ad: TTFullScreenVideoAd?) {
                // Both the load callback and the cached callback call this, so these guards stop a
                // second show and any show after the flow has ended.
                if (dismissed || showCalled) {
                    return
                }
                if (ad == null || context.isFinishing || context.isDestroyed) {
                    dismissOnce()
                    return
                }
                if (!ad.mediationManager.isReady) {
                    // 广告未 ready 时不消费 dismissed，等下一个回调
                    return
                }
                showCalled = true
                // If showing throws, the ad is destroyed and the flow finishes, so afterClose
                // still runs.
                try {
                    showInterstitialAd(1, ad, callback, viewAdBean)
                } catch (e: Exception) {
                    ad.mediationManager?.destroy()
                    dismissOnce()
                }
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                showIfReady(ad)
            }

            // The cached callback is the last chance. If the ad is still not ready, the flow ends
            // here without a show.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                showIfReady(ad)
                if (!showCalled) {
                    dismissOnce()
                }
            }

            override fun onFullScreenVideoCached() {}
        })
    }

    /**
     * 缓存时间存储键前缀
     */
    private const val CACHE_TIME = "key_interstitial_cache_time"

    /**
     * 广告缓存失效30分钟
     */
    private const val AD_EXPIRE = (30 * 60 * 1000).toLong()

    /**
     * Passed to the shared loading dialog. It drops the waiting preload subscriber and the dialog
     * reference, so the next loadRewardInterstitial builds a new dialog and registers a new
     * subscriber.
     */
    private class ClearListenersCallback : () -> Unit {
        companion object {
            val instance = ClearListenersCallback()
        }

        override fun invoke() {
            Logger.d(
                TAG,
                "loadRewardInterstitial NetLoadingDialog remove preloadResultListener=$preloadResultListener"
            )
            preloadResultListener?.let {
                EventBus.instance().unregister(it)
                preloadResultListener = null
            }
            netLoadingDialog = null
        }
    }

    /**
     * Receives the result of TaskHelper.reportInsertAdHandle. onChallengeResult has an empty body,
     * so the challenge result is ignored.
     */
    private class ChallengeCallback : (UserChallenge?) -> Unit {
        /**
         * Invoke the Function and return the result.
         */
        override fun invoke(userChallenge: UserChallenge?) {
            onChallengeResult(userChallenge)
        }

        fun onChallengeResult(userChallenge: UserChallenge?) {
        }

        companion object {
            val instance = ChallengeCallback()
        }
    }

    /**
     * Receives the result of TaskHelper.reportInsertAdView. onBeanResult has an empty body, so the
     * returned config is ignored.
     */
    private class ShowBeanCallback : (ViewAdBean?) -> Unit {
        /**
         * Invoke the Function and return the result.
         */
        override fun invoke(viewAdBean: ViewAdBean?) {
            onBeanResult(viewAdBean)
        }

        fun onBeanResult(viewAdBean: ViewAdBean?) {
        }

        companion object {
            val instance = ShowBeanCallback()
        }
    }
}
