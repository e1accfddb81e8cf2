/*
 * Binds each friend item to a grid cell, loading the avatar image and showing the nickname.
 */
package com.elvolio.xianying.dialog.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.FriendItemBean
import config.ServerConfigManager

class FriendGridListAdapter(
    list: MutableList<FriendItemBean>
) : BaseQuickAdapter<FriendItemBean, BaseViewHolder>(
    R.layout.item_friend_list_adapter,
    list
) {

    override fun convert(helper: BaseViewHolder, item: FriendItemBean) {
        val imgCover = helper?.getView<ImageView>(R.id.img_cover)
        // The avatar field is used as a path relative to the OSS host, so the image URL is the two
        // strings joined directly with no separator added.
        ImageLoader.getInstance().loadImage(imgCover, ServerConfigManager.getOssHost() + item.avatar)
        helper?.setText(R.id.text_name, item.nickname)
    }

}
