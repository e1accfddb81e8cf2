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
        helper.i(R.id.view_line,helper.adapterPosition != data.size - 1)

        val coverView = helper.getView<ImageView>(R.id.img_cover)
        // avatar is a path appended to the OSS host.
        ImageLoader.getInstance().loadImage(coverView, ServerConfigManager.instance.getOssHost() + item.avatar)

        // Both branches show item.type_name. Type only picks the icon: 1 uses the red-packet icon,
        // any other value the task icon.
        if (item.type == 1) {
            helper.f(R.id.image_reward_type,R.mipmap.icon_withdraw_record_red_packet)
            helper.g(R.id.text_reward_type,item.type_name)
        } else {
            helper.f(R.id.image_reward_type,R.mipmap.icon_withdraw_record_task)
            helper.g(R.id.text_reward_type,item.type_name)
        }

        helper.g(R.id.tv_title,item.nickname)
        // created_at is shown as received, with no formatting.
        helper.g(R.id.text_time,item.created_at)
        helper.g(R.id.text_amount,item.withdrawal_rmb_amount.toString() + "元")
    }
}
