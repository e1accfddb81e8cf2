package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * 必得配置
 */
data class MustGetConfig(
    // 是否开启 0不开启 1开启
    val enabled: Int = 0,
) : Serializable
