/*
 * Wraps the app's task, challenge, red-packet, lottery, withdrawal, friend and ad-report HTTP
 * calls on the shared ApiClient singleton; most build a params map and pass the reply to an
 * HttpCallback, usually a nested subclass, that forwards it to an optional Kotlin lambda. Ad flows
 * run in two steps: loadAd fetches an ad bean by adType (1 red packet, 2 challenge, 3 novel, 4
 * jinzhu), and the fetch callback stores it in RewardVideoAdManager. The view, handle and under-ad
 * code later read that stored bean back to attach is_ad, ad_id, ad_time and ad_token, so a fetch
 * for a type must finish before its reports, or those fields are left out (for the jinzhu reports
 * no request is sent at all). Many error paths hand the lambda null or false, but several view and
 * handle callbacks only call super.onError and leave the lambda uncalled. groupPacketId is the
 * mutable shared value that reportRedPacketView reads when it builds its request.
 */
package com.elvolio.xianying.helper

import android.text.TextUtils
import ad.banner.RewardVideoAdManager
import app.dialog.PlayerSpeedDialog
import app.reward.TaskAdHelper
import com.google.gson.reflect.TypeToken
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.ChallengeTaskBean
import com.elvolio.xianying.bean.ChallengeTaskListBean
import com.elvolio.xianying.bean.FriendListBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.LotteryBean
import com.elvolio.xianying.bean.LotteryItemBean
import com.elvolio.xianying.bean.SceneAdReportBean
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.bean.WithdrawChallengeList
import com.elvolio.xianying.bean.WithdrawLogBean
import com.elvolio.xianying.bean.WithdrawRankBean
import com.elvolio.xianying.bean.isUnderAdInValid
import org.json.JSONObject
import log.Logger
import storage.SpUtils
import network.ApiClient
import http.HttpCallback

object TaskHelper {
    var enabled = false
    var active = false

    /**
     * Volatile so a value written on one thread is visible to whichever thread builds the next
     * red-packet view request; reportRedPacketView sends it only when non-null, and nothing in
     * this object clears it, so it stays attached to later reports until a caller resets it.
     */
    @Volatile
    var groupPacketId: String? = null

    /**
     * Fetches extra ad data from a caller-supplied URL; a null or empty URL returns callback(null)
     * at once with no request. type chooses which stored bean in RewardVideoAdManager receives the
     * result (see UnderAdCallback), and adType is the key handed to setUnderAdData.
     */
    fun requestUnderAd(type: Int, adType: String, url: String?, callback: ((ViewAdBean?) -> Unit)?) {
        if (TextUtils.isEmpty(url)) {
            Logger.log("requestUnderAd empty url")
            callback?.invoke(null)
            return
        }
        // Sent empty: the URL alone identifies what is requested.
        val params = HashMap<String, Any?>()
        ApiClient.getInstance().requestWithParams(
            ViewAdBean::class.java,
            url,
            params, null, UnderAdCallback(type, adType, callback)
        )
    }

    fun getChallengeLog(type: Int, page: Int, pageSize: Int, callback: ((WithdrawChallengeList?) -> Unit)?) {
        // Only type 1 selects the red packet log; any other value, e.g. 0 or 2, falls to the
        // challenge log.
        val url = if (type == 1) {
            "/v1/user/red/packet/log"
        } else {
            "/v1/user/challenge/log"
        }
        val params = HashMap<String, Any?>()
        // page and pageSize are forwarded as given, with no range check.
        params["page_size"] = pageSize
        params["page"] = page
        ApiClient.getInstance().requestWithParams(
            WithdrawChallengeList::class.java,
            url,
            params, null, WithdrawChallengeCallback(callback)
        )
    }

