/*
 * Pairs a User with a UserInfo, both required, in one serializable value.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class AuthRealNameBean(
    val user: User,
    val user_info: UserInfo
) : Serializable
