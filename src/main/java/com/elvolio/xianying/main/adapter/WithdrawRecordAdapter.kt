/*
 * Binds withdrawal history rows with the avatar from the OSS host, a reward-type icon and label,
 * the nickname, the creation time and the amount, and hides the divider under the last row.
 */
package com.elvolio.xianying.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.RewardItem
import config.ServerConfigManager

/**
 * 提现记录
 */
internal class WithdrawRecordAdapter protected constructor() : BaseQuickAdapter<RewardItem, BaseViewHolder>(0) {
    override fun convert(helper: BaseViewHolder, item: RewardItem) {
        // 最后一项不显示分割线
        helper.setGone(R.id.view_line, helper.adapterPosition == data.size - 1)

        val coverView = helper.getView<ImageView>(R.id.img_cover)
        ImageLoader.getInstance().loadImage(coverView, ServerConfigManager.instance.getOssHost() + item.avatar)

        // Both branches show type_name as the label; only the icon depends on whether type equals
        // 1.
        if (item.type == 1) {
            helper.setImageResource(R.id.image_reward_type,R.mipmap.icon_withdraw_record_red_packet)
            helper.setText(R.id.text_reward_type,item.type_name)
        } else {
            helper.setImageResource(R.id.image_reward_type,R.mipmap.icon_withdraw_record_task)
            helper.setText(R.id.text_reward_type,item.type_name)
        }

        helper.setText(R.id.tv_title,item.nickname)
        helper.setText(R.id.text_time,item.created_at)
        // The amount is shown through toString with the unit appended and no other formatting.
        helper.setText(R.id.text_amount,item.withdrawal_rmb_amount.toString() + "元")
    }
}
