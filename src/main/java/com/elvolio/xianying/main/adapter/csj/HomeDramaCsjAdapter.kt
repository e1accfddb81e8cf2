/*
 * Binds each DJXDrama to a card from adapter_video_card_common: the cover loads with a corner
 * value of 8 and a placeholder, the title goes on a QkTextView, and the two captions are formatted
 * from the type, the total and the index.
 */
package com.elvolio.xianying.main.adapter.csj

import android.widget.ImageView
import com.bytedance.sdk.djx.model.DJXDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.baseView.QkTextView
import com.elvolio.mylibrary.utils.ImageLoader

class HomeDramaCsjAdapter : BaseQuickAdapter<DJXDrama, BaseViewHolder>(R.layout.adapter_video_card_common) {

    override fun convert(helper: BaseViewHolder, item: DJXDrama) {
        val cover = helper.getView<ImageView>(R.id.img_cover)
        ImageLoader.getInstance().loadRoundImage(
            context, item.coverImage, cover, 8, true, true, false, false, R.drawable.img_drama_loading_placeholder
        )
        helper.getView<QkTextView>(R.id.tv_title).text = item.title

        // The caption joins type and total with a middle dot and 集. For example, type 都市 with
        // total 80 shows 都市·80集, and the next line turns index 5 into 观看到5集.
        helper.setText(R.id.tv_sub_title, "${item.type}·${item.total}集")

        helper.setText(R.id.text_index_tip, "观看到${item.index}集")
    }
}
