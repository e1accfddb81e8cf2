/*
 * Describes one combo with its current and original amounts and tips.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * isChecked is the only var, and the generated equals and hashCode include it.
 */
data class CsjPayItem(
    val amount: Int,
    val combo_id: Int,
    val combo_name: String,
    val original_amount: Int,
    val rmb_amount: Double,
    val rmb_original_amount: Int,
    val tips: String,
    var isChecked: Boolean
): Serializable
