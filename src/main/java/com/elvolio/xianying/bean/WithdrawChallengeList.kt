/*
 * A page of WithdrawChallengeItem records, plus paging counts and two rule strings.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class WithdrawChallengeList(
    val list: List<WithdrawChallengeItem>,
    val page: Int,
    val page_size: Int,
    val total: Int,
    val red_packet_rule: String,
    val challenge_rule: String

) : Serializable
