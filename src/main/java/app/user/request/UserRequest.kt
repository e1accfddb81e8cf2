/*
 * Builds and sends the app's user, ad-report, activity and logging HTTP requests through the
 * shared ApiClient. Each method fills a parameter map or a multipart list and hands it to post,
 * get, upload or a flag variant, together with a callback. Nested HttpCallback subclasses turn
 * each response into a nullable bean or a Boolean for the caller, usually passing null or false on
 * failure, and some also show a toast. fetchUserInfo and UserInfoCallback share requestSeq,
 * lastRetryTime and the session user id, so stale responses are dropped and the failure toast is
 * throttled. signCsj starts a chain: the fetched payload goes to the DJXSdk login, and that
 * login's error path may call reportCsjAbnormal or reportCsj.
 */
package app.user.request

import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.ActivityJinZhuBean
import com.elvolio.xianying.bean.ActivityJinZhuDrawBean
import com.elvolio.xianying.bean.ActivityJinZhuWinnersBean
import com.elvolio.xianying.bean.AuthRealNameBean
import com.elvolio.xianying.bean.CsjLoginBean
import com.elvolio.xianying.bean.FeedbackBean
import com.elvolio.xianying.bean.SendBarrageBean
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.bean.UserDetailBean
import com.elvolio.xianying.bean.UserInfoBean
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.bean.WebSocketBean
import config.ServerConfigManager
import log.Logger
import session.UserSession
import storage.SpUtils
import app.report2.UserManager as UserCache
import network.ApiClient
import http.HttpCallback
import network.MultipartPart
import network.ParamSigner

object UserRequest {

    /**
     * 根据手机号发送验证码
     * @param mobile 手机号
     * @param callback 回调
     */
    fun sendMobileCode(mobile: String, callback: HttpCallback<out String?>) {
        val params: MutableMap<String, Any> = HashMap()
        params["mobile"] = mobile
        ApiClient.client().post(
            String::class.java,
            "/v1/user/mobile/code", params, null, callback
        )
    }

    /**
     * 编辑昵称
     * @param nickname 昵称
     * @param callback 回调
     */
    fun editNickname(nickname: String, callback: HttpCallback<out String?>) {
        val params: MutableMap<String, Any> = HashMap()
        params["nickname"] = nickname
        ApiClient.client().post(
            String::class.java,
            "/v1/user/nickname/edit", params, null, callback
        )
    }

    /**
     * Sends is_pure exactly as given. The lambda receives true on success and false on failure,
     * and ModelEditCallback also shows a toast on failure.
     */
    fun editPureModel(isPure: Int, callback: (Boolean) -> Unit) {
        val params: MutableMap<String, Any> = HashMap()
        params["is_pure"] = isPure
        ApiClient.client().post(String::class.java, "/v1/user/model/edit", params, null,
            ModelEditCallback(callback))
    }

    /**
     * 绑定手机号
     * @param mobile 手机号
     * @param mobile_code 验证码
     * @param callback 回调
     */
    fun bindMobile(mobile: String, mobile_code: String, callback: HttpCallback<out UserDetailBean?>) {
        val params: MutableMap<String, Any> = HashMap()
        params["mobile"] = mobile
        params["mobile_code"] = mobile_code

        ApiClient.client().post(
            UserDetailBean::class.java,
            "/v1/user/bind/mobile", params, null, callback
        )
    }

    /**
     * 绑定账号
     * @param token 授权码
     * @param callback 回调
     */
    fun bindAccount(token: String, callback: HttpCallback<out User?>) {
        val params: MutableMap<String, Any> = HashMap()
        params["token"] = token
        ApiClient.client().post(
            User::class.java,
            "/v1/user/bind/account", params, null, callback
        )
    }

