/*
 * Bundles token, user, challenge and withdrawal records; only invite_tips is nullable.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class UserInfoBean(
    val token: String,
    val user: User,
    val user_challenge: UserChallenge,
    val user_withdrawal: UserWithdrawal,
    val invite_tips: String?
):Serializable
