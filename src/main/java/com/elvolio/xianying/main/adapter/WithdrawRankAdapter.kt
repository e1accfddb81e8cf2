/*
 * Binds withdrawal ranking rows. The first three positions show medal images and later rows show a
 * 1-based number. Each row then shows the nickname, the avatar from the OSS host, the withdrawn
 * amount, and an icon and label chosen by withdrawal_type. The constructor copies the given list
 * into a mutable list, and a null list is passed on as null.
 */
package com.elvolio.xianying.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.WithdrawRankItemBean
import config.ServerConfigManager

/**
 * 提现排行
 */
internal class WithdrawRankAdapter(list: List<WithdrawRankItemBean>?) :
    BaseQuickAdapter<WithdrawRankItemBean, BaseViewHolder>(R.layout.item_withdraw_rank, list?.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: WithdrawRankItemBean) {
        val position = helper.adapterPosition
        // Positions 0 to 2 use the image and hide the text rank. Both views are toggled on every
        // bind because recycled rows move between the two styles.
        if (position <= 2) {
            helper.setGone(R.id.img_rank, false)
            helper.setGone(R.id.text_rank, true)
            when (position) {
                0 -> helper.setImageResource(R.id.img_rank,R.mipmap.icon_withdraw_rank1)
                1 -> helper.setImageResource(R.id.img_rank,R.mipmap.icon_withdraw_rank2)
                2 -> helper.setImageResource(R.id.img_rank,R.mipmap.icon_withdraw_rank3)
            }
        } else {
            helper.setGone(R.id.img_rank, true)
            helper.setGone(R.id.text_rank, false)
            // Example: position 3 shows "4".
            helper.setText(R.id.text_rank,(position + 1).toString())
        }

        helper.setText(R.id.text_rank_title,item.nickname + " ")
        val cover = helper.getView<ImageView>(R.id.img_rank_cover)
        ImageLoader.getInstance().loadImage(cover, ServerConfigManager.instance.getOssHost() + item.avatar)

        helper.setText(R.id.text_amount,item.withdrawal_rmb_amount.toString() + "元")

        // Type 1 gets the red-packet style; every other value, including unknown ones, gets the
        // task icon and a fixed label.
        if (item.withdrawal_type == 1) {
            helper.setImageResource(R.id.image_reward_type,R.mipmap.icon_withdraw_record_red_packet)
            helper.setText(R.id.text_reward_type,"红包")
        } else {
            helper.setImageResource(R.id.image_reward_type,R.mipmap.icon_withdraw_record_task)
            helper.setText(R.id.text_reward_type,"财神")
        }
    }
}
