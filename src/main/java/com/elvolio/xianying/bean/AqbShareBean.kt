/*
 * Carries the title, nickname, images and link for a share poster; any field may be null.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class AqbShareBean(
    val inviteImage: String?, //海报背景图片
    val inviteUrl: String?,
    val logo: String?, //logo图标
    val nickname: String?, //显示的昵称
    val subTitle: String?, //副标题
    val title: String?    //标题
) : Serializable
