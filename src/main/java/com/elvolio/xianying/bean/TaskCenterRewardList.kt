/*
 * Holds one page of RewardItem entries plus page, page size, total and tips.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class TaskCenterRewardList(
    val list: List<RewardItem>,
    val page: Int,
    val page_size: Int,
    val total: Int,
    val tips: String
) : Serializable
