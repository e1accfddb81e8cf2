/*
 * Immutable Serializable value holding an episode's ids, collection position, duration and viewed
 * time.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class SendWebSocketDramaBean(
    val video_id: Int,
    val csj_video_id: Long,
    val collection_id: Int,
    val collection_num: Int,
    val video_duration: Int,
    val view_time: Int,
) : Serializable
