/*
 * Holds one user's account, VIP, ad and red-packet data, and formats the red-packet amount as
 * display text.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * Fields declared var can change after construction, and the data class's equals and hashCode use
 * them.
 */
data class User(
    val avatar: String,
    val barrage_num: Int,
    val coin: Int,
    val is_new_user: Boolean,
    val is_vip: Int,
    var is_pure: Int,
    var is_ad: Int,
    var ad_time: Int,
    var ad_token: String,
    var is_red_packet_tips: Int,
    var is_challenge_tips: Int,
    var friend_rmb_income: Double,
    val invite_balance_amount: Double,
    val nickname: String,
    val invite_code: String,
    val csj_user_id: String,
    val red_packet: Int,
    var third_user_id: Int,
    val red_packet_expired_days: Int,
    var red_packet_amount: Double,
    val free_num: Int,
    val unlock_num: Int,
    val user_id: Int,
    val username: String,
    val vip_time: String,
): Serializable{
    // Whole amounts are shown without a decimal part
    val amount: String get() {

        // Truncating to Int and back matches only whole values, so 5.0 gives "5" while 5.25 keeps
        // "5.25"; values outside Int range also fall to toString.
        if (red_packet_amount.toInt().toDouble() == red_packet_amount) {
            return red_packet_amount.toInt().toString()
        } else {
            return red_packet_amount.toString()
        }
    }

}
