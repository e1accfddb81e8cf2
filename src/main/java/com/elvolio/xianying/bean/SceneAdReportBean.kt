/*
 * Serializable wrapper around a single nullable ad_token string.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class SceneAdReportBean(
    val ad_token: String?
): Serializable
