/*
 * Loads, caches and shows reward video ads through the ad SDK for four numbered ad types, and
 * passes the SDK callbacks on to a caller's RewardVideoAdCallback. loadRewardVideo shows a shared
 * loading dialog and then does one of three things: it waits on the event bus for a running
 * preload, it shows a cached ad, or it asks TaskHelper for an ad bean, checks it with checkAdValid
 * and requests the ad through loadRewardAd and requestRewardAd. preloadRewardVideo fills the
 * per-type cache slots and posts PreloadResultEvent, and preloadStates records which types still
 * have a preload in flight. showRewardVideo attaches a RewardInteractionListener. That listener
 * schedules timed reward and overlay tasks and, on close, destroys the ad and empties its cache
 * slot. All of this state lives in the singleton's fields, and each loadRewardVideo call
 * overwrites the current type and listener.
 */
package ad.banner

import ad.AdSdkHolder
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.mylibrary.utils.Md5Utils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.CsjErrorBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.MustGetAdViewBean
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.bean.ViewAdCheatBean
import com.elvolio.xianying.bean.isUnderAdInValid
import com.elvolio.xianying.helper.TaskHelper
import rewardvideo.RewardVideoFloatManager
import app.dialog.LoadingDialog
import app.reward.TaskAdHelper
import app.report2.UserManager
import app.user.request.UserRequest
import common.ActivityTracker
import log.Logger
import core.AppContextHolder
import storage.SpUtils
import config.ServerConfigManager
import bus.BusEventSubscriber
import bus.EventBus
import bus.PreloadEvent
import events.PreloadResultEvent

/**
 * 激励视频广告管理
 */
object RewardVideoAdManager {
    //csj作弊标记
    private var csjCheat: Boolean? = null

    //作弊观看激励次数
    private var challengeRewardCheatCount = 0

    //穿山甲激励视频预加载的结果
    private var preloadResultListener: BusEventSubscriber? = null

    //当前展示的激励广告
    private var currentShowRewardAd: TTRewardVideoAd? = null

    /**
     * Cache slot for type 1, filled by a preload or by a fresh load in loadRewardVideo.
     * getCachedRewardVideoAd reads it, and clearPageData empties it once the ad it holds has been
     * shown and closed.
     */
    private var redPacketRewardVideoAd: TTRewardVideoAd? = null
    private var challengeRewardVideoAd: TTRewardVideoAd? = null //解挑战
    /**
     * Second slot for type 2. A preload that finishes while challengeRewardVideoAd is already set
     * lands here, and getCachedRewardVideoAd returns this slot before the first one.
     */
    private var otherChallengeRewardVideoAd: TTRewardVideoAd? = null //解挑战
    private var otherRewardVideoAd: TTRewardVideoAd? = null //看广告-其他
    private var extraRewardVideoAd: TTRewardVideoAd? = null //额外广告
    /**
     * Read by rewardVideoType (1 red packet, 2 challenge, 3 other, 4 extra) in checkAdValid,
     * buildCheatParams and getErrorMessage, and cleared by resetAdState.
     */
    var challengeViewAd: ViewAdBean? = null //解挑战
        /**
         * The JVM names are renamed so that the property accessors do not clash with the explicit
         * getX/setX functions below, which would otherwise have the same JVM signatures.
         */
        @JvmName("challengeViewAdValue") get
        @JvmName("challengeViewAdAssign") set
    var redPacketViewAd: ViewAdBean? = null //看广告-红包
        @JvmName("redPacketViewAdValue") get
        @JvmName("redPacketViewAdAssign") set
    var otherViewAd: ViewAdBean? = null //看广告-其他
        @JvmName("otherViewAdValue") get
        @JvmName("otherViewAdAssign") set
    var extraViewAd: ViewAdBean? = null //额外广告
        @JvmName("extraViewAdValue") get
        @JvmName("extraViewAdAssign") set

    // The accessor forms most callers use.
    fun getChallengeViewAd() = challengeViewAd
    fun setChallengeViewAd(bean: ViewAdBean?) { challengeViewAd = bean }
    fun getRedPacketViewAd() = redPacketViewAd
    fun setRedPacketViewAd(bean: ViewAdBean?) { redPacketViewAd = bean }
    fun getOtherViewAd() = otherViewAd
    fun setOtherViewAd(bean: ViewAdBean?) { otherViewAd = bean }
    fun getExtraViewAd() = extraViewAd
    fun setExtraViewAd(bean: ViewAdBean?) { extraViewAd = bean }
    /**
     * showRewardVideo combines this flag with showBean into the listener's useCloseDialog, and for
     * type 1 that value picks which branch onAdShow takes.
     */
    private var alwaysReward = false //是否总是奖励
    /**
     * When true, all three timed tasks in RewardInteractionListener return at once, so no reward
     * or overlay comes from the timers. The reward must then come through onRewardArrived.
     */
    private var rewardOnClose = false //总是在关闭按钮给予奖励

    /**
     * 是否开启交互作弊
     */
    var interactiveCheat = false //交互作弊

    //当前广告类型
    private var currentRewardVideoType: Int = -1

    //当前的激励监听对象
    private var rewardVideoListener: RewardVideoAdCallback? = null

