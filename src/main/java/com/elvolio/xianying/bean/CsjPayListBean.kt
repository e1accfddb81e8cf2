/*
 * Wraps a list of combo items with a total count that is stored apart from the list's size.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class CsjPayListBean(
    val list: List<CsjPayItem>,
    val total: Int
): Serializable
