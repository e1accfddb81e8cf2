/*
 * Holds the app's server configuration in one shared `config` field and answers feature, ad and UI
 * questions from it, with a default whenever a field or the whole config is missing. At startup a
 * caller can first restore the last saved JSON with loadCachedConfig and then call syncConfig.
 * syncConfig builds the request parameters and fetches from the server with retries on the calling
 * thread. On success it replaces and saves `config`; on failure it keeps any cached config or
 * installs a minimal default. Risk mode, raised either by the server's safe_model or locally by
 * resetSafeMode, overrides many getters, and isAdEligible and isPaidAdRequired gate the ad-ID
 * getters.
 */
package config

import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.AppConfigBean
import com.elvolio.xianying.bean.Nav
import com.elvolio.xianying.bean.getLocalSplashAdId
import com.elvolio.xianying.bean.getMsaDate
import app.user.request.CodeGenerator
import app.report2.UserManager
import log.Logger
import network.ApiClient
import storage.SpUtils

object ServerConfigManager {

    private const val TAG = "ServerConfigManager"
    /**
     * Total attempts, so at most three 500 ms sleeps happen between them.
     */
    private const val CONFIG_RETRY_COUNT = 4
    private const val CONFIG_RETRY_DELAY_MS = 500L

    // -1024 marks the locally forced risk mode
    private var safeState: Int = -1

    /**
     * Stays null until loadCachedConfig parses saved JSON or syncConfig runs; after syncConfig it
     * is never null, because a failed fetch with nothing cached installs a default. Every getter
     * treats a null config like missing fields.
     */
    var config: AppConfigBean? = null

    /** Kotlin callers reach the object as `ServerConfigManager.instance`. */
    val instance: ServerConfigManager
        get() = this

    /**
     * Set when the config request fails: the short-play tab's CSJ flag
     * (TabShortPlayCsjFragment.setTabVisible / isCsjEnabled) follows it.
     */
    var configFailed = false

    fun getLoginType(): Int {
        // Risk mode forces 0 whatever the server sends.
        if (isRiskMode()) {
            return 0
        }
        return config?.app?.login_type ?: 0
    }

    fun getShortPlayId(): Int {
        return config?.drama?.short_play_id ?: 0
    }

