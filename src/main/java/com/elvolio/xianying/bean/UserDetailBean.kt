/*
 * Pairs a user with its user info as one serializable value.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class UserDetailBean(
        val user: User,
        val user_info: UserInfo
) : Serializable
