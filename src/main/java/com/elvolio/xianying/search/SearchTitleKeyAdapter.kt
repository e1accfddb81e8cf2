/*
 * Renders each search title suggestion as HTML in the row's title view; a null show_title becomes
 * an empty string, so Html.fromHtml always gets text.
 */
package com.elvolio.xianying.search

import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.xianying.bean.SearchTitleBean

class SearchTitleKeyAdapter(data: MutableList<SearchTitleBean>) :
    BaseQuickAdapter<SearchTitleBean, BaseViewHolder>(R.layout.item_search_title_key, data) {
    override fun convert(holder: BaseViewHolder, item: SearchTitleBean) {
        val tvTitle = holder?.getView<TextView>(R.id.tv_title)
        tvTitle?.text = Html.fromHtml(item?.show_title?:"")
    }
}
