/*
 * A page of rank entries with paging counts; its list may be null.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class WithdrawRankBean(
    val list: List<WithdrawRankItemBean>?,
    val page: Int,
    val page_size: Int,
    val total: Int
) : Serializable
