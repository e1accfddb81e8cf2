/*
 * Holds one order's combo, site, order number and time, together with nonce, timestamp and sign.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class CsjPayBean(
    val combo_id: Int,
    val nonce: String,
    val notify_address: String,
    val order_no: String,
    val order_time: Int,
    val ouid: String,
    val sign: String,
    val site_id: Int,
    val timestamp: Int
): Serializable
