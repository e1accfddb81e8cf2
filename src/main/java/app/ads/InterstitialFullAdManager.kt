package app.ads

import android.app.Activity
import android.text.TextUtils
import common.ActivityTracker
import log.Logger
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.CsjErrorBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.isInValid
import com.elvolio.xianying.bean.isUnderAdInValid
import com.elvolio.xianying.helper.TaskHelper
import storage.SpUtils
import bus.PreloadEvent as BusEvent
import bus.EventBus
import bus.BusEventSubscriber as EventListener
import events.PreloadResultEvent
import app.dialog.LoadingDialog
import app.reward.TaskAdHelper
import app.user.request.UserRequest

/**
 * Singleton whose state is shared by every call: preload flags and cached ads keyed by a number
 * turned into a string, one event-bus listener and one loading dialog at a time. Loading goes from
 * loadRewardInterstitial to a preloaded ad, a cached ad or a remote lookup, then through
 * loadFullScreenVideoAd. Showing goes through showFullScreenAd, which turns SDK interaction events
 * into InterstitialCallback calls.
 */
object InterstitialFullAdManager {

    private const val TAG = "InterstitialFullAdManager"

    /**
     * Shows a loading dialog, then tries these in order: wait for an in-flight preload, use a
     * fresh cached ad, or ask TaskHelper for the position's ad settings and load from them. f is
     * not used for the interstitial itself; it is only handed to loadRewardVideo.
     */
    fun loadRewardInterstitial(mContext: Activity, adPosition: Int, loadScene:Int, isLogin: Boolean, f: RewardVideoCallback?) {
        Logger.log(TAG, "loadRewardInterstitial")
        // codeId serves only as the toast text on each failure path below.
        val codeId = RewardVideoAdManager.codeIdFor(adPosition)

        // An existing dialog is reused. The lambda given to LoadingDialog unregisters the pending
        // preload listener and clears the field, so the next call builds a new dialog.
        if (netLoadingDialog == null) {
            netLoadingDialog = LoadingDialog(mContext) {
                Logger.log(TAG, "loadRewardInterstitial NetLoadingDialog remove preloadResultListener=$preloadResultListener")
                preloadResultListener?.let { (EventBus.unregister(it)) }
                netLoadingDialog = null
            }
        }
        netLoadingDialog?.show()

        // d gives every load path the same reactions. A failure dismisses the dialog and shows a
        // toast. A loaded ad is shown at once. onAdShow runs when showFullScreenAd reports a close
        // or a not-ready ad, and it starts the reward video. onAdVideoBarClick runs when the ad
        // appears, and it preloads the reward video.
        val d = object : InterstitialCallback() {

            override fun onError(code: Int, msg: String?) {
                netLoadingDialog?.dismiss()
                ToastUtils.showOnTopActivity(codeId)
            }

            // Not an override; only the listener in the ad_type branch below calls it, and it does
            // nothing.
            fun onCachedAd(ad: TTFullScreenVideoAd?) {}

            override fun onLoaded(ad: TTFullScreenVideoAd?) {
                showInteractionAd(adPosition, ad,this)
            }

            override fun onAdShow() {
                super.onAdShow()
                netLoadingDialog?.dismiss()
                // This is the only use of f, so the reward video flow starts after the
                // interstitial closes or fails to show.
                RewardVideoAdManager.loadRewardVideo(mContext,adPosition,loadScene,false, f)
            }

            override fun onAdVideoBarClick() {
                super.onAdVideoBarClick()
                netLoadingDialog?.dismiss()
                RewardVideoAdManager.preload(mContext,adPosition,loadScene)
            }

            // Empty here, so every cached notification routed to onAdClose has no effect on this
            // flow.
            override fun onAdClose() {}
        }

        // The string form of adPosition, which is the key type of preloadStates and adCache and
        // the suffix of the cache-time preference.
        val positionKey = adPosition.toString()

        // There are three cases. Absent means no preload was started for this key, so the remote
        // request below runs. True means a preload is in flight, so the call waits on the event
        // bus. False means a preload finished, so a fresh cached ad is shown or, if there is none,
        // the remote request runs.
        if (preloadStates[positionKey] != null) {
            Logger.log(TAG, "loadRewardInterstitial wait cache")
            if (preloadStates[positionKey] != false) {
                Logger.log(TAG, "loadRewardInterstitial wait cache event")

                // A new listener is built for each call and kept in the field; any earlier one is
                // unregistered first.
                preloadResultListener?.let { EventBus.unregister(it) }
                    // Reacts to every PreloadResultEvent without reading its key; the state check
                    // is its only filter. On success it passes whatever adCache holds for this
                    // position, and showFullScreenAd returns at once if that is null.
                    preloadResultListener = object : EventListener {
                        override fun onEvent(event: BusEvent) {
                            if (event is PreloadResultEvent) {
                                // This position's preload clears its state before posting its result.
                                if (preloadStates[positionKey] == true) return
                                Logger.log(TAG, "loadRewardInterstitial wait cache result = ${event.success}")
                                if (event.success) {
                                    netLoadingDialog?.dismiss()
                                    showInteractionAd(adPosition, adCache[adPosition.toString()], d)
                                } else {
                                    netLoadingDialog?.dismiss()
                                    ToastUtils.showOnTopActivity(codeId)
                                }
                            }
                        }
                    }
                Logger.log(TAG, "loadRewardInterstitial netLoadingDialog add preloadResultListener=$preloadResultListener")
                // The !! holds because the field was assigned just above. Returning here leaves
                // the rest of the flow to the event.
                EventBus.register(preloadResultListener!!)
                return
            }
            // Returns null once the stored cache time is more than 30 minutes old, even if adCache
            // still holds an ad.
            val cachedAd = getCachedAd(positionKey)
            Logger.log(TAG, "loadRewardInterstitial wait cache = $cachedAd")
            if (cachedAd != null) {
                netLoadingDialog?.dismiss()
                showInteractionAd(adPosition, adCache[adPosition.toString()], d)
                return
            }
        }

        // Remote lookup of this position's ad settings; the lambda may receive a null bean.
        TaskHelper.instance.requestAd(adPosition, loadScene, isLogin) { bean ->
            Logger.log(TAG, "adid:${bean?.interstitialAdId ?: 0}")
            // An ad_type of 4 switches to TaskAdHelper's interstitial lookup and loads its adId
            // directly, without requestUnderAd's second attempt. Load and error go to d, and both
            // cached notifications go to d's empty handlers.
            if (bean != null && bean.ad_type == 4) {
                Logger.log(TAG, "Baidu ad matched, request interstitial fallback")

                TaskAdHelper.instance.loadInterstitialAd(mContext,adPosition,false) { it1 ->
                    if (it1==null || isUnderAdInValid(it1)) {
                        netLoadingDialog?.dismiss()
                        ToastUtils.showOnTopActivity(codeId)
                    } else {
                        loadFullScreenVideoAd(mContext,it1.adId,adPosition,object : TTAdNative.FullScreenVideoAdListener {
                            override fun onError(p0: Int, p1: String?) {
                                d.onError(p0, p1)
                            }

                            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                                d.onLoaded(ad)
                            }

                            override fun onFullScreenVideoCached() {
                                d.onAdClose()
                            }

                            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                                d.onCachedAd(ad)
                            }
                        })
                    }
                }
                return@requestAd
            }
            // Any bean that isInValid rejects ends with the dialog dismissed and a toast.
            if (isInValid(bean, "AD_TYPE_INTERSTITIAL")) {
                netLoadingDialog?.dismiss()
                ToastUtils.showOnTopActivity(codeId)
                return@requestAd
            }
            // requestCsjAdAndShow loads interstitialAdId and hands a loaded ad to d.onLoaded,
            // which shows it.
            requestCsjAdAndShow(mContext, bean!!.interstitialAdId, adPosition, d)
        }
    }

    /**
     * True while a preload request is in flight, false once it has finished either way, absent if
     * none was ever started.
     */
    private val preloadStates = HashMap<String, Boolean>()
    /**
     * Holds the last preloaded ad per key. An entry is removed when its ad closes or cannot be
     * shown, and reads go through getCachedAd so the 30-minute expiry applies.
     */
    private val adCache = HashMap<String, TTFullScreenVideoAd>()
    /**
     * Only one wait listener exists at a time, and all positions share it.
     */
    private var preloadResultListener: EventListener? = null
    /**
     * Shared loading dialog; its own callback sets this to null.
     */
    private var netLoadingDialog: LoadingDialog? = null

    /**
     * Starts a background load for loadScene unless one is in flight or a fresh ad is cached, then
     * reports the outcome as a PreloadResultEvent. For example, scene 3 uses the key "3" and the
     * preference key_interstitial_cache_time3, and requestUnderAd gets 3 back through toInt.
     */
    fun preloadInterstitial(mContext: Activity, loadScene: Int, codeId: String) {
        val loadScene = loadScene.toString()
        Logger.log(TAG, "preload loadScene=$loadScene，codeId=$codeId")
        val cachedAd = getCachedAd(loadScene)
        if (preloadStates[loadScene] == true || cachedAd != null) {
            Logger.log(TAG, "preload requesting || has rewardCache ${preloadStates[loadScene]}")
            return
        }

        // Set before the request, so a second call during loading returns early and
        // loadRewardInterstitial waits for the event instead of loading again.
        preloadStates[loadScene] = true
        requestUnderAd(mContext, codeId, loadScene.toInt(), object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(p0: Int, p1: String?) {
                Logger.log(TAG, "onError code = $p0 msg = $p1")
                // The flag is cleared before posting so the waiting listener passes its true-state
                // check.
                preloadStates[loadScene] = false
                EventBus.post(PreloadResultEvent(loadScene, false))
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Logger.log(TAG, "onFullScreenVideoAdLoad")
                preloadStates[loadScene] = false
                if (ad != null) {
                    adCache[loadScene] = ad
                }
                // The time is written even when ad is null, which restarts the 30-minute window
                // for this key.
                SpUtils.putLong("key_interstitial_cache_time$loadScene", System.currentTimeMillis())
                EventBus.post(PreloadResultEvent(loadScene, ad != null))
            }

            override fun onFullScreenVideoCached() {
                Logger.log(TAG, "onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Logger.log(TAG, "onFullScreenVideoCached")
            }
        })
    }

    /**
     * A stored time of 0 skips the age check. Example: for an ad stored at T, a call at T +
     * 1,800,001 ms gives a difference above 1000 * 60 * 30 = 1,800,000, so it returns null; at T +
     * 1,800,000 it still returns the entry.
     */
    private fun getCachedAd(loadScene: String): TTFullScreenVideoAd? {
        val cacheTime = SpUtils.getLong("key_interstitial_cache_time$loadScene")
        if (cacheTime != 0L) {
            // 超出30分钟认为过期了
            if (System.currentTimeMillis() - cacheTime > 1000 * 60 * 30) {
                Logger.log(TAG, "cache expire")
                return null
            }
        }

        return adCache[loadScene]
    }

    /**
     * Builds a vertical slot for adId, with the mediation extra that asks for per-network load
     * error detail, and forwards every SDK callback to csjListener. Errors and loads are also sent
     * to UserRequest.reportAd with the bean TaskAdHelper selects for loadScene. If createAdNative
     * gives null, no request is made and csjListener is never called.
     */
    private fun loadFullScreenVideoAd(activity: Activity,adId:String?,loadScene:Int,csjListener:TTAdNative.FullScreenVideoAdListener){
        val adSlot = AdSlot.Builder()
            .setCodeId(adId)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject("show_adn_load_error_detail", true).build()
            )
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity)?.loadFullScreenVideoAd(
            adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(i: Int, s: String?) {
                    // A null message is reported and forwarded as an empty string.
                    UserRequest.reportAd(TaskAdHelper.instance.selectAdBean(loadScene), i, s ?: "")
                    csjListener.onError(i,s ?: "")
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    // The caller is notified before the report is built, so the load result does
                    // not wait on the reporting work.
                    csjListener.onFullScreenVideoAdLoad(ad)
                    var value: MutableList<CsjErrorBean>? = null
                    // Each mediation load-info entry becomes a CsjErrorBean, and the list is
                    // reported as JSON with code 0. Nothing is reported when the list is empty or
                    // absent.
                    ad?.mediationManager?.adLoadInfo?.let { it ->
                        if (ad.mediationManager?.adLoadInfo?.size!! > 0) {
                            val adLoadInfo = ad.mediationManager?.adLoadInfo
                            value = adLoadInfo?.map {
                                return@map CsjErrorBean(
                                    it.adType,
                                    it.adnName,
                                    it.errCode,
                                    it.errMsg,
                                    it.mediationRit
                                )
                            }?.toMutableList()
                            val bean = TaskAdHelper.instance.selectAdBean(loadScene)
                            val jsonResult = GsonUtils.createGson().toJson(value)
                            UserRequest.reportAd(bean, 0, jsonResult)
                        }
                    }
                }

                override fun onFullScreenVideoCached() {
                    csjListener.onFullScreenVideoCached()
                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    csjListener.onFullScreenVideoCached(ad)
                }
            })
    }

    /**
     * Passes requestUnderAd results to e: errors go to onError, and loaded ads go to onLoaded,
     * which for the d built in loadRewardInterstitial shows the ad.
     */
    private fun requestCsjAdAndShow(activity: Activity, adId: String?, loadScene: Int,e: InterstitialCallback?){
        Logger.log(TAG, "requestCsjAdAndShow")
        requestUnderAd(activity, adId, loadScene,object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(p0: Int, p1: String?) {
                Logger.log(TAG, "onError code = $p0 msg = $p1")
                e?.onError(p0, p1)
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Logger.log(TAG, "onFullScreenVideoAdLoad")
                e?.onLoaded(ad)
            }

            override fun onFullScreenVideoCached() {
                Logger.log(TAG, "onFullScreenVideoCached")
                e?.onAdClose()
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Logger.log(TAG, "onFullScreenVideoCached")
                e?.onAdClose()
                showFullScreenAd(loadScene, ad, e)
            }
        })
    }

    /**
     * Tries adId first. If that fails and TaskAdHelper has an ad path for loadScene, it asks
     * TaskHelper for another ad and loads it. Only errors and loads reach csjListener; cached
     * notifications stop here with a log.
     */
    private fun requestUnderAd(activity: Activity, adId: String?, loadScene: Int,csjListener:TTAdNative.FullScreenVideoAdListener) {
        Logger.log(TAG, "requestCsjAdAndUnderAd")
        loadFullScreenVideoAd(activity,adId,loadScene,object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(p0: Int, p1: String) {
                Logger.log(TAG, "onError code = $p0 msg = $p1")
                // The first error is kept so it can be passed on when no path exists or the second
                // lookup gives an unusable bean.
                var csjCode = p0
                var csjMsg = p1
                //上游插屏未填充（拿不到广告） -> 走对应广告位穿山甲兜底广告
                val adPath = TaskAdHelper.instance.getAdPath(loadScene, "AD_TYPE_INTERSTITIAL")
                if (TextUtils.isEmpty(adPath)) {
                    csjListener.onError(csjCode,csjMsg)
                }else{
                    TaskHelper.instance.requestUnderAd(loadScene, "AD_TYPE_INTERSTITIAL",adPath) {
                            bean->
                        if (isUnderAdInValid(bean)) {
                            csjListener.onError(csjCode,csjMsg)
                            return@requestUnderAd
                        }

                        // This second load also goes through loadFullScreenVideoAd, so it is
                        // reported the same way, but its failure starts no further attempt.
                        loadFullScreenVideoAd(activity,bean!!.adId,loadScene,object : TTAdNative.FullScreenVideoAdListener {
                            override fun onError(p0: Int, p1: String) {
                                Logger.log(TAG, "under onError code = $p0 msg = $p1")
                                csjListener.onError(p0, p1)
                            }

                            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                                Logger.log(TAG, "under onFullScreenVideoAdLoad csjListener=$csjListener")
                                csjListener.onFullScreenVideoAdLoad(ad)
                            }

                            override fun onFullScreenVideoCached() {
                                Logger.log(TAG, "under onFullScreenVideoCached")
                            }

                            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                                Logger.log(TAG, "under onFullScreenVideoCached")
                            }
                        })
                    }
                }
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Logger.log(TAG, "onFullScreenVideoAdLoad")
                csjListener.onFullScreenVideoAdLoad(ad)
            }

            override fun onFullScreenVideoCached() {
                Logger.log(TAG, "onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Logger.log(TAG, "onFullScreenVideoCached")
            }
        })
    }

    /**
     * With no current activity, or an ad the mediation manager does not report as ready, the ad is
     * destroyed, its cache entry is dropped and listener.onAdShow runs. Otherwise SDK events map
     * onto the callback: show to onAdVideoBarClick, bar click to onSkippedVideo, close to
     * onAdShow, complete to onVideoComplete, skip to onVideoCached.
     */
    private fun showFullScreenAd(loadScene: Int, ad: TTFullScreenVideoAd?, listener: InterstitialCallback?) {
        // A null ad returns without notifying listener.
        ad?:return
        val activity = ActivityTracker.instance().currentActivity

        Logger.log(TAG, "currentActivity=$activity")
        if (activity == null || !ad.mediationManager.isReady) {
            listener?.onAdShow()
            ad?.mediationManager?.destroy()
            adCache.remove(loadScene.toString())
            Logger.log(TAG, "video is not ready")
        } else {
            // Created when the ad shows and read by the click and close handlers; it stays null if
            // a click or close arrives before any show.
            var viewAdBean: RewardVideoShowBean? = null

            ad.setFullScreenVideoAdInteractionListener(object: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
                override fun onAdShow() {
                    // 广告的展示
                    Logger.log(TAG, "onAdShow")
                    listener?.onAdVideoBarClick()

                    // Missing eCPM data becomes "0", and missing slot and SDK names become empty
                    // strings, before the view is reported.
                    val ecpmInfo = ad.mediationManager?.showEcpm;
                    val ecpm = ecpmInfo?.ecpm ?: "0";
                    val slotId = ecpmInfo?.slotId ?: ""
                    val sdkName = ecpmInfo?.sdkName ?: ""
                    viewAdBean = RewardVideoShowBean(ecpm, slotId, sdkName)

                    TaskHelper.instance.requestInsertAdView(loadScene,viewAdBean){}
                }

                override fun onAdVideoBarClick() {
                    // 广告中的视频条的点击事件
                    viewAdBean?.apply {
                        // Each bar click adds one to the count that is submitted on close.
                        this.clickTimes += 1
                    }
                    Logger.log(TAG, "onAdVideoBarClick")
                    listener?.onSkippedVideo()
                }

                override fun onAdClose() {
                    // 广告的关闭
                    Logger.log(TAG, "onAdClose")
                    listener?.onAdShow()
                    ad?.mediationManager?.destroy()
                    // Dropping the entry lets the next preloadInterstitial for this key request a
                    // new ad.
                    adCache.remove(loadScene.toString())

                    // The show bean, with its click count, is submitted after the ad has been
                    // destroyed.
                    TaskHelper.instance.submitInsertAdHandle(loadScene, viewAdBean){}
                }

                override fun onVideoComplete() {
                    // 广告视频播放完成
                    Logger.log(TAG, "onVideoComplete")
                    listener?.onVideoComplete()
                }

                override fun onSkippedVideo() {
                    // 广告视频中的【跳过】按钮点击事件
                    Logger.log(TAG, "onSkippedVideo")
                    listener?.onVideoCached()
                }
            })
            // The ad is shown on the tracked current activity, which may not be the activity that
            // started the load.
            ad.showFullScreenVideoAd(activity)
        }
    }

    /**
     * Entry point used by the load paths above; loadScene also serves as the adCache key when the
     * ad is removed.
     */
    fun showInteractionAd(loadScene: Int, ad: TTFullScreenVideoAd?, listener: InterstitialCallback) {
        showFullScreenAd(loadScene,ad, listener)
    }
}
