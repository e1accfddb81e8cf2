package com.elvolio.mylibrary.baseView;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Background shape of a Qk view: one fill (a solid colour or a left-to-right gradient) with
 * rounded corners. Every setter redraws the background at once, so commit(), refresh() and
 * applyBackground() only draw it again.
 */
public class ShapeHelper {
    private final View view;
    private Integer solidColor;
    private int[] gradientColors;
    private float topRadius;
    private float bottomRadius;

    public ShapeHelper(View view) {
        this.view = view;
    }

    public ShapeHelper setColor(int color) {
        solidColor = color;
        gradientColors = null;
        apply();
        return this;
    }

    /** Same as setColor. */
    public ShapeHelper g(int color) {
        return setColor(color);
    }

    /** Same as setColor. */
    public ShapeHelper setBackgroundColor(int color) {
        return setColor(color);
    }

    /** Same as setColor. */
    public ShapeHelper setSolidColor(int color) {
        return setColor(color);
    }

    public ShapeHelper setGradientColors(int startColor, int endColor) {
        gradientColors = new int[]{startColor, endColor};
        solidColor = null;
        apply();
        return this;
    }

    /** Corner radii in px: the two top corners, then the two bottom corners. */
    public ShapeHelper setRadius(int top, int bottom) {
        topRadius = top;
        bottomRadius = bottom;
        apply();
        return this;
    }

    public void commit() {
        apply();
    }

    public void refresh() {
        apply();
    }

    public void applyBackground() {
        apply();
    }

    // Until a fill is set the view keeps the background it already has.
    private void apply() {
        GradientDrawable drawable;
        if (gradientColors != null) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        } else if (solidColor != null) {
            drawable = new GradientDrawable();
            drawable.setColor(solidColor);
        } else {
            return;
        }
        drawable.setCornerRadii(new float[]{topRadius, topRadius, topRadius, topRadius,
                bottomRadius, bottomRadius, bottomRadius, bottomRadius});
        view.setBackground(drawable);
    }
}
