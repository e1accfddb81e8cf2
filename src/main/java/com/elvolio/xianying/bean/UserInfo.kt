/*
 * Immutable Serializable record of profile fields; every property is a non-null val fixed at
 * construction.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class UserInfo(
    val app_version: Int,
    val gender: Int,
    val id_card: String,
    val invite_code: String,//邀请码
    val alipay_account: String,
    val inviter_id: Int,
    val last_login_date: Int,
    val mobile: String,
    val real_name: String,
    val real_name_desc: String,
    val register_date: Int
) : Serializable
