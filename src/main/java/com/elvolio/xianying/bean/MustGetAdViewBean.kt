package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 必得广告信息
 */
data class MustGetAdViewBean(
    val user_id: Long = 0L,
    val is_ad: Int = 0,
    val ad_id: Int = 0,
    val ad_time: Int = 0,
    val ad_token: String = "",
    val is_show_close: Int = 1,
    val ad_message: String = "",
    val close_message: String = "",
) : Serializable
