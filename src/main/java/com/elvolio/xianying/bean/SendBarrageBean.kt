/*
 * Serializable record of a sent barrage: its content text, an Int status and user_id.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class SendBarrageBean(
    val content: String,
    val status: Int,
    val user_id: Int
) : Serializable