    /**
     * 广告上报
     * @param viewAdBean 观看广告视频参数
     * @param type 上报码
     * @param data 上报数据
     */
    fun reportAd(viewAdBean: ViewAdBean?, type: Int, data: String) {
        // The bare path is used unless ad data is present. In that case it is replaced by
        // ParamSigner.getJointParameter's result, built from the same path and the eight ad fields
        // below.
        var url = "/v1/csj/ad/report"
        val list: MutableList<MultipartPart> = ArrayList()
        list.add(MultipartPart("data", data))
        list.add(MultipartPart("code", type))
        // With a null viewAdBean, no ad fields are sent at all; the multipart body still carries
        // the data and code parts.
        if (viewAdBean != null) {
            // The map accepts null values, so any field that is null in the bean is handed to
            // getJointParameter as null.
            val params: MutableMap<String, Any?> = HashMap()
            params["is_ad"] = viewAdBean.is_ad
            params["ad_id"] = viewAdBean.ad_id
            params["ad_time"] = viewAdBean.ad_time
            params["ad_token"] = viewAdBean.ad_token
            params["is_insert_ad"] = viewAdBean.is_insert_ad
            params["insert_ad_id"] = viewAdBean.insert_ad_id
            params["insert_ad_time"] = viewAdBean.insert_ad_time
            params["insert_ad_token"] = viewAdBean.insert_ad_token
            url = ParamSigner.getJointParameter("/v1/csj/ad/report", params)
        }
        // AdReportCallback adds nothing to HttpCallback, so the caller never learns the outcome of
        // this report.
        ApiClient.client().upload(
            String::class.java,
            url, null, list, AdReportCallback()
        )
    }

    /**
     * 穿山甲接入：签名
     * @param callback 回调
     */
    fun signCsj(callback: ((Boolean) -> Unit)?) {
        // The callback runs if this request fails or, on success, when the DJXSdk login finishes;
        // see CsjLoginCallback.
        ApiClient.client().get(
            CsjLoginBean::class.java,
            "/v1/csj/sign", CsjLoginCallback(callback)
        )
    }

    /**
     * 穿山甲账号异常上报
     */
    fun reportCsjAbnormal() {
        // The map is empty, so this request carries no fields of its own.
        val params: MutableMap<String, Any?> = HashMap()
        ApiClient.client().post(
            String::class.java,
            "/v1/csj/abnormal", params, null, AbnormalReportCallback()
        )
    }

    /**
     * 穿山甲账号登录失败上报
     * @param data 错误信息
     */
    fun reportCsj(data: String) {
        // Sent as a multipart part rather than a form field. From DjxLoginCallback.onError the
        // data is the "code,msg" text.
        val list: MutableList<MultipartPart> = ArrayList()
        list.add(MultipartPart("data", data))
        ApiClient.client().upload(
            String::class.java,
            "/v1/csj/report", null, list, CsjReportCallback()
        )
    }

    /**
     * 金主活动抽奖
     * @param callback 回调
     */
    fun fetchJinZhuDraw(callback: ((ActivityJinZhuDrawBean?) -> Unit)?) {
        // The callback gets the draw bean on success and null on failure. A null callback is
        // allowed, and the result is then dropped.
        ApiClient.client().get<ActivityJinZhuDrawBean>(
                ActivityJinZhuDrawBean::class.java,
                "/v1/activity/jinzhu/draw", ActivityJinZhuDrawCallback(callback))
    }


    /**
     * 获取反馈页地址
     * @param callback 回调
     */
    fun fetchFeedbackUrl(callback: (FeedbackBean?) -> Unit) {

        val params: MutableMap<String, Any?> = HashMap()
        // temp_user_id is read from local storage under key_root_time_nano, and whatever
        // SpUtils.getString returns is sent unchanged.
        params["temp_user_id"] = SpUtils.getString("key_root_time_nano")

        ApiClient.client().post(
            FeedbackBean::class.java,
            "/v1/feedback/url",
            params,
            null,
            FeedbackUrlCallback(callback)
        )
    }

    /**
     * 获取金主活动信息
     * @param callback 回调
     */
    fun fetchJinZhuInfo(callback: ((ActivityJinZhuBean?) -> Unit)?) {
        ApiClient.client().get(ActivityJinZhuBean::class.java, "/v1/activity/jinzhu/info",
            ActivityJinZhuInfoCallback(callback))
    }


    /**
     * 获取金主活动领奖名单
     * @param callback 回调
     */
    fun fetchJinZhuWinners(callback: ((ActivityJinZhuWinnersBean?) -> Unit)?) {
        ApiClient.client().get(ActivityJinZhuWinnersBean::class.java,
            "/v1/activity/jinzhu/winners", ActivityJinZhuWinnersCallback(callback))
    }


