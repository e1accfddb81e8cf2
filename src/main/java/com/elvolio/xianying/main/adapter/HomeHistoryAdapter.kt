/*
 * Binds watch-history cards. Each card is sized to half the screen width minus the margins, and it
 * shows a rounded cover, the title, the episode reached and a 1-based index taken from the adapter
 * position.
 */
package com.elvolio.xianying.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.mylibrary.baseView.QkTextView
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.DramaItemBean

internal class HomeHistoryAdapter : BaseQuickAdapter<DramaItemBean, BaseViewHolder>(R.layout.adapter_home_history) {
    override fun convert(helper: BaseViewHolder, item: DramaItemBean) {
        val rootView = helper.getView<QkConstraintLayout>(R.id.layout_root)
        val param = rootView.layoutParams
        // 两列平分屏幕宽度（扣除 64dp 边距）
        param.width = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 64f)) / 2
        // The view only picks up the new width once layoutParams is assigned again, because
        // changing the object alone does not request a layout.
        rootView.layoutParams = param
        val cover = helper.getView<ImageView>(R.id.img_cover)
        ImageLoader.getInstance().loadCornerImage(cover,item.cover,8)
        helper.getView<QkTextView>(R.id.tv_title)!!.text = item.title
        helper.setText(R.id.tv_sub_title,"观看到${item.videoNum}集")
        // adapterPosition is 0-based, so the first card shows "1".
        helper.setText(R.id.tv_index,(helper.adapterPosition + 1).toString())
    }
}
