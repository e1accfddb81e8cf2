/*
 * Holds a weekly ranking reward's state as immutable values.
 */
package com.elvolio.xianying.bean

/**
 * With no arguments it means rank 0, not in the top 20, nothing claimable, texts null.
 */
data class WelfareRankRewardInfoBean(
    val week_start: Long = 0L,
    val rank: Int = 0,
    val in_top_n: Boolean = false,
    val can_claim: Boolean = false,
    val is_claimed: Boolean = false,
    val reward_amount: Double = 0.0,
    val reward_rmb_text: String? = null,
    val rule_desc: String? = null,
    val other_apps_apk_url: String? = null,
    val button_text: String? = null,
    val top_n: Int = 20
)
