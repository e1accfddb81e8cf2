/*
 * Mutable serializable record; only ecpm is required, the other strings default empty and
 * clickTimes zero.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class RewardVideoShowBean(
    var ecpm: String,
    var mediaAdSlotId: String = "",
    var mediaAdSdkName: String = "",
    var clickTimes: Int = 0
) : Serializable
