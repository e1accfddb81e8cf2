/*
 * Holds one page of drama entries together with its paging fields.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class DramaListBean(
    val has_more: Boolean,
    val list: List<DramaItemBean>,
    val page: Int,
    val page_size: Int,
    val total: Int
) : Serializable
