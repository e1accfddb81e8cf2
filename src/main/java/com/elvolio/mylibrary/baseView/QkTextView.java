/*
 * A TextView that owns one ShapeHelper bound to itself, so callers style its background through
 * getHelper().
 */
package com.elvolio.mylibrary.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose background shape is set through getHelper().
 */
public class QkTextView extends TextView {
    private final ShapeHelper helper = new ShapeHelper(this);

    public QkTextView(Context context) {
        super(context);
    }

    public QkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the same helper every time, so settings made through it accumulate.
     */
    public ShapeHelper getHelper() {
        return helper;
    }
}
