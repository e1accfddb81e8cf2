/*
 * Monthly and total withdrawal amounts and ranks; only month_rmb is reassignable.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class UserWithdrawal(
    val month_amount: Int,
    var month_rmb: String,
    val month_rank: Int,
    val total_amount: Int,
    val total_rank: Int,
    val total_rmb: String
) : Serializable
