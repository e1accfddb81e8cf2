/*
 * A ConstraintLayout that owns one ShapeHelper bound to itself, so callers style its background
 * through getHelper().
 */
package com.elvolio.mylibrary.baseView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout whose background shape is set through getHelper().
 */
public class QkConstraintLayout extends ConstraintLayout {
    private final ShapeHelper helper = new ShapeHelper(this);

    public QkConstraintLayout(Context context) {
        super(context);
    }

    public QkConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the same helper every time, so settings made through it accumulate.
     */
    public ShapeHelper getHelper() {
        return helper;
    }
}
