/*
 * Binds each FriendItemBean to an item_friend_list row: the avatar is loaded from the OSS host
 * plus the item's path, a fixed task icon is set, and name, time and contributed amount are shown
 * as text.
 */
package com.elvolio.xianying.user.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.FriendItemBean
import config.ServerConfigManager

class FriendListAdapter(list: MutableList<FriendItemBean>) :
    BaseQuickAdapter<FriendItemBean, BaseViewHolder>(R.layout.item_friend_list, list) {
    override fun convert(helper: BaseViewHolder, item: FriendItemBean) {
        val itemImage = helper.getView<ImageView>(R.id.img_cover)
        // The avatar path is appended to the host as it is, so it has to be relative to that host.
        ImageLoader.getInstance().loadImage(itemImage, ServerConfigManager.getOssHost() + item.avatar)
       helper.setImageResource(R.id.image_reward_type, R.mipmap.icon_withdraw_record_task)
        // A null name or time falls back to an empty string; contribute_rmb is set without that
        // fallback.
        helper.setText(R.id.text_name, item.nickname?:"")
        helper.setText(R.id.text_time, item.created_at?:"")
        helper.setText(R.id.text_money, item.contribute_rmb)
    }
}
