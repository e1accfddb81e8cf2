/*
 * Pairs each custom view's attribute list with named positions in it. Every *Attrs int array lists
 * R$attr ids, plus android.R.attr.background in the title bar array, and the int constants beside
 * it are indexes into that array. A caller passes an array to obtainStyledAttributes, gets back a
 * TypedArray ordered like the array, and reads a value with the matching index constant, so array
 * order and constant values must stay in step. Every array lists its ids in ascending numeric
 * order. Some groups write their indexes in hex and others in decimal; both forms give the same
 * numbers.
 */
package com.elvolio.mylibrary;

/**
 * Inserting or removing an attribute in an array shifts every later entry, so every index constant
 * after that point must move by the same amount. The constants are compile-time static final ints
 * and are inlined into callers, so callers must be recompiled to see a change.
 */
public final class R$styleable {
    /**
     * BarrageView indexes 0 to 10 follow the order of BarrageViewAttrs. For example,
     * BarrageView_size = 6 selects BarrageViewAttrs[6], which is R$attr.size (0x7f04051f).
     */
    public static final int BarrageView_allow_repeat = 0;
    public static final int BarrageView_border_color = 1;
    public static final int BarrageView_line_height = 2;
    public static final int BarrageView_max_text_size = 3;
    public static final int BarrageView_min_text_size = 4;
    public static final int BarrageView_random_color = 5;
    public static final int BarrageView_size = 6;
    public static final int BarrageView_text_bottom_padding = 7;
    public static final int BarrageView_text_left_padding = 8;
    public static final int BarrageView_text_right_padding = 9;
    public static final int BarrageView_text_top_padding = 10;
    /**
     * Eleven ids, ascending from allow_repeat (0x7f04002f) to text_top_padding (0x7f040624); the
     * length 11 is one more than the highest BarrageView index, 10.
     */
    public static final int[] BarrageViewAttrs = {R$attr.allow_repeat, R$attr.border_color, R$attr.line_height, R$attr.max_text_size, R$attr.min_text_size, R$attr.random_color, R$attr.size, R$attr.text_bottom_padding, R$attr.text_left_padding, R$attr.text_right_padding, R$attr.text_top_padding};
    /**
     * NumberProgressBar indexes 0 to 9; NumberProgressBar_progress_text_visibility = 7 reads
     * NumberProgressBarAttrs[7], which is R$attr.progress_text_visibility.
     */
    public static final int NumberProgressBar_max = 0;
    public static final int NumberProgressBar_progress = 1;
    public static final int NumberProgressBar_progress_reached_bar_height = 2;
    public static final int NumberProgressBar_progress_reached_color = 3;
    public static final int NumberProgressBar_progress_text_color = 4;
    public static final int NumberProgressBar_progress_text_offset = 5;
    public static final int NumberProgressBar_progress_text_size = 6;
    public static final int NumberProgressBar_progress_text_visibility = 7;
    public static final int NumberProgressBar_progress_unreached_bar_height = 8;
    public static final int NumberProgressBar_progress_unreached_color = 9;
    /**
     * Ten ids; max is first because 0x7f040423 is below progress at 0x7f0404b7.
     */
    public static final int[] NumberProgressBarAttrs = {R$attr.max, R$attr.progress, R$attr.progress_reached_bar_height, R$attr.progress_reached_color, R$attr.progress_text_color, R$attr.progress_text_offset, R$attr.progress_text_size, R$attr.progress_text_visibility, R$attr.progress_unreached_bar_height, R$attr.progress_unreached_color};
    /**
     * The QkConstraintLayout indexes have the same numbers, 0 to 18, as the QkFrameLayout,
     * QkLinearLayout, QkRecycleView, QkRelativeLayout, QkTextView and QkView groups, because all
     * seven arrays hold the identical view_* list. The numbers stay equal only while the seven
     * arrays stay identical.
     */
    public static final int QkConstraintLayout_view_Click = 0;
    public static final int QkConstraintLayout_view_Click_Alpha = 1;
    public static final int QkConstraintLayout_view_bg = 2;
    public static final int QkConstraintLayout_view_bg_orientation = 3;
    public static final int QkConstraintLayout_view_border_color = 4;
    public static final int QkConstraintLayout_view_border_size = 5;
    public static final int QkConstraintLayout_view_end_bg = 6;
    public static final int QkConstraintLayout_view_radius = 7;
    public static final int QkConstraintLayout_view_radius_LB = 8;
    public static final int QkConstraintLayout_view_radius_LT = 9;
    public static final int QkConstraintLayout_view_radius_RB = 10;
    public static final int QkConstraintLayout_view_radius_RT = 11;
    public static final int QkConstraintLayout_view_select_bg = 12;
    public static final int QkConstraintLayout_view_select_end_bg = 13;
    public static final int QkConstraintLayout_view_select_start_bg = 14;
    public static final int QkConstraintLayout_view_shadow_color = 15;
    public static final int QkConstraintLayout_view_shadow_orientation = 16;
    public static final int QkConstraintLayout_view_shadow_size = 17;
    public static final int QkConstraintLayout_view_start_bg = 18;
    /**
     * Nineteen ids; view_Click and view_Click_Alpha come first because 0x7f0406fd and 0x7f0406fe
     * are below view_bg at 0x7f0406ff.
     */
    public static final int[] QkConstraintLayoutAttrs = {R$attr.view_Click, R$attr.view_Click_Alpha, R$attr.view_bg, R$attr.view_bg_orientation, R$attr.view_border_color, R$attr.view_border_size, R$attr.view_end_bg, R$attr.view_radius, R$attr.view_radius_LB, R$attr.view_radius_LT, R$attr.view_radius_RB, R$attr.view_radius_RT, R$attr.view_select_bg, R$attr.view_select_end_bg, R$attr.view_select_start_bg, R$attr.view_shadow_color, R$attr.view_shadow_orientation, R$attr.view_shadow_size, R$attr.view_start_bg};
    /**
     * Same 0 to 18 layout; QkFrameLayout_view_shadow_size = 17 picks QkFrameLayoutAttrs[17], which
     * is R$attr.view_shadow_size.
     */
    public static final int QkFrameLayout_view_Click = 0;
    public static final int QkFrameLayout_view_Click_Alpha = 1;
    public static final int QkFrameLayout_view_bg = 2;
    public static final int QkFrameLayout_view_bg_orientation = 3;
    public static final int QkFrameLayout_view_border_color = 4;
    public static final int QkFrameLayout_view_border_size = 5;
    public static final int QkFrameLayout_view_end_bg = 6;
    public static final int QkFrameLayout_view_radius = 7;
    public static final int QkFrameLayout_view_radius_LB = 8;
    public static final int QkFrameLayout_view_radius_LT = 9;
    public static final int QkFrameLayout_view_radius_RB = 10;
    public static final int QkFrameLayout_view_radius_RT = 11;
    public static final int QkFrameLayout_view_select_bg = 12;
    public static final int QkFrameLayout_view_select_end_bg = 13;
    public static final int QkFrameLayout_view_select_start_bg = 14;
    public static final int QkFrameLayout_view_shadow_color = 15;
    public static final int QkFrameLayout_view_shadow_orientation = 16;
    public static final int QkFrameLayout_view_shadow_size = 17;
    public static final int QkFrameLayout_view_start_bg = 18;
    /**
     * Element for element equal to QkConstraintLayoutAttrs, but a separate array object, so the
     * two are equal by Arrays.equals but not by ==.
     */
    public static final int[] QkFrameLayoutAttrs = {R$attr.view_Click, R$attr.view_Click_Alpha, R$attr.view_bg, R$attr.view_bg_orientation, R$attr.view_border_color, R$attr.view_border_size, R$attr.view_end_bg, R$attr.view_radius, R$attr.view_radius_LB, R$attr.view_radius_LT, R$attr.view_radius_RB, R$attr.view_radius_RT, R$attr.view_select_bg, R$attr.view_select_end_bg, R$attr.view_select_start_bg, R$attr.view_shadow_color, R$attr.view_shadow_orientation, R$attr.view_shadow_size, R$attr.view_start_bg};
    /**
     * Written in hex: 0x0000000a is 10 and 0x00000012 is 18, so these match the decimal
     * QkConstraintLayout indexes one to one.
     */
    public static final int QkLinearLayout_view_Click = 0x00000000;
    public static final int QkLinearLayout_view_Click_Alpha = 0x00000001;
    public static final int QkLinearLayout_view_bg = 0x00000002;
    public static final int QkLinearLayout_view_bg_orientation = 0x00000003;
    public static final int QkLinearLayout_view_border_color = 0x00000004;
    public static final int QkLinearLayout_view_border_size = 0x00000005;
    public static final int QkLinearLayout_view_end_bg = 0x00000006;
    public static final int QkLinearLayout_view_radius = 0x00000007;
    public static final int QkLinearLayout_view_radius_LB = 0x00000008;
    public static final int QkLinearLayout_view_radius_LT = 0x00000009;
    public static final int QkLinearLayout_view_radius_RB = 0x0000000a;
    public static final int QkLinearLayout_view_radius_RT = 0x0000000b;
    public static final int QkLinearLayout_view_select_bg = 0x0000000c;
    public static final int QkLinearLayout_view_select_end_bg = 0x0000000d;
    public static final int QkLinearLayout_view_select_start_bg = 0x0000000e;
    public static final int QkLinearLayout_view_shadow_color = 0x0000000f;
    public static final int QkLinearLayout_view_shadow_orientation = 0x00000010;
    public static final int QkLinearLayout_view_shadow_size = 0x00000011;
    public static final int QkLinearLayout_view_start_bg = 0x00000012;
    /**
     * Third copy of the view_* list; its last index, 0x12 = 18, is its length 19 minus one.
     */
    public static final int[] QkLinearLayoutAttrs = {R$attr.view_Click, R$attr.view_Click_Alpha, R$attr.view_bg, R$attr.view_bg_orientation, R$attr.view_border_color, R$attr.view_border_size, R$attr.view_end_bg, R$attr.view_radius, R$attr.view_radius_LB, R$attr.view_radius_LT, R$attr.view_radius_RB, R$attr.view_radius_RT, R$attr.view_select_bg, R$attr.view_select_end_bg, R$attr.view_select_start_bg, R$attr.view_shadow_color, R$attr.view_shadow_orientation, R$attr.view_shadow_size, R$attr.view_start_bg};

