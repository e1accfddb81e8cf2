package com.elvolio.xianying.bean

import java.io.Serializable

//菜单分类对象
data class CategoryItemBean(
    val cate_id: Int,
    val cate_name: String,
    val platform: Int,
    val platform_cate_id: Int,
    val platform_cate_name: String,
    var isSelected: Boolean
): Serializable
