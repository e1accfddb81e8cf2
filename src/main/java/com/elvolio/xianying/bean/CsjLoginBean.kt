/*
 * Groups user id, payload, nonce, timestamp and sign into one serializable value.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class CsjLoginBean(
    val nonce: String,
    val payload: String,
    val sign: String,
    val timestamp: Int,
    val user_id: Int
): Serializable
