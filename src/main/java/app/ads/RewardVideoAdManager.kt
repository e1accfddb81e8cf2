/*
 * Loads, caches and shows rewarded video ads through the ad SDK for the reward types 1, 2 and 3,
 * and reports each stage to the server. preload gets the server's ad config through
 * TaskHelper.requestAd, requests an ad through requestRewardAdWithFallback, keeps the result per
 * type with a timestamp, and posts a PreloadResultEvent. loadRewardVideo then waits for that
 * event, reuses a fresh cached ad, or requests a new one. showRewardAd hands the ad to a
 * RewardAdInteraction, which reports the view, schedules the floating view, the timed reward and
 * the finish step on the main handler, and turns SDK events into RewardVideoCallback calls. All
 * state sits in this singleton's fields: the cached ads, the per-type preload map, one loading
 * dialog, one forwarded listener and one event-bus listener, so a newer loadRewardVideo call takes
 * them over from an older one.
 */
package app.ads

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import config.ServerConfigManager
import app.dialog.LoadingDialog
import app.report2.UserManager
import app.user.request.UserRequest
import app.reward.TaskAdHelper
import core.AppContextHolder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.mylibrary.utils.ThreadUtils
import com.elvolio.mylibrary.utils.TokenUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.CsjErrorBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.bean.ViewAdCheatBean
import com.elvolio.xianying.bean.isUnderAdInValid
import com.elvolio.xianying.helper.TaskHelper
import common.ActivityTracker
import log.Logger
import bus.PreloadEvent as BusEvent
import bus.EventBus
import bus.BusEventSubscriber as EventListener
import events.PreloadResultEvent
import rewardvideo.RewardVideoFloatManager
import storage.SpUtils

object RewardVideoAdManager {

    /**
     * Counts shown ads and is saved under key_cheat_look_count after each show; it starts at 0 in
     * memory and is only ever incremented here.
     */
    private var cheatLookCount = 0
    /**
     * Stays null until an ad request fails with code 228, which sets it to true and also saves
     * that flag; nothing here sets it back to false.
     */
    var csjCheat: Boolean? = null
    /**
     * Holds one event-bus listener at a time, for the loadRewardVideo call that is waiting on a
     * preload. The loading dialog's block and clearPageData unregister it.
     */
    private var preloadResultListener: EventListener? = null

    /**
     * Cache lifetime in milliseconds: 1000 * 60 * 30 = 1,800,000, which is 30 minutes.
     */
    private const val KEY_CACHE_EXPIRE_TIME = 1000 * 60 * 30L

    /**
     * The ad most recently passed to showRewardAd, even when that ad is null. clearPageData
     * destroys it and drops it from whichever cache field still points to it.
     */
    private var currentShowAd: TTRewardVideoAd? = null
    /**
     * Cached ad for type 1. It is filled by preload and by loadRewardVideo's onLoaded, and cleared
     * by clearPageData once shown.
     */
    private var redPacketRewardVideoAd: TTRewardVideoAd? = null
    private var challengeRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Backup challenge ad. It is filled only when preload loads a type 2 ad while
     * challengeRewardVideoAd is already set, and getCachedRewardAd reads it before the primary.
     */
    private var otherChallengeRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Per-type server config, read by getErrorMessage, isAdValid, getCheatParams and onAdShow, and
     * cleared by resetAdState.
     */
    var challengeAdBean: ViewAdBean? = null
    var redPacketAdBean: ViewAdBean? = null
    var novelAdBean: ViewAdBean? = null
    // 激励类型：1 红包，2 挑战，3 小说
    private var rewardVideoType = -1
    /**
     * One shared target for all forwarded events. A second loadRewardVideo call replaces it, so
     * events from an earlier call's ad then reach the newer listener.
     */
    private var rewardVideoListener: RewardVideoCallback? = null
    /**
     * One dialog shared by every path. Each path that finishes sets it to null after dismissing
     * it, so the next call builds a fresh dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Per-type preload state: no entry means no preload was started, true means a preload is in
     * flight, and false means it finished, whether or not it succeeded.
     */
    var preloadResultMap = HashMap<Int, Boolean>()

    /**
     * Returns null when the saved timestamp for this type is older than KEY_CACHE_EXPIRE_TIME.
     * Otherwise it returns the cached ad for type 1 or 2. It does not clear the stale fields.
     */
    private fun getCachedRewardAd(rewardVideoType: Int): TTRewardVideoAd? {
        var rewardCache: TTRewardVideoAd? = null
        val spCacheTime = SpUtils.getLong("key_syvelix_video_cache_time" + rewardVideoType)
        // A value of 0 means no timestamp was ever saved, so the expiry check is skipped. Example:
        // saved at T and read at T + 31 min gives 1,860,000 > 1,800,000, so the method returns
        // null.
        if (spCacheTime != 0L) {
            if (System.currentTimeMillis() - spCacheTime > KEY_CACHE_EXPIRE_TIME) {
                //过期
                Logger.debug("RewardVideoAdManager", "cache expire")
                return rewardCache
            }
        }
        // Type 3 and any other type fall through with no match, so they always get null.
        when (rewardVideoType) {
            1 -> rewardCache =
                redPacketRewardVideoAd

            2 -> {
                Logger.debug("RewardVideoAdManager", "otherChallengeRewardVideoAd = ${otherChallengeRewardVideoAd}")
                // The backup ad is served first. Once it is shown, clearPageData nulls it, so the
                // next call falls back to the primary.
                rewardCache = otherChallengeRewardVideoAd ?: challengeRewardVideoAd
            }
        }
        return rewardCache
    }

