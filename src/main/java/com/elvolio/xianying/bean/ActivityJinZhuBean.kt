/*
 * Holds one day's state of a prize-pool activity: ad progress against the required count, string
 * amounts for the pool and its cap, status text, draw window and draw result. The defaults
 * describe a disabled activity.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class ActivityJinZhuBean(
    val enabled: Boolean = false,
    val day: Long = 0,
    val ad_num: Long = 0,
    val required_ad_num: Long = 3,
    val pool_amount: String = "0",
    val pool_cap_amount: String = "200",
    val status: String = "disabled",
    val status_text: String = "活动暂未开放",
    val draw_start_at: Long = 0,
    val draw_end_at: Long = 0,
    val has_draw: Boolean = false,
    val award_amount: String = "",
    val rule_desc: String = ""
) : Serializable
