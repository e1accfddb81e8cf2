/*
 * Wraps a single PageView in a FrameLayout and forwards draw helper, page data, selection,
 * relayout and invalidation calls to it. updateBounds works out which vertical slice of the
 * container is on screen from its own top and height. It then passes that one rectangle to the
 * page view, first as the clip rect and then as the update rect.
 */
package app.reader.view;

import android.content.Context;
import android.graphics.RectF;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.djx.proguard2.w.h_2;
import com.bytedance.sdk.djx.proguard2.z.v_2;
import com.bytedance.sdk.nov.novsdk_core.R;

public class PageContainer extends FrameLayout {

    public final PageView pageView;

    public final RectF pageBounds = new RectF();

    public PageContainer(@NonNull Context context) {
        super(context);
        pageView = new PageView(context);
        pageView.setId(R.id.reader_lib_pageview);
        addView(pageView);
    }

    public void setDrawHelper(@NonNull h_2 drawHelper) {
        pageView.setDrawHelper(drawHelper);
    }

    public void setPageData(v_2 data) {
        pageView.setPageData(data);
    }

    /**
     * 更新PageContainer的显示范围
     */
    public void updateBounds() {
        // Treated as off screen when the bottom is at or above zero or the top is at or past the
        // height: with height 1000, a top of 1000 gives an empty rect.
        if (getBottom() <= 0 || getTop() >= getHeight()) {
            pageBounds.setEmpty();
        } else {
            // A negative top hides the upper part and a positive top hides the lower part: with
            // height 1000, top -300 gives (0,300,w,1000) and top 200 gives (0,0,w,800).
            if (getTop() < 0) {
                pageBounds.set(0, Math.abs(getTop()), getWidth(), getHeight());
            } else if (getTop() > 0) {
                pageBounds.set(0, 0, getWidth(), getHeight() - getTop());
            } else {
                pageBounds.set(0, 0, getWidth(), getHeight());
            }
        }
        // Both calls get the same rect, including an empty one, and each returns early when the
        // page has no data or no items.
        pageView.applyClipRect(pageBounds);
        pageView.updateRect(pageBounds);
    }

    /**
     * 设置页面是否为选中状态
     *
     * @param visible visible
     */
    public void setPageVisible(boolean visible) {
        pageView.setPageSelected(visible);
    }

    public void refreshPage() {
        pageView.relayout();
    }

    public v_2 getPageData() {
        return pageView.getPageData();
    }

    @Override
    public void invalidate() {
        // Invalidating the container also invalidates the page view, which does its own drawing in
        // onDraw.
        super.invalidate();
        pageView.invalidate();
    }

}