    /**
     * Paged like getChallengeLog; a failed request reaches the lambda as null through
     * WithdrawLogCallback.
     */
    fun getWithdrawLog(page: Int, pageSize: Int, callback: ((WithdrawLogBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        params["page_size"] = pageSize
        params["page"] = page
        ApiClient.getInstance().requestWithParams(
            WithdrawLogBean::class.java,
            "/v1/user/withdrawal/log",
            params, null, WithdrawLogCallback(callback)
        )
    }

    fun getWithdrawRank(type: Int, callback: ((WithdrawRankBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        // The rank size is fixed at 10 entries whatever the caller wants.
        params["page_size"] = 10
        // 1 to 4 map to day, week, month and last week; any other value, including 0 or 5, falls
        // back to the daily rank.
        val url = when (type) {
            1 -> "/v1/withdrawal/rank/day"
            2 -> "/v1/withdrawal/rank/week"
            3 -> "/v1/withdrawal/rank/month"
            4 -> "/v1/withdrawal/rank/last_week"
            else -> "/v1/withdrawal/rank/day"
        }
        ApiClient.getInstance().requestWithParams(
            WithdrawRankBean::class.java,
            url,
            params, null, WithdrawRankCallback(callback)
        )
    }

    /**
     * Goes out even with a null show bean: ad_price becomes the string "0" and both media fields
     * become empty. The four ad fields come from the challenge bean stored by ChallengeAdCallback
     * and are omitted when none is stored; on error AdViewCallback does not call the lambda.
     */
    fun reportChallengeView(bean: RewardVideoShowBean?, callback: ((ViewAdBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        params["ad_price"] = bean?.ecpm ?: "0"
        params["media_ad_id"] = bean?.mediaAdSlotId ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        RewardVideoAdManager.getChallengeViewAd()?.let {
            params["is_ad"] = it.is_ad
            params["ad_id"] = it.ad_id
            params["ad_time"] = it.ad_time
            params["ad_token"] = it.ad_token
        }
        ApiClient.getInstance().requestWithParams(
            ViewAdBean::class.java,
            "/v1/activity/challenge/view",
            params, null, AdViewCallback(callback)
        )
    }

    /**
     * Unlike the challenge and novel view reports, this one needs the stored extra bean, which
     * only JinzhuAdCallback sets; without it the lambda gets null immediately and nothing is sent.
     */
    fun reportJinzhuView(bean: RewardVideoShowBean?, callback: ((ViewAdBean?) -> Unit)?) {
        val data = RewardVideoAdManager.getExtraViewAd()
        if (data == null) {
            callback?.invoke(null)
            return
        }
        val params = HashMap<String, Any?>()
        params["ad_price"] = bean?.ecpm ?: "0"
        params["media_ad_id"] = bean?.mediaAdSlotId ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        params["is_ad"] = data.is_ad
        params["ad_id"] = data.ad_id
        params["ad_time"] = data.ad_time
        params["ad_token"] = data.ad_token
        ApiClient.getInstance().requestWithParams(
            ViewAdBean::class.java,
            "/v1/activity/jinzhu/view",
            params, null, JinzhuViewCallback(callback)
        )
    }

    /**
     * Reads the "other" slot that NovelAdCallback fills; on error NovelViewCallback leaves the
     * lambda uncalled.
     */
    fun reportNovelView(bean: RewardVideoShowBean?, callback: ((ViewAdBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        params["ad_price"] = bean?.ecpm ?: "0"
        params["media_ad_id"] = bean?.mediaAdSlotId ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        RewardVideoAdManager.getOtherViewAd()?.let {
            params["is_ad"] = it.is_ad
            params["ad_id"] = it.ad_id
            params["ad_time"] = it.ad_time
            params["ad_token"] = it.ad_token
        }
        ApiClient.getInstance().requestWithParams(
            ViewAdBean::class.java,
            "/v1/activity/novel/view",
            params, null, NovelViewCallback(callback)
        )
    }

    /**
     * Sends the same fields as reportChallengeView plus click_times, which is 0 when the show bean
     * is null. Failure goes only to errorCallback with the server message and success only to
     * callback, so a caller needs both lambdas to learn that the request ended.
     */
    fun handleChallenge(bean: RewardVideoShowBean?, callback: ((UserChallenge?) -> Unit)?, errorCallback: (String) -> Unit) {
        val params = HashMap<String, Any?>()
        params["ad_price"] = bean?.ecpm ?: "0"
        params["media_ad_id"] = bean?.mediaAdSlotId ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        params["click_times"] = bean?.clickTimes ?: 0
        RewardVideoAdManager.getChallengeViewAd()?.let {
            params["is_ad"] = it.is_ad
            params["ad_id"] = it.ad_id
            params["ad_time"] = it.ad_time
            params["ad_token"] = it.ad_token
        }
        ApiClient.getInstance().requestWithParams(
            UserChallenge::class.java,
            "/v1/activity/challenge/handle",
            params, null, object : HttpCallback<UserChallenge>() {

                // super.onError runs first so the base class's own error handling happens before
                // the caller's lambda.
                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    errorCallback(message)
                }

                override fun onSuccess(bean: UserChallenge?) {
                    callback?.invoke(bean)
                }
            }
        )
    }

    /**
     * Same pattern as handleChallenge, but it uses the novel ("other") stored bean and sends no
     * click_times.
     */
    fun handleNovel(bean: RewardVideoShowBean?, callback: ((UserChallenge?) -> Unit)?, errorCallback: (String) -> Unit) {
        val params = HashMap<String, Any?>()
        params["ad_price"] = bean?.ecpm ?: "0"
        params["media_ad_id"] = bean?.mediaAdSlotId ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        RewardVideoAdManager.getOtherViewAd()?.let {
            params["is_ad"] = it.is_ad
            params["ad_id"] = it.ad_id
            params["ad_time"] = it.ad_time
            params["ad_token"] = it.ad_token
        }
        ApiClient.getInstance().requestWithParams(
            UserChallenge::class.java,
            "/v1/activity/novel/handle",
            params, null, object : HttpCallback<UserChallenge>() {

                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    errorCallback(message)
                }

                override fun onSuccess(bean: UserChallenge?) {
                    callback?.invoke(bean)
                }
            }
        )
    }

    /**
     * The response body is ignored, and only true or false is ever passed. On failure the lambda
     * gets false and the server message is then shown as a toast, so callers should not show a
     * second one.
     */
    fun bindInviteCode(invite_code: String, callback: ((Boolean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        params["invite_code"] = invite_code
        ApiClient.getInstance().requestWithParams(
            String::class.java,
            "/v1/user/invite",
            params, null, object : HttpCallback<String>() {

                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    callback?.invoke(false)
                    ToastUtils.show(message)
                }

                override fun onSuccess(bean: String?) {
                    callback?.invoke(true)
                }
            }
        )
    }

    fun finishChallenge(callback: ((ChallengeTaskBean?) -> Unit)?) {
        // Sends no params; FinishChallengeCallback returns null and shows a toast on error.
        ApiClient.getInstance().request(
            ChallengeTaskBean::class.java,
            "/v1/activity/challenge/finish", FinishChallengeCallback(callback)
        )
    }

    //幸运大抽奖开始
    fun getLottery(callback: ((LotteryBean?) -> Unit)?) {
        // Requests one lottery result; LotteryCallback passes null and shows the server message as
        // a toast on failure.
        ApiClient.getInstance().request(
            LotteryBean::class.java,
            "/v1/activity/challenge/lottery", LotteryCallback(callback)
        )
    }

    fun getLotteryList(callback: ((List<LotteryItemBean>?) -> Unit)?) {
        // Asked for as String because LotteryListCallback parses the raw JSON itself into
        // List<LotteryItemBean> rather than relying on typed decoding.
        ApiClient.getInstance().request(
            String::class.java,
            "/v1/activity/challenge/lottery/list", LotteryListCallback(callback)
        )
    }
    //幸运大抽奖结束

    fun handleJinzhuAd(bean: RewardVideoShowBean?, callback: (() -> Unit)?) {
        // Without a stored extra bean the lambda fires at once and no report is made.
        val data = RewardVideoAdManager.getExtraViewAd()
        if (data == null) {
            callback?.invoke()
            return
        }
        // Only price and token are sent; the media ids and other ad fields are not included here.
        val params = HashMap<String, Any?>()
        params["ad_price"] = bean?.ecpm ?: "0"
        params["ad_token"] = data.ad_token
        ApiClient.getInstance().requestWithParams(
            String::class.java,
            "/v1/activity/jinzhu/handle",
            params, null, object : HttpCallback<String>() {

                // The lambda takes no arguments and fires on both error and success, so it only
                // signals that the report has ended.
                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    callback?.invoke()
                }

                override fun onSuccess(bean: String?) {
                    callback?.invoke()
                }
            }
        )
    }

    /**
     * An explicit viewAd takes priority; otherwise TaskAdHelper.pickAdBean(type) supplies the
     * bean. Its insert_* values are sent under both the generic is_ad/ad_id/ad_time/ad_token keys
     * and their insert_ names; with no bean at all, only price and media fields go out.
     */
    fun reportInsertAdView(type: Int, bean: RewardVideoShowBean?, viewAd: ViewAdBean?, callback: ((ViewAdBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        params["ad_price"] = bean?.ecpm ?: "0"
        params["media_ad_id"] = bean?.mediaAdSlotId ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        val adBean = viewAd ?: TaskAdHelper.instance.pickAdBean(type)
        adBean?.let {
            params["is_ad"] = it.is_insert_ad
            params["ad_id"] = it.insert_ad_id
            params["ad_time"] = it.insert_ad_time
            params["ad_token"] = it.insert_ad_token
            params["is_insert_ad"] = it.is_insert_ad
            params["insert_ad_id"] = it.insert_ad_id
            params["insert_ad_time"] = it.insert_ad_time
            params["insert_ad_token"] = it.insert_ad_token
        }
        // InsertViewCallback calls only super on error, so a failure never reaches the lambda.
        ApiClient.getInstance().requestWithParams(ViewAdBean::class.java, "/v1/ad/insert/view", params, null, InsertViewCallback(callback))
    }

    /**
     * Same bean choice and doubled keys as reportInsertAdView, plus click_times (0 for a null show
     * bean); InsertHandleCallback calls the lambda only on success.
     */
    fun reportInsertAdHandle(type: Int, bean: RewardVideoShowBean?, viewAd: ViewAdBean?, callback: ((UserChallenge?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        params["ad_price"] = bean?.ecpm ?: "0"
        params["media_ad_id"] = bean?.mediaAdSlotId ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        params["click_times"] = bean?.clickTimes ?: 0
        val adBean = viewAd ?: TaskAdHelper.instance.pickAdBean(type)
        adBean?.let {
            params["is_ad"] = it.is_insert_ad
            params["ad_id"] = it.insert_ad_id
            params["ad_time"] = it.insert_ad_time
            params["ad_token"] = it.insert_ad_token
            params["is_insert_ad"] = it.is_insert_ad
            params["insert_ad_id"] = it.insert_ad_id
            params["insert_ad_time"] = it.insert_ad_time
            params["insert_ad_token"] = it.insert_ad_token
        }
        ApiClient.getInstance().requestWithParams(UserChallenge::class.java, "/v1/ad/insert/handle", params, null, InsertHandleCallback(callback))
    }

    /**
     * The server reply's ad_token is what reaches the lambda (null for an empty body); that token
     * is what reportSceneAdHandle and reportSceneAdClick expect. SceneAdReportCallback has no
     * onError override, so a failure never calls the lambda.
     */
    fun reportSceneAdView(type: Int, adId: String, ad_price: String?, media_ad_id: String?, media_ad_name: String?, callback: ((String?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        params["ad_type"] = type
        params["ad_id"] = adId
        params["ad_price"] = ad_price ?: "0"
        params["media_ad_id"] = media_ad_id ?: ""
        params["media_ad_name"] = media_ad_name ?: ""
        ApiClient.getInstance().requestWithParams(SceneAdReportBean::class.java, "/v1/ad/scene/view", params, null, SceneAdReportCallback(callback))
    }

    fun reportSceneAdHandle(ad_token: String?, ad_price: String?) {
        // A null, empty or whitespace-only token sends nothing; the request has no callback, so
        // the result is never seen here.
        if (ad_token.isNullOrBlank()) return
        val params = HashMap<String, Any?>()
        params["ad_token"] = ad_token
        params["ad_price"] = ad_price ?: "0"
        ApiClient.getInstance().requestWithParams(String::class.java, "/v1/ad/scene/handle", params, null, null)
    }

    fun reportSceneAdClick(ad_token: String?) {
        // Same token guard as reportSceneAdHandle; only the token is sent.
        if (ad_token.isNullOrBlank()) return
        val params = HashMap<String, Any?>()
        params["ad_token"] = ad_token
        ApiClient.getInstance().requestWithParams(String::class.java, "/v1/ad/scene/click", params, null, null)
    }

    /**
     * Adds group_packet_id when one is set and multiple, the current playback speed from
     * PlayerSpeedDialog; the ad fields come from the red-packet bean stored by
     * RedPacketAdCallback.
     */
    fun reportRedPacketView(bean: RewardVideoShowBean?, callback: ((ViewAdBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        groupPacketId?.let { params["group_packet_id"] = it }
        params["multiple"] = PlayerSpeedDialog.getCurrentSpeed()
        params["ad_price"] = bean?.ecpm ?: "0"
        params["media_ad_id"] = bean?.mediaAdSlotId ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        RewardVideoAdManager.getRedPacketViewAd()?.let {
            params["is_ad"] = it.is_ad
            params["ad_id"] = it.ad_id
            params["ad_time"] = it.ad_time
            params["ad_token"] = it.ad_token
        }
        ApiClient.getInstance().requestWithParams(
            ViewAdBean::class.java,
            "/v1/activity/red_packet/view",
            params, null, RedPacketViewCallback(callback)
        )
    }

    /**
     * The banner bean is not stored in RewardVideoAdManager; it only reaches the lambda.
     */
    fun getBannerAd(callback: ((ViewAdBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        ApiClient.getInstance().requestWithParams(
            ViewAdBean::class.java,
            "/v1/ad/banner/ad",
            params, null, BannerAdCallback(callback)
        )
    }

    /**
     * Unlike handleChallenge, the ad fields come from the viewAd argument rather than the stored
     * bean, and a null viewAd leaves them out; ChallengeCloseCallback passes null on error.
     */
    fun closeChallenge(bean: RewardVideoShowBean?, viewAd: ViewAdBean?, callback: ((UserChallenge?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        params["ad_price"] = bean?.ecpm ?: "0"
        params["media_ad_id"] = bean?.mediaAdSlotId ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        params["click_times"] = bean?.clickTimes ?: 0
        viewAd?.let {
            params["is_ad"] = it.is_ad
            params["ad_id"] = it.ad_id
            params["ad_time"] = it.ad_time
            params["ad_token"] = it.ad_token
        }
        ApiClient.getInstance().requestWithParams(
            UserChallenge::class.java,
            "/v1/activity/challenge/close",
            params, null, ChallengeCloseCallback(callback)
        )
    }

    /**
     * ChallengeAdCallback stores the result in the challenge slot that reportChallengeView,
     * handleChallenge and UnderAdCallback type 2 read.
     */
    fun getChallengeAd(dramaNum: Int, callback: ((ViewAdBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        ApiClient.getInstance().requestWithParams(
            ViewAdBean::class.java,
            "/v1/activity/challenge/ad",
            params, null, ChallengeAdCallback(callback)
        )
    }

    fun getJinzhuAd(callback: ((ViewAdBean?) -> Unit)?) {
        // Falls back to the default host when the configured base url is missing or not http(s)
        val base = ApiClient.getInstance().baseUrl?.trim()?.trimEnd('/')
        val host = if (base.isNullOrBlank()) {
            "https://api.sample-host.example"
        } else if (base.startsWith("http://") || base.startsWith("https://")) {
            base
        } else {
            "https://api.sample-host.example"
        }
        val url = "$host/v1/activity/jinzhu/ad"
        // Sent without params; JinzhuAdCallback stores the result in the extra slot.
        ApiClient.getInstance().request(ViewAdBean::class.java, url, JinzhuAdCallback(callback))
    }

    fun fetchMsaConfig() {
        // No caller lambda: MsaConfigCallback saves a non-empty body to SpUtils, and a failure
        // leaves the saved value as it was.
        ApiClient.getInstance().request(String::class.java, "/v1/config/msa", MsaConfigCallback())
    }

    /**
     * NovelAdCallback stores the result in the "other" slot used by the novel reports.
     */
    fun getNovelAd(callback: ((ViewAdBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        ApiClient.getInstance().requestWithParams(
            ViewAdBean::class.java,
            "/v1/activity/novel/ad",
            params, null, NovelAdCallback(callback)
        )
    }

    fun getRedPacketAd(dramaNum: Int, callback: ((ViewAdBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        // dramaNum is sent as drama_num; RedPacketAdCallback stores the result in the red-packet
        // slot.
        params["drama_num"] = dramaNum
        ApiClient.getInstance().requestWithParams(
            ViewAdBean::class.java,
            "/v1/activity/red_packet/ad",
            params, null, RedPacketAdCallback(callback)
        )
    }

    fun getChallengeList(callback: ((ChallengeTaskListBean?) -> Unit)?) {
        // ChallengeListCallback passes null on error.
        ApiClient.getInstance().request(
            ChallengeTaskListBean::class.java,
            "/v1/activity/challenge/list", ChallengeListCallback(callback)
        )
    }

    /**
     * Same page/page_size parameters as the log requests; FriendListCallback passes null on error.
     */
    fun getFriendList(page: Int, pageSize: Int, callback: ((FriendListBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        params["page"] = page
        params["page_size"] = pageSize
        ApiClient.getInstance().requestWithParams(
            FriendListBean::class.java,
            "/v1/user/friend/list",
            params, null, FriendListCallback(callback)
        )
    }

    /** The form TaskAdHelper calls: a fresh [loadAd]. */
    fun requestAd(adType: Int, dramaNum: Int, callback: ((ViewAdBean?) -> Unit)?) =
        loadAd(adType, dramaNum, false, callback)

    /**
     * With useCache, a bean already picked for this adType is returned without any request.
     * Otherwise the matching fetch runs, and its callback caches the result in
     * RewardVideoAdManager for the later view and handle reports. An adType outside 1..4 starts no
     * request, and the callback is never invoked.
     */
    fun loadAd(adType: Int, dramaNum: Int, useCache: Boolean = false, callback: ((ViewAdBean?) -> Unit)?) {
        // pickAdBean is called even when useCache is false, but its result is only used with
        // useCache; if useCache is true and nothing is picked, the code falls through to a fresh
        // request.
        val bean = TaskAdHelper.instance.pickAdBean(adType)
        if (useCache && bean != null) {
            callback?.invoke(bean)
            return
        }
        // Each branch's fetch callback writes its own RewardVideoAdManager slot: 1 red packet, 2
        // challenge, 3 other, 4 extra.
        when (adType) {
            1 -> {
                getRedPacketAd(dramaNum, callback)
            }
            2 -> {
                getChallengeAd(dramaNum, callback)
            }
            3 -> {
                getNovelAd(callback)
            }
            4 -> {
                getJinzhuAd(callback)
            }
        }
    }

    /**
     * A null body is not stored, so an earlier red-packet bean stays in place while the lambda
     * still gets null; an error leaves the stored bean untouched too.
     */
    class RedPacketAdCallback(val callback: ((ViewAdBean?) -> Unit)?) : HttpCallback<ViewAdBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: ViewAdBean?) {
            bean?.let { RewardVideoAdManager.setRedPacketViewAd(it) }
            callback?.invoke(bean)
        }
    }

    /**
     * Stores nothing; on error the lambda gets null.
     */
    class BannerAdCallback(val callback: ((ViewAdBean?) -> Unit)?) : HttpCallback<ViewAdBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: ViewAdBean?) {
            callback?.invoke(bean)
        }
    }

    /**
     * Writes the "other" slot read by reportNovelView, handleNovel and UnderAdCallback type 3.
     */
    class NovelAdCallback(val callback: ((ViewAdBean?) -> Unit)?) : HttpCallback<ViewAdBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: ViewAdBean?) {
            bean?.let { RewardVideoAdManager.setOtherViewAd(it) }
            callback?.invoke(bean)
        }
    }

    /**
     * The only writer of the extra slot in this object, which reportJinzhuView and handleJinzhuAd
     * require before they send anything.
     */
    class JinzhuAdCallback(val callback: ((ViewAdBean?) -> Unit)?) : HttpCallback<ViewAdBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: ViewAdBean?) {
            if (bean != null) {
                RewardVideoAdManager.setExtraViewAd(bean)
            }
            callback?.invoke(bean)
        }
    }

    /**
     * No onError override, so a failed request only reaches the base class.
     */
    class MsaConfigCallback : HttpCallback<String?>() {

        override fun onSuccess(bean: String?) {
            super.onSuccess(bean)
            // TextUtils.isEmpty is true for both null and "", so the !! below cannot throw; the
            // body is saved under the key "sp_key_oaid_cert".
            if (!TextUtils.isEmpty(bean)) {
                SpUtils.putString("sp_key_oaid_cert", bean!!)
            }
        }
    }

    /**
     * Writes the challenge slot; a null body leaves the earlier bean in place.
     */
    class ChallengeAdCallback(val callback: ((ViewAdBean?) -> Unit)?) : HttpCallback<ViewAdBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: ViewAdBean?) {
            bean?.let { RewardVideoAdManager.setChallengeViewAd(it) }
            callback?.invoke(bean)
        }
    }

    class ChallengeListCallback(val callback: ((ChallengeTaskListBean?) -> Unit)?) : HttpCallback<ChallengeTaskListBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: ChallengeTaskListBean?) {
            callback?.invoke(bean)
        }
    }

    class FriendListCallback(val callback: ((FriendListBean?) -> Unit)?) : HttpCallback<FriendListBean?>() {

        override fun onError(code: Int, message: String?) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: FriendListBean?) {
            super.onSuccess(bean)
            callback?.invoke(bean)
        }
    }

    class ChallengeCloseCallback(val callback: ((UserChallenge?) -> Unit)?) : HttpCallback<UserChallenge?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: UserChallenge?) {
            callback?.invoke(bean)
        }
    }

    /**
     * The error override only calls super, so the lambda runs on success only and a waiting caller
     * hears nothing after a failure.
     */
    class RedPacketViewCallback(val callback: ((ViewAdBean?) -> Unit)?) : HttpCallback<ViewAdBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
        }

        override fun onSuccess(bean: ViewAdBean?) {
            callback?.invoke(bean)
        }
    }

    /**
     * Same as RedPacketViewCallback: the lambda is reached only on success.
     */
    class InsertViewCallback(val callback: ((ViewAdBean?) -> Unit)?) : HttpCallback<ViewAdBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
        }

        override fun onSuccess(bean: ViewAdBean?) {
            callback?.invoke(bean)
        }
    }

    /**
     * Reduces the reply to its ad_token for the caller.
     */
    class SceneAdReportCallback(val callback: ((String?) -> Unit)?) : HttpCallback<SceneAdReportBean?>() {

        override fun onSuccess(bean: SceneAdReportBean?) {
            callback?.invoke(bean?.ad_token)
        }
    }

    /**
     * The lambda is reached only on success, as in InsertViewCallback.
     */
    class InsertHandleCallback(val callback: ((UserChallenge?) -> Unit)?) : HttpCallback<UserChallenge?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
        }

        override fun onSuccess(bean: UserChallenge?) {
            callback?.invoke(bean)
        }
    }

    /**
     * The lambda is reached only on success.
     */
    class NovelViewCallback(val callback: ((ViewAdBean?) -> Unit)?) : HttpCallback<ViewAdBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
        }

        override fun onSuccess(bean: ViewAdBean?) {
            callback?.invoke(bean)
        }
    }

    /**
     * Unlike the other view callbacks, an error here still calls the lambda, with null.
     */
    class JinzhuViewCallback(val callback: ((ViewAdBean?) -> Unit)?) : HttpCallback<ViewAdBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: ViewAdBean?) {
            callback?.invoke(bean)
        }
    }

    /**
     * Used by reportChallengeView; the lambda is reached only on success.
     */
    class AdViewCallback(val callback: ((ViewAdBean?) -> Unit)?) : HttpCallback<ViewAdBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
        }

