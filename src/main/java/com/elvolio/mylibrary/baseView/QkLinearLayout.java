/*
 * A LinearLayout subclass that adds no behaviour; both constructors pass their arguments straight
 * through.
 */
package com.elvolio.mylibrary.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The LinearLayout that layouts name as QkLinearLayout.
 */
public class QkLinearLayout extends LinearLayout {

    public QkLinearLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor.
     */
    public QkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