    /**
     * Picks the text in this order: the non-empty ad_message of the type's bean, then message,
     * then the default string resource. Example: for type 2 with challengeAdBean.ad_message "X",
     * the result is "X" even when message is not empty.
     */
    fun getErrorMessage(type: Int, message: String = ""): String {
        var errorMessage = message
        if (TextUtils.isEmpty(message)) {
            errorMessage = AppContextHolder.getInstance().context.resources.getString(R.string.syvelix_video_error_tips)
        }
        var asBean: ViewAdBean? = null
        // Every branch returns errorMessage unchanged; the when only chooses which bean's
        // ad_message may override it.
        errorMessage = when (type) {
            1 -> {
                asBean = redPacketAdBean
                errorMessage
            }

            2 -> {
                asBean = challengeAdBean
                errorMessage
            }

            3 -> {
                asBean = novelAdBean
                errorMessage
            }

            else -> errorMessage
        }
        // An empty or null ad_message leaves the earlier text in place, so the !! below runs only
        // on a non-empty value.
        if (!TextUtils.isEmpty(asBean?.ad_message ?: "")) {
            errorMessage = asBean?.ad_message!!
        }
        return errorMessage
    }

    /**
     * Shows a type's ad in one of three ways. If a preload is in flight, it waits for its
     * PreloadResultEvent. If a preload has finished and a fresh cached ad exists, it shows that
     * ad. Otherwise it asks the server for config and requests a new ad. The dialog stays up until
     * one of these paths dismisses it.
     */
    fun loadRewardVideo(mContext: Activity, rewardVideoType: Int, reqTimes: Int, isSlide: Boolean, listener: RewardVideoCallback?) {
        Logger.debug("RewardVideoAdManager", "loadRewardVideo rewardVideoType=${rewardVideoType}")
        this.rewardVideoType = rewardVideoType
        rewardVideoListener = listener
        // These locals are captured by callback. handleHistoryCache turns on the cache-path event
        // reports, isCompleteTheVideo is set by onSkip, and handled is set by onReward.
        var handleHistoryCache = false
        var isCompleteTheVideo = false
        var handled = false
        // Worked out once, from the beans as they are now. Every failure toast in this call uses
        // that same text.
        val errorMessage = getErrorMessage(rewardVideoType)
        if (loadingDialog == null) {
            //避免loadingDialog被重复创建
            loadingDialog = LoadingDialog(mContext) {
                Logger.debug("RewardVideoAdManager", "loadRewardVideo NetLoadingDialog remove preloadResultListener=${preloadResultListener}")
                preloadResultListener?.let {
                    EventBus.getInstance().unregister(it)
                }
                loadingDialog = null
            }
        }
        loadingDialog?.show()
        // Shared by the cached, waiting and network paths. It forwards each event to
        // rewardVideoListener and adds the reports and the dialog handling.
        val callback = object : RewardVideoCallback() {
            // RewardAdInteraction calls this when the ad or its float closes. ad_not_handle is
            // reported when no onReward came first.
            override fun onAdShow() {
                rewardVideoListener?.onAdShow()
                if (!handled) {
                    reportEvent(rewardVideoType, "ad_not_handle")
                }
            }

            // Runs as soon as the ad shows. It closes the dialog, and it reports ad_view only for
            // ads taken from the cache.
            override fun onShowBean(rewardVideoShowBean: RewardVideoShowBean) {
                super.onShowBean(rewardVideoShowBean)
                loadingDialog?.dismiss()
                loadingDialog = null
                rewardVideoListener?.onShowBean(rewardVideoShowBean)
                if (handleHistoryCache) {
                    reportEvent(rewardVideoType, "ad_view")
                }
                cheatLookCount++
                SpUtils.putInt("key_cheat_look_count", cheatLookCount)
            }

            // Reached from the SDK's bar-click event. ad_click is reported only for cached ads
            // whose video was completed.
            override fun onAdClose() {
                rewardVideoListener?.onAdClose()
                if (handleHistoryCache && isCompleteTheVideo) {
                    reportEvent(rewardVideoType, "ad_click")
                }
            }

            // Arrives only after requestRewardAdWithFallback has also tried the fallback slot, or
            // directly from requestRewardAd on the ad_type 4 path.
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                loadingDialog?.dismiss()
                loadingDialog = null
                //提示原因
                ToastUtils.showOnTopActivity(errorMessage)
                rewardVideoListener?.onError(code, message)
            }

            // Arrives at most once per show, because RewardAdInteraction.sendRewardListener sends
            // only the first reward.
            override fun onReward(isReward: Boolean, type: Int, extra: Bundle?) {
                super.onReward(isReward, type, extra)
                rewardVideoListener?.onReward(isReward, type, extra)
                handled = true
                if (handleHistoryCache) {
                    reportEvent(rewardVideoType, "ad_handle")
                }
            }

            // A freshly loaded type 1 or 2 ad is kept in its cache field before it is shown; type
            // 3 ads are shown without being kept.
            override fun onLoaded(ad: TTRewardVideoAd?) {
                super.onLoaded(ad)
                when (rewardVideoType) {
                    1 -> redPacketRewardVideoAd = ad
                    2 -> challengeRewardVideoAd = ad
                }
                showRewardAd(mContext, ad, rewardVideoType, this)
            }

            override fun onVideoCached(ad: TTRewardVideoAd?) {
                super.onVideoCached(ad)
            }

            override fun onAdClick() {
                rewardVideoListener?.onAdClick()
            }

            // Reached from the SDK's video-complete event.
            override fun onSkip() {
                super.onSkip()
                isCompleteTheVideo = true
            }

            // Reached from the SDK's video-error event. It forwards that event and closes the
            // dialog.
            override fun onComplete() {
                rewardVideoListener?.onComplete()
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
        // null means no preload exists for this type, so the code goes straight to the network
        // request below.
        val isReqReward = preloadResultMap[rewardVideoType]
        if (isReqReward != null) {
            Logger.debug("RewardVideoAdManager", "loadRewardVideo wait cache")
            // true: a preload is still running. This call registers a listener and returns; the ad
            // is shown when the result is posted.
            if (isReqReward) {
                Logger.debug("RewardVideoAdManager", "loadRewardVideo wait cache event")
                // Created anew on each call, so it keeps the activity, callback and flags of
                // this call. The previous instance is unregistered first.
                preloadResultListener?.let {
                    EventBus.getInstance().unregister(it)
                }
                run {
                    preloadResultListener = object : EventListener {
                        override fun onEvent(event: BusEvent) {
                            if (event is PreloadResultEvent && preloadResultMap[rewardVideoType] == false) {
                                // Acts only once this call's type has finished preloading, and
                                // uses the type passed to this call.
                                Logger.debug("RewardVideoAdManager", "loadRewardVideo wait cache result = ${event.result},rewardVideoType=${RewardVideoAdManager.rewardVideoType}")
                                if (event.result) {
                                    //有缓存成功
                                    handleHistoryCache = true
                                    loadingDialog?.dismiss()
                                    loadingDialog = null
                                    // Reading through getCachedRewardAd applies the 30-minute
                                    // expiry here too.
                                    val rewardCache = getCachedRewardAd(rewardVideoType)
                                    showRewardAd(mContext, rewardCache, rewardVideoType, callback)
                                } else {
                                    //缓存失败的情况，显示提示
                                    loadingDialog?.dismiss()
                                    loadingDialog = null
                                    //提示原因
                                    ToastUtils.showOnTopActivity(errorMessage)
                                }
                            }
                        }
                    }
                }
                Logger.debug("RewardVideoAdManager", "loadRewardVideo NetLoadingDialog add preloadResultListener=${preloadResultListener}")
                // Stays registered after it fires, until the dialog's block or clearPageData
                // unregisters it.
                EventBus.getInstance().register(preloadResultListener)
                return //等待缓存的预加载结果广播
            }
            // false: the preload has finished. A fresh cached ad is shown right away; a missing or
            // expired one falls through to a new request.
            val rewardCache = getCachedRewardAd(rewardVideoType)
            Logger.debug("RewardVideoAdManager", "loadRewardVideo wait cache = ${rewardCache}")
            if (rewardCache != null) {
                //有缓存
                handleHistoryCache = true
                loadingDialog?.dismiss()
                loadingDialog = null
                showRewardAd(mContext, rewardCache, rewardVideoType, callback)
                return
            }
        }
        // Server config decides the next step: ad_type 4 takes the TaskAdHelper path, an invalid
        // config shows the error, and anything else is a normal request with fallback.
        TaskHelper.requestAd(rewardVideoType, reqTimes, isSlide) { viewAdBean ->
            Logger.debug("RewardVideoAdManager", "adid:${viewAdBean?.ad_id}")
            //优先从服务器请求广告参数等配置，按服务器的参数进行后续运行或请求本地窗口广告
            if (viewAdBean?.ad_type == 4
            ) {
                Logger.debug("RewardVideoAdManager", "Baidu ad matched, request reward fallback")
                // Requests the ad id through TaskAdHelper.loadRewardAd. A null or invalid result
                // closes the dialog and shows the error text.
                TaskAdHelper.loadRewardAd(mContext, rewardVideoType, reqTimes, false) { windowAdBean ->
                    if (windowAdBean == null || windowAdBean.isUnderAdInValid()) {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                        ToastUtils.showOnTopActivity(errorMessage)
                        return@loadRewardAd
                    }
                    // This path goes to requestRewardAd directly, so a failure here gets no
                    // fallback slot.
                    requestRewardAd(mContext, windowAdBean.adId, rewardVideoType, callback)
                }
                return@requestAd
            }
            // isAdValid returns false for a null viewAdBean, so the !! below is reached only with
            // a non-null bean.
            if (!isAdValid(viewAdBean, rewardVideoType)) {//配置无效
                loadingDialog?.dismiss()
                loadingDialog = null
                ToastUtils.showOnTopActivity(errorMessage)
                return@requestAd
            }
            requestRewardAdWithFallback(mContext, viewAdBean!!.ad_id.toString(), rewardVideoType, callback)
        }
    }

    /**
     * Builds one SDK request for codeId and sends load, error and cache events to callback. It
     * also reports failures and per-network load details to the server.
     */
    private fun requestRewardAd(
        activity: Activity,
        codeId: String,
        rewardVideoType: Int,
        callback: RewardVideoCallback?,
    ) {
        // The JSON from getCheatParams goes out as the gromoreExtra extra object; it is an empty
        // string when the type has no bean.
        val cheatStrParams = getCheatParams(rewardVideoType)
        Logger.debug("RewardVideoAdManager", "cheatStrParams=${cheatStrParams}")
        // Users with no csj_user_id are sent with an empty user id.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)//广告位id
            .setUserID(UserManager.getUser()?.csj_user_id ?: "") //用户id
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject("gromoreExtra", cheatStrParams)
                    .setExtraObject("show_adn_load_error_detail", true)
                    .build()
            )
            .setOrientation(TTAdConstant.VERTICAL) //竖屏
            .build()
        //创建TTAdNative对象，用于调用广告请求接口
        AdSdkManager.getAdManager().createAdNative(activity)?.apply {
            //请求广告，调用激励视频广告异步请求接口
            loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                // Every failure is reported with the type's ad bean before callback sees it.
                override fun onError(code: Int, message: String?) {
                    Logger.info(
                        "RewardVideoAdManager",
                        "code=$code,message=$message"
                    )
                    // Code 228 marks csjCheat both in memory and in storage.
                    if (code == 228) {//csj作弊
                        csjCheat = true
                        SpUtils.putBoolean("key_csj_cheat", true)
                    }
                    UserRequest.reportAd(
                        TaskAdHelper.selectAdBean(rewardVideoType),
                        code,
                        message ?: ""
                    )
                    callback?.onError(code, message)
                }

                // The ad goes to callback first, and the per-network details are reported
                // afterwards.
                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    Logger.info(
                        "RewardVideoAdManager",
                        "onRewardVideoAdLoad"
                    )
                    callback?.onLoaded(ad)
                    var csjErrorBeanList: MutableList<CsjErrorBean>? = null
                    // A report is sent only when the mediation layer gives at least one load
                    // entry. Each entry is sent as a CsjErrorBean in a JSON list, with code 0.
                    if ((ad?.mediationManager?.adLoadInfo?.size ?: 0) > 0) {
                        csjErrorBeanList = ad?.mediationManager?.adLoadInfo
                            ?.map {
                                CsjErrorBean(
                                    adType = it.adType,
                                    adnName = it.adnName,
                                    errCode = it.errCode,
                                    errMsg = it.errMsg,
                                    mediationRit = it.mediationRit
                                )
                            }?.toMutableList()
                        UserRequest.reportAd(
                            TaskAdHelper.selectAdBean(rewardVideoType),
                            0,
                            GsonUtils.createGson().toJson(csjErrorBeanList)
                        )
                    }
                }

                // The older no-argument variant only logs; the variant below is the one that
                // forwards the ad.
                @Deprecated("Deprecated in Java", ReplaceWith(""))
                override fun onRewardVideoCached() {
                    Logger.info(
                        "RewardVideoAdManager",
                        "onRewardVideoCached"
                    )
                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    Logger.info(
                        "RewardVideoAdManager",
                        "onRewardVideoCached"
                    )
                    callback?.onVideoCached(ad)
                }
            })
        }
    }

    /**
     * Fetches and caches one ad for a type, then posts a PreloadResultEvent that any waiting
     * loadRewardVideo call acts on. The map entry is true while the preload runs and false once it
     * has finished.
     */
    fun preload(mContext: Activity, rewardVideoType: Int, reqTimes: Int) {
        Logger.debug("RewardVideoAdManager", "preload rewardVideoType=${rewardVideoType}")
        val isCache = getCachedRewardAd(rewardVideoType) != null
        val requested = preloadResultMap[rewardVideoType]
        // Skips the call when a preload for this type is in flight. It also skips it when type 1
        // already has a fresh cache; type 2 carries on, so a second ad can fill the backup field.
        if (requested == true || (rewardVideoType == 1 && isCache)) {
            Logger.debug("RewardVideoAdManager", "preload requesting || has rewardCache ${preloadResultMap[rewardVideoType]}")
            return //防止多次请求预加载
        }
        reportEvent(rewardVideoType, "preload_init")
        // Set before the async request, so a loadRewardVideo arriving in between waits for the
        // event.
        preloadResultMap[rewardVideoType] = true
        TaskHelper.requestAd(rewardVideoType, reqTimes, isFirstEnterApp = true) { viewAdBean ->
            Logger.debug("RewardVideoAdManager", "adid:${viewAdBean?.ad_id},is_preload:${viewAdBean?.is_preload}")
            if (rewardVideoType == 1) {
                // Type 1 with is_preload 0 stops here and posts a failed PreloadResultEvent.
                if (viewAdBean?.is_preload == 0) {
                    preloadResultMap[rewardVideoType] = false
                    EventBus.getInstance().post(PreloadResultEvent(rewardVideoType, false))
                    //非预加载
                    return@requestAd
                }
            }
            // A failed config check sets the map to false before posting, so the waiting
            // listener's map check passes.
            if (!isAdValid(viewAdBean, rewardVideoType)) {//配置无效
                preloadResultMap[rewardVideoType] = false
                EventBus.getInstance().post(PreloadResultEvent(rewardVideoType, false))
                return@requestAd
            }
            // viewAdBean is non-null here, because isAdValid returned true.
            requestRewardAdWithFallback(
                mContext,
                viewAdBean?.ad_id.toString(),
                rewardVideoType,
                object : RewardVideoCallback() {
                    // Reached only after the fallback slot has failed too. The ad_empty report and
                    // the failed event are sent once per preload.
                    override fun onError(code: Int, message: String?) {
                        super.onError(code, message)
                        reportEvent(rewardVideoType, "ad_empty")
                        preloadResultMap[rewardVideoType] = false
                        EventBus.getInstance().post(PreloadResultEvent(rewardVideoType, false))
                    }

                    override fun onLoaded(ad: TTRewardVideoAd?) {
                        super.onLoaded(ad)
                        reportEvent(rewardVideoType, "ad_loaded")
                        // Reset before posting, so a loadRewardVideo that reads the map afterwards
                        // takes the cached path.
                        preloadResultMap[rewardVideoType] = false
                        when (rewardVideoType) {
                            1 -> redPacketRewardVideoAd = ad
                            2 -> {
                                Logger.debug("RewardVideoAdManager", "ad=$ad,challengeRewardVideoAd=$challengeRewardVideoAd")
                                // A second type 2 preload overwrites any earlier backup ad.
                                if (challengeRewardVideoAd != null) {
                                    //已有挑战缓存时存为备用缓存
                                    otherChallengeRewardVideoAd = ad
                                } else {
                                    challengeRewardVideoAd = ad
                                }
                            }
                        }
                        // One timestamp per type, so a type 2 preload renews it only when the new
                        // ad is the only challenge ad kept.
                        if (rewardVideoType != 2 || (challengeRewardVideoAd == ad && otherChallengeRewardVideoAd == null)) {
                            SpUtils.putLong("key_syvelix_video_cache_time" + rewardVideoType, System.currentTimeMillis())
                        }
                        // result is true only when the SDK gave a non-null ad.
                        EventBus.getInstance().post(PreloadResultEvent(rewardVideoType, ad != null))
                    }

                    override fun onVideoCached(ad: TTRewardVideoAd?) {
                        super.onVideoCached(ad)
                    }
                })
        }
    }

    /**
     * Sends the event name with a type prefix. Example: type 2 with "ad_view" sends
     * "challenge_ad_view"; types other than 1, 2 and 3 send nothing.
     */
    private fun reportEvent(rewardVideoType: Int, event: String) {
        when (rewardVideoType) {
            1 -> UserRequest.logReport("red_packet_$event")
            2 -> UserRequest.logReport("challenge_$event")
            3 -> UserRequest.logReport("novel_$event")
        }
    }

    /**
     * 先请求广告，失败后再请求兜底广告位
     */
    private fun requestRewardAdWithFallback(
        activity: Activity,
        codeId: String,
        rewardVideoType: Int,
        callback: RewardVideoCallback,
    ) {
        // Both attempts report to one callback: loads and caches from either slot pass through,
        // and only a failure of the whole chain reaches callback.onError.
        requestRewardAd(
            activity, codeId, rewardVideoType,
            object : RewardVideoCallback() {
                // Only read inside underAdBlock, which runs only from onError after these fields
                // have been set.
                private var code = -1
                private var message = ""
                // The fallback slot comes from TaskAdHelper.getAdPath. An empty path, or an
                // invalid bean from requestUnderAd, passes on the first request's code and
                // message.
                private val underAdBlock: () -> Unit = {
                    val positionId = TaskAdHelper.getAdPath(rewardVideoType, "AD_TYPE_REWARD")
                    if (TextUtils.isEmpty(positionId)) {
                        callback.onError(code, message)
                    } else {
                        TaskHelper.requestUnderAd(rewardVideoType, "AD_TYPE_REWARD", positionId) { underAdBean ->
                            if (underAdBean.isUnderAdInValid()) {
                                callback.onError(code, message)
                                return@requestUnderAd
                            }
                            // The fallback request has no further fallback; its own error code and
                            // message go to callback.
                            requestRewardAd(
                                activity,
                                underAdBean!!.adId,
                                rewardVideoType,
                                object : RewardVideoCallback() {
                                    override fun onError(code: Int, message: String?) {
                                        Logger.debug("RewardVideoAdManager", "under onError code = $code msg = $message")
                                        callback.onError(code, message)
                                    }

                                    override fun onLoaded(ad: TTRewardVideoAd?) {
                                        Logger.info(
                                            "RewardVideoAdManager",
                                            "under onRewardVideoAdLoad"
                                        )
                                        callback.onLoaded(ad)
                                    }

                                    override fun onVideoCached(ad: TTRewardVideoAd?) {
                                        Logger.info(
                                            "RewardVideoAdManager",
                                            "under onRewardVideoCached"
                                        )
                                        callback.onVideoCached(ad)
                                    }
                                })
                        }
                    }
                }

                // The first failure is not passed on yet; it is saved in case no fallback slot
                // exists.
                override fun onError(code: Int, message: String?) {
                    Logger.debug("RewardVideoAdManager", "onError code = $code msg = $message")
                    this.code = code
                    this.message = message ?: ""
                    underAdBlock()
                }

                override fun onLoaded(ad: TTRewardVideoAd?) {
                    Logger.info(
                        "RewardVideoAdManager",
                        "onRewardVideoAdLoad"
                    )
                    callback.onLoaded(ad)
                }

                override fun onVideoCached(ad: TTRewardVideoAd?) {
                    Logger.info(
                        "RewardVideoAdManager",
                        "onRewardVideoCached"
                    )
                    callback.onVideoCached(ad)
                }
            }
        )
    }

    /**
     * Shows a ready ad with a fresh float manager and interaction object. A loaded ad that is not
     * ready is handled as closed, and the error is shown.
     */
    private fun showRewardAd(
        activity: Activity,
        ad: TTRewardVideoAd?,
        rewardVideoType: Int,
        callback: RewardVideoCallback?,
    ) {
        // Set before the ready check, so the onAdClose below finds this ad in clearPageData.
        currentShowAd = ad
        // Each show gets its own float manager, which the interaction and its runnables share.
        val floatManager = RewardVideoFloatManager()
        val rewardAdInteraction = RewardAdInteraction(floatManager, rewardVideoType, ad, callback)
        if (ad != null) {
            Logger.debug("RewardVideoAdManager", "ad ready = ${ad.mediationManager.isReady}")
            if (ad.mediationManager.isReady) {
                // 设置广告的互动监听回调
                ad.setRewardAdInteractionListener(rewardAdInteraction)
                ad.showRewardVideoAd(activity)
            } else {
                // Runs the close path: clearPageData destroys this ad and removes it from the
                // cache, and callback.onAdShow follows, where ad_not_handle is reported.
                rewardAdInteraction.onAdClose()
                loadingDialog?.dismiss()
                loadingDialog = null
                ToastUtils.showOnTopActivity(getErrorMessage(rewardVideoType))
            }
        }
    }


    /**
     * Turns SDK events for one show into RewardVideoCallback calls, and owns the three
     * main-handler runnables for that show.
     */
    private class RewardAdInteraction(
        private val floatManager: RewardVideoFloatManager,
        private val rewardVideoType: Int,
        private val ad: TTRewardVideoAd?,
        private val callback: RewardVideoCallback?,
        rewarded: Boolean = false,
        var closeMessage: String = "",
    ) : TTRewardVideoAd.RewardAdInteractionListener {
        /**
         * Turns true on the first sendRewardListener call, so onReward reaches the callback only
         * once.
         */
        private var rewarded = rewarded//是否奖励回调发出

        /**
         * The float runnable, the timed reward runnable and the finish runnable are built once, so
         * clearPageData can cancel the same instances that onAdShow posted.
         */
        val floatVieWRunnable =
            FloatViewRunnable(floatManager, rewardVideoType, ad, this, callback)

        val headRewardRunnable = HeadRewardRunnable(floatManager, this)

        val showFinishUiRunnable = ShowFinishUiRunnable(floatManager)

        /**
         * Called when the ad or its float closes. It cancels pending runnables, stops a preload
         * wait, destroys the shown ad and drops it from the cache fields.
         */
        fun clearPageData() {
            Logger.debug("RewardVideoAdManager", "clearPageData")
            ThreadUtils.getMainHandler().removeCallbacks(floatVieWRunnable)
            ThreadUtils.getMainHandler().removeCallbacks(headRewardRunnable)
            ThreadUtils.getMainHandler().removeCallbacks(showFinishUiRunnable)
            // Removes a loadRewardVideo wait that is still registered, so a later preload result
            // cannot show another ad.
            preloadResultListener?.let {
                EventBus.getInstance().unregister(it)
            }
            Logger.debug("RewardVideoAdManager", "clearPageData currentShowRewardAd=${currentShowAd}")
            // Works on the shared currentShowAd, which is the last ad given to showRewardAd.
            currentShowAd?.mediationManager?.destroy()
            // The three checks are separate, so each cache field that points to the shown ad is
            // cleared, not just the first one found.
            if (currentShowAd == otherChallengeRewardVideoAd) {
                otherChallengeRewardVideoAd = null
                Logger.debug("RewardVideoAdManager", "clearPageData otherChallengeRewardVideoAd")
            }
            if (currentShowAd == challengeRewardVideoAd) {
                challengeRewardVideoAd = null
                Logger.debug("RewardVideoAdManager", "clearPageData challengeRewardVideoAd")
            }
            if (currentShowAd == redPacketRewardVideoAd) {
                redPacketRewardVideoAd = null
                Logger.debug("RewardVideoAdManager", "clearPageData redPacketRewardVideoAd")
            }
        }

        /**
         * 广告关闭
         */
        override fun onAdClose() {
            Logger.info(
                "RewardVideoAdManager",
                "onAdClose"
            )
            // Runs before the callback, so the runnables are cancelled first.
            clearPageData()
            floatManager.destroy()
            // Close is passed on as onAdShow. In loadRewardVideo's callback, that is where
            // ad_not_handle is reported if no reward arrived.
            callback?.onAdShow()
        }

        /**
         * 广告展示
         */
        override fun onAdShow() {
            Logger.info(
                "RewardVideoAdManager",
                "onAdShow"
            )
            // Posts the float 100 ms later unless the type's bean sets is_show_close to something
            // other than 1. A missing bean or field counts as 1.
            fun showCloseLogic() {
                val isShowClose = when (rewardVideoType) {
                    1 -> redPacketAdBean
                    2 -> challengeAdBean
                    3 -> novelAdBean
                    else -> null
                }?.is_show_close ?: 1
                if (isShowClose == 1) ThreadUtils.getMainHandler().postDelayed(
                    floatVieWRunnable,
                    100L
                )//执行悬浮逻辑
            }

            // Values the SDK leaves out become ecpm "0" and empty slot and source strings.
            val showEcpm = ad?.mediationManager?.showEcpm
            val bean = RewardVideoShowBean(
                ecpm = showEcpm?.ecpm ?: "0",
                slot_id = showEcpm?.slotId ?: "",
                from = showEcpm?.sdkName ?: ""
            )
            // Reports the view to the server by type, with any type other than 1 or 2 going to the
            // novel request. closeMessage is saved and the float is scheduled only after the
            // response comes back.
            when (rewardVideoType) {
                1 -> {
                    TaskHelper.requestRedPacketView(bean) {
                        closeMessage = it?.close_message ?: ""
                        showCloseLogic()
                    }
                }

                2 -> {
                    TaskHelper.requestChallengeViewAd(bean) {
                        closeMessage = it?.close_message ?: ""
                        showCloseLogic()
                    }
                }

                else -> {
                    TaskHelper.requestNovelViewAd(bean) {
                        closeMessage = it?.close_message ?: ""
                        showCloseLogic()
                    }
                }
            }
            // Sent straight away, without waiting for the server response.
            callback?.onShowBean(bean)
            // The delay is in seconds and multiplied by 1000. Example: 15 gives 15000 ms, after
            // which headRewardRunnable grants the reward if none came yet.
            val delayTimeSecond = if (rewardVideoType == 1) {
                ServerConfigManager.redPacketHandleTime
            } else {
                ServerConfigManager.adHandleTime
            }
            ThreadUtils.getMainHandler().postDelayed(
                headRewardRunnable,
                delayTimeSecond * 1000L
            )
            // A value of 0 or less leaves the finish step unscheduled.
            val ecpmFinishTime = ServerConfigManager.finishTime
            if (ecpmFinishTime > 0)
                ThreadUtils.getMainHandler().postDelayed(
                    showFinishUiRunnable,
                    ecpmFinishTime * 1000L
                )
        }

        /**
         * 广告发生点击
         */
        override fun onAdVideoBarClick() {
            Logger.info(
                "RewardVideoAdManager",
                "onAdVideoBarClick"
            )
            // Sent on as onAdClose. loadRewardVideo's callback reports ad_click from there.
            callback?.onAdClose()
        }

        /**
         * 激励视频达到奖励时间回调
         */
        override fun onRewardArrived(
            isRewardValid: Boolean,
            rewardType: Int,
            extra: Bundle?,
        ) {
            Logger.info(
                "RewardVideoAdManager",
                "onRewardArrived, extra: ${extra.toString()}"
            )
            reportEvent(rewardVideoType, "onRewardArrived")
            // Passes true so the float manager's onCsjReward step runs even when a timed reward
            // was already sent.
            sendRewardListener(isRewardValid, true, rewardType, extra)
        }

        /**
         * 视频播放完成回调
         */
        override fun onVideoComplete() {
            Logger.info(
                "RewardVideoAdManager",
                "onVideoComplete"
            )
            // Sent on as onSkip, which marks the video as completed in loadRewardVideo's callback.
            callback?.onSkip()
        }

        /**
         * 视频播放失败回调
         */
        override fun onVideoError() {
            Logger.info(
                "RewardVideoAdManager",
                "onVideoError"
            )
            // Sent on as onComplete, which in loadRewardVideo's callback closes the dialog.
            callback?.onComplete()
        }

        /**
         * 跳过视频回调
         */
        override fun onSkippedVideo() {
            Logger.info(
                "RewardVideoAdManager",
                "onSkippedVideo"
            )
            // Sent on as onAdClick, which is forwarded straight to the listener.
            callback?.onAdClick()
        }

        /**
         * 奖励验证回调，未使用
         */
        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String?,
            error: Int,
            errorMsg: String?,
        ) {
        }

        /**
         * 操作问题所可能出现的奖励回调
         */
        fun sendRewardListener(
            isReward: Boolean,
            needRemoveFloatViewRunnable: Boolean,
            type: Int,
            bundle: Bundle?
        ) {
            Logger.info(
                "RewardVideoAdManager",
                "sendRewardListener isReward=${rewarded},"
            )
            // The first caller's arguments win. Example: headRewardRunnable sends (true, 0, null)
            // at 15 s, and a later onRewardArrived does not reach onReward again.
            if (!rewarded) {
                rewarded = true//确保只执行一次
                callback?.onReward(
                    isReward,
                    type,
                    bundle,
                )
            }
            // This step is not guarded by rewarded, so it runs on every call that asks for it.
            if (needRemoveFloatViewRunnable) {
                floatManager.onCsjReward()
            }
        }
    }

    /**
     * Posted from onAdShow after ServerConfigManager.finishTime seconds, and cancelled by
     * clearPageData.
     */
    private class ShowFinishUiRunnable(private val floatManager: RewardVideoFloatManager) : Runnable {
        override fun run() {
            floatManager.onCsjReward()
        }

    }

    /**
     * Posted from onAdShow after the handle time. It grants the reward without waiting for the
     * SDK.
     */
    private class HeadRewardRunnable(
        private val floatManager: RewardVideoFloatManager,
        private val rewardAdInteraction: RewardAdInteraction
    ) :
        Runnable {
        override fun run() {
            // Runs before the reward call, and the reward call passes false, so onCsjReward is not
            // triggered from here.
            floatManager.markClosed()
            rewardAdInteraction.sendRewardListener(true, false, 0, null)
        }

    }

    /**
     * Posted from showCloseLogic. It shows the float over whatever activity ActivityTracker
     * reports as current when it runs.
     */
    private class FloatViewRunnable(
        private val floatManager: RewardVideoFloatManager,
        private val rewardVideoType: Int,
        private val ad: TTRewardVideoAd?,
        private val rewardAdInteraction: RewardAdInteraction,
        private val callback: RewardVideoCallback?
    ) :
        Runnable {
        override fun run() {
            val lastActivity = ActivityTracker.getInstance().getCurrentActivity()
            // Read when the runnable runs, so it picks up the closeMessage set by the view
            // response.
            val closeMessage = rewardAdInteraction.closeMessage
            val ecpmString = ad?.mediationManager?.showEcpm?.ecpm
            // The float's reward hook uses the same once-only sendRewardListener. Its close hook
            // does what a normal close does, including ad_not_handle when no reward came.
            floatManager.show2(
                lastActivity,
                rewardVideoType,
                closeMessage,
                ecpmString = ecpmString ?: "0",
                onCsjReward = {
                    rewardAdInteraction.sendRewardListener(true, false, 0, null)
                },
                onMarkClose = {
                    Logger.debug("RewardVideoAdManager", "float close")
                    rewardAdInteraction.clearPageData()
                    callback?.onAdShow()
                },
            )
        }

    }


    /**
     * Checks the stored bean for the type, not the passed one. is_ad 0, or a mismatch between the
     * rebuilt token and ad_token, fails. Then the passed bean must not be limited and must have a
     * positive ad id.
     */
    private fun isAdValid(viewAdBean: ViewAdBean?, rewardVideoType: Int): Boolean {
        if (rewardVideoType == 1) {
            redPacketAdBean?.let { redBean ->
                if (redBean.is_ad == 0) {
                    return false
                }
                // Example: user_id 7, ad_time 30, ad_id 5 and is_ad 1 build "7_30_5_1". When no
                // bean is stored for the type, the token check is skipped.
                val params = "${redBean.user_id}_${redBean.ad_time}_${redBean.ad_id}_${redBean.is_ad}"
                val redToken = TokenUtils.createToken(params)
                if (redToken != redBean.ad_token) {
                    return false
                }
            }
        }
        if (rewardVideoType == 2) {
            challengeAdBean?.let { bean ->
                if (bean.is_ad == 0) {
                    return false
                }
                val params = "${bean.user_id}_${bean.ad_time}_${bean.ad_id}_${bean.is_ad}"
                val token = TokenUtils.createToken(params)
                if (token != bean.ad_token) {
                    return false
                }
            }
        }
        if (rewardVideoType == 3) {
            novelAdBean?.let { bean ->
                if (bean.is_ad == 0) {
                    return false
                }
                val params = "${bean.user_id}_${bean.ad_time}_${bean.ad_id}_${bean.is_ad}"
                val token = TokenUtils.createToken(params)
                if (token != bean.ad_token) {
                    return false
                }
            }
        }
        // Elvis binds tighter than >, so a null bean gives (0 > 0), which is false. is_limit 1 or
        // ad_id 0 also fails.
        return viewAdBean?.is_limit != 1 && viewAdBean?.ad_id ?: 0 > 0
    }

    /**
     * Turns off TaskHelper's two cache flags and clears the beans. Later token checks, cheat
     * params and error texts then use their empty defaults. Cached ads and preloadResultMap stay
     * as they are.
     */
    fun resetAdState() {
        TaskHelper.apply {
            cacheEnabled = false
            requestCacheEnabled = false
        }
        redPacketAdBean = null
        challengeAdBean = null
        novelAdBean = null
    }

    /**
     * Builds the JSON sent as gromoreExtra from the type's bean, or an empty string when the type
     * has no bean.
     */
    private fun getCheatParams(rewardVideoType: Int): String {
        val redBean = redPacketAdBean
        val challengeBean = challengeAdBean
        val novelBean = novelAdBean
        // The mutable fields are copied into locals first, because Kotlin cannot smart-cast a var
        // property after a null check.
        return when {
            rewardVideoType == 1 && redBean != null ->
                GsonUtils.createGson().toJson(
                    ViewAdCheatBean(
                        ad_id = redBean.ad_id,
                        is_ad = redBean.is_ad,
                        ad_time = redBean.ad_time,
                        ad_token = redBean.ad_token
                    )
                )

            rewardVideoType == 2 && challengeBean != null ->
                GsonUtils.createGson().toJson(
                    ViewAdCheatBean(
                        ad_id = challengeBean.ad_id,
                        is_ad = challengeBean.is_ad,
                        ad_time = challengeBean.ad_time,
                        ad_token = challengeBean.ad_token
                    )
                )

            rewardVideoType == 3 && novelBean != null ->
                GsonUtils.createGson().toJson(
                    ViewAdCheatBean(
                        ad_id = novelBean.ad_id,
                        is_ad = novelBean.is_ad,
                        ad_time = novelBean.ad_time,
                        ad_token = novelBean.ad_token
                    )
                )

            else -> ""
        }
    }
}
