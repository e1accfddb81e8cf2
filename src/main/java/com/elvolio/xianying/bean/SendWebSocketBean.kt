/*
 * Serializable message carrying a data string and a type string, both non-null.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class SendWebSocketBean(
    val data: String,
    val type: String
):Serializable