    /**
     * QkRecycleView indexes, in hex like the QkLinearLayout ones; QkRecycleView_view_radius_RT =
     * 0x0b = 11 picks R$attr.view_radius_RT (0x7f040708).
     */
    public static final int QkRecycleView_view_Click = 0x00000000;
    public static final int QkRecycleView_view_Click_Alpha = 0x00000001;
    public static final int QkRecycleView_view_bg = 0x00000002;
    public static final int QkRecycleView_view_bg_orientation = 0x00000003;
    public static final int QkRecycleView_view_border_color = 0x00000004;
    public static final int QkRecycleView_view_border_size = 0x00000005;
    public static final int QkRecycleView_view_end_bg = 0x00000006;
    public static final int QkRecycleView_view_radius = 0x00000007;
    public static final int QkRecycleView_view_radius_LB = 0x00000008;
    public static final int QkRecycleView_view_radius_LT = 0x00000009;
    public static final int QkRecycleView_view_radius_RB = 0x0000000a;
    public static final int QkRecycleView_view_radius_RT = 0x0000000b;
    public static final int QkRecycleView_view_select_bg = 0x0000000c;
    public static final int QkRecycleView_view_select_end_bg = 0x0000000d;
    public static final int QkRecycleView_view_select_start_bg = 0x0000000e;
    public static final int QkRecycleView_view_shadow_color = 0x0000000f;
    public static final int QkRecycleView_view_shadow_orientation = 0x00000010;
    public static final int QkRecycleView_view_shadow_size = 0x00000011;
    public static final int QkRecycleView_view_start_bg = 0x00000012;
    /**
     * Same 19 ids; reordering this copy alone would break only the QkRecycleView_* constants and
     * leave the other six groups correct.
     */
    public static final int[] QkRecycleViewAttrs = {R$attr.view_Click, R$attr.view_Click_Alpha, R$attr.view_bg, R$attr.view_bg_orientation, R$attr.view_border_color, R$attr.view_border_size, R$attr.view_end_bg, R$attr.view_radius, R$attr.view_radius_LB, R$attr.view_radius_LT, R$attr.view_radius_RB, R$attr.view_radius_RT, R$attr.view_select_bg, R$attr.view_select_end_bg, R$attr.view_select_start_bg, R$attr.view_shadow_color, R$attr.view_shadow_orientation, R$attr.view_shadow_size, R$attr.view_start_bg};

