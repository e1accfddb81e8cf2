/*
 * Serializable pair of string lists, history_list and recommend_list, both non-null.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class SearchHistoryBean(
    val history_list: List<String>,
    val recommend_list: List<String>
) : Serializable
