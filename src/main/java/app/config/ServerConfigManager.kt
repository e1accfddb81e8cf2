/*
 * Holds the app's server configuration in one shared object and turns its nullable fields into
 * plain values with fallbacks. loadConfig builds request parameters and asks fetchConfig for the
 * config, which makes up to four attempts. On success it stores the result and writes it as JSON
 * to preferences; on failure it installs a minimal config. Most getters read the shared config
 * field, so their answers change after loadConfig or enterSafeMode runs and fall back to defaults
 * before that. The ad ID getters also pass through isAdAllowed, which combines the verify flag
 * with the restricted state set by enterSafeMode.
 */
package app.config

import log.Logger
import network.ApiClient as HttpClient
import app.report2.RandomUtils
import app.report2.UserManager
import storage.SpUtils
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.AppConfigBean
import com.elvolio.xianying.bean.Nav
import com.elvolio.xianying.bean.getMsaDate
import com.elvolio.xianying.main.adapter.csj.TabShortPlayCsjFragment

object ServerConfigManager {

    @JvmField
    var config: AppConfigBean? = null

    @JvmField
    var state: Int = -1

    fun init() {}

    /**
     * Compares the server certificate date with the one saved in preferences, using getMsaDate
     * when the saved value is 0. It saves the server value and returns true only when that value
     * is strictly newer. For example, server 20 against saved 15 stores 20. A missing config gives
     * 0, so nothing is updated.
     */
    fun updateMsaCertDate(): Boolean {
        val certDate = config?.app?.msa_cert_date ?: 0
        var msaDate = getMsaDate()
        var newestMsaDate = SpUtils.getInt("sp_key_oaid_download_date")
        if (newestMsaDate == 0) {
            newestMsaDate = msaDate
        }

        val isUpdated = certDate > newestMsaDate
        if (isUpdated) {
            SpUtils.putInt("sp_key_oaid_download_date", certDate)
        }
        return isUpdated
    }

    fun getAdHandleTime(): Int {
        val time = config?.ad?.ad_handle_time ?: 0
        // A missing or zero value falls back to 30. Any other value, including a negative one, is
        // returned unchanged.
        return if (time == 0) 30 else time
    }

    fun getRedPacketHandleTime(): Int {
        val time = config?.ad?.red_packet_handle_time ?: 0
        return if (time == 0) 30 else time
    }

    fun getFinishTime(): Int {
        val time = config?.ad?.finish_time ?: 0
        // Uses the same zero fallback as the handle times, but with 60.
        return if (time == 0) 60 else time
    }

    fun getDisableClose(): Int {
        return config?.ad?.disable_close ?: 0
    }

    fun getBindAccountTips(): String {
        return config?.app?.bind_account_tips ?: ""
    }

    fun isCountdownAuto(): Boolean {
        return config?.ad?.is_countdown_auto == 1
    }

    fun getAppDownloadUrl(): String {
        return config?.app?.app_download_url ?: ""
    }

    fun getSplashAdId(): String {
        val remoteId = config?.ad?.open_screen_ad_id
        // A null or zero remote ID selects the local splash ID. Otherwise the number is returned
        // as text, so 123 becomes "123".
        if (remoteId == null || remoteId == 0) {
            return com.elvolio.xianying.bean.getLocalSplashAdId()
        }
        return remoteId.toString()
    }

    fun isAdAllowed(): Boolean {
        return !isVerify() && !isRestricted()
    }

    fun isVerify(): Boolean {
        // A missing config counts as verifying. isAdAllowed therefore stays false until a config
        // with is_verify other than 1 is loaded.
        return (config?.app?.is_verify ?: 1) == 1
    }

    fun getGlobalInterstitialAdId(): String {
        // The empty string means "no ad". It is returned both when ads are disallowed and when the
        // ID is zero or negative.
        if (!isAdAllowed()) return ""

        val id = config?.ad?.global_interstitial_ad_id ?: 0
        return if (id > 0) id.toString() else ""
    }

    fun getGlobalInterstitialIntervalMs(): Long {
        val sec = config?.ad?.global_interstitial_interval ?: 0
        // A missing or non-positive value becomes 180 seconds. Positive values are raised to at
        // least 60, so 30 becomes 60 and 90 stays 90, which converts to 90000 ms.
        val safeSec = if (sec <= 0) 3 * 60 else sec.coerceAtLeast(60)  // 最少1分钟
        return safeSec * 1000L
    }

