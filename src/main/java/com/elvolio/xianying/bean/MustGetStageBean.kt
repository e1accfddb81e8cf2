/*
 * Serializable holder for one stage's percent, target episode, coin totals and status, all
 * defaulting to zero.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class MustGetStageBean(
    val stage_percent: Int = 0,
    val target_episode: Int = 0,
    val cumulative_coin: Long = 0,
    val awarded_coin: Long = 0,
    val status: Int = 0
) : Serializable