    /**
     * 获取用户详情
     * @param callback 回调
     */
    fun fetchUserDetail(callback: ((UserDetailBean?) -> Unit)?) {
        ApiClient.client().get(UserDetailBean::class.java, "/v1/user/detail",
            UserDetailCallback(callback))
    }


    /**
     * Raised by each fetchUserInfo call. UserInfoCallback compares the value it captured with this
     * one to tell whether a newer request has gone out since.
     */
    private var requestSeq: Long = 0L
    /**
     * elapsedRealtime of the last user-info failure toast. Zero means no toast has been shown yet,
     * so the first qualifying failure toasts at once.
     */
    private var lastRetryTime: Long = 0L

    /**
     * 获取用户信息
     * @param callback 回调
     */
    fun fetchUserInfo(callback: ((UserInfoBean?) -> Unit)?) {
        // The increment comes before the request, so the callback captures this request's own
        // number. For example, two quick calls capture 1 and 2; when the first response arrives
        // requestSeq is already 2, so that response is discarded.
        requestSeq++
        val reqSeq = requestSeq
        // The user id at send time is captured so that a response arriving after an account switch
        // can be recognized.
        val targetUid = UserSession.current().getUserId()
        ApiClient.client().getWithFlag(UserInfoBean::class.java, "/v1/user/info", null,
            UserInfoCallback(reqSeq, targetUid, callback), false)
    }


    /**
     * 获取WebSocket连接地址
     * @param callback 回调
     */
    fun fetchWebSocketUrl(callback: (String?) -> Unit) {
        ApiClient.client().get(WebSocketBean::class.java, "/v1/ws/url",
            WebSocketUrlCallback(callback))
    }

    /**
     * Logs locally first, then posts. The suffix _0628 is appended to the type, so type "open" is
     * sent as "open_0628".
     */
    fun logReport(type: String, extra: String = "") {
        Logger.debug("UserRequest", "logReport type=${type},extra=${extra}")
        val params: MutableMap<String, Any?> = HashMap()
        params["type"] = "${type}_0628"
        params["extra"] = extra
        ApiClient.client().postWithFlag(String::class.java, "/v1/log/report", params, null,
            false, LogReportCallback())
    }

    /**
     * Uses GET. The callback gets true on success and false on failure, and on failure the message
     * is also toasted.
     */
    fun destroyPassport(callback: (Boolean) -> Unit) {
        ApiClient.client().get(String::class.java, "/v1/passport/destroy",
            DestroyPassportCallback(callback))
    }

    /**
     * UserInfoCallback reads and updates the shared retry time and sequence through these
     * accessors.
     */
    fun getLastRetryTime(): Long {
        return lastRetryTime
    }

    fun getRequestSeq(): Long {
        return requestSeq
    }

    fun setLastRetryTime(lastRetryTime: Long) {
        // The object qualifier is needed because the parameter shadows the property of the same
        // name.
        UserRequest.lastRetryTime = lastRetryTime
    }


    /**
     * The response is parsed as UserDetailBean and handed straight to the caller's callback.
     */
    fun editAlipayAccount(alipay_account: String, callback: HttpCallback<out UserDetailBean?>) {
        val params: MutableMap<String, Any?> = HashMap()
        params["alipay_account"] = alipay_account
        ApiClient.client().post<UserDetailBean>(UserDetailBean::class.java, "/v1/user/alipay/edit", params, null, callback)
    }

    /**
     * Uses the same endpoint as logReport but with a fixed type. extra is cut to its first 1800
     * characters, so a 5000-character trace loses its last 3200. onUploaded runs on success and
     * onFailed on failure.
     */
    fun reportAppCrash(extra: String, onUploaded: () -> Unit, onFailed: () -> Unit) {
        val params: MutableMap<String, Any?> = HashMap()
        params["type"] = "app_crash_0628"
        params["extra"] = extra.take(1800)
        ApiClient.client().postWithFlag(String::class.java, "/v1/log/report", params, null, false,
            AppCrashCallback(onUploaded, onFailed))
    }

    /**
     * The result is ignored, since AppActiveCallback does nothing on success.
     */
    fun reportAppActive() {
        ApiClient.client().get(String::class.java, "/v1/app/active",
            AppActiveCallback())
    }


