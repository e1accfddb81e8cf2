package com.elvolio.xianying.bean

import java.io.Serializable

//收藏状态
data class CollectDramaStatusBean(
    val in_star: Int
): Serializable
