/*
 * One winner entry for display; a missing nickname defaults to a generic lucky-user label.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class ActivityJinZhuWinnerBean(
    val nickname: String = "幸运用户",
    val award_text: String = "",
    val created_at: String = ""
) : Serializable
