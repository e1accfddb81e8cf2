/*
 * Serializable page of DramaItemBean results; has_more, page, page_size and total describe its
 * paging state.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class SearchListBean(
    val has_more: Boolean,
    val list: List<DramaItemBean>,
    val page: Int,
    val page_size: Int,
    val total: Int,
    val empty_message: String
) : Serializable
