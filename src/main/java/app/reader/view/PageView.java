/*
 * Draws one page's content through a replaceable draw helper and keeps the page's items bound to
 * this view. setPageData unbinds the old page's items, binds the new ones, removes child views
 * that no current item or sub-item owns, and posts a redraw. The draw helper is notified on attach
 * and detach, and also when it is swapped while attached. onDraw and relayout hand the work to the
 * helper and log any exception instead of rethrowing it. contentRect holds the padded content area
 * and is recomputed on every size change before relayout.
 */
package app.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.djx.proguard2.w.h_2;
import com.bytedance.sdk.djx.proguard2.z.a_2;
import com.bytedance.sdk.djx.proguard2.z.b_2;
import com.bytedance.sdk.djx.proguard2.z.d_2;
import com.bytedance.sdk.djx.proguard2.z.v_2;

import java.util.HashSet;
import java.util.Set;

import util.ReaderLog;

public class PageView extends FrameLayout {

    public v_2 pageData;

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The constructor does not set this field. setDrawHelper must run before the view is attached
     * or drawn, because the attach listener and onDraw call it directly.
     */
    @NonNull
    public h_2 drawHelper;

    public final Rect contentRect = new Rect();

    /**
     * Lets setDrawHelper know whether a newly set helper must be given the attach notification
     * right away.
     */
    public boolean attached = false;

    public PageView(Context context) {
        super(context);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attached = true;
                drawHelper.a(PageView.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                attached = false;
                drawHelper.b(PageView.this);
                // All child views are dropped on detach; after reattachment, children come back
                // only through whatever the items add.
                removeAllViews();
            }
        });
        // FrameLayout skips onDraw by default; clearing this flag makes onDraw run.
        setWillNotDraw(false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The content rect must be refreshed before relayout, because relayout hands it to the
        // draw helper.
        updateContentRect();
        relayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            drawHelper.a(pageData, this, canvas, textPaint);
        } catch (Exception e){
            ReaderLog.error("阅读器绘制有异常出现，error = %s", Log.getStackTraceString(e));
        }
    }

    public void setDrawHelper(@NonNull h_2 drawHelper) {
        // Setting the same instance again returns early, so the helper is not given a second
        // attach notification.
        if (this.drawHelper == drawHelper) {
            return;
        }
        this.drawHelper = drawHelper;
        if (attached) {
            this.drawHelper.a(this);
        }
    }

    public v_2 getPageData() {
        return pageData;
    }

    public void setPageData(v_2 pageData) {
        // Old items must be detached before the field is replaced, because detachItems reads
        // pageData. With null data both loops do nothing, and removeStaleViews then removes every
        // child.
        detachItems();
        this.pageData = pageData;
        attachItems();
        removeStaleViews();
        postInvalidate();
    }

    public final void attachItems() {
        if (pageData == null) {
            return;
        }
        for (b_2 item : pageData.g()) {
            item.k();
            item.a(this);
        }
    }

    public final void detachItems() {
        if (pageData == null) {
            return;
        }
        for (b_2 item : pageData.g()) {
            item.l();
            item.a((View) null);
        }
    }

    /**
     * 移除不再属于当前页面数据的子视图
     */
    public final void removeStaleViews() {
        // Collects every view currently owned by an item (b()) or, for d_2 items, by any of its
        // sub-items (e()).
        Set<View> validViews = new HashSet<>(4);

        if (pageData != null) {
            for (b_2 item : pageData.g()) {
                if (item.b() != null) {
                    validViews.add(item.b());
                }
                if (item instanceof d_2) {
                    d_2 aggItem = ((d_2) item);
                    if (!aggItem.e().isEmpty()) {
                        for (a_2 subItem : aggItem.e()) {
                            if (subItem.e() != null) {
                                validViews.add(subItem.e());
                            }
                        }
                    }
                }
            }
        }

        // When no item owns a view, including when there is no page data, all children are
        // removed.
        if (validViews.isEmpty()) {
            removeAllViews();
        } else if (getChildCount() > 0) {
            int count = getChildCount();
            // Children are copied into an array first, because removing them while indexing
            // getChildAt would shift later children down and skip some.
            View[] currentViews = new View[count];
            for (int i = 0; i < getChildCount(); i++) {
                currentViews[i] = getChildAt(i);
            }
            for (View view : currentViews) {
                if (!validViews.contains(view)) {
                    // removeViewInLayout removes the child without requesting a new layout pass.
                    removeViewInLayout(view);
                }
            }
        }
    }

    public void updateRect(RectF target) {
        if (pageData == null || pageData.g().isEmpty()) {
            return;
        }
        for (b_2 region : pageData.g()) {
            region.a(target);
        }
    }

    public final void updateContentRect() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Uses the measured size minus padding: measured 1080x1920 with 40 padding on every side
        // gives (40,40,1040,1880).
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        contentRect.set(left, top, right, bottom);
    }

    public void relayout() {
        // If the content rect was never computed, relayout does nothing until the view has a
        // positive measured width, and then computes it once.
        if (contentRect.isEmpty()) {
            if (getMeasuredWidth() <= 0) {
                return;
            }
            updateContentRect();
        }

        try {
            drawHelper.b(this, contentRect);
        } catch (Exception e) {
            // Layout failures are logged at info level, while drawing failures in onDraw are
            // logged at error level.
            ReaderLog.info("计算绘制出现异常，error = %s", Log.getStackTraceString(e));
        }
    }

    public void applyClipRect(RectF clipRect) {
        if(pageData == null || pageData.g().isEmpty()){
            return;
        }
        for (b_2 picture : pageData.g()) {
            // Each item derives a value from the clip rect through its own c() and receives it
            // back through a().
            picture.a(picture.c(clipRect));
        }
    }

    /**
     * 设置页面元素的选中状态
     *
     * @param selected selected
     */
    public void setPageSelected(boolean selected) {
        if (pageData == null) {
            return;
        }
        for (b_2 picture : pageData.g()) {
            picture.a(selected);
        }
    }
}
