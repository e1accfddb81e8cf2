/*
 * Binds a list of speed options to rows that show each speed followed by "X". The row whose
 * adapter position equals the stored selection gets an orange-tinted background and yellow text,
 * and every other row gets a dark background and white text. The selection is kept in the adapter
 * and changed through setSelectedPosition.
 */
package com.elvolio.xianying.dialog.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.mylibrary.baseView.QkTextView
import com.elvolio.xianying.bean.PlayerSpeedBean

/**
 * 播放器控制器速度列表adapter
 */
class PlayerSpeedAdapter(data: MutableList<PlayerSpeedBean>, private var selectedPosition: Int) :
    BaseQuickAdapter<PlayerSpeedBean, BaseViewHolder>(R.layout.item_player_speed, data) {

    /**
     * Runs each time a row is bound. Both branches set the background and the text colour, so a
     * recycled view never keeps the previous row's highlight.
     */
    override fun convert(helper: BaseViewHolder, item: PlayerSpeedBean) {

        val itemPlayerSpeed: QkConstraintLayout = helper.getView(R.id.item_player_speed)
        val textSpeedFloat: QkTextView = helper.getView(R.id.text_speed_float)

        // For example, a speed of 1.5 shows as "1.5X".
        textSpeedFloat.text = "${item.speed}X"
        // adapterPosition counts from zero, so a selectedPosition of 2 highlights the third row,
        // and a value outside the list highlights no row.
        if (selectedPosition == helper.adapterPosition){
            itemPlayerSpeed.helper.setSolidColor(
                ContextCompat.getColor(
                context,
                    R.color.button_color_FF6F00_30
                )!!).applyBackground()
            textSpeedFloat.setTextColor(ContextCompat.getColor(context, R.color.color_FFE200)!!)
        }else{
            itemPlayerSpeed.helper.setSolidColor(
                ContextCompat.getColor(
                context,
                    R.color.black_80
                )!!).applyBackground()
            textSpeedFloat.setTextColor(ContextCompat.getColor(context, com.kwad.sdk.R.color.white)!!)
        }


    }

    /**
     * Only stores the index. Rows already on screen keep their old colours until they are bound
     * again.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }


}
