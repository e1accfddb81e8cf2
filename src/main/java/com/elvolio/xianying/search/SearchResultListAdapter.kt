/*
 * Binds drama search results to list rows: a rounded cover (radius argument 12), an HTML-rendered
 * title, a completion label with the episode total, and the description. Tapping the row opens the
 * drama detail page. Tapping the follow area sends an add-star request only when the item is not
 * already starred.
 */
package com.elvolio.xianying.search

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.helper.DramaHttpUtils
import http.HttpCallback

class SearchResultListAdapter :
    BaseQuickAdapter<DramaItemBean, BaseViewHolder>(R.layout.item_search_result) {

    override fun convert(holder: BaseViewHolder, item: DramaItemBean) {
        item?.run {
            val img = holder?.getView<ImageView>(R.id.img_cover)
            ImageLoader.getInstance().loadRoundedImage(img, cover, 12)

            val tvTitle = holder?.getView<TextView>(R.id.tv_title)
            // Html.fromHtml parses the title as markup, so any tags in it render as styling rather
            // than as literal text.
            tvTitle?.text = Html.fromHtml(title)

            // Only is_finish equal to 1 counts as finished; 0 or any other value shows the
            // unfinished label.
            val finishStr = if (is_finish == 1) "已完结" else "未完结"
            holder?.setText(R.id.text_tip, "$finishStr,共${video_total}集")
            holder?.setText(R.id.text_desc, desc)
            holder?.getView<View>(R.id.layout_root)?.setOnClickListener {
                // 去详情
                onDramaDetailClick(item, it)
            }
            holder?.getView<View>(R.id.layout_zhui)?.setOnClickListener {
                onFollowClick(item, it)
            }
        }
    }

    private fun onFollowClick(item: DramaItemBean, it: View?) {
        val videoNum = item.videoNum
        // in_star of 1 means the item is already followed, so no request is sent but the same
        // toast appears. On the other path the toast shows before the request result is known.
        if (item.in_star != 1) {
            ToastUtils.showOnTopActivity("已将本剧集将入在追短剧")
            DramaHttpUtils.addStar(item.platform_collection_id.toLong(), videoNum, item.view_duration, object :
                HttpCallback<String>() {
                override fun onFailure(code: Int, error: String?) {
                    super.onFailure(code, error)
                }

                override fun onSuccess(result: String?) {
                    super.onSuccess(result)
                }
            })
        }else{
            ToastUtils.showOnTopActivity("已将本剧集将入在追短剧")
        }

    }

    private fun onDramaDetailClick(item: DramaItemBean, view: View) {
        DramaDetailActivity.play(context, item)
    }
}
