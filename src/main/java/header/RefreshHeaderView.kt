/*
 * Header shown above a SmartRefreshLayout list during pull-to-refresh. The layout reports each
 * state change to onStateChanged, which maps it to one label text, so the header keeps no state of
 * its own.
 */
package header

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Pull-to-refresh header for SmartRefreshLayout: one line of text that follows the refresh state.
 */
class RefreshHeaderView(context: Context?) : SimpleComponent(context, null, 0), RefreshHeader {
    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.GRAY)
        textSize = 13f
        text = "下拉刷新"
    }

    init {
        // 56 dp converted to px and truncated, e.g. 168 px at density 3.
        val height = (56 * resources.displayMetrics.density).toInt()
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, height))
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Refreshing and RefreshReleased both show the busy text; states not listed fall back to
        // the pull prompt.
        label.text = when (newState) {
            RefreshState.ReleaseToRefresh -> "释放立即刷新"
            RefreshState.Refreshing, RefreshState.RefreshReleased -> "正在刷新…"
            RefreshState.RefreshFinish -> "刷新完成"
            else -> "下拉刷新"
        }
    }
}