    /**
     * Returns an empty map unless needTempDevice is set, in which case it adds a code from
     * CodeGenerator, so each call can send a different temp_device.
     */
    fun buildConfigParams(needTempDevice: Boolean): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        if (needTempDevice) {
            val tempDevice = CodeGenerator.generateRandomCode(32)
            params["temp_device"] = tempDevice
        }
        return params
    }

    /**
     * Blocks the calling thread while it tries the start-config request up to four times, sleeping
     * 500 ms after each null result except the last. A total failure therefore waits about 1.5 s
     * plus request time. An interrupt during a sleep restores the thread's interrupt flag and
     * returns null at once.
     */
    fun fetchConfig(params: HashMap<String, Any>): AppConfigBean? {
        for (attempt in 0 until CONFIG_RETRY_COUNT) {
            val result = ApiClient.getInstance().requestSync(AppConfigBean::class.java, params, "/v1/config/start")
            if (result != null) {
                if (attempt > 0) {
                    Logger.d(TAG, "getConfigSync success on attempt ${attempt + 1}")
                }
                return result
            }
            if (attempt < CONFIG_RETRY_COUNT - 1) {
                try {
                    Thread.sleep(CONFIG_RETRY_DELAY_MS)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    return null
                }
            }
        }
        return null
    }

    fun isForceBind(): Boolean {
        return (config?.app?.is_force_bind ?: 0) == 1
    }

    fun getFinishTime(): Int {
        val value = config?.ad?.finish_time ?: 0
        // A zero or missing value gives 60; any other value, negatives included, is returned
        // unchanged.
        return if (value == 0) 60 else value
    }

    fun getMustFinishPrice(): Int {
        return config?.ad?.must_finish_price ?: 0
    }

    fun getBindAccountTips(): String {
        return config?.app?.bind_account_tips ?: ""
    }

    fun getMustGetFeedAdId(): String {
        if (!isAdEligible()) {
            return ""
        }
        // Only a positive id is returned as text; zero, negative or missing gives an empty string,
        // the same "no ad" value the other ad-ID getters use.
        val feedAdId = config?.ad?.must_get_feed_ad_id ?: 0
        return if (feedAdId > 0) feedAdId.toString() else ""
    }

    fun getOpenScreenAdId(): String {
        if (!isAdEligible()) {
            return ""
        }
        val openScreenAdId = config?.ad?.open_screen_ad_id
        // A missing or zero id falls back to getLocalSplashAdId() rather than an empty string.
        if (openScreenAdId == null || openScreenAdId == 0) {
            return getLocalSplashAdId()
        }
        return openScreenAdId.toString()
    }

    fun isOpenScreenAd(): Boolean {
        if (!isAdEligible()) {
            return false
        }
        // Defaults to true when the config has no open_screen section.
        return config?.open_screen?.is_open_screen_ad ?: true
    }

    fun getBottomTabBannerAdId(): String {
        if (!isPaidAdRequired()) return ""
        val bannerId = config?.ad?.bottom_tab_banner_ad_id ?: 0
        return if (bannerId > 0) bannerId.toString() else ""
    }

    fun getAdHandleTime(): Int {
        val value = config?.ad?.ad_handle_time ?: 0
        return if (value == 0) 30 else value
    }

    fun getForceUpdate(): Int {
        return config?.app?.is_force_update ?: 0
    }

    fun getRedPacketHandleTime(): Int {
        val value = config?.ad?.red_packet_handle_time ?: 0
        return if (value == 0) 30 else value
    }

    fun getNewestAppVersion(): String {
        return config?.app?.newest_app_version ?: ""
    }

    fun isNovelAd(): Boolean {
        return (config?.ad?.novel_is_ad ?: 1) == 1
    }

    fun isMinorsShow(): Boolean {
        return (config?.app?.minors_is_show ?: 1) == 1
    }

    fun isVerify(): Boolean {
        // A missing value counts as verifying, which makes isAdEligible false, so with no config
        // no ad IDs are returned.
        return (config?.app?.is_verify ?: 1) == 1
    }

    fun isServerRiskMode(): Boolean {
        return config?.app?.safe_model == -1024
    }

    fun isRiskMode(): Boolean {
        // Either source is enough; only resetSafeMode changes safeState, and nothing here resets
        // it.
        return isServerRiskMode() || safeState == -1024
    }

    fun isSafeModel(): Boolean {
        // Checks safe_model == 1, a separate state from the -1024 value that isServerRiskMode
        // tests.
        return (config?.app?.safe_model ?: 0) == 1
    }

    fun isTimerCheck(): Boolean {
        return (config?.app?.timer_check ?: 0) == 1
    }

    fun isPreload(): Boolean {
        return (config?.app?.is_preload ?: 1) == 1
    }

    fun isBannerAd(): Int {
        return config?.ad?.is_banner_ad ?: 0
    }

    fun isAppList(): Boolean {
        return (config?.app?.is_app_list ?: 0) == 1
    }

    fun getOssHost(): String {
        return config?.url?.oss_host ?: "https://oss.video-app.example/"
    }

    fun getWelfareCustomerServiceQr(): String {
        val value = config?.url?.welfare_customer_service_qr
        if (!value.isNullOrBlank()) {
            return value
        }
        return "https://oss.video-app.example/images/wxkf1.png"
    }

    fun isForceLogin(): Boolean {
        return (config?.app?.is_force_login ?: 0) == 1
    }

    /**
     * Saves the server's msa_cert_date only when it is greater than the effective date, which is
     * the cached value if nonzero, otherwise getMsaDate(). Example: cached 0, getMsaDate() 20,
     * server 25, so 25 is saved and true is returned; with server 18 nothing changes and false is
     * returned.
     */
    fun refreshMsaCertDate(): Boolean {
        var anyChanged = false
        val msaCertDate = config?.app?.msa_cert_date ?: 0
        val msaDate = getMsaDate()
        val cached = SpUtils.getInt("sp_key_oaid_download_date")
        val effectiveDate = if (cached != 0) cached else msaDate
        if (msaCertDate > effectiveDate) {
            SpUtils.putInt("sp_key_oaid_download_date", msaCertDate)
            anyChanged = true
        }
        return anyChanged
    }

    fun isAdEligible(): Boolean {
        return !isVerify() && !isRiskMode()
    }

    fun isPaidAdRequired(): Boolean {
        if (!isAdEligible()) return false
        // Only an explicit false disables paid ads; a null flag passes.
        if (config?.app?.is_paid_ad_enabled == false) return false
        val userInfo = UserManager.getWithdrawal()
        // With no withdrawal info paid ads are required; otherwise only when total_amount is at
        // least 500000.
        return userInfo == null || userInfo.total_amount >= 500000
    }

    fun getGlobalInterstitialIntervalMs(): Long {
        val value = config?.ad?.global_interstitial_interval ?: 0
        // A non-positive or missing interval gives 180 s, and anything below 60 s is raised to 60.
        // Example: 30 gives 60 000 ms, 0 gives 180 000 ms and 240 gives 240 000 ms.
        val seconds = if (value <= 0) 180 else value
        return seconds.coerceAtLeast(60) * 1000L
    }

    fun getOpenBarrage(): Int {
        return config?.app?.is_open_barrage ?: 0
    }

    fun getSpeedMode(): Int {
        return config?.app?.speed_mode ?: 0
    }

    fun getVideoDrawType(): Int {
        val value = config?.ad?.video_draw_type
        // A missing or zero value gives 1.
        if (value == null || value == 0) {
            return 1
        }
        return value
    }

    fun isShareEnabled(): Int {
        if (isRiskMode()) {
            return 0
        }
        return config?.app?.is_share ?: 0
    }

    fun isMobileCard(): Boolean {
        return (config?.app?.mobile_card ?: 0) == 1
    }

    /**
     * Switches on local risk mode and edits the loaded config in place: verification is turned on,
     * and barrage, red packet and challenge are turned off. A later successful syncConfig replaces
     * config with fresh server data, but safeState stays set, so isRiskMode keeps returning true.
     */
    fun resetSafeMode() {
        safeState = -1024
        config?.app?.let { app ->
            app.is_verify = 1
            app.is_open_barrage = 0
            app.is_show_red_packet = 0
            app.is_show_challenge = 0
        }
        // Assigns a filtered copy without the task and welfare pages. A null config is skipped,
        // and a null nav_list stays null.
        config?.nav_list = config?.nav_list?.filter { nav ->
            nav.page != "task" && nav.page != "welfare"
        }
    }

    fun isShowWithdrawal(): Boolean {
        if (isRiskMode()) {
            return false
        }
        return (config?.app?.is_show_withdrawal ?: 1) == 1
    }

    fun isShowRedPacket(): Boolean {
        if (isRiskMode()) {
            return false
        }
        // Any nonzero value counts as shown, unlike the == 1 checks used elsewhere.
        return (config?.app?.is_show_red_packet ?: 1) != 0
    }

    fun getUnlockNum(): Int {
        // Read from the user record, not the config; gives 3 when there is no user.
        val userInfo = UserManager.getUser()
        return userInfo?.unlock_num ?: 3
    }

    fun getGlobalInterstitialAdId(): String {
        if (!isPaidAdRequired()) return ""
        val id = config?.ad?.global_interstitial_ad_id ?: 0
        return if (id > 0) id.toString() else ""
    }

    fun getDialogFeedAdId(): String {
        if (!isPaidAdRequired()) return ""
        val id = config?.ad?.dialog_feed_ad_id ?: 0
        return if (id > 0) id.toString() else ""
    }

    fun getAppDownloadUrl(): String {
        return config?.app?.app_download_url ?: ""
    }

    fun getFreeNum(): Int {
        // Like getUnlockNum, comes from the user record and gives 3 when there is no user.
        val userInfo = UserManager.getUser()
        return userInfo?.free_num ?: 3
    }

    fun getRedPacketViewTime(): Int {
        return config?.ad?.red_packet_view_time ?: 0
    }

    fun getLoginTips(): String {
        return config?.app?.login_tips ?: ""
    }

    // Values that only the older twin (app.config.ServerConfigManager) read; its callers read them here.

    fun isCountdownAuto(): Boolean {
        // Comparing the nullable value directly makes a missing section or field count as false.
        return config?.ad?.is_countdown_auto == 1
    }

    fun isHideDrama(): Boolean {
        return (config?.app?.is_hide_drama ?: 0) == 1
    }

    fun isShowWelfare(): Boolean {
        if (isRiskMode()) return false
        // A missing value means hidden here, while isShowChallenge and isNotifyTips treat a
        // missing value as shown.
        return config?.app?.is_show_welfare == 1
    }

    fun isShowChallenge(): Boolean {
        if (isRiskMode()) {
            return false
        }
        return (config?.app?.is_show_challenge ?: 1) == 1
    }

    fun getChallengeAmount(): Int {
        return config?.ad?.challenge_amount ?: 0
    }

    fun isNotifyTips(): Boolean {
        if (isRiskMode()) {
            return false
        }
        return (config?.app?.is_notify_tips ?: 1) == 1
    }

    fun getChallengeViewTime(): Int {
        return config?.ad?.challenge_view_time ?: 0
    }

    fun getSafeState(): Int {
        // Returns -1 until resetSafeMode has run and -1024 afterwards.
        return safeState
    }

    fun getDisableClose(): Int {
        return config?.ad?.disable_close ?: 0
    }

    fun loadCachedConfig() {
        // When nothing is cached or parsing throws, config keeps its previous value.
        val cachedJson = SpUtils.getString("key_app_config", "")!!
        if (cachedJson.isNotBlank()) {
            try {
                config = GsonUtils.createGson().fromJson(cachedJson, AppConfigBean::class.java)
            } catch (e: Exception) {
                Logger.e(TAG, "parse cached app config failed: ${e.message}")
            }
        }
        Logger.d(TAG, "cached serverConfigBean=$config")
    }

    /**
     * On success it replaces config and saves its JSON under the key that loadCachedConfig reads.
     * On failure it shows a toast and sets configFailed, keeping any config already loaded,
     * whether cached or earlier.
     */
    fun syncConfig(needTempDevice: Boolean) {
        Logger.d(TAG, "getConfigSync start")
        val params = buildConfigParams(needTempDevice)
        val result = fetchConfig(params)
        Logger.d(TAG, "getConfigSync start $result")

        if (result != null) {
            this.config = result
            SpUtils.putString("key_app_config", GsonUtils.createGson().toJson(result))
            Logger.d(TAG, "is_show_welfare=${result.app?.is_show_welfare}")
        } else {
            ToastUtils.show("网络请求失败，请退出app重新进入")
            configFailed = true

            // The fallback applies only when nothing is loaded, so a cached config survives a
            // failed fetch.
            if (this.config == null) {
                val defaultNavList = mutableListOf<Nav>()
                defaultNavList.add(Nav("", "小视频", "video"))
                defaultNavList.add(Nav("", "我的", "my"))
                // Uses positional arguments: apart from the two-entry nav list and a 0, every
                // argument is null.
                this.config = AppConfigBean(
                    null, null, null,
                    defaultNavList, null,
                    null, 0, null
                )
            }
        }
        Logger.d(TAG, "getConfigSync end")
    }
}
