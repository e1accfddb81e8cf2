/*
 * Wraps the server endpoints of one task flow: reading the running task, listing, starting,
 * reporting watch progress, fetching a player ad, confirming an unlock with that ad, claiming the
 * reward and cancelling. Every method builds a parameter map, resolves the address through url(),
 * and hands a bean class plus an HttpCallback to ApiClient, turning the two callback paths into a
 * plain Kotlin lambda. On failure each one calls the base onError first and then reports null,
 * false or an error message. The object keeps no state of its own; the host override is read from
 * settings on every request. validateUnlock takes the ad bean that fetchPlayerAd delivered and
 * sends its fields back unchanged.
 */
package app.reward

import com.elvolio.xianying.bean.MustGetAdViewBean
import com.elvolio.xianying.bean.MustGetInfoBean
import com.elvolio.xianying.bean.MustGetListBean
import com.elvolio.xianying.bean.MustGetProgressBean
import com.elvolio.xianying.bean.MustGetTaskBean
import com.elvolio.xianying.bean.MustGetUnlockBean
import log.Logger
import storage.SpUtils
import network.ApiClient
import http.HttpCallback

/**
 * 必得任务接口封装。
 */
object MustGetHttpUtils {

    /**
     * Fallback host, used whenever the KEY_HOST setting is empty or does not start with an http or
     * https scheme.
     */
    private const val BACK_URL = "https://api.video.example"

    /** Setting that replaces BACK_URL (as env_api_host replaces the asset's api_host). */
    const val KEY_HOST = "env_must_get_host"

    fun url(path: String): String {
        val host = SpUtils.getString(KEY_HOST, "").trim().trimEnd('/')
        return (if (host.startsWith("http://") || host.startsWith("https://")) host else BACK_URL) + path
    }

    /**
     * A failed request and a success with an empty body both reach the callback as null, so
     * callers cannot tell them apart; must_get_v2 is sent as 1 here and in getList, cancelTask,
     * claimReward, startTask and reportProgress, while fetchPlayerAd and validateUnlock omit it.
     */
    fun getInfo(callback: (MustGetInfoBean?) -> Unit) {
        val params = hashMapOf<String, Any?>("must_get_v2" to 1)
        ApiClient.getInstance().request(
            MustGetInfoBean::class.java,
            url("/v1/must_get/info"),
            params,
            null,
            object : HttpCallback<MustGetInfoBean>() {
                // Each field is read null-safely, so a response without running_task still logs
                // and still reaches the callback.
                override fun onSuccess(bean: MustGetInfoBean?) {
                    Logger.info(
                        "MustGetHttpUtils",
                        "[MGDIAG] getInfo success: responseNull=${bean == null}, " +
                            "task=${bean?.running_task?.id}, " +
                            "collection=${bean?.running_task?.platform_collection_id}, " +
                            "status=${bean?.running_task?.status}, " +
                            "completed=${bean?.running_task?.completed_episodes}, " +
                            "unlocked=${bean?.running_task?.unlocked_episodes}"
                    )
                    callback(bean)
                }

                override fun onError(code: Int, message: String) {
                    Logger.warn(
                        "MustGetHttpUtils",
                        "[MGDIAG] getInfo failed: status=$code, message=$message"
                    )
                    // The base handler runs before the callback, so whatever it does with the
                    // error happens before the caller sees null.
                    super.onError(code, message)
                    callback(null)
                }
            }
        )
    }

