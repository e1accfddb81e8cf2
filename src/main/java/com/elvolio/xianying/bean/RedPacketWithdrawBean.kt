/*
 * Immutable Serializable holder of a withdrawal result; only withdrawal_message may be null.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class RedPacketWithdrawBean(
    val user: User,
    val user_challenge: UserChallenge,
    val withdrawal_amount: Int,
    val withdrawal_rmb_amount: Double,
    val withdrawal_message: String?
) : Serializable
