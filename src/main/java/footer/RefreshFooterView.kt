/*
 * Footer shown below a SmartRefreshLayout list while more items load. The layout reports each
 * state change to onStateChanged, which picks the label text. setNoMoreData switches to the
 * no-more text and freezes the label until it is called again with false.
 */
package footer

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Load-more footer for SmartRefreshLayout: one line of text that follows the loading state and
 * says when there is no more data.
 */
class RefreshFooterView(context: Context?) : SimpleComponent(context, null, 0), RefreshFooter {
    private var noMoreData = false
    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.GRAY)
        textSize = 13f
        text = "上拉加载更多"
    }

    init {
        // 48 dp converted to px and truncated, e.g. 144 px at density 3.
        val height = (48 * resources.displayMetrics.density).toInt()
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, height))
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        label.text = if (noMoreData) "没有更多了" else "上拉加载更多"
        // Returning true tells SmartRefreshLayout that this footer shows the no-more-data state
        // itself.
        return true
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Keeps the no-more text through later state changes.
        if (noMoreData) return
        label.text = when (newState) {
            RefreshState.ReleaseToLoad -> "释放立即加载"
            RefreshState.Loading, RefreshState.LoadReleased -> "正在加载…"
            else -> "上拉加载更多"
        }
    }
}
