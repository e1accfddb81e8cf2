/*
 * Holds a flat, immutable set of integer and string settings as one Java-serializable value, with
 * no logic of its own.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * Six parameters may be omitted: four Int parameters default to 0 and the two nullable ones
 * default to null. All others must be passed. equals, hashCode and copy cover all 25 properties.
 */
data class Ad(
    val ad_unlock_drama_num: Int,
    val drama_ad_free_num: Int,
    val video_ad_view_num: Int,
    val open_screen_ad_id: Int,
    val red_packet_ad_id: Int,
    val challenge_ad_id: Int,
    val video_draw_ad_id: Int,
    val must_finish_price: Int,
    val finish_time: Int,
    val red_packet_handle_time: Int,
    val ad_handle_time: Int,
    val video_draw_type: Int,
    val bottom_tab_banner_ad_id: Int =0,
    val dialog_feed_ad_id: Int =0,
    val global_interstitial_ad_id: Int =0,
    val global_interstitial_interval: Int =0,
    val challenge_amount: Int,
    val disable_close: Int,
    val red_packet_view_time: Int,
    val challenge_view_time: Int,
    val is_banner_ad: Int,
    val is_countdown_auto: Int,
    val novel_is_ad: Int,
    val home_float_feed_ad_id: String? = null,
    val must_get_feed_ad_id: Int? = null
) : Serializable