    fun getVideoDrawType(): Int {
        val type = config?.ad?.video_draw_type
        // A null or 0 value maps to type 1.
        return if (type == null || type == 0) 1 else type
    }

    fun getShortPlayId(): Int {
        return config?.drama?.short_play_id ?: 0
    }

    fun getNewestAppVersion(): String {
        return config?.app?.newest_app_version ?: ""
    }

    fun isShowWithdrawal(): Boolean {
        return (config?.app?.is_show_withdrawal ?: 1) == 1
    }

    fun getBottomTabBannerAdId(): String {
        if (!isAdAllowed()) return ""

        val id = config?.ad?.bottom_tab_banner_ad_id ?: 0
        return if (id > 0) id.toString() else ""
    }

    fun getDialogFeedAdId(): String {
        if (!isAdAllowed()) return ""

        val id = config?.ad?.dialog_feed_ad_id ?: 0
        return if (id > 0) id.toString() else ""
    }

    fun getRedPacketViewTime(): Int {
        return config?.ad?.red_packet_view_time ?: 0
    }

    fun getMustFinishPrice(): Int {
        return config?.ad?.must_finish_price ?: 0
    }

    fun getFreeNum(): Int {
        // Reads the current user, not the config. With no user, both this method and getUnlockNum
        // return 3.
        val user = UserManager.instance.getUser()
        return user?.free_num ?: 3
    }

    fun getUnlockNum(): Int {
        val user = UserManager.instance.getUser()
        return user?.unlock_num ?: 3
    }

    fun getChallengeAmount(): Int {
        return config?.ad?.challenge_amount ?: 0
    }

    fun getOpenBarrage(): Int {
        // A missing config or field gives 0.
        config?.app?.is_open_barrage ?: return 0
        return config?.app?.is_open_barrage ?: 0
    }

    fun getChallengeViewTime(): Int {
        return config?.ad?.challenge_view_time ?: 0
    }

    fun isForceBind(): Boolean {
        return (config?.app?.is_force_bind ?: 0) == 1
    }

    fun getForceUpdate(): Int {
        return config?.app?.is_force_update ?: 0
    }

    fun getShare(): Int {
        return config?.app?.is_share ?: 0
    }

    fun isTaskWithdrawal(): Boolean {
        return config?.app?.task_withdrawal_type == 1
    }

    fun getState(): Int {
        return state
    }

    fun isAppList(): Boolean {
        return (config?.app?.is_app_list ?: 0) == 1
    }

    fun isPreload(): Boolean {
        return (config?.app?.is_preload ?: 1) == 1
    }

    fun isForceLogin(): Boolean {
        return (config?.app?.is_force_login ?: 0) == 1
    }

    /**
     * state -1024 makes isRestricted true, which turns off isAdAllowed and isShowWelfare. The
     * verify, challenge, red packet and barrage flags are overwritten, and nav entries whose page
     * is task or welfare are dropped. With no config loaded, only state changes. A later
     * loadConfig replaces the edited fields, but state stays -1024.
     */
    fun enterSafeMode() {
        state = -1024
        config?.app?.is_verify = 1
        config?.app?.is_show_challenge = 0
        config?.app?.is_show_red_packet = 0
        config?.app?.is_open_barrage = 0
        config?.nav_list = config?.nav_list?.mapNotNull {
            if (it.page == "task" || it.page == "welfare") null else it
        }?.toMutableList()
    }

    fun isHideDrama(): Boolean {
        return (config?.app?.is_hide_drama ?: 0) == 1
    }

    fun getMobileCard(): Boolean {
        return (config?.app?.mobile_card ?: 0) == 1
    }

    fun isNotifyTips(): Boolean {
        return (config?.app?.is_notify_tips ?: 1) == 1
    }

    fun isSafeModel(): Boolean {
        return (config?.app?.safe_model ?: 0) == 1
    }

    fun isSafeModelLocked(): Boolean {
        // Matches only the value -1024. This is separate from safe_model == 1, which isSafeModel
        // checks.
        return config?.app?.safe_model == -1024
    }

    fun isRestricted(): Boolean {
        // True when the server sends -1024 or when enterSafeMode has run.
        return isSafeModelLocked() || state == -1024
    }

