package com.elvolio.mylibrary.baseView;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Background shape of a Qk view: one fill (a solid colour or a left-to-right gradient) with
 * rounded corners. Every setter redraws the background at once, so commit(), refresh() and
 * applyBackground() only draw it again. A group's background colour (setBackgroundColor on a
 * view group, such as a tile) is drawn as its outline on a light tint of that colour, so the
 * group's text, which its callers may colour alike, still reads.
 */
public class ShapeHelper {
    private final View view;
    private Integer solidColor;
    private int[] gradientColors;
    private float topRadius;
    private float bottomRadius;
    private boolean outlined;

    public ShapeHelper(View view) {
        this.view = view;
    }

    public ShapeHelper setColor(int color) {
        return fill(color, false);
    }

    /** Same as setColor. */
    public ShapeHelper g(int color) {
        return setColor(color);
    }

    /** Same as setColor on a text; on a group, the colour is drawn as the outline of a light tint. */
    public ShapeHelper setBackgroundColor(int color) {
        return fill(color, view instanceof ViewGroup);
    }

    /** Same as setColor. */
    public ShapeHelper setSolidColor(int color) {
        return setColor(color);
    }

    public ShapeHelper setGradientColors(int startColor, int endColor) {
        gradientColors = new int[]{startColor, endColor};
        solidColor = null;
        outlined = false;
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

    private ShapeHelper fill(int color, boolean outline) {
        solidColor = color;
        gradientColors = null;
        outlined = outline;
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
        } else if (solidColor != null && outlined) {
            drawable = new GradientDrawable();
            drawable.setColor(tint(solidColor));
            float density = view.getResources().getDisplayMetrics().density;
            drawable.setStroke(Math.max(1, Math.round(2 * density)), solidColor);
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

    /** One part of the colour to nine of white, opaque. */
    private static int tint(int color) {
        return Color.rgb(mix(Color.red(color)), mix(Color.green(color)), mix(Color.blue(color)));
    }

    private static int mix(int channel) {
        return Math.round(channel * 0.1f + 255 * 0.9f);
    }
}
