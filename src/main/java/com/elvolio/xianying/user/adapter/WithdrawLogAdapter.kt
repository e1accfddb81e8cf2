/*
 * Binds each RewardItem to an item_withdraw_log row: an icon is chosen from type, then the type
 * name, status, time and withdrawn amount are shown as text.
 */
package com.elvolio.xianying.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.xianying.bean.RewardItem

class WithdrawLogAdapter(list: MutableList<RewardItem>) :
    BaseQuickAdapter<RewardItem, BaseViewHolder>(R.layout.item_withdraw_log, list) {
    override fun convert(helper: BaseViewHolder, item: RewardItem) {
        // A type of 1 uses the red-packet icon and 6 uses the invite icon; every other value,
        // including unknown ones, falls back to the task icon.
        if (item.type == 1) {
            helper.setImageResource(R.id.image_reward_type, R.mipmap.icon_withdraw_record_red_packet)
        } else if (item.type == 6) {
            helper.setImageResource(R.id.image_reward_type, R.mipmap.icon_withdraw_record_invite)
        } else {
            helper.setImageResource(R.id.image_reward_type, R.mipmap.icon_withdraw_record_task)
        }
        helper.setText(R.id.text_reward_type, item.type_name)
        helper.setText(R.id.text_status, item.status)
        helper.setText(R.id.text_time, item.created_at)
        // Appends 元 to the amount, so 12.5 is shown as 12.5元.
        helper.setText(R.id.text_amount, "${item.withdrawal_rmb_amount}元")
    }
}
