/*
 * Serializable challenge result holding a message, the next challenge and two withdrawal amounts.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * Only user_withdrawal is nullable.
 */
data class ChallengeTaskBean(
    val message: String,
    val next_challenge: UserChallenge,
    val withdrawal_amount: Int,
    val withdrawal_rmb_amount: Int,
    val user_withdrawal: UserWithdrawal?
): Serializable
