/*
 * Decides whether a task type gets an interstitial or a reward video, then shows or preloads it.
 * showAd first uses a supplied bean, then a cached bean from RewardVideoAdManager for the type,
 * and finally asks TaskHelper.requestAd. In each case, when ServerConfigManager.isPaidAdRequired()
 * is true, a valid interstitial is tried before the reward video, and if neither is valid a toast
 * is shown and disappear runs. preloadAd follows the same order but only warms ads up, handing
 * ad_type 4 to loadInterstitial or loadRewardAd, which fetch data from paths built by adPath.
 */
package app.reward

import ad.banner.RewardVideoAdManager
import ad.banner.InterstitialFullAdManager
import ad.banner.RewardVideoAdCallback
import android.app.Activity
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.bean.isInValid
import com.elvolio.xianying.bean.isUnderAdInValid
import com.elvolio.xianying.helper.TaskHelper
import config.ServerConfigManager
import log.Logger

/**
 * 任务激励广告请求工具。
 *
 * 取出广告数据 → 可用性校验 → 按配置优先走插屏再走激励视频。
 * 调用方需要传入 Activity。
 */
object TaskAdHelper {
    /** Kotlin callers reach the object as `TaskAdHelper.instance`. */
    val instance: TaskAdHelper
        get() = this

    /**
     * 从全局广告缓存里取对应任务类型的广告。
     *
     * @param type 任务类型
     * @return 命中的 ViewAdBean；未命中返回 null
     */
    fun pickAdBean(type: Int): ViewAdBean? = when (type) {
        // Types 1 to 4 each map to one cache getter; any other type yields null, which sends
        // showAd down the fresh-request branch.
        1 -> RewardVideoAdManager.getRedPacketViewAd()
        2 -> RewardVideoAdManager.getChallengeViewAd()
        3 -> RewardVideoAdManager.getOtherViewAd()
        4 -> RewardVideoAdManager.getExtraViewAd()
        else -> null
    }

    /**
     * 展示广告。
     *
     * 传入 [bean] 时直接展示它对应的广告；否则先取缓存的广告数据，缓存也没有时再向后台请求。
     * 广告不可用时 Toast 提示并调用 [disappear]。
     */
    fun showAd(
        mContext: Activity,
        type: Int,
        id: Int = 0,
        adCallback: RewardVideoAdCallback?,
        bean: ViewAdBean? = null,
        disappear: (() -> Unit)? = null
    ) {
        // A supplied bean skips both the cache and the network, and its reward validity is checked
        // only inside showRealAd, after any interstitial has closed.
        if (bean != null) {
            fun showRealAd() {
                if (isInValid(bean, "AD_TYPE_REWARD")) {
                    ToastUtils.show(RewardVideoAdManager.getErrorMessage(type))
                    disappear?.invoke()
                } else {
                    // With a null adCallback, a valid reward ad is not loaded and disappear is not
                    // called, so nothing further happens.
                    adCallback?.let { RewardVideoAdManager.loadCheatViewAd(mContext, bean, it) }
                }
            }
            // 需要时先展示插屏广告，结束后再展示激励广告
            if (ServerConfigManager.isPaidAdRequired() && !isInValid(bean, "AD_TYPE_INTERSTITIAL")) {
                // showRealAd runs from the interstitial's close callback; the return below keeps
                // it from also running right away.
                InterstitialFullAdManager.showViewAdThenClose(mContext, bean) {
                    showRealAd()
                }
                return
            }
            showRealAd()
            return
        }

        val adBean = pickAdBean(type)
        // The message is read up front so every failure branch below toasts the same type-specific
        // text.
        val msg = RewardVideoAdManager.getErrorMessage(type)
        if (adBean != null) {
            if (!ServerConfigManager.isPaidAdRequired()) {
                // The fourth argument is false on this cached path, whereas the freshly requested
                // path below passes true.
                RewardVideoAdManager.loadRewardVideo(
                    mContext, type, id, false, adCallback, disappear
                )
                return
            }

            // 插屏广告可用时优先展示插屏
            if (!isInValid(adBean, "AD_TYPE_INTERSTITIAL")) {
                // With a cached bean the order is a valid interstitial, then a valid reward video,
                // then a toast plus disappear.
                InterstitialFullAdManager.loadRewardInterstitial(
                    mContext, type, id, false, adCallback, disappear
                )
            } else {
                // 两种广告都不可用时提示
                if (!isInValid(adBean, "AD_TYPE_REWARD")) {
                    RewardVideoAdManager.loadRewardVideo(
                        mContext, type, id, false, adCallback, disappear
                    )
                } else {
                    ToastUtils.show(msg)
                    disappear?.invoke()
                }
            }
        } else { // 不存在就重新请求
            TaskHelper.requestAd(type, id) { adBn ->
                if (null != adCallback && !adCallback.shouldReward()) {
                    return@requestAd
                }
                Logger.debug("TaskAdHelper", "ad data:$adBn")
                // Same order as the cached path, except that here the reward ad's validity is
                // checked even when the paid-ad requirement is off.
                if (!ServerConfigManager.isPaidAdRequired()) {
                    // 1. 检测广告是否可用
                    if (!isInValid(adBn, "AD_TYPE_REWARD")) {
                        RewardVideoAdManager.loadRewardVideo(
                            mContext, type, id, true, adCallback, disappear
                        )
                    } else { // 不可用就提示
                        ToastUtils.show(msg)
                        disappear?.invoke()
                    }
                    return@requestAd
                }

                // 2. 优先检测插屏
                if (!isInValid(adBn, "AD_TYPE_INTERSTITIAL")) {
                    InterstitialFullAdManager.loadRewardInterstitial(
                        mContext, type, id, true, adCallback, disappear
                    )
                    return@requestAd
                }

                // 3. 检测奖励广告
                if (!isInValid(adBn, "AD_TYPE_REWARD")) {
                    RewardVideoAdManager.loadRewardVideo(
                        mContext, type, id, true, adCallback, disappear
                    )
                } else {
                    ToastUtils.show(msg)
                    disappear?.invoke()
                }
            }
        }
    }

