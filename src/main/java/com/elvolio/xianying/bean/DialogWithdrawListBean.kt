/*
 * Pairs withdrawal list entries with a user count and rule text.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class DialogWithdrawListBean(
    val list: List<DialogWithdrawListItem>,
    val withdrawal_user_num: Int,
    val activity_rule: String
): Serializable
