package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 必得短剧列表项
 */
data class MustGetDramaBean(
    // ID
    val id: Long = 0L,
    // 合集ID
    val collection_id: Long = 0L,
    // 平台合集ID
    val platform_collection_id: Long = 0L,
    // 标题
    val title: String = "",
    // 封面
    val cover: String = "",
    // 视频总数
    val video_total: Int = 0,
    // 是否完结 0未完结 1完结
    val is_finish: Int = 0,
    // 挑战成功可得金额
    val must_get_coin: Long = 0L,
    // 当前奖池金额
    val pool_coin: Long = 0L,
    // 可使用的金额(最大可得金额)
    val reward_coin: Long? = null,
    // 是否可开始挑战
    val can_start: Boolean? = null,
) : Serializable
