/*
 * Immutable Serializable value grouping a description, title, link and image string.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class ShareBean(
    val desc: String,
    val title: String,
    val url: String,
    val image: String
) : Serializable
