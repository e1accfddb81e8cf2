/*
 * Builds a fixed three-part bar in code: left and right TextViews fill the height at the start and
 * the end, and the title sits centred, all in black. Each part sends its click to onChildClick,
 * which tells the TitleBarListener which part was hit. With no listener set, clicks are ignored.
 */
package com.elvolio.mylibrary.views.titltbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import titlebar.TitleBarListener;

/**
 * Title bar: a back arrow on the left, the title in the middle and an empty right button. The
 * title comes from android:title in the layout or from setTitle. Clicks go to the listener.
 */
public class TitleBar extends FrameLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private TitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp of horizontal padding widens the tap area of the side buttons.
        int padding = dp(12);

        leftView = new TextView(context);
        leftView.setText("\u2039");
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        leftView.setTextColor(Color.BLACK);
        leftView.setGravity(Gravity.CENTER);
        leftView.setPadding(padding, 0, padding, 0);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        // Kept to a single line so that a long title cannot grow the bar.
        titleView.setSingleLine();
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setTextColor(Color.BLACK);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(padding, 0, padding, 0);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        // Reads only the platform title attribute, so index 0 is that attribute; with no title in
        // the layout the text is null and the title shows empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        titleView.setText(array.getText(0));
        // A TypedArray must be recycled once it has been read.
        array.recycle();

        leftView.setOnClickListener(this::onChildClick);
        titleView.setOnClickListener(this::onChildClick);
        rightView.setOnClickListener(this::onChildClick);
    }

    public void setOnTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /** Same as setOnTitleBarListener. */
    public void setCallback(TitleBarListener listener) {
        setOnTitleBarListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the bar is 44dp high.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A wrap_content or at-most height is replaced by an exact 44dp, which is 132px at
            // density 3; an exact height from the layout is kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(44), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void onChildClick(View view) {
        if (listener == null) {
            return;
        }
        // Views are told apart by identity; any view other than the left and title views counts as
        // the right button.
        if (view == leftView) {
            listener.onLeftClick(this);
        } else if (view == titleView) {
            listener.onTitleClick(this);
        } else {
            listener.onRightClick(this);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 44dp at density 2.625 is 115.5, plus 0.5 gives 116.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
