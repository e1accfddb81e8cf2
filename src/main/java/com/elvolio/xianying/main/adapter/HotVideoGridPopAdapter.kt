/*
 * Binds a grid of hot dramas for a popup list, showing each cover with rounded corners of 40 and
 * the drama title below it.
 */
package com.elvolio.xianying.main.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.DramaItemBean

class HotVideoGridPopAdapter : BaseQuickAdapter<DramaItemBean, BaseViewHolder>(R.layout.adapter_grid_hot_video) {
    override fun convert(helper: BaseViewHolder, bean: DramaItemBean) {
        bean?.let {
            val imageView = helper.getView<ImageView>(R.id.img_cover)

            // Unlike the home drama cards, no placeholder drawable is passed here.
            ImageLoader.getInstance().loadRoundImage(context,imageView,bean.cover, 40)

            helper.getView<TextView>(R.id.text_drama_title).text = bean.title
        }
    }
}