    /**
     * page and pageSize are sent as given, with no bounds checks; a failed request yields null.
     */
    fun getList(page: Int, pageSize: Int, callback: (MustGetListBean?) -> Unit) {
        val params = hashMapOf<String, Any?>(
            "page" to page,
            "page_size" to pageSize,
            "must_get_v2" to 1
        )
        ApiClient.getInstance().request(
            MustGetListBean::class.java,
            url("/v1/must_get/list"),
            params,
            null,
            object : HttpCallback<MustGetListBean>() {
                override fun onSuccess(bean: MustGetListBean?) {
                    callback(bean)
                }

                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    callback(null)
                }
            }
        )
    }

    fun cancelTask(taskId: Long, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any?>(
            "task_id" to taskId,
            "must_get_v2" to 1
        )
        ApiClient.getInstance().request(
            String::class.java,
            url("/v1/must_get/cancel"),
            params,
            null,
            object : HttpCallback<String>() {
                // The response body is ignored; any success, even an empty one, is reported as
                // true.
                override fun onSuccess(data: String?) {
                    callback(true)
                }

                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    callback(false)
                }
            }
        )
    }

    fun claimReward(
        taskId: Long,
        callback: (MustGetTaskBean?, String?) -> Unit
    ) {
        val params = hashMapOf<String, Any?>(
            "task_id" to taskId,
            "must_get_v2" to 1
        )
        ApiClient.getInstance().request(
            MustGetTaskBean::class.java,
            url("/v1/must_get/claim_reward"),
            params,
            null,
            object : HttpCallback<MustGetTaskBean>() {
                override fun onSuccess(bean: MustGetTaskBean?) {
                    callback(bean, null)
                }

                // Only this path fills the second argument, with the server's message, so a null
                // bean with a null message means the request succeeded with an empty body.
                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    callback(null, msg)
                }
            }
        )
    }

    /**
     * Failure and an empty success both give null.
     */
    fun startTask(dramaId: Long, callback: (MustGetTaskBean?) -> Unit) {
        val params = hashMapOf<String, Any?>(
            "drama_id" to dramaId,
            "must_get_v2" to 1
        )
        ApiClient.getInstance().request(
            MustGetTaskBean::class.java,
            url("/v1/must_get/start"),
            params,
            null,
            object : HttpCallback<MustGetTaskBean>() {
                override fun onSuccess(bean: MustGetTaskBean?) {
                    callback(bean)
                }

                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    callback(null)
                }
            }
        )
    }

    /**
     * Logs before sending so that a request which never returns still leaves a start entry;
     * viewTime and duration go out as view_time and video_duration with no local checks.
     */
    fun reportProgress(
        taskId: Long,
        episode: Int,
        viewTime: Int,
        duration: Int,
        callback: (MustGetProgressBean?) -> Unit
    ) {
        Logger.info(
            "MustGetHttpUtils",
            "[MGDIAG] progress HTTP start: taskId=$taskId, episode=$episode, viewTime=$viewTime, duration=$duration"
        )
        val params = hashMapOf<String, Any?>(
            "task_id" to taskId,
            "episode" to episode,
            "view_time" to viewTime,
            "video_duration" to duration,
            "must_get_v2" to 1
        )
        ApiClient.getInstance().request(
            MustGetProgressBean::class.java,
            url("/v1/must_get/progress"),
            params,
            null,
            object : HttpCallback<MustGetProgressBean>() {
                // Logs the counters the server reports back for the task; the values that were
                // sent are in the start entry.
                override fun onSuccess(bean: MustGetProgressBean?) {
                    val task = bean?.task
                    Logger.info(
                        "MustGetHttpUtils",
                        "[MGDIAG] progress HTTP success: taskId=$taskId, episode=$episode, " +
                            "completed=${task?.completed_episodes}, " +
                            "unlocked=${task?.unlocked_episodes}, total=${task?.total_episodes}"
                    )
                    callback(bean)
                }

                // Logs every input on rejection; unlike the other failure logs here, this message
                // has no MGDIAG tag, so a search on that tag will not find it.
                override fun onError(code: Int, msg: String) {
                    Logger.warn(
                        "MustGetHttpUtils",
                        "progress rejected: status=$code, message=$msg, " +
                            "taskId=$taskId, episode=$episode, viewTime=$viewTime, duration=$duration"
                    )
                    super.onError(code, msg)
                    callback(null)
                }
            }
        )
    }

    /**
     * On success the message argument is always null, even when the bean is null, so callers must
     * test the bean, not the message, to learn whether an ad arrived.
     */
    fun fetchPlayerAd(
        taskId: Long,
        firstEpisode: Int,
        callback: (MustGetAdViewBean?, String?) -> Unit
    ) {
        Logger.info("MustGetHttpUtils", "[MGDIAG] request ad start: taskId=$taskId")
        val params = hashMapOf<String, Any?>(
            "task_id" to taskId,
            "first_episode" to firstEpisode
        )
        ApiClient.getInstance().request(
            MustGetAdViewBean::class.java,
            url("/v1/must_get/player_ad"),
            params,
            null,
            object : HttpCallback<MustGetAdViewBean>() {
                override fun onSuccess(bean: MustGetAdViewBean?) {
                    Logger.info(
                        "MustGetHttpUtils",
                        "[MGDIAG] request ad success: hasAd=${bean != null}, " +
                            "isAd=${bean?.is_ad}, adId=${bean?.ad_id}, taskId=$taskId"
                    )
                    callback(bean, null)
                }

                override fun onError(code: Int, msg: String) {
                    Logger.warn(
                        "MustGetHttpUtils",
                        "[MGDIAG] request ad failed: status=$code, message=$msg, taskId=$taskId"
                    )
                    super.onError(code, msg)
                    callback(null, msg)
                }
            }
        )
    }

    /**
     * Reports (valid, message, retryable, unlocked). A successful HTTP reply is not enough: it
     * counts only when it names the same task and its unlocked count reaches requiredEpisode.
     */
    fun validateUnlock(
        taskId: Long,
        ad: MustGetAdViewBean,
        requiredEpisode: Int,
        callback: (Boolean, String?, Boolean, Int?) -> Unit
    ) {
        Logger.info(
            "MustGetHttpUtils",
            "[MGDIAG] unlock validation start: taskId=$taskId, requiredEpisode=$requiredEpisode, " +
                "adId=${ad.ad_id}, adTime=${ad.ad_time}"
        )
        val params = hashMapOf<String, Any?>(
            "task_id" to taskId,
            "ad_id" to ad.ad_id,
            "ad_time" to ad.ad_time,
            "ad_token" to ad.ad_token,
            "is_ad" to ad.is_ad
        )
        ApiClient.getInstance().request(
            MustGetUnlockBean::class.java,
            url("/v1/must_get/unlock"),
            params,
            null,
            object : HttpCallback<MustGetUnlockBean>() {
                override fun onSuccess(bean: MustGetUnlockBean?) {
                    val unlocked = bean?.unlocked_episodes
                    // For taskId 42 and requiredEpisode 5, a reply of task 42 with 4 unlocked is
                    // invalid, task 42 with 5 or 6 is valid, and task 43 with 9 is invalid. A
                    // valid result implies bean is non-null, which the !! below relies on.
                    val valid = bean != null &&
                        bean.task_id == taskId &&
                        unlocked != null &&
                        unlocked >= requiredEpisode
                    if (valid) {
                        Logger.debug(
                            "MustGetHttpUtils",
                            "unlock response: task=${bean!!.task_id}, unlocked=${bean.unlocked_episodes}, requiredEpisode=$requiredEpisode"
                        )
                    } else {
                        Logger.warn(
                            "MustGetHttpUtils",
                            "unlock response invalid: responseTask=${bean?.task_id}, unlocked=${bean?.unlocked_episodes}, " +
                                "requiredEpisode=$requiredEpisode, expectedTask=$taskId, adId=${ad.ad_id}, adTime=${ad.ad_time}"
                        )
                    }
                    // On this path retryable is always false, and the server's unlocked count is
                    // passed even when invalid, so the caller can see how far unlocking got.
                    callback(
                        valid,
                        if (valid) null else "服务端尚未确认第${requiredEpisode}集解锁",
                        false,
                        unlocked
                    )
                }

                override fun onError(code: Int, msg: String) {
                    Logger.warn(
                        "MustGetHttpUtils",
                        "unlock validation failed: status=$code, message=$msg, taskId=$taskId, adId=${ad.ad_id}, adTime=${ad.ad_time}"
                    )
                    super.onError(code, msg)
                    // Retry is offered only for one exact server message, or for a blank message
                    // with code 0 or 500 and above; code 503 with a blank message gives true, code
                    // 404 with a blank message gives false.
                    val retryable = msg == "必得广告尚未完成" || (msg.isBlank() && (code == 0 || code >= 500))
                    // A blank message is reported as null rather than as an empty string.
                    callback(false, msg.ifBlank { null }, retryable, null)
                }
            }
        )
    }
}
