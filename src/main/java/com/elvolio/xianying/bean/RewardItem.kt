/*
 * Immutable Serializable row for one reward entry; every field is non-null.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class RewardItem(
    val avatar: String,
    val created_at: String,
    val nickname: String,
    val status: String,
    val type: Int,
    val type_name: String,
    val withdrawal_amount: Int,
    val withdrawal_rmb_amount: Double
) : Serializable
