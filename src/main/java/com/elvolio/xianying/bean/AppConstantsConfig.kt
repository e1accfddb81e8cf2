/*
 * Lazily loads app settings from a bundled JSON asset into one shared nullable value, and exposes
 * getters for ad IDs, app keys and page URLs. Every getter first calls initAppConstantsConfig when
 * the value is null, so the first read triggers loading and a failed load is tried again on each
 * later read. Loading also chooses the API base URL, and a stored preference can override the JSON
 * host. In most getters a missing field falls back to an empty string or zero.
 */
package com.elvolio.xianying.bean

import android.text.TextUtils
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.xianying.ElvolioOaidHelper
import log.Logger
import core.AppContextHolder
import storage.SpUtils
import network.ApiClient

/**
 * Shared cache with no synchronization; null means it has not been loaded yet or the last load
 * threw before assignment.
 */
var appConstantsConfig: AppConstantsConfig?=null
fun getOaidMsa(): String {
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.other?.msa?:""
}
fun getMsaDate():Int{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.other?.msa_date?:0
}
fun getLocalRedPacketAdId():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    val id=appConstantsConfig?.csj?.red_packet_ad_id
    return id.toString()
}
fun getLocalSplashAdId():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    val id=appConstantsConfig?.csj?.open_screen_ad_id
    return id.toString()
}
fun getLocalSplashCsjId():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    val id=appConstantsConfig?.csj?.open_screen_init_ad_id
    return id.toString()
}
fun getLocalChallengeAdId():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    val id=appConstantsConfig?.csj?.challenge_ad_id
    return id.toString()
}

/** 穿山甲 App ID */
fun getCsjAppId(): String {
    if (appConstantsConfig == null) initAppConstantsConfig()
    return appConstantsConfig?.csj?.app_id?:""
}
fun getCsjSiteId():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.csj?.site_id?:""
}
fun getWxAppId():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.wx?.app_id?:""
}
fun getUmAppid():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.other?.umeng_app_key?:""
}

/** 从 assets/app_elvolio_config.json 加载 */
fun initAppConstantsConfig() {
    // Any exception is printed and swallowed. If it happens before the assignment, the cached
    // value stays null, getters return their defaults, and the next getter call tries to load
    // again.
    try {
        val json: String =
            ElvolioOaidHelper.loadPemFromAssetFile(AppContextHolder.getInstance().getContext(), "app_elvolio_config.json")
        appConstantsConfig = GsonUtils.createGson().fromJson(json, AppConstantsConfig::class.java)
        // 拿到 JSON 后，再给 ApiClient 设置基础地址（允许 SP 覆盖）
        val fromSp = SpUtils.getString("env_api_host", "")
        Logger.log("api_host=" + fromSp)
        // A non-empty preference wins even over a valid JSON host. A whitespace-only preference
        // counts as non-empty, trims to "" and fails the scheme check below, so neither host is
        // applied.
        val baseUrl =
            if (!TextUtils.isEmpty(fromSp)) fromSp.trim() else (appConstantsConfig?.url?.api_host?.trim())
        if (baseUrl != null) {
            // Only values with an explicit http or https scheme are applied; otherwise ApiClient
            // keeps its current base URL. trimEnd drops every trailing slash, so a host ending in
            // "//" loses both.
            if (baseUrl.startsWith("http://") || baseUrl.startsWith("https://")) {
                ApiClient.getInstance().baseUrl = baseUrl.trimEnd('/')
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
fun getLocalOssHost(): String {
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.url?.oss_host ?: ""
}
fun getUserProtocol():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.url?.agreement?:""
}

fun getPrivacy():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.url?.privacy?:""
}
fun getFreelancing():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.url?.freelancing?:""
}
fun getPersonal():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.url?.personal?:""
}
fun getSdk():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.url?.sdks?:""
}
fun getPermission():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.url?.authority?:""
}
fun getAutoRenewall():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.url?.auto_renewal?:""
}

fun getAdolescentProtocol():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.url?.minors?:""
}

fun getWithdraw():String{
    if(appConstantsConfig==null){
        initAppConstantsConfig()
    }
    return appConstantsConfig?.url?.withdrawal?:""
}

/**
 * Reads a string resource through the context held by AppContextHolder; this does not load the
 * config.
 */
fun getString(id: Int):String {
    return AppContextHolder.getInstance().getContext().resources.getString(id)
}