    /**
     * QkRelativeLayout indexes; the four corner radius attributes sit at 8 to 11 in the order LB,
     * LT, RB, RT, which is also their id order, 0x7f040705 to 0x7f040708.
     */
    public static final int QkRelativeLayout_view_Click = 0;
    public static final int QkRelativeLayout_view_Click_Alpha = 1;
    public static final int QkRelativeLayout_view_bg = 2;
    public static final int QkRelativeLayout_view_bg_orientation = 3;
    public static final int QkRelativeLayout_view_border_color = 4;
    public static final int QkRelativeLayout_view_border_size = 5;
    public static final int QkRelativeLayout_view_end_bg = 6;
    public static final int QkRelativeLayout_view_radius = 7;
    public static final int QkRelativeLayout_view_radius_LB = 8;
    public static final int QkRelativeLayout_view_radius_LT = 9;
    public static final int QkRelativeLayout_view_radius_RB = 10;
    public static final int QkRelativeLayout_view_radius_RT = 11;
    public static final int QkRelativeLayout_view_select_bg = 12;
    public static final int QkRelativeLayout_view_select_end_bg = 13;
    public static final int QkRelativeLayout_view_select_start_bg = 14;
    public static final int QkRelativeLayout_view_shadow_color = 15;
    public static final int QkRelativeLayout_view_shadow_orientation = 16;
    public static final int QkRelativeLayout_view_shadow_size = 17;
    public static final int QkRelativeLayout_view_start_bg = 18;
    /**
     * Index 7, view_radius, sits just before the four corner ids at 8 to 11.
     */
    public static final int[] QkRelativeLayoutAttrs = {R$attr.view_Click, R$attr.view_Click_Alpha, R$attr.view_bg, R$attr.view_bg_orientation, R$attr.view_border_color, R$attr.view_border_size, R$attr.view_end_bg, R$attr.view_radius, R$attr.view_radius_LB, R$attr.view_radius_LT, R$attr.view_radius_RB, R$attr.view_radius_RT, R$attr.view_select_bg, R$attr.view_select_end_bg, R$attr.view_select_start_bg, R$attr.view_shadow_color, R$attr.view_shadow_orientation, R$attr.view_shadow_size, R$attr.view_start_bg};

