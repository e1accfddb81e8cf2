/*
 * Serializable pair of integer counters: daily total time and valid time.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class ValidViewTimeBean(
    val daily_total_time:Int,
    val valid_time:Int
): Serializable