    /** 预请求广告数据 + 进行预加载 */
    fun preloadAd(mContext: Activity, type: Int, id: Int) {
        // Nothing is shown here; the lambda stops early when the data is null or is_preload is 0.
        TaskHelper.requestAd(type, id) { adBn ->
            Logger.debug("TaskAdHelper", "ad data:$adBn")
            if (adBn == null || adBn.is_preload == 0) return@requestAd

            if (!ServerConfigManager.isPaidAdRequired()) { // 1. 不需要插屏就直接判断奖励广告
                if (!isInValid(adBn, "AD_TYPE_REWARD")) {
                    RewardVideoAdManager.preloadRewardVideo(mContext, type, id)
                }
                return@requestAd
            }

            // 2. 判断插屏广告
            if (!isInValid(adBn, "AD_TYPE_INTERSTITIAL")) {
                // For ad_type 4 the interstitial data is fetched again through loadInterstitial
                // before preloading; any other ad_type preloads directly with insert_ad_id as a
                // string.
                when (adBn.ad_type) {
                    4 -> loadInterstitial(mContext, type)

                    else -> InterstitialFullAdManager.preloadInterstitial(
                        mContext, type, adBn.insert_ad_id.toString()
                    )
                }
                return@requestAd
            }

            // 3. 判断奖励广告
            if (isInValid(adBn, "AD_TYPE_REWARD")) return@requestAd

            // Reached only when the interstitial is invalid and the reward ad is valid, so at most
            // one kind of ad is preloaded per call.
            when (adBn.ad_type) {
                4 -> loadRewardAd(mContext, type, id)

                else -> RewardVideoAdManager.preloadRewardVideo(mContext, type, id)
            }
        }
    }

    /**
     * 预加载插屏广告。
     *
     * @param type 任务类型。
     * @param preload true 表示「请求成功后立即预加载广告」，false 只取广告信息。
     * @param callback 取到广告数据后回调，可空。
     */
    fun loadInterstitial(
        context: Activity,
        type: Int,
        preload: Boolean = true,
        callback: ((ViewAdBean?) -> Unit)? = null
    ) {
        TaskHelper.requestUnderAd(
            type, "AD_TYPE_INTERSTITIAL",
            adPath(type, "AD_TYPE_INTERSTITIAL"),
            callback@{ adBn ->
                callback?.invoke(adBn)
                // The caller's callback receives the data first, even when it is null or invalid.
                // Preloading follows only when preload is true, the bean is non-null and
                // isUnderAdInValid() is false.
                if (!preload || adBn == null || adBn.isUnderAdInValid()) return@callback
                InterstitialFullAdManager.preloadInterstitial(
                    context, type, adBn.getAdId()
                )
            }
        )
    }

    /** 预加载奖励广告，其余语义同 [loadInterstitial]。 */
    fun loadRewardAd(
        context: Activity,
        type: Int,
        id: Int,
        preload: Boolean = true,
        callback: ((ViewAdBean?) -> Unit)? = null
    ) {
        TaskHelper.requestUnderAd(
            type, "AD_TYPE_REWARD",
            adPath(type, "AD_TYPE_REWARD"),
            callback@{ adBn ->
                callback?.invoke(adBn)
                if (!preload || adBn == null || adBn.isUnderAdInValid()) return@callback
                // Unlike loadInterstitial, the fetched bean's ad id is not passed on; the preload
                // is keyed by type and id alone.
                RewardVideoAdManager.preloadRewardVideo(context, type, id)
            }
        )
    }

    /**
     * 任务类型 + 广告类型 → 接口路径。
     *
     * 只有「(红包 / 挑战赛) × (插屏 / 激励视频)」四种组合有路径，其余返回空串。
     */
    fun adPath(type: Int, adType: String): String = when (type) {
        // For example, adPath(2, "AD_TYPE_REWARD") returns "/v1/activity/challenge/under/ad".
        // Types 3 and 4, which pickAdBean accepts, get no path here.
        1 -> when (adType) {
            "AD_TYPE_INTERSTITIAL" -> "/v1/activity/red_packet/under/insert/ad"
            "AD_TYPE_REWARD" -> "/v1/activity/red_packet/under/ad"
            else -> ""
        }
        2 -> when (adType) {
            "AD_TYPE_INTERSTITIAL" -> "/v1/activity/challenge/under/insert/ad"
            "AD_TYPE_REWARD" -> "/v1/activity/challenge/under/ad"
            else -> ""
        }
        else -> ""
    }
}
