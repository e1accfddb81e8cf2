/*
 * Holds one friend's contribution record; created_at and nickname may be null.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class FriendItemBean(
    val avatar: String,
    val contribute_income: Int,
    val contribute_rmb: String,
    val created_at: String?,
    val nickname: String?
) : Serializable
