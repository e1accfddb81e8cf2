/*
 * Serializable group of address strings; only welfare_customer_service_qr is nullable and defaults
 * to null.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class Url(
    val agreements: String,
    val feedback: String,
    val oss_host: String,
    val privacy: String,
    val welfare_customer_service_qr: String? = null
) : Serializable
