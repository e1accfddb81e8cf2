package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 必得信息
 */
data class MustGetInfoBean(
    // 奖池金额
    val pool_coin: Long = 0L,
    // 显示奖池金额
    val display_coin: Long = 0L,
    // 补贴金额
    val subsidy_coin: Long = 0L,
    // 补贴过期时间
    val subsidy_expires_at: Long = 0L,
    // 是否可开始任务
    val can_start: Boolean = true,
    // 执行中任务
    val running_task: MustGetTaskBean? = null,
) : Serializable
