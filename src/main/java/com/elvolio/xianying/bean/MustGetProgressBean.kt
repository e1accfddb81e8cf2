/*
 * Wraps an optional MustGetTaskBean, leaving task null when none is supplied.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class MustGetProgressBean(
    val task: MustGetTaskBean? = null
) : Serializable
