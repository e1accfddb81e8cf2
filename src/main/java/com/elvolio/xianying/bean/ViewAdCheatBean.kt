/*
 * Serializable holder of one ad's id, flag, duration and token.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class ViewAdCheatBean(
    val ad_id: Int,
    var is_ad: Int,
    var ad_time: Int,
    var ad_token: String
) :
    Serializable
