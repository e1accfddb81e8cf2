package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * Answer of /v1/ws/url: the danmaku WebSocket address.
 */
data class WebSocketBean(
    val url: String = ""
) : Serializable
