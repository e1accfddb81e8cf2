/*
 * Pairs a task id with an unlocked episode count, both defaulting to zero.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class MustGetUnlockBean(
    val task_id: Long = 0,
    val unlocked_episodes: Int = 0
) : Serializable
