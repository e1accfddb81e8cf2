/*
 * Holds app configuration as nullable sections plus a user id, so any section may be absent.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class AppConfigBean(
    val activity: ActivityConfig?, //活动相关
    val ad: Ad?,
    val app: App?,
    var nav_list: List<Nav>?,
    val open_screen: OpenScreen?,
    val url: Url?,
    val user_id: Int,
    val drama: Drama?,
) : Serializable
