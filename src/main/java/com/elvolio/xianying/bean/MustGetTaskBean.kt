/*
 * Serializable record of one task with its episode counts, coin amounts, status and
 * MustGetStageBean list; numeric fields default to zero except unlocked_episodes, which defaults
 * to 1.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class MustGetTaskBean(
    val id: Long = 0,
    val collection_id: Long = 0,
    val platform_collection_id: Long = 0,
    val title: String = "",
    val cover: String = "",
    val video_total: Long = 0,
    val total_episodes: Int = 0,
    val completed_episodes: Int = 0,
    val unlocked_episodes: Int = 1,
    val target_coin: Long = 0,
    val pool_locked_coin: Long = 0,
    val subsidy_locked_coin: Long = 0,
    val status: Int = 0,
    val stages: List<MustGetStageBean> = emptyList()
) : Serializable
