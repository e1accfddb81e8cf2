package com.elvolio.xianying.bean

import java.io.Serializable

/**
 *抽奖的实体类
 */
data class LotteryBean(
    val id: Int,
    val is_share: Int,
    val is_preload: Int,
    val button_text: String,
    val share_title: String,
    val share_desc: String,
    val share_url: String,
    val share_img: String,
    val lottery_message: String,
    val comment_text: String,
    val comment_url: String,
    val comment_title: String,
    val comment_desc: String,
    val link_url: String,
    val link_text: String,
    val is_link: Int,
    val user_challenge: UserChallenge,
    val user_withdrawal: UserWithdrawal
):Serializable
