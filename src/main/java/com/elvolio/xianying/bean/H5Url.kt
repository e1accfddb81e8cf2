/*
 * Immutable record of eleven required strings with no defaults; being Serializable, Java
 * serialization can write and read it whole.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class H5Url(
    val api_host: String,
    val agreement: String,
    val authority: String,
    val auto_renewal: String,
    val freelancing: String,
    val oss_host: String,
    val personal: String,
    val privacy: String,
    val sdks: String,
    val withdrawal: String,
    val minors: String
) : Serializable
