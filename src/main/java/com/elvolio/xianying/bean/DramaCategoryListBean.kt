/*
 * Serializable result page: dramas with total, page, page size and a more-flag, history entries
 * with their own more-flag, and categories.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class DramaCategoryListBean(
    val drama_list: List<DramaItemBean>,
    val history_has_more: Boolean,
    val history_list: List<DramaItemBean>,
    val drama_total: Int,
    val drama_page: Int,
    val drama_page_size: Int,
    val drama_has_more: Boolean,
    val list: List<CategoryItemBean>
):Serializable {
}