    /**
     * QkTextView indexes; any constant from 0 to 18 is a valid position in QkTextViewAttrs, whose
     * length is 19. For example, view_border_color is 4 and view_border_size is 5.
     */
    public static final int QkTextView_view_Click = 0;
    public static final int QkTextView_view_Click_Alpha = 1;
    public static final int QkTextView_view_bg = 2;
    public static final int QkTextView_view_bg_orientation = 3;
    public static final int QkTextView_view_border_color = 4;
    public static final int QkTextView_view_border_size = 5;
    public static final int QkTextView_view_end_bg = 6;
    public static final int QkTextView_view_radius = 7;
    public static final int QkTextView_view_radius_LB = 8;
    public static final int QkTextView_view_radius_LT = 9;
    public static final int QkTextView_view_radius_RB = 10;
    public static final int QkTextView_view_radius_RT = 11;
    public static final int QkTextView_view_select_bg = 12;
    public static final int QkTextView_view_select_end_bg = 13;
    public static final int QkTextView_view_select_start_bg = 14;
    public static final int QkTextView_view_shadow_color = 15;
    public static final int QkTextView_view_shadow_orientation = 16;
    public static final int QkTextView_view_shadow_size = 17;
    public static final int QkTextView_view_start_bg = 18;
    public static final int[] QkTextViewAttrs = {R$attr.view_Click, R$attr.view_Click_Alpha, R$attr.view_bg, R$attr.view_bg_orientation, R$attr.view_border_color, R$attr.view_border_size, R$attr.view_end_bg, R$attr.view_radius, R$attr.view_radius_LB, R$attr.view_radius_LT, R$attr.view_radius_RB, R$attr.view_radius_RT, R$attr.view_select_bg, R$attr.view_select_end_bg, R$attr.view_select_start_bg, R$attr.view_shadow_color, R$attr.view_shadow_orientation, R$attr.view_shadow_size, R$attr.view_start_bg};

