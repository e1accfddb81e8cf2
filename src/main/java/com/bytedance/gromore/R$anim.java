/*
 * Holds int constants that name animation resources, one per field, so code can refer to a
 * resource by field rather than by raw number; the class keeps no other state and needs no call
 * order.
 */
package com.bytedance.gromore;

/**
 * Fields are not in numeric order; the values run upward from 2130771968 (abc_fade_in), and each
 * name has its own distinct number, so nothing should rely on a field's position to find its
 * value.
 */
public final class R$anim {
    /**
     * Each field is a static final int with a constant initializer, so the Java compiler inlines
     * the number into any class that reads it; changing a value here reaches other classes only
     * when they are recompiled too.
     */
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_fade_in = 2130771968;
    public static final int bullet_bottom_dialog_enter = 2130771992;
    public static final int ec_slide_out = 2130772036;
    public static final int cj_pay_fragment_up_in_animation = 2130772000;
    public static final int ec_base_enter = 2130772024;
    public static final int abc_popup_exit = 2130771972;
    public static final int cj_pay_activity_remove_out_animation = 2130771997;
    public static final int ec_alpha_in = 2130772022;
    public static final int cj_pay_activity_fade_out_animation = 2130771996;
    public static final int ec_zoom_in = 2130772037;
    public static final int ec_slide_in = 2130772035;
    public static final int ec_zoom_out = 2130772038;
    public static final int ec_pop_slide_out = 2130772034;
    public static final int shopping_popup_fade_in = 2130772066;
    public static final int ec_bottom_out = 2130772027;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_out_top = 2130771977;
    public static final int cj_pay_quadratic_easein_interpolator = 2130772001;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int cj_pay_activity_add_in_animation = 2130771994;
    public static final int cj_pay_activity_fade_in_animation = 2130771995;
    public static final int ec_commerce_activity_in = 2130772028;
    public static final int ec_commerce_pre_out = 2130772030;
    public static final int ec_pop_bottom_out = 2130772032;
    public static final int cj_pay_slide_right_in = 2130772004;
    public static final int ec_pop_slide_in = 2130772033;
    public static final int cj_pay_expo_easeout_interpolator = 2130771998;
    public static final int ec_alpha_out = 2130772023;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 2130772002;
    public static final int abc_fade_out = 2130771969;
    public static final int ec_bottom_in = 2130772026;
    public static final int shopping_popup_fade_out = 2130772067;
    public static final int cj_pay_fragment_down_out_animation = 2130771999;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 2130772003;
    public static final int bullet_bottom_dialog_exit = 2130771993;
    public static final int ec_pop_bottom_in = 2130772031;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int ec_base_exit = 2130772025;
    public static final int ec_commerce_activity_out = 2130772029;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_in_top = 2130771975;

    /**
     * The class holds only static fields, so an instance made through this empty constructor
     * carries no data of its own.
     */
    public R$anim() {
    }
}
