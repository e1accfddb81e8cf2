package share

import android.app.Activity
import android.content.Intent
import app.dialog.LoginPromptDialog
import app.report2.UserManager
import com.elvolio.xianying.bean.WxLoginBean
import com.elvolio.xianying.bean.getWxAppId
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import common.ActivityTracker
import core.AppContextHolder
import http.HttpCallback
import log.Logger
import network.ApiClient
import session.UserSession

/**
 * The one login and share path (also imported as app.login.LoginManager, auth.LoginManager and sc.ShareHelper).
 * Login asks WeChat for a one-time code; WeChat answers through wxapi.WXEntryActivity, which hands the answer to
 * [onResp]; the code goes to the backend's /v1/user/wx_login, whose token and user go into the user store and the
 * session, and UserSession.login tells the login listeners. Share sends a web page to WeChat and tells the
 * [ShareListener] how it went.
 */
class ShareHelper private constructor() {

    private val api: IWXAPI
        get() {
            val appId = getWxAppId()
            return WXAPIFactory.createWXAPI(AppContextHolder.getInstance().getContext(), appId, false).apply {
                registerApp(appId)
            }
        }

    private var shareListener: ShareListener? = null

    fun login() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login"
        api.sendReq(req)
    }

    fun loginWeChat() = login()

    fun loginWithWechat() = login()

    /** [scene] 0 sends to a chat. [imageUrl] is not sent: a thumbnail would need the image loaded first. */
    fun share(activity: Activity, scene: Int, title: String, desc: String, imageUrl: String?, url: String?, listener: ShareListener?) {
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = desc
        val req = SendMessageToWX.Req()
        req.transaction = "share" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        shareListener = listener
        if (!api.sendReq(req)) onShared(false)
    }

    fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler): Boolean = api.handleIntent(intent, handler)

    /** WeChat's answer, from WXEntryActivity. */
    fun onResp(resp: BaseResp) {
        val ok = resp.errCode == BaseResp.ErrCode.ERR_OK
        when (resp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> if (ok) loginWithCode((resp as SendAuth.Resp).code)
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> onShared(ok)
        }
    }

    private fun onShared(ok: Boolean) {
        val listener = shareListener ?: return
        shareListener = null
        if (ok) {
            listener.onSuccess()
            listener.onShareSuccess()
        } else {
            listener.onFailure()
            listener.onShareFailure()
        }
    }

    private fun loginWithCode(code: String) {
        ApiClient.getInstance().request(WxLoginBean::class.java, "/v1/user/wx_login", mapOf("code" to code), null,
            object : HttpCallback<WxLoginBean>() {
                override fun onSuccess(bean: WxLoginBean?) {
                    bean ?: return
                    UserManager.setUser(bean.user)
                    UserManager.setUserChallenge(bean.user_challenge)
                    UserManager.setUserWithdrawal(bean.user_withdrawal)
                    UserSession.get().login(bean.token)
                }

                override fun onError(code: Int, msg: String?) {
                    Logger.log(TAG, "wx_login failed code=$code,msg=$msg")
                }
            })
    }

    /**
     * A request sent with [token] was refused as not logged in. If that is still the session's token, the session
     * ends (the logout listeners hear of it) and the login prompt shows over the current screen.
     */
    fun onTokenRefused(token: String) {
        if (token != UserSession.get().getToken()) return
        UserSession.get().logout()
        LoginPromptDialog.showIfLoggedOut(ActivityTracker.getInstance().getCurrentActivity())
    }

    companion object {
        private const val TAG = "ShareHelper"

        private val instance = ShareHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
