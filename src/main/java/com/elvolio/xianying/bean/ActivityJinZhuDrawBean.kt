/*
 * Result of one day's draw: whether the user won, plus the coin and amount awards and a message.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class ActivityJinZhuDrawBean(
    val day: Long = 0,
    val is_winner: Boolean = false,
    val award_coin: Long = 0,
    val award_amount: String = "",
    val message: String = ""
) : Serializable
