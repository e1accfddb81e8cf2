package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * The bundled assets/app_elvolio_config.json, read by initAppConstantsConfig: ad SDK ids, the
 * API and H5 addresses, the device-id and push keys, and the WeChat app id.
 */
data class AppConstantsConfig(
    val csj: Csj?,
    val url: H5Url?,
    val other: Other?,
    val wx: Wx?
) : Serializable
