/*
 * One day's index, integer status and optional label, all defaulted.
 */
package com.elvolio.xianying.bean

data class WelfareCheckinDayBean(
    val day_index: Int = 0,
    val status: Int = 0,
    val label: String? = null
)
