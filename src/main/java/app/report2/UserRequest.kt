/*
 * Wraps the app's user, ad and logging HTTP endpoints in a single object, where each method builds
 * a HashMap of form fields or a list of MultipartPart entries and passes them with a result class
 * and path to the shared HttpClient instance. The nested callback classes turn HttpCallback
 * results into plain Kotlin lambdas, with failures reported as null or false. Some of them also
 * store data in UserManager or show toasts. Login is a chain: csjLogin fetches a signed payload,
 * CsjLoginCallback hands it to DJXSdk, and DjxLoginCallback reports SDK failures back through
 * reportAbnormal or reportData.
 */
package app.report2

import log.Logger
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import com.elvolio.mylibrary.utils.ToastUtils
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
import storage.SpUtils
import http.HttpCallback
import network.ApiClient as HttpClient
import network.MultipartPart
import network.ParamSigner
import android.text.TextUtils

/**
 * Stateless, so every call is independent. Results arrive only through the callbacks given to
 * HttpClient.
 */
object UserRequest {
    /**
     * Logs locally at error level before sending. The type sent to the server always carries a
     * fixed suffix, so "click" is posted as "click_0628".
     */
    fun logReport(type: String, extra: String = "") {
        Logger.error("UserRequest", "logReport type=$type,extra=$extra")
        val map = HashMap<String, Any>()
        map["type"] = "${type}_0628"
        map["extra"] = extra
        HttpClient.getInstance().postWithOption(String::class.java, "/v1/log/report", map, null, false, LogReportCallback())
    }

    /**
     * All optional fields fall back to zero, empty string or null. They are still sent as keys
     * rather than left out, so the server always receives the full field set.
     */
    fun reportRewardTrace(
        event: String,
        scene: String,
        adType: String = "reward",
        adId: Long = 0,
        mediaAdId: String = "",
        adPlatform: String = "",
        adToken: String = "",
        adTime: Long = 0,
        adPrice: String = "",
        clickTimes: Long = 0,
        status: String = "",
        errorCode: Long = 0,
        errorMsg: String = "",
        isRewardValid: Boolean? = null,
        cheatResult: String = "",
        extra: String = ""
    ) {
        val map = HashMap<String, Any>()
        map["trace_key"] = "reward_trace_20260629"
        map["event"] = event
        map["scene"] = scene
        map["ad_type"] = adType
        map["ad_id"] = adId
        map["media_ad_id"] = mediaAdId
        map["ad_platform"] = adPlatform
        map["ad_token"] = adToken
        map["ad_time"] = adTime
        map["ad_price"] = adPrice
        map["click_times"] = clickTimes
        map["status"] = status
        map["error_code"] = errorCode
        map["error_msg"] = errorMsg
        // The nullable Boolean is sent as a three-way integer: true gives 1, false gives 0, and a
        // caller that passes nothing sends -1.
        map["is_reward_valid"] = when (isRewardValid) {
            true -> 1
            false -> 0
            null -> -1
        }
        // These config flags are read at send time, so the trace records the mode in effect when
        // the event was reported. The first three flags become 1 or 0, while the safe state is
        // sent as returned.
        val serverConfig = ServerConfigManager
        map["is_1024"] = if (serverConfig.isRiskMode()) 1 else 0
        map["is_server_1024"] = if (serverConfig.isServerRiskMode()) 1 else 0
        map["local_safe_model"] = serverConfig.getSafeState()
        map["is_verify"] = if (serverConfig.isVerify()) 1 else 0
        map["cheat_result"] = cheatResult
        map["extra"] = extra
        // Build type and package name are constant strings here and are not read from the running
        // build.
        map["build_type"] = "release"
        map["package_name"] = "com.geduo.lingying"
        HttpClient.getInstance().postWithOption(String::class.java, "/v1/log/reward_trace", map, null, false, RewardTraceCallback())
    }

    /**
     * The caller's HttpCallback receives the parsed UserDetailBean directly, with no wrapping.
     */
    fun bindMobile(mobile: String, mobileCode: String, callback: HttpCallback<UserDetailBean>) {
        val map = HashMap<String, Any>()
        map["mobile"] = mobile
        map["mobile_code"] = mobileCode
        HttpClient.getInstance().post(UserDetailBean::class.java, "/v1/user/bind/mobile", map, null, callback)
    }