    fun realNameAuth(
        mobile: String, mobile_code: String, id_card: String, real_name: String, alipay_account: String,
        callback: HttpCallback<out AuthRealNameBean?>
    ) {
        // All five fields go as multipart parts, and the caller's callback receives the parsed
        // AuthRealNameBean.
        val list: MutableList<MultipartPart> = ArrayList()
        list.add(MultipartPart("mobile", mobile))
        list.add(MultipartPart("mobile_code", mobile_code))
        list.add(MultipartPart("id_card", id_card))
        list.add(MultipartPart("real_name", real_name))
        list.add(MultipartPart("alipay_account", alipay_account))
        ApiClient.client().upload(AuthRealNameBean::class.java, "/v1/user/real_name/auth", null,
            list, callback)
    }

    /**
     * Only event and scene are required. Numeric fields left unset are sent as 0, and string
     * fields as empty text.
     */
    fun reportRewardTrace(
        event: String,
        scene: String,
        adType: String = "reward",
        adId: Long = 0L,
        mediaAdId: String = "",
        adPlatform: String = "",
        adToken: String = "",
        adTime: Long = 0L,
        adPrice: String = "",
        clickTimes: Long = 0L,
        status: String = "",
        errorCode: Long = 0L,
        errorMsg: String = "",
        isRewardValid: Boolean? = null,
        cheatResult: String = "",
        extra: String = "",
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        params["trace_key"] = "reward_trace_20260629"
        params["event"] = event
        params["scene"] = scene
        params["ad_type"] = adType
        params["ad_id"] = adId
        params["media_ad_id"] = mediaAdId
        params["ad_platform"] = adPlatform
        params["ad_token"] = adToken
        params["ad_time"] = adTime
        params["ad_price"] = adPrice
        params["click_times"] = clickTimes
        params["status"] = status
        params["error_code"] = errorCode
        params["error_msg"] = errorMsg
        // Three-way flag: true becomes 1, false becomes 0 and null becomes -1, so an unknown value
        // stays distinct from false.
        params["is_reward_valid"] = when (isRewardValid) {
            true -> 1
            false -> 0
            null -> -1
        }
        // The four ServerConfigManager states are read when the call is made, so each trace
        // reflects the configuration at the moment it is sent.
        params["is_1024"] = if (ServerConfigManager.isRiskMode()) 1 else 0
        params["is_server_1024"] = if (ServerConfigManager.isServerRiskMode()) 1 else 0
        params["local_safe_model"] = ServerConfigManager.getSafeState()
        params["is_verify"] = if (ServerConfigManager.isVerify()) 1 else 0
        params["cheat_result"] = cheatResult
        params["extra"] = extra
        // build_type and package_name are fixed literals here, not values read from the build.
        params["build_type"] = "release"
        params["package_name"] = "com.example.app"
        // RewardTraceCallback adds nothing, so a failed trace gets only HttpCallback's default
        // handling.
        ApiClient.client().postWithFlag(
            String::class.java, "/v1/log/reward_trace", params, null, false,
            RewardTraceCallback()
        )
    }

    fun addBarrage(
        csjVideoId: Long,
        collectionId: Long,
        videoId: Int,
        collectionNum: Int,
        videoTime: Int,
        content: String,
        callback: HttpCallback<SendBarrageBean?>
    ) {
        // Each id is added with its own type, Long or Int, and content comes last. The parsed
        // SendBarrageBean goes straight to the caller's callback.
        val list: MutableList<MultipartPart> = ArrayList()
        list.add(MultipartPart("csj_video_id", csjVideoId))
        list.add(MultipartPart("collection_id", collectionId))
        list.add(MultipartPart("video_id", videoId))
        list.add(MultipartPart("collection_num", collectionNum))
        list.add(MultipartPart("video_time", videoTime))
        list.add(MultipartPart("content", content))
        ApiClient.client().upload(SendBarrageBean::class.java, "/v1/barrage/add", null,
            list, callback)
    }

    /**
     * Adapts HttpCallback to a nullable lambda: the bean on success, and null on failure after the
     * base onFailure has run. onSuccess does not call super.
     */
    class ActivityJinZhuDrawCallback(callback: ((ActivityJinZhuDrawBean?) -> Unit)?) :
        HttpCallback<ActivityJinZhuDrawBean?>() {

        private val callback: ((ActivityJinZhuDrawBean?) -> Unit)? = callback

        override fun onSuccess(bean: ActivityJinZhuDrawBean?) {
            callback?.invoke(bean)
        }

        override fun onFailure(status: Int, message: String) {
            super.onFailure(status, message)
            callback?.invoke(null)
        }
    }

