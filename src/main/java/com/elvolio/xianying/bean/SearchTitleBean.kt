/*
 * Serializable pair of non-null strings, title and show_title.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class SearchTitleBean(
    val title: String,
    val show_title: String
) : Serializable
