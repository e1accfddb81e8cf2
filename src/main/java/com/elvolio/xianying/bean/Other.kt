/*
 * Serializable, read-only holder of two string values and one integer value.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class Other(
    val msa: String,
    val msa_date: Int,
    val umeng_app_key: String
):Serializable