    /**
     * Unlike the activity callbacks, this one calls the base onSuccess. On failure it passes null
     * to the callback before toasting the message, which may itself be null.
     */
    class FeedbackUrlCallback(private val callback: (FeedbackBean?) -> Unit) :
        HttpCallback<FeedbackBean?>() {

        override fun onSuccess(bean: FeedbackBean?) {
            super.onSuccess(bean)
            callback(bean)
        }

        override fun onFailure(status: Int, message: String?) {
            super.onFailure(status, message)
            callback(null)
            ToastUtils.show(message)
        }
    }

    class ActivityJinZhuInfoCallback(private val callback: ((ActivityJinZhuBean?) -> Unit)?) :
        HttpCallback<ActivityJinZhuBean?>() {

        override fun onSuccess(bean: ActivityJinZhuBean?) {
            callback?.invoke(bean)
        }

        override fun onFailure(status: Int, message: String) {
            super.onFailure(status, message)
            callback?.invoke(null)
        }
    }

    class ActivityJinZhuWinnersCallback(private val callback: ((ActivityJinZhuWinnersBean?) -> Unit)?) :
        HttpCallback<ActivityJinZhuWinnersBean?>() {

        override fun onSuccess(bean: ActivityJinZhuWinnersBean?) {
            callback?.invoke(bean)
        }

        override fun onFailure(status: Int, message: String) {
            super.onFailure(status, message)
            callback?.invoke(null)
        }
    }

    /**
     * Same adapter shape as ActivityJinZhuDrawCallback, but for user detail.
     */
    class UserDetailCallback(callback: ((UserDetailBean?) -> Unit)?) :
        HttpCallback<UserDetailBean?>() {

        private val callback: ((UserDetailBean?) -> Unit)? = callback

        override fun onSuccess(bean: UserDetailBean?) {
            callback?.invoke(bean)
        }

        override fun onFailure(status: Int, message: String) {
            super.onFailure(status, message)
            callback?.invoke(null)
        }
    }

    /**
     * Checks that the response is still current before caching it, using the values captured in
     * fetchUserInfo.
     */
    class UserInfoCallback(
        private val reqSeq: Long,
        private val targetUid: String?,
        private val callback: ((UserInfoBean?) -> Unit)?
    ) :
        HttpCallback<UserInfoBean?>() {

        override fun onSuccess(bean: UserInfoBean?) {
            val currentSeq = getRequestSeq()
            val currentUid = UserSession.current().getUserId()
            // If either check fails, the result is stale. Example: user A's request takes seq 3,
            // then a switch to user B sends seq 4. When A's response arrives, 4 is not 3, so null
            // is delivered and nothing is cached.
            if (reqSeq != currentSeq || targetUid != currentUid) {
                // 用户已切换或新请求已发出，丢弃本次结果
                callback?.invoke(null)
                return
            }
            // A null bean skips caching but is still passed to the callback.
            bean?.let {
                UserCache.saveUser(it.user)
                UserCache.saveChallenge(it.user_challenge)
                UserCache.saveWithdrawal(it.user_withdrawal)
                // A null invite_tips is stored as an empty string.
                UserCache.saveInviteTips(it.invite_tips ?: "")
            }
            callback?.invoke(bean)
        }

        override fun onFailure(status: Int, message: String) {
            super.onFailure(status, message)
            callback?.invoke(null)
            // elapsedRealtime counts from boot and is not changed by wall-clock edits, so the
            // 30-second window is measured reliably.
            val now = SystemClock.elapsedRealtime()
            // Toasts only for status -1, only for the latest request of the current user, and at
            // most once per 30000 ms. Example: after a toast at 100000 ms, a failure at 120000
            // stays silent, while one at 131000 toasts and becomes the new reference. The callback
            // gets null on every failure.
            if (status == -1
                && reqSeq == getRequestSeq()
                && targetUid == UserSession.current().getUserId()
                && (getLastRetryTime() == 0L || now - getLastRetryTime() >= 30000)
            ) {
                setLastRetryTime(now)
                ToastUtils.show("网络请求失败，请刷新重新加载")
            }
        }
    }

