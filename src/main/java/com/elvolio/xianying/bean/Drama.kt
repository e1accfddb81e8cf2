/*
 * Serializable record holding a drama's three ids, its title and its cover.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class Drama(
    val drama_id: Int,
    val short_play_id: Int,
    val platform_id: Int,
    val title: String,
    val cover: String
):Serializable
