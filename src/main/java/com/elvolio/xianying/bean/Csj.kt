package com.elvolio.xianying.bean

import java.io.Serializable

//穿山甲 配置
data class Csj(
    val app_id: String,
    val challenge_ad_id: Int,
    val open_screen_ad_id: Int,
    val red_packet_ad_id: Int,
    val secure_key: String,
    val secure_key_d: String,
    val site_id: String,
    val video_draw_ad_id: Int,
    val open_screen_init_ad_id: Int
): Serializable