    /**
     * QkView_view_start_bg = 18 is the last index and reads R$attr.view_start_bg (0x7f04070f), the
     * highest id in the list, while view_end_bg sits far earlier at index 6.
     */
    public static final int QkView_view_Click = 0;
    public static final int QkView_view_Click_Alpha = 1;
    public static final int QkView_view_bg = 2;
    public static final int QkView_view_bg_orientation = 3;
    public static final int QkView_view_border_color = 4;
    public static final int QkView_view_border_size = 5;
    public static final int QkView_view_end_bg = 6;
    public static final int QkView_view_radius = 7;
    public static final int QkView_view_radius_LB = 8;
    public static final int QkView_view_radius_LT = 9;
    public static final int QkView_view_radius_RB = 10;
    public static final int QkView_view_radius_RT = 11;
    public static final int QkView_view_select_bg = 12;
    public static final int QkView_view_select_end_bg = 13;
    public static final int QkView_view_select_start_bg = 14;
    public static final int QkView_view_shadow_color = 15;
    public static final int QkView_view_shadow_orientation = 16;
    public static final int QkView_view_shadow_size = 17;
    public static final int QkView_view_start_bg = 18;
    /**
     * The seventh copy of the view_* list, with indexes matching the QkView_* constants.
     */
    public static final int[] QkViewAttrs = {R$attr.view_Click, R$attr.view_Click_Alpha, R$attr.view_bg, R$attr.view_bg_orientation, R$attr.view_border_color, R$attr.view_border_size, R$attr.view_end_bg, R$attr.view_radius, R$attr.view_radius_LB, R$attr.view_radius_LT, R$attr.view_radius_RB, R$attr.view_radius_RT, R$attr.view_select_bg, R$attr.view_select_end_bg, R$attr.view_select_start_bg, R$attr.view_shadow_color, R$attr.view_shadow_orientation, R$attr.view_shadow_size, R$attr.view_start_bg};

