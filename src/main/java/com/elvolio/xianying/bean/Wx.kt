/*
 * Holds a single app_id string, Serializable like the other beans.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class Wx(
    val app_id: String
) : Serializable
