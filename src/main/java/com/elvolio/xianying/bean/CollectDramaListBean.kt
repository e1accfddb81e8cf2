package com.elvolio.xianying.bean

import java.io.Serializable

//选集列表对象
data class CollectDramaListBean(
    val has_more: Boolean,
    val list: List<DramaItemBean>,
    val page: Int,
    val page_size: Int,
    val total: Int
): Serializable
