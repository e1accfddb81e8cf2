/*
 * Holds one check-in round's state as immutable values, with per-day entries in a list of
 * WelfareCheckinDayBean.
 */
package com.elvolio.xianying.bean

/**
 * With no arguments every property takes its default: round 1 of 7, nothing signed, lists and
 * texts null.
 */
data class WelfareCheckinInfoBean(
    val round_no: Int = 1,
    val round_days: Int = 7,
    val signed_count: Int = 0,
    val signed_day_indexes: List<Int>? = null,
    val today_signed: Boolean = false,
    val today_withdraw_amount: Double = 0.0,
    val withdraw_min_amount: Double = 0.3,
    val can_sign_today: Boolean = false,
    val can_claim: Boolean = false,
    val claim_amount: Double = 0.0,
    val claim_rmb_text: String? = null,
    val rule_desc: String? = null,
    val other_apps_apk_url: String? = null,
    val button_text: String? = null,
    val button_action: String? = null,
    val days: List<WelfareCheckinDayBean>? = null
)
