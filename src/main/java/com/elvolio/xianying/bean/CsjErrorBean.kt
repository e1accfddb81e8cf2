/*
 * Holds an error report: an Int error_code plus four nullable text fields.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class CsjErrorBean(
    val ad_type: String?,
    val adn_name: String?,
    val error_code: Int,
    val error_msg: String?,
    val mediation_rit: String?
): Serializable
