/*
 * Serializable lottery entry pairing a title and withdrawal amount with a mutable color.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class LotteryItemBean(
    val id: Int,
    val title: String,
    val withdrawal_amount: Int,
    var color: Int
):Serializable
