/*
 * Holds one serializable page of MustGetDramaBean items plus paging fields, and every field has a
 * default.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class MustGetListBean(
    val list: List<MustGetDramaBean> = emptyList(),
    val total: Long = 0,
    val page: Int = 1,
    val page_size: Int = 18,
    val has_more: Boolean = false,
    val pool_coin: Long = 0
) : Serializable
