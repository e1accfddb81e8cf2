/*
 * Stand-in for ConsecutiveScroller's ConsecutiveScrollerLayout: a vertical column of its children,
 * the last of which (a list, say) takes the height left. The stand-in does not scroll the children
 * as one or pin any of them, so the sticky offset is only recorded: with no pinned child there is
 * nothing for it to move.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConsecutiveScrollerLayout extends LinearLayout {

    private int stickyOffset;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** The distance from the top at which pinned children would stay. */
    public void setStickyOffset(int offset) {
        stickyOffset = offset;
    }
}
