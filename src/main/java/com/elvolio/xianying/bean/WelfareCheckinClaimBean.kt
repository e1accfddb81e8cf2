/*
 * Claim result: round, awarded amount and text, and next round's amount.
 */
package com.elvolio.xianying.bean

data class WelfareCheckinClaimBean(
    val round_no: Int = 0,
    val award_amount: Double = 0.0,
    val award_rmb_text: String? = null,
    val next_round_no: Int = 0,
    val next_claim_amount: Double = 0.0
)
