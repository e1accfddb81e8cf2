package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * Answer of /v1/activity/jinzhu/winners: the piggy lottery's recent winners.
 */
data class ActivityJinZhuWinnersBean(
    val list: List<ActivityJinZhuWinnerBean> = emptyList()
) : Serializable
