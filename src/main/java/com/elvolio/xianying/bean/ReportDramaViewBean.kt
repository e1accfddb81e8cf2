/*
 * Serializable holder whose user and user_challenge are nullable, so callers must check them.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class ReportDramaViewBean(
    val is_refresh: Int,
    val user: User?,
    val user_challenge: UserChallenge?
) : Serializable
