/*
 * Holds a round number, signed count, claim eligibility and amount, and optional button text and
 * action; every field has a default.
 */
package com.elvolio.xianying.bean

data class WelfareCheckinSignBean(
    val round_no: Int = 0,
    val signed_count: Int = 0,
    val can_claim: Boolean = false,
    val claim_amount: Double = 0.0,
    val button_text: String? = null,
    val button_action: String? = null
)