    /**
     * SlideLayout indexes 0 to 2 point into SlideLayoutAttrs, which is declared further down after
     * the WheelSurfView indexes; the order of declaration does not matter because the array only
     * reads constants of another class.
     */
    public static final int SlideLayout_sl_duration = 0x00000000;
    public static final int SlideLayout_sl_enable = 0x00000001;
    public static final int SlideLayout_sl_slideSlop = 0x00000002;
    /**
     * SwitchButton indexes 0x00 to 0x15 (0 to 21) point into SwitchButtonAttrs. Because the ksw
     * ids are contiguous, each index equals its id minus 0x7f040351: kswThumbRadius gives
     * 0x7f040363 - 0x7f040351 = 0x12, matching SwitchButton_kswThumbRadius.
     */
    public static final int SwitchButton_kswAnimationDuration = 0x00000000;
    public static final int SwitchButton_kswBackColor = 0x00000001;
    public static final int SwitchButton_kswBackDrawable = 0x00000002;
    public static final int SwitchButton_kswBackRadius = 0x00000003;
    public static final int SwitchButton_kswFadeBack = 0x00000004;
    public static final int SwitchButton_kswTextAdjust = 0x00000005;
    public static final int SwitchButton_kswTextExtra = 0x00000006;
    public static final int SwitchButton_kswTextOff = 0x00000007;
    public static final int SwitchButton_kswTextOn = 0x00000008;
    public static final int SwitchButton_kswTextThumbInset = 0x00000009;
    public static final int SwitchButton_kswThumbColor = 0x0000000a;
    public static final int SwitchButton_kswThumbDrawable = 0x0000000b;
    public static final int SwitchButton_kswThumbHeight = 0x0000000c;
    public static final int SwitchButton_kswThumbMargin = 0x0000000d;
    public static final int SwitchButton_kswThumbMarginBottom = 0x0000000e;
    public static final int SwitchButton_kswThumbMarginLeft = 0x0000000f;
    public static final int SwitchButton_kswThumbMarginRight = 0x00000010;
    public static final int SwitchButton_kswThumbMarginTop = 0x00000011;
    public static final int SwitchButton_kswThumbRadius = 0x00000012;
    public static final int SwitchButton_kswThumbRangeRatio = 0x00000013;
    public static final int SwitchButton_kswThumbWidth = 0x00000014;
    public static final int SwitchButton_kswTintColor = 0x00000015;
    /**
     * TagFlowLayout indexes: max_select (0x7f04042e) at 0 comes before tag_gravity (0x7f0405dd) at
     * 1.
     */
    public static final int TagFlowLayout_max_select = 0;
    public static final int TagFlowLayout_tag_gravity = 1;
    /**
     * Two ids, so only indexes 0 and 1 are valid for a TypedArray obtained with this array.
     */
    public static final int[] TagFlowLayoutAttrs = {R$attr.max_select, R$attr.tag_gravity};
    /**
     * TitleBar index 0 is the framework attribute android.R.attr.background, so that slot of the
     * TypedArray holds the android:background value set on the view, not an attribute of this
     * library.
     */
    public static final int TitleBar_android_background = 0;
    public static final int TitleBar_barStyle = 1;
    public static final int TitleBar_childVerticalPadding = 2;
    /**
     * The left block takes indexes 3 to 16, 14 entries; for example, TitleBar_leftIconTint = 10
     * selects TitleBarAttrs[10], which is R$attr.leftIconTint.
     */
    public static final int TitleBar_leftBackground = 3;
    public static final int TitleBar_leftForeground = 4;
    public static final int TitleBar_leftHorizontalPadding = 5;
    public static final int TitleBar_leftIcon = 6;
    public static final int TitleBar_leftIconGravity = 7;
    public static final int TitleBar_leftIconHeight = 8;
    public static final int TitleBar_leftIconPadding = 9;
    public static final int TitleBar_leftIconTint = 10;
    public static final int TitleBar_leftIconWidth = 11;
    public static final int TitleBar_leftTitle = 12;
    public static final int TitleBar_leftTitleColor = 13;
    public static final int TitleBar_leftTitleOverflowMode = 14;
    public static final int TitleBar_leftTitleSize = 15;
    public static final int TitleBar_leftTitleStyle = 16;
    /**
     * The line group takes indexes 17 to 19 and sits between the left and right blocks because of
     * its id values.
     */
    public static final int TitleBar_lineDrawable = 17;
    public static final int TitleBar_lineSize = 18;
    public static final int TitleBar_lineVisible = 19;
    /**
     * The right block, 20 to 33, mirrors the left block at an offset of 17: TitleBar_rightIcon =
     * 23 = TitleBar_leftIcon 6 + 17, and rightTitleStyle 33 = leftTitleStyle 16 + 17.
     */
    public static final int TitleBar_rightBackground = 20;
    public static final int TitleBar_rightForeground = 21;
    public static final int TitleBar_rightHorizontalPadding = 22;
    public static final int TitleBar_rightIcon = 23;
    public static final int TitleBar_rightIconGravity = 24;
    public static final int TitleBar_rightIconHeight = 25;
    public static final int TitleBar_rightIconPadding = 26;
    public static final int TitleBar_rightIconTint = 27;
    public static final int TitleBar_rightIconWidth = 28;
    public static final int TitleBar_rightTitle = 29;
    public static final int TitleBar_rightTitleColor = 30;
    public static final int TitleBar_rightTitleOverflowMode = 31;
    public static final int TitleBar_rightTitleSize = 32;
    public static final int TitleBar_rightTitleStyle = 33;
    /**
     * The title block takes 34 to 46; TitleBar_titleSize = 45 picks TitleBarAttrs[45], which is
     * R$attr.titleSize, the 46th of 47 entries.
     */
    public static final int TitleBar_title = 34;
    public static final int TitleBar_titleColor = 35;
    public static final int TitleBar_titleGravity = 36;
    public static final int TitleBar_titleHorizontalPadding = 37;
    public static final int TitleBar_titleIcon = 38;
    public static final int TitleBar_titleIconGravity = 39;
    public static final int TitleBar_titleIconHeight = 40;
    public static final int TitleBar_titleIconPadding = 41;
    public static final int TitleBar_titleIconTint = 42;
    public static final int TitleBar_titleIconWidth = 43;
    public static final int TitleBar_titleOverflowMode = 44;
    public static final int TitleBar_titleSize = 45;
    public static final int TitleBar_titleStyle = 46;
    /**
     * WheelSurfView indexes 0 to 12 point into WheelSurfViewAttrs; WheelSurfView_textColor = 8
     * resolves to R$attr.textColor (0x7f04060d), an id of this library rather than the framework's
     * textColor.
     */
    public static final int WheelSurfView_colors = 0;
    public static final int WheelSurfView_deses = 1;
    public static final int WheelSurfView_goImg = 2;
    public static final int WheelSurfView_goUnEnableImg = 3;
    public static final int WheelSurfView_huanImg = 4;
    public static final int WheelSurfView_icons = 5;
    public static final int WheelSurfView_mainImg = 6;
    public static final int WheelSurfView_minTimes = 7;
    public static final int WheelSurfView_textColor = 8;
    public static final int WheelSurfView_textSize = 9;
    public static final int WheelSurfView_type = 10;
    public static final int WheelSurfView_typenum = 11;
    public static final int WheelSurfView_vartime = 12;
    /**
     * Three ids in ascending order, matching the SlideLayout_* indexes 0 to 2.
     */
    public static final int[] SlideLayoutAttrs = {R$attr.sl_duration, R$attr.sl_enable, R$attr.sl_slideSlop};
    /**
     * Twenty-two ids, the full contiguous ksw run in the order of the SwitchButton_* indexes.
     */
    public static final int[] SwitchButtonAttrs = {R$attr.kswAnimationDuration, R$attr.kswBackColor, R$attr.kswBackDrawable, R$attr.kswBackRadius, R$attr.kswFadeBack, R$attr.kswTextAdjust, R$attr.kswTextExtra, R$attr.kswTextOff, R$attr.kswTextOn, R$attr.kswTextThumbInset, R$attr.kswThumbColor, R$attr.kswThumbDrawable, R$attr.kswThumbHeight, R$attr.kswThumbMargin, R$attr.kswThumbMarginBottom, R$attr.kswThumbMarginLeft, R$attr.kswThumbMarginRight, R$attr.kswThumbMarginTop, R$attr.kswThumbRadius, R$attr.kswThumbRangeRatio, R$attr.kswThumbWidth, R$attr.kswTintColor};
    /**
     * Forty-seven entries, the longest array here and the only one that includes a framework id;
     * that id comes first and is read with TitleBar_android_background = 0.
     */
    public static final int[] TitleBarAttrs = {android.R.attr.background, R$attr.barStyle, R$attr.childVerticalPadding, R$attr.leftBackground, R$attr.leftForeground, R$attr.leftHorizontalPadding, R$attr.leftIcon, R$attr.leftIconGravity, R$attr.leftIconHeight, R$attr.leftIconPadding, R$attr.leftIconTint, R$attr.leftIconWidth, R$attr.leftTitle, R$attr.leftTitleColor, R$attr.leftTitleOverflowMode, R$attr.leftTitleSize, R$attr.leftTitleStyle, R$attr.lineDrawable, R$attr.lineSize, R$attr.lineVisible, R$attr.rightBackground, R$attr.rightForeground, R$attr.rightHorizontalPadding, R$attr.rightIcon, R$attr.rightIconGravity, R$attr.rightIconHeight, R$attr.rightIconPadding, R$attr.rightIconTint, R$attr.rightIconWidth, R$attr.rightTitle, R$attr.rightTitleColor, R$attr.rightTitleOverflowMode, R$attr.rightTitleSize, R$attr.rightTitleStyle, R$attr.title, R$attr.titleColor, R$attr.titleGravity, R$attr.titleHorizontalPadding, R$attr.titleIcon, R$attr.titleIconGravity, R$attr.titleIconHeight, R$attr.titleIconPadding, R$attr.titleIconTint, R$attr.titleIconWidth, R$attr.titleOverflowMode, R$attr.titleSize, R$attr.titleStyle};
    /**
     * Thirteen ids, matching the WheelSurfView_* indexes 0 to 12.
     */
    public static final int[] WheelSurfViewAttrs = {R$attr.colors, R$attr.deses, R$attr.goImg, R$attr.goUnEnableImg, R$attr.huanImg, R$attr.icons, R$attr.mainImg, R$attr.minTimes, R$attr.textColor, R$attr.textSize, R$attr.type, R$attr.typenum, R$attr.vartime};
    /**
     * The stl_SmartTabLayout_* indexes carry a different prefix from their array,
     * SmartTabLayoutAttrs, which is declared last; 0x1c = 28 is the final index for its 29
     * entries.
     */
    public static final int stl_SmartTabLayout_stl_clickable = 0x00000000;
    public static final int stl_SmartTabLayout_stl_customTabTextLayoutId = 0x00000001;
    public static final int stl_SmartTabLayout_stl_customTabTextViewId = 0x00000002;
    public static final int stl_SmartTabLayout_stl_defaultTabBackground = 0x00000003;
    public static final int stl_SmartTabLayout_stl_defaultTabTextAllCaps = 0x00000004;
    public static final int stl_SmartTabLayout_stl_defaultTabTextColor = 0x00000005;
    public static final int stl_SmartTabLayout_stl_defaultTabTextHorizontalPadding = 0x00000006;
    public static final int stl_SmartTabLayout_stl_defaultTabTextMinWidth = 0x00000007;
    public static final int stl_SmartTabLayout_stl_defaultTabTextSize = 0x00000008;
    public static final int stl_SmartTabLayout_stl_distributeEvenly = 0x00000009;
    public static final int stl_SmartTabLayout_stl_dividerColor = 0x0000000a;
    public static final int stl_SmartTabLayout_stl_dividerColors = 0x0000000b;
    public static final int stl_SmartTabLayout_stl_dividerThickness = 0x0000000c;
    public static final int stl_SmartTabLayout_stl_drawDecorationAfterTab = 0x0000000d;
    public static final int stl_SmartTabLayout_stl_indicatorAlwaysInCenter = 0x0000000e;
    public static final int stl_SmartTabLayout_stl_indicatorColor = 0x0000000f;
    public static final int stl_SmartTabLayout_stl_indicatorColors = 0x00000010;
    public static final int stl_SmartTabLayout_stl_indicatorCornerRadius = 0x00000011;
    public static final int stl_SmartTabLayout_stl_indicatorGravity = 0x00000012;
    public static final int stl_SmartTabLayout_stl_indicatorInFront = 0x00000013;
    public static final int stl_SmartTabLayout_stl_indicatorInterpolation = 0x00000014;
    public static final int stl_SmartTabLayout_stl_indicatorThickness = 0x00000015;
    public static final int stl_SmartTabLayout_stl_indicatorWidth = 0x00000016;
    public static final int stl_SmartTabLayout_stl_indicatorWithoutPadding = 0x00000017;
    public static final int stl_SmartTabLayout_stl_overlineColor = 0x00000018;
    public static final int stl_SmartTabLayout_stl_overlineThickness = 0x00000019;
    public static final int stl_SmartTabLayout_stl_titleOffset = 0x0000001a;
    public static final int stl_SmartTabLayout_stl_underlineColor = 0x0000001b;
    public static final int stl_SmartTabLayout_stl_underlineThickness = 0x0000001c;
    /**
     * Twenty-nine stl_ ids, contiguous from 0x7f040584 to 0x7f0405a0, so each index is its id
     * minus 0x7f040584: stl_indicatorColor at 0x7f040593 gives 0x0f, matching
     * stl_SmartTabLayout_stl_indicatorColor.
     */
    public static final int[] SmartTabLayoutAttrs = {R$attr.stl_clickable, R$attr.stl_customTabTextLayoutId, R$attr.stl_customTabTextViewId, R$attr.stl_defaultTabBackground, R$attr.stl_defaultTabTextAllCaps, R$attr.stl_defaultTabTextColor, R$attr.stl_defaultTabTextHorizontalPadding, R$attr.stl_defaultTabTextMinWidth, R$attr.stl_defaultTabTextSize, R$attr.stl_distributeEvenly, R$attr.stl_dividerColor, R$attr.stl_dividerColors, R$attr.stl_dividerThickness, R$attr.stl_drawDecorationAfterTab, R$attr.stl_indicatorAlwaysInCenter, R$attr.stl_indicatorColor, R$attr.stl_indicatorColors, R$attr.stl_indicatorCornerRadius, R$attr.stl_indicatorGravity, R$attr.stl_indicatorInFront, R$attr.stl_indicatorInterpolation, R$attr.stl_indicatorThickness, R$attr.stl_indicatorWidth, R$attr.stl_indicatorWithoutPadding, R$attr.stl_overlineColor, R$attr.stl_overlineThickness, R$attr.stl_titleOffset, R$attr.stl_underlineColor, R$attr.stl_underlineThickness};
}
