/*
 * Holds one banner item and builds its absolute image URL from the OSS host that
 * ServerConfigManager supplies.
 */
package com.elvolio.xianying.bean

import config.ServerConfigManager

/**
 * 轮播 Banner
 */
data class BannerBean(
    val id: Int,
    val title: String,
    val image_url: String,
    val jump_type: Int,
    val content: String,
    val link_url: String
) {
    /** 完整的图片 URL（相对路径自动拼接 OSS 地址） */
    fun getFullImageUrl(): String {
        if (image_url.isBlank()) return ""
        return if (image_url.startsWith("http://") || image_url.startsWith("https://")) {
            image_url
        } else {
            val ossHost = ServerConfigManager.instance.getOssHost()
            // Adds a slash only when the host lacks one, so host "h/" or "h" with image "a.png"
            // both give "h/a.png".
            if (ossHost.endsWith("/")) "$ossHost$image_url" else "$ossHost/$image_url"
        }
    }
}
