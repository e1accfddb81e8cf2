/*
 * Immutable serializable record of avatar, nickname and an integer user id.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class Invite(
    val avatar: String,
    val nickname: String,
    val user_id: Int
) : Serializable
