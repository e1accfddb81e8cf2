/*
 * Groups a login result: token, user, and that user's challenge and withdrawal state.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class WxLoginBean(
    val token: String,
    val user: User,
    val user_challenge: UserChallenge,
    val user_withdrawal: UserWithdrawal
) : Serializable