    fun bindAccount(token: String, callback: HttpCallback<User>) {
        val map = HashMap<String, Any>()
        map["token"] = token
        HttpClient.getInstance().post(User::class.java, "/v1/user/bind/account", map, null, callback)
    }

    fun reportAd(bean: ViewAdBean?, code: Int, data: String) {
        // Both parts always go into the body, whether or not a bean is given. The code is sent as
        // an Int part.
        val list = ArrayList<MultipartPart>()
        list.add(MultipartPart("data", data))
        list.add(MultipartPart("code", code))

        val params = HashMap<String, Any>()
        val url: String
        // With a bean, the ad fields go into the URL query through ParamSigner.getJointParameter, and
        // the multipart body carries only data and code. Without one, the bare path is used.
        if (null != bean) {
            params["is_ad"] = bean.is_ad
            params["ad_id"] = bean.ad_id
            params["ad_time"] = bean.ad_time
            params["ad_token"] = bean.ad_token
            params["is_insert_ad"] = bean.is_insert_ad
            params["insert_ad_id"] = bean.insert_ad_id
            params["insert_ad_time"] = bean.insert_ad_time
            params["insert_ad_token"] = bean.insert_ad_token
            url = ParamSigner.getJointParameter("/v1/csj/ad/report", params)
        } else {
            url = "/v1/csj/ad/report"
        }
        // AdReportCallback overrides nothing, so the outcome is handled only by the HttpCallback
        // base class.
        HttpClient.getInstance().postMultipart(String::class.java, url, null, list, AdReportCallback())
    }

    /**
     * The nullable callback gets true only after both the sign request and the DJXSdk login
     * succeed.
     */
    fun csjLogin(callback: ((Boolean)-> Unit)?) {
        HttpClient.getInstance().get(CsjLoginBean::class.java, "/v1/csj/sign", CsjLoginCallback(callback))
    }

    fun reportAbnormal() {
        // The map is empty, so the request carries no fields of its own.
        val map = HashMap<String, Any>()
        HttpClient.getInstance().post(String::class.java, "/v1/csj/abnormal", map, null, AbnormalReportCallback())
    }

    fun reportData(data: String) {
        val list = ArrayList<MultipartPart>()
        list.add(MultipartPart("data", data))
        HttpClient.getInstance().postMultipart(String::class.java, "/v1/csj/report", null, list, ReportCallback())
    }

    fun fetchFeedbackUrl(callback: (FeedbackBean?) -> Unit) {
        val map = HashMap<String, Any>()
        // The value stored under "key_root_time_nano" is sent as the temporary user id.
        map["temp_user_id"] = SpUtils.get("key_root_time_nano")
        HttpClient.getInstance().post(FeedbackBean::class.java, "/v1/feedback/url", map, null, FeedbackCallback(callback))
    }

    fun fetchUserDetail(callback: ((UserDetailBean?) -> Unit)?) {
        HttpClient.getInstance().get(UserDetailBean::class.java, "/v1/user/detail", UserDetailCallback(callback))
    }

    fun fetchUserInfo(callback: ((UserInfoBean?) -> Unit)?) {
        HttpClient.getInstance().get(UserInfoBean::class.java, "/v1/user/info", UserInfoCallback(callback))
    }

    /**
     * The callback receives only the url field of the response, or null on failure.
     */
    fun fetchWebSocketUrl(callback: (String?) -> Unit) {
        HttpClient.getInstance().get(WebSocketBean::class.java, "/v1/ws/url", WebSocketUrlCallback(callback))
    }

    fun destroyPassport(callback: (Boolean) -> Unit) {
        HttpClient.getInstance().get(String::class.java, "/v1/passport/destroy", DestroyPassportCallback(callback))
    }

    fun editAlipayAccount(alipayAccount: String, callback: HttpCallback<UserDetailBean>) {
        val map = HashMap<String, Any>()
        map["alipay_account"] = alipayAccount
        HttpClient.getInstance().post(UserDetailBean::class.java, "/v1/user/alipay/edit", map, null, callback)
    }

    fun activateApp() {
        HttpClient.getInstance().get(String::class.java, "/v1/app/active", AppActiveCallback())
    }

