/*
 * One ranking row: user display fields, rank, and the withdrawal amount as an integer and as RMB
 * text.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class WithdrawRankItemBean(
    val avatar: String,
    val nickname: String,
    val rank: Int,
    val withdrawal_amount: Int,
    val withdrawal_rmb_amount: String,
    val withdrawal_type: Int
) : Serializable