    fun isShowChallenge(): Boolean {
        return (config?.app?.is_show_challenge ?: 1) == 1
    }

    fun isShowRedPacket(): Boolean {
        return config?.app?.is_show_red_packet == 1
    }

    fun isShowWelfare(): Boolean {
        if (isRestricted()) return false
        return config?.app?.is_show_welfare == 1
    }

    fun getWelfareCustomerServiceQr(): String {
        val qr = config?.url?.welfare_customer_service_qr
        // A null or blank value falls back to the fixed image address.
        return qr?.takeIf { it.isNotBlank() } ?: "https://oss.app.example/images/wxkf1.png"
    }

    fun getOssHost(): String {
        return config?.url?.oss_host ?: "https://oss.app.example/"
    }

    fun getBannerAd(): Int {
        return config?.ad?.is_banner_ad ?: 0
    }

    fun isMinorsShow(): Boolean {
        return (config?.app?.minors_is_show ?: 1) == 1
    }

    fun isTimerCheck(): Boolean {
        return (config?.app?.timer_check ?: 0) == 1
    }

    fun isNovelAd(): Boolean {
        return (config?.ad?.novel_is_ad ?: 1) == 1
    }

    fun getConfig(): AppConfigBean? {
        return config
    }

    fun isOpenScreenAd(): Boolean {
        // A config with no open_screen section means splash ads are on.
        val openScreenConfig = config?.open_screen ?: return true
        return openScreenConfig.is_open_screen_ad
    }

    fun getLoginTips(): String {
        return config?.app?.login_tips ?: ""
    }

    fun getLoginType(): Int {
        return config?.app?.login_type ?: 0
    }

    /**
     * On a retry, a new 32-character random code is sent as temp_device. The first load sends an
     * empty map.
     */
    fun buildRequestParams(isRetry: Boolean): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        if (isRetry) {
            val randomDevice = RandomUtils.generateRandomCode(32)
            params["temp_device"] = randomDevice
        }
        return params
    }

    fun fetchConfig(params: HashMap<String, Any>): AppConfigBean? {
        val maxAttempts = 4
        val retryDelayMs = 500L
        // Makes up to four requests and sleeps 500 ms on the calling thread between them, but not
        // after the last. Four failures therefore wait about 1.5 s plus request time.
        for (attempt in 0 until maxAttempts) {
            val response = HttpClient.getInstance().get(AppConfigBean::class.java, params, "/v1/config/start")
            if (response != null) {
                // Logs only when a later attempt succeeds; the attempt count starts from 1.
                if (attempt > 0) {
                    Logger.log("ServerConfigManager", "getConfigSync success on attempt ${attempt + 1}")
                }
                return response
            }
            if (attempt < maxAttempts - 1) {
                try {
                    Thread.sleep(retryDelayMs)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag and returns null, so callers treat an interrupt
                    // like a failed fetch.
                    Thread.currentThread().interrupt()
                    return null
                }
            }
        }
        return null
    }

    /**
     * Always leaves config non-null, whether or not the fetch succeeds.
     */
    fun loadConfig(isRetry: Boolean) {
        Logger.log("ServerConfigManager", "getConfigSync start")
        val params = buildRequestParams(isRetry)
        val response = fetchConfig(params)
        Logger.log("ServerConfigManager", "getConfigSync start $response")

        if (response != null) {
            config = response
            // Only successful responses are written under key_app_config, so the fallback below
            // never replaces a stored copy.
            val json = GsonUtils.createGson().toJson(config)
            SpUtils.putString("key_app_config", json)
            val isWelfare = response.app?.is_show_welfare
            Logger.log("ServerConfigManager", "is_show_welfare=$isWelfare")
        } else {
            // Asks the user to restart and marks the short-play tab active. It then installs a
            // config with only the video and my tabs and every other section null, so all
            // config-based getters return their defaults.
            ToastUtils.showOnTopActivity("网络请求失败，请退出app重新进入")
            TabShortPlayCsjFragment.setShortPlayActive(true)
            config = AppConfigBean(null, null, null, mutableListOf<Nav>().apply {
                add(Nav("", "小视频", "video"))
                add(Nav("", "我的", "my"))
            }, null, null, 0, null)
        }
        Logger.log("ServerConfigManager", "getConfigSync end")
    }

}