    /**
     * All five identity fields are sent as multipart parts, in this order, rather than as a form
     * map like bindMobile.
     */
    fun authRealName(mobile: String, mobileCode: String, idCard: String, realName: String, alipayAccount: String, callback: HttpCallback<AuthRealNameBean>) {
        val list = ArrayList<MultipartPart>()
        list.add(MultipartPart("mobile", mobile))
        list.add(MultipartPart("mobile_code", mobileCode))
        list.add(MultipartPart("id_card", idCard))
        list.add(MultipartPart("real_name", realName))
        list.add(MultipartPart("alipay_account", alipayAccount))
        HttpClient.getInstance().postMultipart(AuthRealNameBean::class.java, "/v1/user/real_name/auth", null, list, callback)
    }

    /**
     * Video position and ids go as separate multipart parts, with the Long and Int types kept as
     * passed.
     */
    fun addBarrage(csjVideoId: Long, collectionId: Long, videoId: Int, collectionNum: Int, videoTime: Int, content: String, callback: HttpCallback<SendBarrageBean>) {
        val list = ArrayList<MultipartPart>()
        list.add(MultipartPart("csj_video_id", csjVideoId))
        list.add(MultipartPart("collection_id", collectionId))
        list.add(MultipartPart("video_id", videoId))
        list.add(MultipartPart("collection_num", collectionNum))
        list.add(MultipartPart("video_time", videoTime))
        list.add(MultipartPart("content", content))
        HttpClient.getInstance().postMultipart(SendBarrageBean::class.java, "/v1/barrage/add", null, list, callback)
    }

    fun fetchMobileCode(mobile: String, callback: HttpCallback<String>) {
        val map = HashMap<String, Any>()
        map["mobile"] = mobile
        HttpClient.getInstance().post(String::class.java, "/v1/user/mobile/code", map, null, callback)
    }

    fun editNickname(nickname: String, callback: HttpCallback<String>) {
        val map = HashMap<String, Any>()
        map["nickname"] = nickname
        HttpClient.getInstance().post(String::class.java, "/v1/user/nickname/edit", map, null, callback)
    }

    fun editPureModel(isPure: Int, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["is_pure"] = isPure
        HttpClient.getInstance().post(String::class.java, "/v1/user/model/edit", map, null, EditPureModelCallback(callback))
    }

    /**
     * Maps the String response to a Boolean: true on any success, whatever the body contains.
     */
    class EditPureModelCallback(val callback: (Boolean) -> Unit) : HttpCallback<String>() {
        override fun onSuccess(bean: String?) {
            super.onSuccess(bean)
            callback.invoke(true)
        }

        override fun onError(status: Int, message: String?) {
            super.onError(status, message)
            callback.invoke(false)
            // An empty or null server message is replaced by a fixed network-failure toast.
            // Otherwise the server's own text is shown.
            if (TextUtils.isEmpty(message)) {
                ToastUtils.show("更新失败，请检查网络")
            } else {
                ToastUtils.show(message)
            }
        }
    }

    /**
     * Unlike UserDetailCallback, this one caches the response in UserManager as a side effect.
     */
    class UserInfoCallback(val callback: ((UserInfoBean?)-> Unit)?) : HttpCallback<UserInfoBean?>() {
        override fun onSuccess(bean: UserInfoBean?) {
            if (null != bean) {
                // UserManager is updated before the callback runs, so the caller already sees the
                // new user, challenge, withdrawal and invite tips.
                UserManager.setUser(bean.user)
                UserManager.setUserChallenge(bean.user_challenge)
                UserManager.cacheUserWithdrawal(bean.user_withdrawal)
                // Invite tips that are null are stored as an empty string.
                UserManager.setInviteTips(bean.invite_tips ?: "")
            }
            if (null != callback) {
                callback.invoke(bean)
            }
        }

        override fun onError(status: Int, message: String) {
            super.onError(status, message)
            if (null != callback) {
                callback.invoke(null)
            }
            // Only status -1 produces the reload toast. Other error statuses are handled only by
            // the base class and the null callback.
            if (-1 == status) {
                ToastUtils.show("网络请求失败，请刷新重新加载")
            }
        }
    }

    /**
     * A failure reaches the callback as null.
     */
    class UserDetailCallback(val callback: ((UserDetailBean?)-> Unit)?) : HttpCallback<UserDetailBean>() {

        /**
         * Passes the bean through without caching anything.
         */
        override fun onSuccess(bean: UserDetailBean) {
            callback?.invoke(bean)
        }

