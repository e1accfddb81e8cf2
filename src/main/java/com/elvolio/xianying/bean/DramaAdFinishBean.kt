/*
 * Serializable result holding award amounts, pending and cancelled reward flags, a user, and a
 * mutable message.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class DramaAdFinishBean(
    val award_amount:Int,
    val is_pure:Int,
    val rmb_amount:Double,
    val pool_amount_coin:Long=0,
    val reward_pending: Boolean = false,
    val reward_cancelled: Boolean = false,
    val user:User,
    var message:String
): Serializable
