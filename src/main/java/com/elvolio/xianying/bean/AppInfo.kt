/*
 * Holds an app's numeric id, name and logo in one serializable value.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class AppInfo(
    val app_id: Int,
    val app_name: String,
    val logo: String
) : Serializable