    /**
     * Delivers only the url field, or null if the bean is null or the request fails.
     */
    class WebSocketUrlCallback(private val callback: (String?) -> Unit) :
        HttpCallback<WebSocketBean?>() {

        override fun onSuccess(bean: WebSocketBean?) {
            super.onSuccess(bean)
            callback.invoke(bean?.url)
        }

        override fun onFailure(status: Int, message: String?) {
            super.onFailure(status, message)
            callback.invoke(null)
        }
    }

    /**
     * These report callbacks add no overrides, so responses get only HttpCallback's default
     * handling.
     */
    class AdReportCallback : HttpCallback<String?>()
    class AbnormalReportCallback : HttpCallback<String?>()
    class CsjReportCallback : HttpCallback<String?>()
    class LogReportCallback : HttpCallback<String?>()
    class DestroyPassportCallback(private val callback: (Boolean) -> Unit) : HttpCallback<String?>() {

        override fun onSuccess(data: String?) {
            super.onSuccess(data)
            callback.invoke(true)
        }

        override fun onFailure(status: Int, message: String?) {
            super.onFailure(status, message)
            callback.invoke(false)
            ToastUtils.show(message)
        }

    }

    /**
     * Neither override calls super, so base handling is skipped. Inside them, onSuccess and
     * onFailure refer to the constructor lambdas, because .invoke() is applied to the property.
     */
    class AppCrashCallback(private val onSuccess: () -> Unit, private val onFailure: () -> Unit) :
        HttpCallback<String?>() {

        override fun onSuccess(data: String?) {
            onSuccess.invoke()
        }

        override fun onFailure(status: Int, message: String?) {
            onFailure.invoke()
        }
    }

    /**
     * The empty onSuccess skips base handling, and onFailure only delegates to super.
     */
    class AppActiveCallback : HttpCallback<String?>() {

        override fun onSuccess(data: String?) {

        }

        override fun onFailure(status: Int, message: String?) {
            super.onFailure(status, message)
        }
    }

    class RewardTraceCallback : HttpCallback<String?>()

    class ModelEditCallback(private val callback: (Boolean) -> Unit) : HttpCallback<String?>() {
        override fun onSuccess(data: String?) {
            super.onSuccess(data)
            callback.invoke(true)
        }

        override fun onFailure(status: Int, message: String?) {
            super.onFailure(status, message)
            callback.invoke(false)
            // TextUtils.isEmpty is true for both null and empty text, so either case falls back to
            // the fixed message.
            if (TextUtils.isEmpty(message)) {
                ToastUtils.show("更新失败，请检查网络")
            } else {
                ToastUtils.show(message)
            }
        }
    }

    /**
     * On success the payload goes to the DJXSdk login, and the callback fires later from
     * DjxLoginCallback. If isStartSuccess() is false, the callback is not invoked.
     */
    class CsjLoginCallback(private val callback: ((Boolean) -> Unit)?) :
        HttpCallback<CsjLoginBean?>() {
        override fun onSuccess(bean: CsjLoginBean?) {
            if (DJXSdk.isStartSuccess()) {
                DJXSdk.service().login(bean!!.payload, DjxLoginCallback(callback))
            }
        }

        override fun onFailure(status: Int, message: String) {
            super.onFailure(status, message)
            Logger.info("UserRequest", "v1/csj/sign onError status=${status},message=${message}")
            callback?.invoke(false)
        }

        class DjxLoginCallback(private val callback: ((Boolean) -> Unit)?) :
            IDJXService.IDJXCallback<DJXUser> {
            override fun onSuccess(djxUser: DJXUser?, others: DJXOthers?) {
                Logger.info("UserRequest", "DJXSdk login success")
                callback?.invoke(true)
            }

            /**
             * In risk mode nothing is reported. Otherwise code 9 calls reportCsjAbnormal, and any
             * other code is sent as "code,msg", so code 3 with msg "x" becomes "3,x".
             */
            override fun onError(error: DJXError) {
                Logger.info("UserRequest", "DJXSdk login onError i=${error.code},s=${error.msg}")
                callback?.invoke(false)
                if(!ServerConfigManager.isRiskMode()) {
                    if (error.code == 9) {
                        reportCsjAbnormal()
                    } else {
                        reportCsj("${error.code},${error.msg}")
                    }
                }
            }
        }
    }
}
