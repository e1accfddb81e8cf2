/*
 * Binds WithdrawChallengeItem rows of item_withdraw_challenge_log in one of two layouts, chosen
 * for the whole adapter by type. A type of 1 shows the red-packet section and any other value
 * shows the challenge section. Each bind hides the other section, so a recycled row never shows
 * both.
 */
package com.elvolio.xianying.user.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.WithdrawChallengeItem
import config.ServerConfigManager

class WithdrawChallengeLogAdapter(val type: Int, list: MutableList<WithdrawChallengeItem>) :
    BaseQuickAdapter<WithdrawChallengeItem, BaseViewHolder>(
        R.layout.item_withdraw_challenge_log,
        list
    ) {
    override fun convert(helper: BaseViewHolder, item: WithdrawChallengeItem) {
        // type is fixed in the constructor, so every row in one adapter takes the same branch.
        if (type == 1) {
            //红包记录
            helper.setGone(R.id.item_layout_challenge, true)
            helper.setGone(R.id.item_layout_red_packet, false)
            val itemImage = helper.getView<ImageView>(R.id.item_redpacket_image)
            ImageLoader.getInstance().loadImage(itemImage, ServerConfigManager.getOssHost() + item.avatar)
            helper.setImageResource(R.id.image_reward_type, R.mipmap.icon_withdraw_record_task)
            helper.setText(R.id.text_name, item.nick_name)
            helper.setText(R.id.item_redpacket_time,item.created_at)
            helper.setText(R.id.item_red_packet_reward_type,item.type)
            // The sign and color follow red_packet: above zero gives a plus sign and
            // button_color_FF6F00, while zero or below gives a minus sign and color_08C060; for
            // example, red_packet 1 with an amount of 5 shows +5.
            if (item.red_packet > 0) {
                helper.setText(R.id.text_money, "+" + item.red_packet_amount)
                helper.setTextColor(R.id.text_money, ContextCompat.getColor(context, R.color.button_color_FF6F00))
            } else {
                helper.setText(R.id.text_money, "-" + item.red_packet_amount)
                helper.setTextColor(R.id.text_money, ContextCompat.getColor(context, R.color.color_08C060))
            }
        } else {
            //偏财记录
            helper.setGone(R.id.item_layout_challenge, false)
            helper.setGone(R.id.item_layout_red_packet, true)
            // This branch ignores the avatar, name and red-packet fields and shows a fixed 财神
            // label with the time and the award amount.
            helper.setImageResource(R.id.image_reward_type, R.mipmap.icon_withdraw_record_task)
            helper.setText(R.id.text_reward_type, "财神")
            helper.setText(R.id.text_time, item.created_at)
            helper.setText(R.id.text_amount, item.award_rmb_amount.toString())
        }
    }
}
