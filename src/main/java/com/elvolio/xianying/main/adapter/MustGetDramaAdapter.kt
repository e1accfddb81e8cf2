/*
 * Lists dramas with their reward amount, either a guaranteed amount or a pool balance as chosen
 * through setMustGetMode. The stored integer is divided by 10000 and shown with four decimal
 * places. Dramas whose can_start is false get a grey overlay.
 */
package com.elvolio.xianying.main.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.MustGetDramaBean
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 剧集奖励列表适配器（必得模式展示 `must_get_coin`，否则展示 `pool_coin`）。
 */
internal class MustGetDramaAdapter : BaseQuickAdapter<MustGetDramaBean, BaseViewHolder>(R.layout.item_must_get_drama) {

    private var mustGetMode: Boolean = false

    /**
     * Only a real change of mode rebinds the list, so calling it again with the same value does
     * nothing.
     */
    fun setMustGetMode(mustGet: Boolean) {
        if (mustGetMode != mustGet) {
            mustGetMode = mustGet
            notifyDataSetChanged()
        }
    }

    override fun convert(helper: BaseViewHolder, item: MustGetDramaBean) {
        ImageLoader.getInstance().loadPlaceholderRoundImage(
            context,
            helper.getView<ImageView>(R.id.image_cover),
            item.cover,
            R.drawable.img_drama_loading_placeholder,
            10
        )
        helper.setText(R.id.text_title,item.title)
        helper.setText(R.id.text_episodes, item.video_total.toString() + "集全")
        // Negative amounts are clamped to 0 before formatting.
        val coin = (if (mustGetMode) item.must_get_coin else item.pool_coin).coerceAtLeast(0L)
        // Example: coin 12345 gives "1.2345" and coin 5 gives "0.0005". A whole number divided by
        // 10000 never has more than four decimals, so HALF_UP never rounds anything, and
        // toPlainString keeps exponent notation out of the text.
        val display = BigDecimal.valueOf(coin)
            .divide(BigDecimal.valueOf(10000L), 4, RoundingMode.HALF_UP)
            .toPlainString()
        val prefix = if (mustGetMode) "必得 " else "奖池余额 "
        helper.setText(R.id.text_reward, prefix + display + '\u5143')

        val greyView = helper.getView<View>(R.id.view_reward_unavailable)
        // Only an explicit false shows the overlay; any other value hides it.
        greyView.visibility = if (item.can_start == false) View.VISIBLE else View.GONE
    }
}
