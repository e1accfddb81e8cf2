package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * description : 活动配置
 */
data class ActivityConfig(
    val challenge_is_view_video: Int,
    val min_withdrawal_red_packet: Int,
    val red_packet_ad_id: Int,
    val withdrawal_is_view_ad: Int
):Serializable
