package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * Answer of /v1/feedback/url: the help and feedback page to open.
 */
data class FeedbackBean(
    val url: String = ""
) : Serializable
