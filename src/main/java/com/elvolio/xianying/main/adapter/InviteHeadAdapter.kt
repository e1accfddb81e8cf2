/*
 * Shows invitee avatars. A null or empty avatar path falls back to the bundled default head icon,
 * and any other path is loaded from the OSS host that ServerConfigManager gives.
 */
package com.elvolio.xianying.main.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.Invite
import config.ServerConfigManager

internal class InviteHeadAdapter protected constructor() : BaseQuickAdapter<Invite, BaseViewHolder>(0) {
    override fun convert(helper: BaseViewHolder, item: Invite) {
        val headIcon = helper.getView<ImageView>(R.id.image_head_icon)
        if (TextUtils.isEmpty(item.avatar)) {
            ImageLoader.getInstance().loadImageRes(headIcon,R.mipmap.icon_default_head)
        } else {
            // The avatar is joined to the host by plain string concatenation, so no separator is
            // added between them.
            ImageLoader.getInstance().loadImage(headIcon, ServerConfigManager.instance.getOssHost() + item.avatar)
        }
    }
}
