/*
 * Binds drama cards: a rounded cover with a loading placeholder, the title, a subtitle joining
 * category and episode count, and a watch-progress tip that appears only for starred dramas.
 */
package com.elvolio.xianying.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.baseView.QkTextView
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.DramaItemBean

internal class HomeDramaAdapter : BaseQuickAdapter<DramaItemBean, BaseViewHolder>(R.layout.adapter_video_card_common) {
    override fun convert(helper: BaseViewHolder, bean: DramaItemBean) {
        bean?.let {
            val imageView = helper.getView<ImageView>(R.id.img_cover)
            ImageLoader.getInstance().loadPlaceholderRoundImage(context, imageView, bean.cover, R.drawable.img_drama_loading_placeholder, 40)

            helper.getView<QkTextView>(R.id.tv_title)!!.text = bean.title

            // Example: cate_name "都市" and video_total 80 give "都市·80集".
            val cate = "${bean.cate_name}·${bean.video_total}集"
            helper.setText(R.id.tv_sub_title,cate)
            val videoNum = bean.videoNum
            // The tip is hidden unless in_star equals 1, yet its text is set either way, so it
            // already shows the right episode when it becomes visible.
            helper.setGone(R.id.text_index_tip, bean.in_star != 1)
            helper.setText(R.id.text_index_tip,"观看到${videoNum}集")
        }
    }
}
