/*
 * One challenge award record: award amounts, the user's profile fields and red packet values,
 * marked java.io.Serializable.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class WithdrawChallengeItem(
    val award_amount: Int,
    val award_rmb_amount: String,
    val user_id: Int,
    val created_at: String,
    val avatar: String,
    val nick_name: String,
    val original_red_packet:String,
    val red_packet_amount: String,
    val red_packet: Double,
    val type: String
) : Serializable
