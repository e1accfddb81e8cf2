/*
 * Renders a list of withdrawal amounts in which at most one enabled item is checked at a time. The
 * constructor pre-selects an item, and convert colours each cell by its disabled and checked state
 * and shows an optional tip. A click handler moves the single selection and redraws the list.
 */
package com.elvolio.xianying.dialog.adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.xianying.bean.DialogWithdrawListItem

class PocketMoneyAdapter(
    list: MutableList<DialogWithdrawListItem>
) : BaseQuickAdapter<DialogWithdrawListItem, BaseViewHolder>(
    R.layout.item_pocket_money_adapter,
    list
) {

    /**
     * Only the first item whose disabled flag is 0 is marked; if no item has 0, nothing starts
     * checked.
     */
    init {
        // Pre-select the first enabled amount
        for (item in list) {
            if (item.disabled == 0) {
                item.isChecked = true
                break
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: DialogWithdrawListItem) {
        helper?.setText(R.id.text_money, item.getShowAmount())

        // Only a value of 1 greys the cell out; any other disabled value is drawn with the checked
        // or unchecked colours.
        if (item.disabled == 1) {
            helper?.getView<QkConstraintLayout>(R.id.root_layout)?.helper?.setBackgroundColor(ContextCompat.getColor(context, R.color.color_C5C5C5))?.refresh()
            helper?.setTextColor(R.id.text_money, ContextCompat.getColor(context, R.color.color_C5C5C5))
            helper?.setTextColor(R.id.text_money_unit, ContextCompat.getColor(context, R.color.color_C5C5C5))
        }
        else {
            helper?.getView<QkConstraintLayout>(R.id.root_layout)?.helper?.setBackgroundColor(if (item.isChecked) ContextCompat.getColor(context, R.color.color_F98501) else ContextCompat.getColor(context, R.color.color_08C060))?.refresh()
            helper?.setTextColor(R.id.text_money, if (item.isChecked) ContextCompat.getColor(context, R.color.color_F98501) else ContextCompat.getColor(context, R.color.color_08C060))
            helper?.setTextColor(R.id.text_money_unit, ContextCompat.getColor(context, R.color.text_color_black))
        }

        // The tip row is hidden for a null or empty tip, so cells reused from an item with a tip
        // do not keep showing it.
        if (TextUtils.isEmpty(item.tips)) {
            helper?.setVisible(R.id.layout_tips, false)
        }
        else {
            helper?.setVisible(R.id.layout_tips, true)
            helper?.setText(R.id.text_tips, item.tips)
        }

        // Clicks on items whose disabled flag is 1 are ignored. Otherwise every item's flag is
        // cleared before this one is set, and the whole list is refreshed so the previously
        // checked cell also loses its highlight.
        helper?.getView<QkConstraintLayout>(R.id.root_layout)?.setOnClickListener {
            if (item.disabled == 1)
                return@setOnClickListener

            data.forEach {
                it.isChecked = false
            }
            item.isChecked = true
            notifyDataSetChanged()
        }
    }

}
