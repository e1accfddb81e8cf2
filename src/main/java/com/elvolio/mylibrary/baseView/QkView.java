package com.elvolio.mylibrary.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The View that layouts name as QkView.
 */
public class QkView extends View {

    public QkView(Context context) {
        super(context);
    }

    public QkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
