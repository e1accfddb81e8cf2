/*
 * Wraps two backend calls behind callback lambdas: a GET that fetches invite share data, and a
 * POST that submits a withdrawal, with the path and body key chosen by group. Each call builds an
 * anonymous HttpCallback that forwards the parsed bean on success. On error, the first toasts the
 * message and passes null, while the second hands the code and message to a separate callback.
 * Callers learn the outcome only through these lambdas.
 */
package app.reward

import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.RedPacketWithdrawBean
import com.elvolio.xianying.bean.ShareBean
import network.ApiClient
import http.HttpCallback

/**
 * 邀请 / 提现相关的网络请求。
 */
object InviteWithdrawApi {

    /** 拉取邀请分享链接信息。 */
    fun fetchShareUrl(fn: ((ShareBean?) -> Unit)?) {
        ApiClient.getHttp().get(
            ShareBean::class.java,
            "/v1/user/invite/share/url",
            object : HttpCallback<ShareBean>() {
                // The user sees the server message as a toast and fn gets null, so fn must handle
                // a missing bean; a null fn still sends the request but drops the result.
                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    ToastUtils.show(message)
                    fn?.invoke(null)
                }

                override fun onSuccess(bean: ShareBean) {
                    fn?.invoke(bean)
                }
            }
        )
    }

    /**
     * 提交提现申请，[group] 为 1 时走红包提现接口，否则走挑战赛提现接口；
     * [realNameCallback] 接收请求失败时的错误码和信息。
     */
    fun submitWithdraw(
        money: Long,
        group: Int,
        fn: ((RedPacketWithdrawBean?) -> Unit)?,
        realNameCallback: (Int, String) -> Unit,
    ) {
        // Only one amount key is put into the body, chosen together with the path. For example,
        // group 1 with money 500 posts {red_packet=500} to the handle path, and any other group
        // posts {withdrawal_amount=500} to the challenge path.
        val map = HashMap<String, Any>()
        val path: String
        if (group == 1) {
            map["red_packet"] = money
            path = "/v1/user/withdrawal/handle"
        } else {
            map["withdrawal_amount"] = money
            path = "/v1/user/withdrawal/challenge/handle"
        }
        ApiClient.getHttp().post(
            RedPacketWithdrawBean::class.java,
            path,
            map,
            null,
            object : HttpCallback<RedPacketWithdrawBean>() {
                // fn is not called on error; failure reaches only realNameCallback, so a caller
                // that waits on fn must also handle this callback.
                override fun onError(code: Int, message: String) {
                    super.onError(code, message)
                    realNameCallback(code, message)
                }

                override fun onSuccess(bean: RedPacketWithdrawBean) {
                    fn?.invoke(bean)
                }
            }
        )
    }
}
