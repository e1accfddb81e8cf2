/*
 * Drives a swipe-to-reveal row by scrolling the whole group horizontally: scrollX 0 shows only the
 * content, and scrollX equal to the summed menu width shows the menu. A horizontal drag past the
 * touch slop is intercepted from the children and kept from the parent. The drag moves the scroll
 * with the finger within 0 to the menu width. On release, setOpen animates the Scroller to the
 * nearer end, and computeScroll applies each step.
 */
package com.elvolio.mylibrary.views.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row that slides left to show a menu. The first child is the content and fills the width;
 * the other children are the menu, laid out in a row to the right of the content. Released
 * past half the menu width the row opens, otherwise it closes.
 */
public class SlideLayout extends ViewGroup {
    /**
     * Runs the settle animation; it is stopped before any new drag or setOpen so that two
     * movements never compete.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private SlideListener listener;
    private boolean open;
    private boolean dragging;
    /**
     * Set when the listener refused a slide; no drag starts again until the next down event.
     */
    private boolean blocked;
    /**
     * Where the gesture began, used to measure the slop; lastX is the previous move's x, used for
     * incremental scrolling.
     */
    private float downX;
    private float downY;
    private float lastX;

    public interface SlideListener {
        /** A slide starts; return true to stop it. */
        boolean onStartSlide(SlideLayout layout);

        void onStateChanged(SlideLayout layout, boolean isOpen);
    }

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(SlideListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        setOpen(false, true);
    }

    /**
     * Opens or closes the row. With animate it slides there and the listener hears of a change;
     * without, it jumps there quietly (for restoring a recycled row).
     */
    public void setOpen(boolean open, boolean animate) {
        // changed is read before the field is overwritten, so the listener hears only of real
        // changes.
        boolean changed = this.open != open;
        this.open = open;
        // The menu width comes from measured widths, so before the first measure the target is 0.
        int target = open ? menuWidth() : 0;
        scroller.forceFinished(true);
        if (animate) {
            // Scrolls from wherever the row is now; at scrollX 30 with a 200px menu, opening
            // scrolls by +170.
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
            postInvalidateOnAnimation();
            if (changed && listener != null) {
                listener.onStateChanged(this, open);
            }
        } else {
            // Jumps with no animation and no listener call.
            scrollTo(target, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to the full width, and its height becomes the row's height
            // within the parent's limit.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        height = resolveSize(height, heightMeasureSpec);
        for (int i = 1; i < getChildCount(); i++) {
            // Menu children choose their own width but take exactly the row's height.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit side by side: the content spans 0 to the width, and the menu items
            // follow it, off screen until scrolled in.
            int width = i == 0 ? getWidth() : child.getMeasuredWidth();
            child.layout(x, 0, x + width, getHeight());
            x += width;
        }
        // After a layout, the scroll snaps to match open unless a drag or an animation is moving
        // it, for example when menu widths change.
        if (!dragging && scroller.isFinished()) {
            scrollTo(open ? menuWidth() : 0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev);
                break;
            default:
                break;
        }
        // The gesture is taken from the children only once a drag starts; until then, taps reach
        // them.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Lets the base View track the press for click handling; returning true keeps the
                // rest of this gesture coming here.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startDrag(ev)) {
                    // The press turns into a slide, so no click follows.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Moving the finger left (x falling) raises scrollX and reveals the menu; the
                    // clamp stops the row from going past the menu or right of its rest position.
                    int scroll = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Half the menu width decides: with a 200px menu, releasing at 101 opens the
                    // row and releasing at 100 closes it.
                    setOpen(getScrollX() > menuWidth() / 2, true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Applies the Scroller's position each frame and asks for another frame until the
        // animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        dragging = false;
        blocked = false;
    }

    private boolean startDrag(MotionEvent ev) {
        if (dragging || blocked) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A drag needs more horizontal travel than the slop and more horizontal than vertical
        // travel, so vertical scrolls stay with the parent.
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        // After the listener vetoes, this gesture is left alone until the next down event.
        if (listener != null && listener.onStartSlide(this)) {
            blocked = true;
            return false;
        }
        scroller.forceFinished(true);
        dragging = true;
        lastX = ev.getX();
        // Keeps the parent from taking over the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Sum of the measured widths of all children after the first; 0 when there are no menu
     * children.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }
}
