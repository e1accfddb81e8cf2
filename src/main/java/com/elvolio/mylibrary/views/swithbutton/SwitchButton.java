/*
 * Paints a CompoundButton as a custom switch; the checked state and click toggling stay with the
 * base class. The switch asks for 48x28dp unless the parent fixes its size.
 */
package com.elvolio.mylibrary.views.swithbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a white round thumb: orange track and thumb on
 * the right when checked, grey track and thumb on the left when not. A click toggles it.
 */
public class SwitchButton extends CompoundButton {
    private static final int CHECKED_COLOR = Color.parseColor("#FF6F00");
    private static final int UNCHECKED_COLOR = Color.parseColor("#E0E0E0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets a tap reach CompoundButton's click handling, which toggles the
        // state.
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Redraws so that the track colour and the thumb position follow the new state.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wanted size unless the spec is exact or caps it smaller; at
        // density 2 the view asks for 96x56px.
        int width = resolveSize((int) (48 * density + 0.5f), widthMeasureSpec);
        int height = resolveSize((int) (28 * density + 0.5f), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track fills the view inside its padding.
        track.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = track.height() / 2;
        paint.setColor(isChecked() ? CHECKED_COLOR : UNCHECKED_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);

        // The thumb is inset by a tenth of the track height; a 56px track gives a radius of 28 and
        // a thumb radius of 22.4.
        float inset = track.height() / 10;
        float thumbRadius = radius - inset;
        // The thumb's centre sits one radius in from the right or the left end of the track.
        float cx = isChecked() ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), thumbRadius, paint);
    }
}
