/*
 * A page of RewardItem records with page, page size and total counts.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class WithdrawLogBean(
    val list: List<RewardItem>,
    val page: Int,
    val page_size: Int,
    val total: Int
) : Serializable
