/*
 * Serializable navigation entry holding an icon, a name and a target page string.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class Nav(
    val icon: String,
    val name: String,
    val page: String
):Serializable
