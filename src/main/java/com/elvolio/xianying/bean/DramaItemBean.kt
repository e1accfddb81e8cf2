/*
 * Holds one drama entry. Its only mutable fields are in_star and isOpen, and Serializable lets
 * instances go through Java serialization.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class DramaItemBean(
    val cate_id: Int,
    val cate_name: String,
    val cover: String,
    val desc: String,
    val id: Int,
    val is_finish: Int,
    val is_free: Int,
    val platform: Int,
    val platform_cate_id: Int,
    val platform_cate_name: String,
    val platform_collection_id: Int,
    val plays: Int,
    val title: String,
    val video_num: Int,
    val video_total: Int,
    val view_duration: Int,
    var in_star: Int,
    var isOpen: Boolean
) : Serializable {

    /**
     * Clamps video_num to at least 1, so 0 or -3 gives 1 and 5 gives 5.
     */
    val videoNum: Int
        get() = if (video_num <= 0) 1 else video_num
}
