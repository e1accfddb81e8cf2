/*
 * Holds a rank, its award amount and optional award text; every field has a default.
 */
package com.elvolio.xianying.bean

data class WelfareRankRewardClaimBean(
    val rank: Int = 0,
    val award_amount: Double = 0.0,
    val award_rmb_text: String? = null
)
