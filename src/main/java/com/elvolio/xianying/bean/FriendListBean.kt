package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 好友列表响应
 */
data class FriendListBean(
    val list: List<FriendItemBean>?,
    val page: Int,
    val page_size: Int,
    val total: Int,
    val active_count: Int = 0,
    val yesterday_invite_count: Int = 0,
    val today_invite_count: Int = 0,
    val half_year_invite_count: Int = 0
) : Serializable
