/*
 * Serializable holder of one boolean telling whether the open-screen ad is on.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class OpenScreen(
    val is_open_screen_ad: Boolean
):Serializable
