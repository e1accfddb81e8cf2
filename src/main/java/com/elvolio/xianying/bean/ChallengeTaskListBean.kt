package com.elvolio.xianying.bean

import java.io.Serializable

//挑战任务
data class ChallengeTaskListBean(
    val list: List<UserChallenge>,
    val rule_desc: String,
    val share_desc: String,
    val is_challenge_tips: Int
): Serializable
