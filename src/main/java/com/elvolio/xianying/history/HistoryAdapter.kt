/*
 * Binds each drama row with a swipe-to-reveal delete button, a title, a cover, the finish status
 * and the watch progress. Each row's open or closed swipe state is stored on its item through
 * isOpen, so a recycled view shows the state of the item it now holds. Every row sends its slide
 * events to one shared SwipeStateListener. Delete sends the item id to cancelStar and removes the
 * row only when the call succeeds. Once the list is empty it calls emptyCallback, so the activity
 * can show its no-data layout.
 */
package com.elvolio.xianying.history

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DisplayUtils
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.mylibrary.views.slide.SlideLayout
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.helper.DramaHttpUtils
import http.HttpCallback
import slide.SwipeStateListener

class HistoryAdapter(
    data: MutableList<DramaItemBean>,
    private val emptyCallback: () -> Unit
) : BaseQuickAdapter<DramaItemBean, BaseViewHolder>(R.layout.item_collect_history, data) {

    /**
     * One instance serves all rows and receives the start and state-change events of every
     * SlideLayout.
     */
    private val swipeListener = SwipeStateListener()

    override fun convert(helper: BaseViewHolder, item: DramaItemBean) {
        val layout = helper.getView<SlideLayout>(R.id.slide_layout)
        // This restores the item's stored state, so a reused view does not keep another item's
        // open row.
        layout.setOpen(item.isOpen, false)
        layout.setOnStateChangeListener(object : SlideLayout.SlideListener {
            override fun onStartSlide(layout: SlideLayout): Boolean {
                swipeListener.onStartSlide(layout)
                return false
            }

            override fun onStateChanged(layout: SlideLayout, isOpen: Boolean) {
                // The new state is written back to the item, so binding the row again keeps it
                // open or closed.
                item.isOpen = isOpen
                swipeListener.onStateChanged(layout, isOpen)
            }
        })

        // The row is closed at once, but it is removed only when the server reply arrives.
        helper.getView<TextView>(R.id.text_delete)
            .setOnClickListener { view: View? ->
                layout.close()
                // The row is removed from the list once the server has dropped it.
                DramaHttpUtils.cancelStar(
                    item.id.toString(), object : HttpCallback<String>() {
                        override fun onError(code: Int, msg: String) {
                            super.onError(code, msg)
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        }

                        override fun onSuccess(data: String?) {
                            super.onSuccess(data)
                            // The position is looked up when the reply arrives, not taken at bind
                            // time, because earlier rows may have been removed while the request
                            // ran; a result of -1 means the item is gone, and nothing is removed.
                            val position = this@HistoryAdapter.data.indexOf(item)
                            if (position >= 0) {
                                remove(position)
                            }
                            if (this@HistoryAdapter.data.isEmpty()) {
                                emptyCallback.invoke()
                            }
                        }
                    })
            }
        // Tapping an open row only closes it; tapping a closed row opens DramaDetailActivity.play
        // for the item.
        layout.setOnClickListener {
            if (layout.isOpen()) {
                layout.close()
                return@setOnClickListener
            }
            DramaDetailActivity.play(context, item)
        }
        //标题
        if (!TextUtils.isEmpty(item.title)) {
            helper.getView<View>(R.id.tv_title).setVisibility(View.VISIBLE)
            helper.setText(R.id.tv_title, item.title)
        } else {
            helper.getView<View>(R.id.tv_title).setVisibility(View.GONE)
        }
        //封面
        ImageLoader.getInstance().loadRoundedImage(
            helper.getView<ImageView>(R.id.img_cover),
            item.cover, DisplayUtils.dpToPx(context, 4f)
        )

        //完结状态，总共几集
        helper.setText(
            R.id.text_tip,
            (if (item.is_finish == 1) "已完结" else "未完结") + ",共" + item.video_total + "集"
        )
        //看到第几集
        helper.setText(R.id.text_drama_index, "观看到" + item.videoNum + "集")
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }


}
