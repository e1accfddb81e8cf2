/*
 * Wraps five welfare-page POST endpoints for check-in and rank rewards, each sent with an empty
 * body. Every method wraps the response in an anonymous HttpCallback and reports through a
 * nullable lambda, but the callback shapes differ. Claim calls pass (bean, null) or (null,
 * message), info calls pass the bean or null, and sign passes null on success and error text on
 * failure. A null lambda still sends the request.
 */
package app.reward

import com.elvolio.xianying.bean.WelfareCheckinClaimBean
import com.elvolio.xianying.bean.WelfareCheckinInfoBean
import com.elvolio.xianying.bean.WelfareCheckinSignBean
import com.elvolio.xianying.bean.WelfareRankRewardClaimBean
import com.elvolio.xianying.bean.WelfareRankRewardInfoBean
import network.ApiClient
import http.HttpCallback

object WelfareApi {

    /**
     * On success the message argument is null. On error the server message is passed as is and may
     * itself be null, so callers can receive (null, null).
     */
    fun fetchCheckinClaim(fn: ((WelfareCheckinClaimBean?, String?) -> Unit)?) {
        ApiClient.getHttp().post(
            WelfareCheckinClaimBean::class.java,
            "/v1/activity/welfare/checkin/claim",
            hashMapOf<String, Any>(),
            null,
            object : HttpCallback<WelfareCheckinClaimBean>() {
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    fn?.invoke(null, message)
                }

                override fun onSuccess(bean: WelfareCheckinClaimBean) {
                    fn?.invoke(bean, null)
                }
            }
        )
    }

    /**
     * Errors are reduced to a null bean; the code and message are not passed on, so callers cannot
     * tell failure reasons apart.
     */
    fun fetchCheckinInfo(fn: ((WelfareCheckinInfoBean?) -> Unit)?) {
        ApiClient.getHttp().post(
            WelfareCheckinInfoBean::class.java,
            "/v1/activity/welfare/checkin/info",
            hashMapOf<String, Any>(),
            null,
            object : HttpCallback<WelfareCheckinInfoBean>() {
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    fn?.invoke(null)
                }

                override fun onSuccess(bean: WelfareCheckinInfoBean) {
                    fn?.invoke(bean)
                }
            }
        )
    }

    /** 福利页签到：调用签到接口。 */
    fun fetchCheckinSign(fn: ((String?) -> Unit)?) {
        // The parsed bean is discarded: null means success and any string means failure, so
        // callers must test for null rather than read a result.
        ApiClient.getHttp().post(
            WelfareCheckinSignBean::class.java,
            "/v1/activity/welfare/checkin/sign",
            hashMapOf<String, Any>(),
            null,
            object : HttpCallback<WelfareCheckinSignBean>() {
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    // A null or blank server message becomes the fixed fallback text, so a failure
                    // always carries a non-blank string; for example, a message of "  " yields the
                    // fallback.
                    fn?.invoke(message?.takeIf { it.isNotBlank() } ?: "签到失败，请稍后重试")
                }

                override fun onSuccess(bean: WelfareCheckinSignBean) {
                    fn?.invoke(null)
                }
            }
        )
    }

    /** 福利页排行榜奖励：调用领取奖励接口。 */
    fun fetchRankRewardClaim(fn: ((WelfareRankRewardClaimBean?, String?) -> Unit)?) {
        // Same contract as fetchCheckinClaim: (bean, null) on success and (null, message) on
        // error, where the message may itself be null.
        ApiClient.getHttp().post(
            WelfareRankRewardClaimBean::class.java,
            "/v1/activity/welfare/rank_reward/claim",
            hashMapOf<String, Any>(),
            null,
            object : HttpCallback<WelfareRankRewardClaimBean>() {
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    fn?.invoke(null, message)
                }

                override fun onSuccess(bean: WelfareRankRewardClaimBean) {
                    fn?.invoke(bean, null)
                }
            }
        )
    }

    /**
     * Like fetchCheckinInfo, any failure collapses to null with no code or message.
     */
    fun fetchRankRewardInfo(fn: ((WelfareRankRewardInfoBean?) -> Unit)?) {
        ApiClient.getHttp().post(
            WelfareRankRewardInfoBean::class.java,
            "/v1/activity/welfare/rank_reward/info",
            hashMapOf<String, Any>(),
            null,
            object : HttpCallback<WelfareRankRewardInfoBean>() {
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    fn?.invoke(null)
                }

                override fun onSuccess(bean: WelfareRankRewardInfoBean) {
                    fn?.invoke(bean)
                }
            }
        )
    }
}
