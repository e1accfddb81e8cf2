/*
 * Binds CsjPayItem packages to adapter_pay rows: the title, the current amount and the original
 * price are shown as text. Two rounded containers are then recolored depending on the item's
 * isChecked flag. The adapter takes no list in its constructor, so its rows come from whatever
 * data is later given to the base adapter. Because row views are recycled, each branch sets both
 * colors, and a branch that skipped one would keep the color from a previously bound row.
 */
package com.elvolio.xianying.user.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.xianying.bean.CsjPayItem

class PayListAdapter : BaseQuickAdapter<CsjPayItem, BaseViewHolder>(R.layout.adapter_pay) {
    override fun convert(helper: BaseViewHolder, item: CsjPayItem) {
        helper.setText(R.id.text_title, item.combo_name)
        helper.setText(R.id.text_money, item.rmb_amount.toString())
        // The label wraps the original amount, so an original amount of 30 gives 原价30元.
        helper.setText(R.id.text_price, "原价" + item.rmb_original_amount + "元")
        // A checked row gets color_F98501 on root_layout and color_FBF9E8 on layout_top; an
        // unchecked row gets white on both.
        if (item.isChecked) {
            val rootLayout = helper.getView<QkConstraintLayout>(R.id.root_layout)
            if (null != rootLayout) {
                // Each color goes through the view's shape helper and then commit; a null view,
                // helper or shape at any step skips that change without an error.
                val shapeHelper = rootLayout.helper
                if (null != shapeHelper) {
                    val shape =
                        shapeHelper.setColor(ContextCompat.getColor(context, R.color.color_F98501))
                    shape?.commit()
                }
            }

            val layoutTop = helper.getView<QkConstraintLayout>(R.id.layout_top)
            if (null != layoutTop) {
                val shapeHelper = layoutTop.helper
                if (null != shapeHelper) {
                    val shape =
                        shapeHelper.setColor(ContextCompat.getColor(context, R.color.color_FBF9E8))
                    shape?.commit()
                }
            }
        } else {
            val rootLayout = helper.getView<QkConstraintLayout>(R.id.root_layout)
            if (null != rootLayout) {
                val shapeHelper = rootLayout.helper
                if (null != shapeHelper) {
                    val shape =
                        shapeHelper.setColor(ContextCompat.getColor(context, com.kwad.sdk.R.color.white))
                    shape?.commit()
                }
            }

            val layoutTop = helper.getView<QkConstraintLayout>(R.id.layout_top)
            if (null != layoutTop) {
                val shapeHelper = layoutTop.helper
                if (null != shapeHelper) {
                    val shape =
                        shapeHelper.setColor(ContextCompat.getColor(context, com.kwad.sdk.R.color.white))
                    shape?.commit()
                }
            }
        }
    }
}