        override fun onError(status: Int, message: String) {
            super.onError(status, message)
            callback?.invoke(null)
        }
    }

    class WebSocketUrlCallback(val callback: (String?) -> Unit) : HttpCallback<WebSocketBean>() {

        override fun onSuccess(bean: WebSocketBean) {
            super.onSuccess(bean)
            // The url may itself be null, so the callback sees null for both a failure and a
            // success that has no url.
            callback.invoke(bean.url)
        }

        override fun onError(status: Int, message: String?) {
            super.onError(status, message)
            callback.invoke(null)
        }

    }

    class DestroyPassportCallback(val callback: (Boolean)-> Unit) : HttpCallback<String>() {
        override fun onSuccess(bean: String?) {
            super.onSuccess(bean)
            callback.invoke(true)
        }

        override fun onError(status: Int, message: String?) {
            super.onError(status, message)
            callback.invoke(false)
            // The raw server message is toasted after the callback has received false.
            ToastUtils.show(message)
        }
    }

    class FeedbackCallback(val callback: (FeedbackBean?)-> Unit) : HttpCallback<FeedbackBean?>() {
        override fun onSuccess(bean: FeedbackBean?) {
            super.onSuccess(bean)
            callback.invoke(bean)
        }

        override fun onError(status: Int, message: String?) {
            super.onError(status, message)
            // The callback runs before the toast, so callers get null before the message appears.
            callback.invoke(null)
            ToastUtils.show(message)
        }
    }

    /**
     * Has an empty body, so the result of reportData is handled only by the base class.
     */
    class ReportCallback : HttpCallback<String?>()

    /**
     * Has an empty body, so the base class alone handles the outcome of reportAbnormal.
     */
    class AbnormalReportCallback : HttpCallback<String?>()

    class CsjLoginCallback(val callback: ((Boolean)-> Unit)?) : HttpCallback<CsjLoginBean>() {
        override fun onSuccess(csjLoginBean: CsjLoginBean) {
            // The signed payload is used only when DJXSdk reports a successful start. Login
            // success or failure then reaches the callback through DjxLoginCallback.
            if (DJXSdk.isStartSuccess()) {
                DJXSdk.service().login(csjLoginBean.payload, DjxLoginCallback(callback))
            }
        }

        /**
         * A failed sign request ends the chain here with false and never reaches DJXSdk.
         */
        override fun onError(status: Int, message: String) {
            super.onError(status, message)
            Logger.debug("UserRequest", "v1/csj/sign onError status=$status,message=$message")
            callback?.invoke(false)
        }

        /**
         * Adapts the DJXSdk login result to the same Boolean callback that csjLogin received.
         */
        class DjxLoginCallback(val callback: ((Boolean)-> Unit)?) : IDJXService.IDJXCallback<DJXUser> {
            override fun onSuccess(djxUser: DJXUser?, djxOthers: DJXOthers?) {
                Logger.debug("UserRequest", "DJXSdk login success")
                callback?.invoke(true)
            }

            /**
             * The callback gets false first, and any server report follows after it.
             */
            override fun onError(djxError: DJXError) {
                Logger.debug("UserRequest", "DJXSdk login onError i=${djxError.code},s=${djxError.msg}")
                callback?.invoke(false)
                // In risk mode no failure report is sent at all.
                if (!ServerConfigManager.isRiskMode()) {
                    when (djxError.code) {
                        // Code 9 triggers the empty abnormal report. Any other code sends
                        // "code,msg" as report data, so code 2 with msg "x" is posted as "2,x".
                        9 -> reportAbnormal()
                        else -> reportData("${djxError.code},${djxError.msg}")
                    }
                }
            }

        }
    }

    /**
     * Has no overrides, so reportAd's outcome goes only to the base class.
     */
    class AdReportCallback : HttpCallback<String?>()

    class AppActiveCallback : HttpCallback<String?>() {
        /**
         * The success body is ignored and the base onSuccess is not called.
         */
        override fun onSuccess(bean: String?) {

        }

        override fun onError(status: Int, message: String) {
            super.onError(status, message)
        }
    }

    /**
     * Has an empty body, so logReport is fire-and-forget from the caller's side.
     */
    class LogReportCallback : HttpCallback<String?>()

    /**
     * Has an empty body, so reportRewardTrace results are handled only by the base class.
     */
    class RewardTraceCallback : HttpCallback<String?>()
}
