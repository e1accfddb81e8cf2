/*
 * Keeps two ad slots in one serializable bean: the primary slot (ad_id, is_ad, ad_time, ad_token)
 * and the interstitial slot (the insert_ fields). Each getter returns its id only when the slot's
 * flag is 1. setUnderAdData copies another bean's primary slot into either slot, chosen by the
 * type string.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class ViewAdBean(
    var ad_id: Int,
    var is_ad: Int,
    var is_insert_ad: Int,
    var insert_ad_id: Int,
    var ad_time: Int,
    var insert_ad_time: Int,
    var insert_ad_token: String,
    var is_preload: Int,
    val user_id: Int,
    val is_show_close: Int,
    var ad_token: String,
    val is_limit: Int,
    var ad_message: String,
    var close_message: String,
    val ad_type: Int = 1
) : Serializable {
    /**
     * Only a flag of exactly 1 yields the id, so is_ad 2 with ad_id 7 still returns an empty
     * string.
     */
    fun getAdId(): String {
        if (is_ad == 1) {
            return ad_id.toString()
        } else {
            return ""
        }
    }

    fun getInterstitialAdId(): String {
        if (is_insert_ad == 1) {
            return insert_ad_id.toString()
        } else {
            return ""
        }
    }

    // Copies the ad fields of another bean into the interstitial or reward slot of this one
    fun setUnderAdData(adType: String, viewAdBean: ViewAdBean) {
        // The source's primary fields are read even when filling the interstitial slot; any other
        // adType string leaves this bean unchanged.
        if (adType == "AD_TYPE_INTERSTITIAL") {
            is_insert_ad = viewAdBean.is_ad
            insert_ad_time = viewAdBean.ad_time
            insert_ad_token = viewAdBean.ad_token
            insert_ad_id = viewAdBean.ad_id
        } else if (adType == "AD_TYPE_REWARD") {
            is_ad = viewAdBean.is_ad
            ad_time = viewAdBean.ad_time
            ad_token = viewAdBean.ad_token
            ad_id = viewAdBean.ad_id
        }
    }
}
