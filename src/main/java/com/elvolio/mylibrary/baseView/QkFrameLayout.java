/*
 * A FrameLayout subclass that adds no behaviour; both constructors pass their arguments straight
 * through.
 */
package com.elvolio.mylibrary.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The FrameLayout that layouts name as QkFrameLayout.
 */
public class QkFrameLayout extends FrameLayout {

    public QkFrameLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor.
     */
    public QkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
