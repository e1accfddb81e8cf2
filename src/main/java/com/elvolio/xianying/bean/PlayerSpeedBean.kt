/*
 * Serializable pair of an integer index and a float speed, both mutable.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class PlayerSpeedBean(
    var index: Int,
    var speed: Float
):Serializable