        override fun onSuccess(bean: ViewAdBean?) {
            callback?.invoke(bean)
        }
    }

    /**
     * type picks which stored bean receives the result and adType is the key passed to
     * setUnderAdData; on error the lambda gets null and nothing is merged.
     */
    class UnderAdCallback(val type: Int, val adType: String, val callback: ((ViewAdBean?) -> Unit)?) : HttpCallback<ViewAdBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: ViewAdBean?) {
            // Only a bean that passes isUnderAdInValid is merged. If the chosen slot is empty the
            // ?. skips the merge, and a type outside 1..4 merges nothing.
            if (!isUnderAdInValid(bean)) {
                when (type) {
                    1 -> {
                        RewardVideoAdManager.getRedPacketViewAd()?.setUnderAdData(adType, bean!!)
                    }
                    2 -> {
                        RewardVideoAdManager.getChallengeViewAd()?.setUnderAdData(adType, bean!!)
                    }
                    3 -> {
                        RewardVideoAdManager.getOtherViewAd()?.setUnderAdData(adType, bean!!)
                    }
                    4 -> {
                        RewardVideoAdManager.getExtraViewAd()?.setUnderAdData(adType, bean!!)
                    }
                }
            }
            // The lambda receives the bean whether or not it was merged, including one judged
            // invalid.
            callback?.invoke(bean)
        }
    }

    /**
     * Error yields null, so callers cannot tell a failure from an empty reply.
     */
    class WithdrawLogCallback(val callback: ((WithdrawLogBean?) -> Unit)?) : HttpCallback<WithdrawLogBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: WithdrawLogBean?) {
            callback?.invoke(bean)
        }
    }

    class WithdrawChallengeCallback(val callback: ((WithdrawChallengeList?) -> Unit)?) : HttpCallback<WithdrawChallengeList?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: WithdrawChallengeList?) {
            callback?.invoke(bean)
        }
    }

    class WithdrawRankCallback(val callback: ((WithdrawRankBean?) -> Unit)?) : HttpCallback<WithdrawRankBean?>() {

        override fun onError(code: Int, message: String?) {
            super.onError(code, message)
            callback?.invoke(null)
        }

        override fun onSuccess(bean: WithdrawRankBean?) {
            super.onSuccess(bean)
            callback?.invoke(bean)
        }
    }

    /**
     * On failure the lambda gets null first, then the message is shown as a toast.
     */
    class LotteryCallback(val callback: ((LotteryBean?) -> Unit)?) : HttpCallback<LotteryBean?>() {

        override fun onError(code: Int, message: String?) {
            super.onError(code, message)
            callback?.invoke(null)
            ToastUtils.show(message)
        }

        override fun onSuccess(bean: LotteryBean?) {
            super.onSuccess(bean)
            callback?.invoke(bean)
        }
    }

    class LotteryListCallback(val callback: ((List<LotteryItemBean>?) -> Unit)?) : HttpCallback<String?>() {

        /**
         * Reads the raw response instead of a decoded bean, so the list is built and delivered
         * only from here.
         */
        override fun onRawResponse(code: Int, msg: String?, json: String?, raw: String?) {
            super.onRawResponse(code, msg, json, raw)
            // Parsing runs only for code 0 with non-empty json; e.g. {"data":[...]} yields the
            // array text. A missing "data" gives "" from optString, which Gson turns into null,
            // and any non-zero code yields null too.
            val list = if (code == 0 && !TextUtils.isEmpty(json)) {
                try {
                    val ds = JSONObject(json)
                    val data = ds.optString("data")
                    // The anonymous TypeToken keeps the generic element type at runtime, so Gson
                    // builds LotteryItemBean elements rather than maps.
                    val token = object : TypeToken<List<LotteryItemBean?>?>() {}
                    GsonUtils.getGson().fromJson(
                        data,
                        token.type
                    ) as List<LotteryItemBean>?
                } catch (e: Exception) {
                    // Malformed JSON or a wrongly shaped data field is swallowed and reported as
                    // null, the same as a failed request.
                    null
                }
            } else {
                null
            }
            // Called once per raw response, with either the parsed list or null.
            callback?.invoke(list)
        }
    }

    /**
     * On error the lambda gets null and then the server message is shown as a toast.
     */
    class FinishChallengeCallback(val callback: ((ChallengeTaskBean?) -> Unit)?) : HttpCallback<ChallengeTaskBean?>() {

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.invoke(null)
            ToastUtils.show(message)
        }

        override fun onSuccess(bean: ChallengeTaskBean?) {
            callback?.invoke(bean)
        }
    }

}