    /**
     * Shared across calls: only the first loadRewardVideo creates it, and later calls reuse the
     * one still showing.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Starts from the given message, or from the string resource when the message is empty. A
     * non-empty ad_message on that type's stored ViewAdBean then replaces it. Example: type 3 with
     * otherViewAd.ad_message = "busy" returns "busy" even when a message was passed in. A type
     * outside 1 to 4 keeps the default.
     */
    fun getErrorMessage(rewardVideoType: Int, message: String = ""): String {
        var errorMessage = message
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage =
                AppContextHolder.getInstance().getContext().resources.getString(R.string.syvelix_video_error_tips)
        }
        when (rewardVideoType) {
            4 -> {
                if (!TextUtils.isEmpty(extraViewAd?.ad_message))
                    errorMessage = extraViewAd!!.ad_message!!
            }

            1 -> {
                if (!TextUtils.isEmpty(redPacketViewAd?.ad_message))
                    errorMessage = redPacketViewAd!!.ad_message!!
            }

            2 -> {
                if (!TextUtils.isEmpty(challengeViewAd?.ad_message))
                    errorMessage = challengeViewAd!!.ad_message!!
            }

            3 -> {
                if (!TextUtils.isEmpty(otherViewAd?.ad_message))
                    errorMessage = otherViewAd!!.ad_message!!
            }
        }
        return errorMessage
    }

    /**
     * 加载激励视频
     */
    fun loadRewardVideo(
        mContext: Activity,
        rewardVideoType: Int,
        subType: Int = 0,
        logParams: Boolean = false,
        listener: RewardVideoAdCallback?,
        onLoadFailed: (() -> Unit)? = null
    ) {
        Logger.debug("RewardVideoAdManager", "loadRewardVideo rewardVideoType=$rewardVideoType")
        // The type and listener are stored before any asynchronous work starts, so a waiting
        // preload subscriber uses the values of the latest call.
        currentRewardVideoType = rewardVideoType //赋值
        rewardVideoListener = listener //赋值
        // Worked out once here, so every toast in this call uses the ad_message that was present
        // when the call began.
        val errorMessage = getErrorMessage(rewardVideoType)
        // The dismiss callback of a new dialog unregisters and nulls the preload subscriber, so
        // dismissing the dialog stops any wait on a preload.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(mContext) {
                Logger.debug(
                    "RewardVideoAdManager",
                    "loadRewardVideo NetLoadingDialog remove preloadResultListener=$preloadResultListener"
                )
                //网络Loading弹框不显示了
                if (preloadResultListener != null) {
                    EventBus.getInstance()
                        .unregister(preloadResultListener)
                    preloadResultListener = null
                }
                loadingDialog = null
            }
        }
        loadingDialog?.show()
        // These locals are captured by adCallback. isCache marks an ad taken from the preload
        // cache, isVideoReady is set by onVideoReady, and isAdHandle is set once a reward is
        // verified. They decide which analytics events are reported.
        var isCache = false
        var isVideoReady = false
        var isAdHandle = false
        // Wraps the caller's listener. Each shouldReward() guard drops the callback when the
        // caller no longer wants results, so a stale ad neither toasts nor reaches the caller.
        val adCallback = object : RewardVideoAdCallback() {
            override fun onAdClosed() {
                listener?.onAdClosed()
                // ad_not_handle is reported on close for any ad, cached or fresh, that never
                // reached onRewardVerify.
                if (!isAdHandle) {
                    reportEvent(rewardVideoType, "ad_not_handle")
                }
            }

            override fun onRewardVideoShow(rewardVideoShowBean: RewardVideoShowBean) {
                if (listener != null && !listener.shouldReward()) return
                super.onRewardVideoShow(rewardVideoShowBean)
                loadingDialog?.dismiss()
                loadingDialog = null
                listener?.onRewardVideoShow(rewardVideoShowBean)
                if (isCache) {
                    reportEvent(rewardVideoType, "ad_view")
                }
                //记录观看次数
                challengeRewardCheatCount += 1
                SpUtils.putInt(
                    "key_cheat_look_count",
                    challengeRewardCheatCount
                )
            }

            override fun onAdClicked() {
                listener?.onAdClicked()
                if (isCache && isVideoReady) {
                    reportEvent(rewardVideoType, "ad_click")
                }
            }

            override fun onError(code: Int, message: String?) {
                if (listener != null && !listener.shouldReward()) return
                super.onError(code, message)
                loadingDialog?.dismiss()
                loadingDialog = null
                ToastUtils.show(errorMessage)
                listener?.onError(code, message)
            }

            override fun onRewardVerify(verify: Boolean, rewardType: Int, extra: Bundle?) {
                super.onRewardVerify(verify, rewardType, extra)
                listener?.onRewardVerify(verify, rewardType, extra)
                isAdHandle = true
                // ad_view, ad_click and ad_handle are reported only for ads that came from the
                // cache, and ad_click also needs the video to be ready.
                if (isCache) {
                    reportEvent(rewardVideoType, "ad_handle")
                }
            }

            // A freshly requested ad of type 1 or 2 is put into its cache slot, so clearPageData
            // can match and destroy it after the show. Types 3 and 4 are not stored. Passing this
            // as the listener routes the show callbacks back through adCallback.
            override fun onAdLoaded(ad: TTRewardVideoAd?) {
                super.onAdLoaded(ad)
                if (listener != null && !listener.shouldReward()) return
                when (rewardVideoType) {
                    1 -> {
                        redPacketRewardVideoAd = ad
                    }

                    2 -> {
                        challengeRewardVideoAd = ad
                    }
                }
                // A fresh ad that is not ready is closed at once; the dialog goes with an error.
                if (ad != null && !ad.mediationManager.isReady) {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                    ToastUtils.show(errorMessage)
                }
                // showRewardVideo records the ad as currentShowRewardAd before it checks
                // readiness, and a not-ready ad goes straight to onAdClose.
                showRewardVideo(mContext, ad, rewardVideoType, this, null)
            }

            override fun onAdCached(ad: TTRewardVideoAd?) {
                super.onAdCached(ad)
            }

            override fun onSkipped() {
                listener?.onSkipped()
            }

            override fun onVideoReady() {
                super.onVideoReady()
                isVideoReady = true
            }

            override fun onAdDismissed() {
                if (listener != null && !listener.shouldReward()) return
                listener?.onAdDismissed()
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
        //预加载的缓存广告
        if (preloadStates[rewardVideoType] != null) {
            Logger.debug("RewardVideoAdManager", "loadRewardVideo wait cache")
            // While a preload is in flight, wait for PreloadResultEvent instead of starting a
            // second request. An existing subscriber is reused, and it keeps the listener,
            // mContext and onLoadFailed captured by the call that created it.
            if (preloadStates[rewardVideoType] == true) {
                Logger.debug("RewardVideoAdManager", "loadRewardVideo wait cache event")
                if (preloadResultListener == null) {
                    preloadResultListener = object : BusEventSubscriber {
                        override fun onEvent(event: PreloadEvent) {
                            if (event is PreloadResultEvent) {
                                // Ignores events while the current type's preload is still
                                // running. For example, a type 3 result arriving during a type 1
                                // wait is skipped until the type 1 preload has set its state to
                                // false.
                                if (preloadStates[currentRewardVideoType] == true) return
                                if (listener != null && !listener.shouldReward()) return
                                Logger.debug(
                                    "RewardVideoAdManager",
                                    "loadRewardVideo wait cache result = ${event.success},rewardVideoType=${currentRewardVideoType}"
                                )
                                if (event.success) {
                                    // The flag set here is read by the same adCallback that
                                    // showRewardVideo receives, so cache analytics apply to this
                                    // show.
                                    isCache = true
                                    loadingDialog?.dismiss()
                                    loadingDialog = null
                                    // Picks the cache by currentRewardVideoType, which a later
                                    // loadRewardVideo call may already have changed; the event's
                                    // own rewardVideoType is not checked.
                                    val cache = getCachedRewardVideoAd(currentRewardVideoType)
                                    showRewardVideo(mContext, cache, currentRewardVideoType, adCallback)
                                } else {
                                    loadingDialog?.dismiss()
                                    loadingDialog = null
                                    ToastUtils.show(errorMessage)
                                    // The subscriber unregisters and clears itself only when
                                    // onLoadFailed was given. Without it, the subscriber stays
                                    // registered and handles the next result event.
                                    onLoadFailed?.let {
                                        EventBus.getInstance()
                                            .unregister(this)
                                        if (preloadResultListener === this) {
                                            preloadResultListener = null
                                        }
                                        it()
                                    }
                                }
                            }
                        }
                    }
                }
                //等待缓存加载loading框
                Logger.debug(
                    "RewardVideoAdManager",
                    "loadRewardVideo NetLoadingDialog add preloadResultListener=$preloadResultListener"
                )
                // Registration happens on every waiting call. The subscriber is removed again by
                // the dialog's dismiss callback, by releaseListener, by clearPageData, or by its
                // own failure branch.
                EventBus.getInstance().register(preloadResultListener)
                return
            } else {
                //缓存读取
                val cache =
                    getCachedRewardVideoAd(rewardVideoType)
                Logger.debug("RewardVideoAdManager", "loadRewardVideo wait cache = $cache")
                if (cache != null) {
                    isCache = true
                    loadingDialog?.dismiss()
                    loadingDialog = null
                    showRewardVideo(mContext, cache, rewardVideoType, adCallback)
                    return
                }
            }
        }
        // With ad_type 4, the ad comes from TaskAdHelper.loadRewardAd and goes straight to
        // requestRewardAd, without loadRewardAd's under-ad retry. Any other bean must pass
        // checkAdValid first.
        TaskHelper.loadAd(rewardVideoType, subType, logParams) { bean ->
            if (listener != null && !listener.shouldReward()) return@loadAd
            Logger.debug("RewardVideoAdManager", "adid:${bean?.ad_id}")
            if (bean != null && bean.ad_type == 4) {
                Logger.debug("RewardVideoAdManager", "Baidu ad matched, request reward fallback")
                TaskAdHelper.loadRewardAd(mContext, rewardVideoType, subType, false) { ad ->
                    if (listener != null && !listener.shouldReward()) return@loadRewardAd
                    if (ad == null || ad.isUnderAdInValid()) {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                        ToastUtils.show(errorMessage)
                        onLoadFailed?.invoke()
                    } else {
                        requestRewardAd(
                            mContext,
                            ad.getAdId(),
                            rewardVideoType,
                            adCallback
                        )
                    }
                }
                return@loadAd
            }
            if (!checkAdValid(bean, rewardVideoType)) {
                loadingDialog?.dismiss()
                loadingDialog = null
                ToastUtils.show(errorMessage)
                onLoadFailed?.invoke()
            } else {
                // The !! holds because checkAdValid returns false for a null bean, so that case
                // takes the failure branch above.
                loadRewardAd(mContext, bean!!.ad_id.toString(), rewardVideoType, adCallback)
            }
        }
    }

    /** The form RewardAdHelper calls: loadRewardVideo with no load-failure callback. */
    fun showAd(
        mContext: Activity,
        rewardVideoType: Int,
        subType: Int,
        logParams: Boolean,
        listener: RewardVideoAdCallback?
    ) = loadRewardVideo(mContext, rewardVideoType, subType, logParams, listener)

    /**
     * 激励视频请求
     */
    private fun requestRewardAd(
        context: Activity,
        adId: String,
        rewardVideoType: Int,
        listener: RewardVideoAdCallback?,
        cheatParams: String? = null,
        isLog: Boolean = true
    ) {
        // Uses the caller's JSON when one is given, and otherwise builds it from the stored
        // ViewAdBean of this type. The result is an empty string when no bean is stored.
        var cheatStrParams = if (cheatParams != null) cheatParams else buildCheatParams(rewardVideoType)
        if (isLog) Logger.debug("RewardVideoAdManager", "cheatStrParams=${cheatStrParams}")
        // The user id falls back to an empty string when no user or csj_user_id is present. The
        // JSON travels as the gromoreExtra extra of the mediation slot.
        val rewardVideoAdParams =
            AdSlot.Builder().setCodeId(adId).setUserID(UserManager.getUser()?.csj_user_id ?: "")
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setExtraObject("gromoreExtra", cheatStrParams)
                        //给原APP透传ADN错误详细
                        .setExtraObject("show_adn_load_error_detail", true)
                        .build()
                ) // 透传服务端参数
                .setOrientation(TTAdConstant.VERTICAL).build()
        val adNative = AdSdkHolder.getAdManager().createAdNative(context)
        val rewardVideoAdListener = object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Logger.info("RewardVideoAdManager", "code=$code,message=$message")
                // This error code sets the in-memory flag and also stores it in SpUtils under
                // key_csj_cheat. Every error, including this one, is reported and then forwarded.
                if (code == 228) {
                    //有作弊嫌疑
                    csjCheat = true
                    //存储作弊标记
                    SpUtils.putBoolean(
                        "key_csj_cheat",
                        true
                    )
                }
                //上报广告错误码
                UserRequest.reportAd(
                    TaskAdHelper.pickAdBean(rewardVideoType), code, message ?: ""
                )
                listener?.onError(code, message)
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                Logger.info("RewardVideoAdManager", "onRewardVideoAdLoad")
                listener?.onAdLoaded(ad)
                // After forwarding the ad, each entry of its mediation load info is reported as
                // one JSON array with code 0. Nothing is reported when the list is empty or
                // missing.
                val adInfos = ad?.mediationManager?.adLoadInfo
                if (adInfos != null && adInfos.isNotEmpty()) {
                    val beans = adInfos.map {
                        CsjErrorBean(it.adType, it.adnName, it.errCode, it.errMsg, it.mediationRit)
                    }.toMutableList()
                    val error = GsonUtils.getGson().toJson(beans)
                    UserRequest.reportAd(
                        TaskAdHelper.pickAdBean(rewardVideoType), 0, error
                    )
                }
            }

            @Deprecated("Deprecated within super class")
            override fun onRewardVideoCached() {
                Logger.info("RewardVideoAdManager", "onRewardVideoCached")
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                Logger.info("RewardVideoAdManager", "onRewardVideoCached")
                listener?.onAdCached(ad)
            }

        }
        adNative?.loadRewardVideoAd(rewardVideoAdParams, rewardVideoAdListener)
    }

    /**
     * 视频广告展示
     */
    fun loadCheatViewAd(
        context: Activity,
        view: ViewAdBean,
        listener: RewardVideoAdCallback
    ) {
        // This dialog is local, not the shared field, so it never touches loadRewardVideo's dialog
        // or preload wait. The request always uses type 1 and takes its cheat JSON from the given
        // view.
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()
        val cheatParams = GsonUtils.getGson().toJson(
            ViewAdCheatBean(
                view.ad_id, view.is_ad, view.ad_time, view.ad_token
            )
        )
        val callback = object : RewardVideoAdCallback() {
            var hasShow = false

            override fun onError(code: Int, message: String?) {
                loadingDialog.dismiss()
                listener.onError(code, message)
            }

            override fun onAdLoaded(ad: TTRewardVideoAd?) {
                // hasShow guards against a second onAdLoaded showing the ad twice.
                if (hasShow) return
                if (ad == null) {
                    // A null ad is turned into an error with code -1, which dismisses the dialog
                    // and tells the caller.
                    onError(-1, null)
                    //广告加载为空回调
                } else {
                    hasShow = true
                    loadingDialog.dismiss()
                    // Passing the view as showBean makes showRewardVideo force alwaysReward on and
                    // turn rewardOnClose and the interactive mode off. The caller's listener gets
                    // the show callbacks directly.
                    showRewardVideo(context, ad, 1, listener, view)
                }
            }
        }
        requestRewardAd(
            context,
            view.ad_id.toString(),
            1,
            callback,
            cheatParams,
            false
        )
    }

    /**
     * Requests a type-1 ad with the cheat JSON built from mustGetAd and shows no dialog. The
     * callback forwards every event to rewardListener. A request error or a null ad shows the
     * type-1 error toast, and both end with onAdDismissed.
     */
    fun loadMustGetAd(
        context: Activity,
        mustGetAd: MustGetAdViewBean,
        rewardListener: RewardVideoAdCallback,
    ) {
        val cheatParams = GsonUtils.getGson().toJson(
            ViewAdCheatBean(
                mustGetAd.ad_id, mustGetAd.is_ad, mustGetAd.ad_time, mustGetAd.ad_token
            )
        )
        val callback = object : RewardVideoAdCallback() {
            override fun onAdClosed() {
                rewardListener.onAdClosed()
            }

            override fun onRewardVideoShow(rewardVideoShowBean: RewardVideoShowBean) {
                rewardListener.onRewardVideoShow(rewardVideoShowBean)
            }

            override fun onAdClicked() {
                rewardListener.onAdClicked()
            }

            override fun onError(code: Int, message: String?) {
                ToastUtils.show(getErrorMessage(1))
                rewardListener.onError(code, message)
                rewardListener.onAdDismissed()
            }

            override fun onRewardVerify(verify: Boolean, rewardType: Int, extra: Bundle?) {
                rewardListener.onRewardVerify(verify, rewardType, extra)
            }

            override fun onAdLoaded(ad: TTRewardVideoAd?) {
                if (ad == null) {
                    ToastUtils.show(getErrorMessage(1))
                    rewardListener.onAdDismissed()
                } else {
                    // showBean is null here, so the global alwaysReward, rewardOnClose and
                    // interactiveCheat settings apply to this show.
                    showRewardVideo(
                        context,
                        ad,
                        1,
                        this,
                        null
                    )
                }
            }

            override fun onSkipped() {
                rewardListener.onSkipped()
            }

            override fun onVideoReady() {
                rewardListener.onVideoReady()
            }

            override fun onAdDismissed() {
                rewardListener.onAdDismissed()
            }
        }
        requestRewardAd(
            context,
            mustGetAd.ad_id.toString(),
            1,
            callback,
            cheatParams,
            false
        )
    }

    //激励视频预加载存储
    val preloadStates = hashMapOf<Int, Boolean>()

    /**
     * 预加载激励视频
     */
    fun preloadRewardVideo(
        mContext: Activity, rewardVideoType: Int, subType: Int
    ) {
        // Skips when a preload for the type is already in flight, or when a cached ad exists. Type
        // 2 still preloads while cached, so it can fill the second challenge slot.
        Logger.debug("RewardVideoAdManager", "preload rewardVideoType=$rewardVideoType")
        val cache = getCachedRewardVideoAd(rewardVideoType)
        if (preloadStates[rewardVideoType] == true ||
            (rewardVideoType != 2 && cache != null)
        ) {
            Logger.debug(
                "RewardVideoAdManager",
                "preload requesting || has rewardCache ${preloadStates[rewardVideoType]}"
            )
            return
        }
        reportEvent(rewardVideoType, "preload_init")
        // Set before the asynchronous call, so a loadRewardVideo arriving in the meantime waits
        // for the result event instead of sending its own request.
        preloadStates[rewardVideoType] = true
        TaskHelper.loadAd(rewardVideoType, subType, true) { bean ->
            Logger.debug("RewardVideoAdManager", "adid:${bean?.ad_id},is_preload:${bean?.is_preload}")
            //预加载没有广告展示
            if (rewardVideoType == 1 && bean != null && bean.is_preload == 0) {
                preloadStates[rewardVideoType] = false//请求结束
                EventBus.getInstance().post(PreloadResultEvent(rewardVideoType, false))
                return@loadAd
            }
            if (!checkAdValid(bean, rewardVideoType)) {
                preloadStates[rewardVideoType] = false//请求结束
                EventBus.getInstance().post(PreloadResultEvent(rewardVideoType, false))
                return@loadAd
            }
            // checkAdValid has already rejected a null bean, so this string holds a real ad id.
            val adId = "${bean?.ad_id}"
            loadRewardAd(mContext, adId, rewardVideoType, object : RewardVideoAdCallback() {
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    // A failure is broadcast so that a waiting loadRewardVideo can toast and call
                    // onLoadFailed.
                    reportEvent(rewardVideoType, "ad_empty")
                    preloadStates[rewardVideoType] = false//请求结束
                    EventBus.getInstance()
                        .post(PreloadResultEvent(rewardVideoType, false))
                }

                override fun onAdLoaded(ad: TTRewardVideoAd?) {
                    super.onAdLoaded(ad)
                    reportEvent(rewardVideoType, "ad_loaded")
                    // Cleared before the event is posted, so a later loadRewardVideo sees false
                    // and reads the cache.
                    preloadStates[rewardVideoType] = false//请求结束
                    if (rewardVideoType == 1) {
                        redPacketRewardVideoAd = ad
                    } else if (rewardVideoType == 3) {
                        otherRewardVideoAd = ad
                    } else if (rewardVideoType == 4) {
                        extraRewardVideoAd = ad
                    } else if (rewardVideoType == 2) {
                        Logger.debug(
                            "RewardVideoAdManager",
                            "ad=$ad,challengeRewardVideoAd=$challengeRewardVideoAd"
                        )
                        if (challengeRewardVideoAd != null) {
                            // The ad it replaces is destroyed, unless that ad is the one currently
                            // on screen.
                            otherChallengeRewardVideoAd?.takeIf { it !== currentShowRewardAd }?.mediationManager?.destroy()
                            otherChallengeRewardVideoAd = ad
                        } else {
                            challengeRewardVideoAd = ad
                        }
                    }
                    // The timestamp is kept per type, not per slot, so a type-2 preload renews it
                    // only when the new ad is the only challenge ad kept.
                    if (rewardVideoType != 2 || (challengeRewardVideoAd == ad && otherChallengeRewardVideoAd == null)) {
                        SpUtils.putLong(
                            "key_syvelix_video_cache_time" + rewardVideoType,
                            System.currentTimeMillis()
                        )
                    }
                    // The result counts as a success only when the SDK gave back a non-null ad.
                    EventBus.getInstance()
                        .post(PreloadResultEvent(rewardVideoType, ad != null))
                }

                override fun onAdCached(ad: TTRewardVideoAd?) {
                    super.onAdCached(ad)
                }
            })
        }
    }

    /**
     * Prefixes the event name by type, for example red_packet_ad_view for type 1. Type 4 and
     * unknown types report nothing.
     */
    private fun reportEvent(rewardVideoType: Int, eventName: String) {
        when (rewardVideoType) {
            1 -> {
                UserRequest.logReport("red_packet_$eventName")
            }

            2 -> {
                UserRequest.logReport("challenge_$eventName")
            }

            3 -> {
                UserRequest.logReport("novel_$eventName")
            }
        }
    }

    /**
     * Requests the given ad id first. On error it keeps that code and message and tries an under
     * ad from TaskAdHelper.adPath. If there is no path, or the under ad is invalid, the first
     * failure goes to the listener. An under-ad request error reports its own code instead.
     */
    private fun loadRewardAd(
        activity: Activity,
        adId: String,
        rewardVideoType: Int,
        listener: RewardVideoAdCallback,
    ) {
        var failCode = -1
        var failMessage = ""
        fun callFailureOrUnderAd() {
            // callFailureOrUnderAd runs only after the first request has failed, so it reads the
            // failCode and failMessage that the error callback stored.
            val uuid = TaskAdHelper.adPath(rewardVideoType, "AD_TYPE_REWARD")
            if (uuid.isNullOrEmpty()) {
                listener.onError(failCode, failMessage)
                return
            }
            TaskHelper.requestUnderAd(rewardVideoType, "AD_TYPE_REWARD", uuid) { ad ->
                if (ad.isUnderAdInValid()) {
                    listener.onError(failCode, failMessage)
                    return@requestUnderAd
                }
                requestRewardAd(activity, ad!!.getAdId(), rewardVideoType, object : RewardVideoAdCallback() {
                    override fun onError(code: Int, message: String?) {
                        Logger.debug("RewardVideoAdManager", "under onError code = $code msg = $message")
                        listener.onError(code, message)
                    }

                    override fun onAdLoaded(ad: TTRewardVideoAd?) {
                        Logger.info("RewardVideoAdManager", "under onRewardVideoAdLoad")
                        listener.onAdLoaded(ad)
                    }

                    override fun onAdCached(ad: TTRewardVideoAd?) {
                        Logger.info("RewardVideoAdManager", "under onRewardVideoCached")
                        listener.onAdCached(ad)
                    }
                })
            }
        }

        requestRewardAd(activity, adId, rewardVideoType, object : RewardVideoAdCallback() {
            override fun onError(code: Int, message: String?) {
                Logger.debug("RewardVideoAdManager", "onError code = $code msg = $message")
                failCode = code
                failMessage = message ?: ""
                callFailureOrUnderAd()
            }

            override fun onAdLoaded(ad: TTRewardVideoAd?) {
                Logger.info("RewardVideoAdManager", "onRewardVideoAdLoad")
                listener.onAdLoaded(ad)
            }

            override fun onAdCached(ad: TTRewardVideoAd?) {
                Logger.info("RewardVideoAdManager", "onRewardVideoCached")
                listener.onAdCached(ad)
            }
        })
    }

    /**
     * 设置是否csj作弊
     */
    fun setCsjCheat(cheat: Boolean?) {
        csjCheat = cheat
    }

    /**
     * A timestamp older than 30 * 60 * 1000 = 1,800,000 ms (30 minutes) hides the slot. The slot
     * itself stays set. A timestamp of 0, meaning none was stored, counts as not expired.
     */
    private fun getCachedRewardVideoAd(rewardVideoType: Int): TTRewardVideoAd? {
        val time =
            SpUtils.getLong("key_syvelix_video_cache_time" + rewardVideoType)
        if (time != 0L && System.currentTimeMillis() - time > 30 * 60 * 1000) {
            Logger.debug("RewardVideoAdManager", "cache expire")
            return null
        }
        return when (rewardVideoType) {
            1 -> redPacketRewardVideoAd
            2 -> {
                Logger.debug("RewardVideoAdManager", "otherChallengeRewardVideoAd = ${otherChallengeRewardVideoAd}")
                // The newer second slot is preferred. When it is null, the first challenge slot is
                // returned.
                otherChallengeRewardVideoAd ?: challengeRewardVideoAd
            }

            3 -> otherRewardVideoAd
            4 -> extraRewardVideoAd

            else -> null
        }
    }

    /**
     * 设置奖励模式
     */
    fun setAlwaysReward(alwaysReward: Boolean) {
        RewardVideoAdManager.alwaysReward = alwaysReward
    }

    /**
     * 设置奖励模式 关闭时奖励
     */
    fun setRewardOnClose(rewardOnClose: Boolean) {
        RewardVideoAdManager.rewardOnClose = rewardOnClose
    }

    /**
     * 激励视频广告展示
     */
    private fun showRewardVideo(
        activity: Activity,
        ad: TTRewardVideoAd? = null,
        rewardVideoType: Int,
        listener: RewardVideoAdCallback?,
        showBean: ViewAdBean? = null
    ) {
        // Set before the readiness check. clearPageData destroys this ad when no showBean is
        // given.
        currentShowRewardAd = ad
        // For a show with showBean (loadCheatViewAd), alwaysReward is forced on and rewardOnClose
        // and the interactive mode are forced off, whatever the global settings are.
        val mediatorAlwaysReward = showBean != null || alwaysReward
        val mediatorRewardOnClose = if (showBean != null) {
            false
        } else {
            rewardOnClose
        }
        val mediatorInteractiveCheat = if (showBean != null) {
            false
        } else {
            interactiveCheat
        }
        val floatManager = RewardVideoFloatManager()
        val interActionListener = RewardInteractionListener(
            mediatorRewardOnClose,
            floatManager,
            rewardVideoType,
            ad,
            mediatorInteractiveCheat,
            showBean,
            listener,
            mediatorAlwaysReward,
        )
        ad?.let { rewardVideoAd ->
            Logger.debug("RewardVideoAdManager", "ad ready = ${rewardVideoAd.mediationManager.isReady()}")
            // A ready ad gets the listener and is shown. A not-ready ad goes straight to
            // onAdClose, which destroys it, clears its slot and tells the caller it closed. A null
            // ad does nothing here.
            if (rewardVideoAd.mediationManager.isReady()) {
                rewardVideoAd.setRewardAdInteractionListener(interActionListener)
                rewardVideoAd.showRewardVideoAd(activity)
            } else {
                interActionListener.onAdClose()
            }
        }
    }

    /**
     * One instance is built per show. useCloseDialog receives mediatorAlwaysReward, and it only
     * affects which type-1 branch onAdShow takes.
     */
    class RewardInteractionListener(
        private val rewardOnClose: Boolean,
        private val floatManager: RewardVideoFloatManager,
        private val rewardVideoType: Int,
        private val ad: TTRewardVideoAd?,
        private val interactive: Boolean,
        private val bean: ViewAdBean?,
        private val listener: RewardVideoAdCallback?,
        private val useCloseDialog: Boolean,
    ) : TTRewardVideoAd.RewardAdInteractionListener {
        //防止重复发放奖励
        private var hasIssueReward = false
        /**
         * Shared by the overlay close and onAdClose, so clearPageData and onAdClosed run only once
         * per show, whichever comes first.
         */
        private var hasClosed = false
        /**
         * Filled from the view report's close_message before the overlay task runs, and passed to
         * the overlay.
         */
        private var closeMessage = ""
        /**
         * Held as fields so that clearPageData can cancel these same instances with
         * removeCallbacks.
         */
        val floatVieWRunnable = ShowEcpmTask()
        val headRewardRunnable = HeadRewardTask()
        val showFinishUiRunnable = ShowFinishUiTask()

        //给予奖励
        fun sendRewardListener(
            isReward: Boolean,
            clearUI: Boolean,
            rewardType: Int,
            rewardMessage: Bundle?
        ) {
            Logger.info(
                "RewardVideoAdManager",
                "sendRewardListener isReward=${hasIssueReward},"
            )
            if (!hasIssueReward) {
                hasIssueReward = true
                listener?.onRewardVerify(isReward, rewardType, rewardMessage)
            }
            if (clearUI) {
                floatManager.onCsjReward()
            }
        }

        /**
         * Shows the overlay on the current activity with the shown ad's eCPM, or "0" when there is
         * none. The first lambda grants the reward, and the second closes the show once, through
         * hasClosed.
         */
        inner class ShowEcpmTask : Runnable {
            override fun run() {
                if (rewardOnClose) return
                val activity = ActivityTracker.getInstance().getCurrentActivity()
                floatManager.show2(
                    activity, rewardVideoType, closeMessage, ad?.mediationManager?.showEcpm?.ecpm ?: "0",
                    {
                        sendRewardListener(
                            true, false,
                            0,
                            null
                        )
                    },
                    {
                        Logger.debug("RewardVideoAdManager", "float close")
                        if (!hasClosed) {
                            hasClosed = true
                            clearPageData()
                            listener?.onAdClosed()
                        }
                    },
                    interactive, bean != null
                )
            }
        }

        /**
         * Runs after the handle delay from onAdShow. If it fires before onRewardArrived, it grants
         * a reward with isReward true and type 0, and the later SDK reward then only clears the
         * UI.
         */
        inner class HeadRewardTask : Runnable {
            override fun run() {
                if (rewardOnClose) return
                floatManager.markAdWatched()
                sendRewardListener(
                    true, false,
                    0,
                    null
                )
            }
        }

        /**
         * Runs after the finish delay and clears the overlay through onCsjReward. It is scheduled
         * only when the configured finish time is positive.
         */
        inner class ShowFinishUiTask : Runnable {
            override fun run() {
                if (rewardOnClose) return
                floatManager.onCsjReward()
            }
        }

        /**
         * Runs from the float close or onAdClose, once per show. It cancels
         * the timed tasks, unregisters the preload subscriber without nulling the field, and
         * destroys the ad. It then clears whichever cache slot holds that ad, so
         * getCachedRewardVideoAd will not return a destroyed ad.
         */
        fun clearPageData() {
            Logger.debug("RewardVideoAdManager", "clearPageData")
            MainHandler.getHandler().removeCallbacks(floatVieWRunnable)
            MainHandler.getHandler().removeCallbacks(headRewardRunnable)
            MainHandler.getHandler().removeCallbacks(showFinishUiRunnable)
            //弹框关闭了，
            if (preloadResultListener != null) {
                EventBus.getInstance()
                    .unregister(preloadResultListener)
            }
            val rewardAd = if (bean != null) ad else currentShowRewardAd
            Logger.debug("RewardVideoAdManager", "clearPageData currentShowRewardAd=$rewardAd")
            rewardAd?.mediationManager?.destroy()
            // Each slot is compared separately, so one ad that sits in a slot is removed from it
            // whatever its type.
            if (rewardAd == otherChallengeRewardVideoAd) {
                otherChallengeRewardVideoAd = null
                Logger.debug("RewardVideoAdManager", "clearPageData otherChallengeRewardVideoAd")
            }
            if (rewardAd == challengeRewardVideoAd) {
                challengeRewardVideoAd = null
                Logger.debug("RewardVideoAdManager", "clearPageData challengeRewardVideoAd")
            }
            if (rewardAd == redPacketRewardVideoAd) {
                redPacketRewardVideoAd = null
                Logger.debug("RewardVideoAdManager", "clearPageData redPacketRewardVideoAd")
            }
            if (rewardAd == otherRewardVideoAd) {
                otherRewardVideoAd = null
            }
            if (rewardAd == extraRewardVideoAd) {
                extraRewardVideoAd = null
            }
        }

        /**
         * floatManager.destroy runs on every call. clearPageData and onAdClosed run only on the
         * first close, including one that came earlier from the overlay.
         */
        override fun onAdClose() {
            Logger.info("RewardVideoAdManager", "onAdClose")
            val firstClose = !hasClosed
            hasClosed = true
            if (firstClose) clearPageData()
            floatManager.destroy()
            if (firstClose) listener?.onAdClosed()
        }

        override fun onAdShow() {
            Logger.info("RewardVideoAdManager", "onAdShow")
            // is_show_close defaults to 1 when no bean is stored, and type 4 always uses 1. Only 1
            // schedules the overlay, 100 ms later.
            fun tryShowUI() {
                val isShowClose = when (rewardVideoType) {
                    2 -> challengeViewAd?.is_show_close ?: 1
                    3 -> otherViewAd?.is_show_close ?: 1
                    1 -> (bean ?: redPacketViewAd)?.is_show_close ?: 1
                    else -> 1
                }
                //延迟显示浮层
                if (isShowClose == 1) {
                    MainHandler.getHandler().postDelayed(floatVieWRunnable, 100)
                }
            }
            val rewardVideoShowBean = RewardVideoShowBean(
                ad?.mediationManager?.showEcpm?.ecpm ?: "0",
                ad?.mediationManager?.showEcpm?.slotId ?: "",
                ad?.mediationManager?.showEcpm?.sdkName ?: ""
            )
            val getCloseMessage: (message: ViewAdBean?) -> Unit = {
                closeMessage = it?.close_message ?: ""
                tryShowUI()
            }
            when {
                rewardVideoType == 1 && !useCloseDialog -> TaskHelper.reportRedPacketView(
                    rewardVideoShowBean,
                    getCloseMessage
                )

                rewardVideoType == 1 && !rewardOnClose ->
                    tryShowUI()

                rewardVideoType == 2 -> TaskHelper.reportChallengeView(
                    rewardVideoShowBean,
                    getCloseMessage
                )

                rewardVideoType == 4 -> TaskHelper.reportJinzhuView(
                    rewardVideoShowBean,
                    getCloseMessage
                )

                else -> TaskHelper.reportNovelView(rewardVideoShowBean, getCloseMessage)
            }
            listener?.onRewardVideoShow(rewardVideoShowBean)
            //头取奖励
            val handleDelayed =
                if (rewardVideoType == 1) ServerConfigManager.getRedPacketHandleTime() * 1000L else ServerConfigManager.getAdHandleTime() * 1000L
            MainHandler.getHandler().postDelayed(headRewardRunnable, handleDelayed)
            // A finish time of zero or less gives -1, which skips scheduling the finish task.
            val finishDelayed = ServerConfigManager.getFinishTime().let {
                if (it <= 0L) {
                    return@let -1L
                }
                it * 1000L
            }
            if (finishDelayed > 0) {
                MainHandler.getHandler().postDelayed(showFinishUiRunnable, finishDelayed)
            }
        }

        override fun onAdVideoBarClick() {
            Logger.info("RewardVideoAdManager", "onAdVideoBarClick")
            listener?.onAdClicked()
        }

        override fun onRewardArrived(isReward: Boolean, rewardType: Int, rewardMessage: Bundle?) {
            Logger.info("RewardVideoAdManager", "onRewardArrived, extra: $rewardMessage")
            // The SDK reward always clears the overlay, but it reaches the caller only when no
            // earlier timer or overlay reward has been sent.
            reportEvent(rewardVideoType, "onRewardArrived")
            sendRewardListener(
                isReward, true,
                rewardType,
                rewardMessage
            )
        }

        /**
         * Left empty, so rewards reach the caller only through onRewardArrived and the timed
         * tasks.
         */
        @Deprecated("Deprecated in Java")
        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String?,
            errorCode: Int,
            errorMessage: String?
        ) {
        }

        override fun onSkippedVideo() {
            Logger.info("RewardVideoAdManager", "onSkippedVideo")
            listener?.onSkipped()
        }

        override fun onVideoComplete() {
            Logger.info("RewardVideoAdManager", "onVideoComplete")
            listener?.onVideoReady()
        }

        override fun onVideoError() {
            Logger.info("RewardVideoAdManager", "onVideoError")
            // A video error is passed on to the caller as onAdDismissed.
            listener?.onAdDismissed()
        }
    }

    /**
     * Acts only for the current callback. It marks the preload of the waiting type as finished.
     */
    fun releaseListener(engRewardVideoAdCallback: RewardVideoAdCallback) {
        if (rewardVideoListener === engRewardVideoAdCallback) {
            rewardVideoListener = null
            // The preload state is reset to false only when a subscriber existed. The field, the
            // dialog and the listener are cleared in every case where the callback matches.
            preloadResultListener?.let {
                EventBus.getInstance()
                    .unregister(it)
                preloadStates[currentRewardVideoType] = false
            }
            preloadResultListener = null
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * For each type with a stored ViewAdBean, the check rejects is_ad 0 or an ad_token that does
     * not equal the MD5 of user_id_ad_time_ad_id_is_ad. Example: user_id 7, ad_time 100, ad_id 3
     * and is_ad 1 hash "7_100_3_1". The passed bean must then be non-null, with is_limit not 1 and
     * ad_id above 0.
     */
    private fun checkAdValid(
        bean: ViewAdBean?,
        rewardVideoType: Int,
    ): Boolean {
        if (rewardVideoType == 1 && redPacketViewAd != null) {
            val pad = redPacketViewAd!!
            if (pad.is_ad == 0) return false
            val token =
                Md5Utils.md5(pad.user_id.toString() + "_" + pad.ad_time + "_" + pad.ad_id + "_" + pad.is_ad)
            if (token != pad.ad_token) return false
        }
        if (rewardVideoType == 2 && challengeViewAd != null) {
            val pad = challengeViewAd!!
            if (pad.is_ad == 0) return false
            val token =
                Md5Utils.md5(pad.user_id.toString() + "_" + pad.ad_time + "_" + pad.ad_id + "_" + pad.is_ad)
            if (token != pad.ad_token) return false
        }

        if (rewardVideoType == 3 && otherViewAd != null) {
            val pad = otherViewAd!!
            if (pad.is_ad == 0) return false
            val token =
                Md5Utils.md5(pad.user_id.toString() + "_" + pad.ad_time + "_" + pad.ad_id + "_" + pad.is_ad)
            if (token != pad.ad_token) return false
        }
        if (rewardVideoType == 4 && extraViewAd != null) {
            val pad = extraViewAd!!
            if (pad.is_ad == 0) return false
            val token =
                Md5Utils.md5(pad.user_id.toString() + "_" + pad.ad_time + "_" + pad.ad_id + "_" + pad.is_ad)
            if (token != pad.ad_token) return false
        }
        return bean != null && bean.is_limit != 1 && bean.ad_id > 0
    }

    /**
     * Turns off both TaskHelper flags and drops all four stored ViewAdBeans. The cached ads and
     * preloadStates are left as they are.
     */
    fun resetAdState() {
        TaskHelper.enabled = false
        TaskHelper.active = false
        redPacketViewAd = null
        challengeViewAd = null
        otherViewAd = null
        extraViewAd = null
    }

    /**
     * 作弊参数组装
     */
    private fun buildCheatParams(rewardVideoType: Int): String {
        val pad = redPacketViewAd
        val cad = challengeViewAd
        val oad = otherViewAd
        val ead = extraViewAd
        var cheatStrParams = ""
        if (rewardVideoType == 1 && pad != null) {
            cheatStrParams = GsonUtils.getGson()
                .toJson(ViewAdCheatBean(pad.ad_id, pad.is_ad, pad.ad_time, pad.ad_token))
        } else if (rewardVideoType == 2 && cad != null) {
            cheatStrParams = GsonUtils.getGson().toJson(
                ViewAdCheatBean(
                    cad.ad_id, cad.is_ad, cad.ad_time, cad.ad_token
                )
            )
        } else if (rewardVideoType == 3 && oad != null) {
            cheatStrParams = GsonUtils.getGson().toJson(
                ViewAdCheatBean(
                    oad.ad_id, oad.is_ad, oad.ad_time, oad.ad_token
                )
            )
        } else if (rewardVideoType == 4 && ead != null) {
            cheatStrParams = GsonUtils.getGson().toJson(
                ViewAdCheatBean(
                    ead.ad_id, ead.is_ad, ead.ad_time, ead.ad_token
                )
            )
        }
        return cheatStrParams
    }
}
