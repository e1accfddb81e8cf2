/*
 * Holds int resource ids for the library's XML attributes, one public static final constant per
 * attribute name. The values are mostly read through the int arrays in R$styleable, which list
 * these constants so that several attribute values can be fetched in one lookup. Every value
 * starts with 0x7f04. The constants are declared in ASCII name order, and their values rise in
 * that same order.
 */
package com.elvolio.mylibrary;

/**
 * The values are not contiguous (lineDrawable is 0x7f0403d2, lineSize 0x7f0403d4), so no id can be
 * found by adding an offset to another; always refer to the named constant.
 */
public final class R$attr {
    /**
     * allow_repeat, border_color, line_height, max_text_size, min_text_size, random_color, size
     * and the four text_*_padding ids are the eleven entries of R$styleable.BarrageViewAttrs, at
     * indexes 0 through 10 in this same order.
     */
    public static final int allow_repeat = 0x7f04002f;
    /**
     * barStyle is index 1 of TitleBarAttrs; index 0 there is the framework attribute
     * android.R.attr.background, not an id from this class.
     */
    public static final int barStyle = 0x7f040069;
    public static final int border_color = 0x7f04007d;
    /**
     * childVerticalPadding is index 2 of TitleBarAttrs.
     */
    public static final int childVerticalPadding = 0x7f0400c5;
    /**
     * colors, deses, goImg, goUnEnableImg, huanImg and icons are WheelSurfViewAttrs indexes 0 to
     * 5; the rest of that array (mainImg, minTimes, textColor, textSize, type, typenum, vartime)
     * appears further down because the entries follow name order.
     */
    public static final int colors = 0x7f040137;
    public static final int deses = 0x7f040181;
    public static final int goImg = 0x7f040286;
    public static final int goUnEnableImg = 0x7f040287;
    public static final int huanImg = 0x7f0402a0;
    public static final int icons = 0x7f0402aa;
    /**
     * The twenty-two ksw ids run from 0x7f040351 to 0x7f040366 without a gap and form
     * SwitchButtonAttrs in order: kswAnimationDuration is index 0 and kswTintColor index 21, since
     * 0x366 - 0x351 = 0x15 = 21, which holds only because this run is contiguous.
     */
    public static final int kswAnimationDuration = 0x7f040351;
    public static final int kswBackColor = 0x7f040352;
    public static final int kswBackDrawable = 0x7f040353;
    public static final int kswBackRadius = 0x7f040354;
    public static final int kswFadeBack = 0x7f040355;
    public static final int kswTextAdjust = 0x7f040356;
    public static final int kswTextExtra = 0x7f040357;
    public static final int kswTextOff = 0x7f040358;
    public static final int kswTextOn = 0x7f040359;
    public static final int kswTextThumbInset = 0x7f04035a;
    public static final int kswThumbColor = 0x7f04035b;
    public static final int kswThumbDrawable = 0x7f04035c;
    public static final int kswThumbHeight = 0x7f04035d;
    public static final int kswThumbMargin = 0x7f04035e;
    public static final int kswThumbMarginBottom = 0x7f04035f;
    public static final int kswThumbMarginLeft = 0x7f040360;
    public static final int kswThumbMarginRight = 0x7f040361;
    public static final int kswThumbMarginTop = 0x7f040362;
    public static final int kswThumbRadius = 0x7f040363;
    public static final int kswThumbRangeRatio = 0x7f040364;
    public static final int kswThumbWidth = 0x7f040365;
    public static final int kswTintColor = 0x7f040366;
    /**
     * leftBackground through leftTitleStyle are 14 contiguous ids, 0x7f0403c0 to 0x7f0403cd,
     * filling TitleBarAttrs indexes 3 to 16.
     */
    public static final int leftBackground = 0x7f0403c0;
    public static final int leftForeground = 0x7f0403c1;
    public static final int leftHorizontalPadding = 0x7f0403c2;
    public static final int leftIcon = 0x7f0403c3;
    public static final int leftIconGravity = 0x7f0403c4;
    public static final int leftIconHeight = 0x7f0403c5;
    public static final int leftIconPadding = 0x7f0403c6;
    public static final int leftIconTint = 0x7f0403c7;
    public static final int leftIconWidth = 0x7f0403c8;
    public static final int leftTitle = 0x7f0403c9;
    public static final int leftTitleColor = 0x7f0403ca;
    public static final int leftTitleOverflowMode = 0x7f0403cb;
    public static final int leftTitleSize = 0x7f0403cc;
    public static final int leftTitleStyle = 0x7f0403cd;
    /**
     * lineDrawable, lineSize and lineVisible are TitleBarAttrs indexes 17 to 19, with gaps between
     * their values; line_height, despite the similar name, belongs to BarrageViewAttrs at index 2,
     * not to the title bar array.
     */
    public static final int lineDrawable = 0x7f0403d2;
    public static final int lineSize = 0x7f0403d4;
    public static final int lineVisible = 0x7f0403d6;
    public static final int line_height = 0x7f0403d8;
    /**
     * mainImg is WheelSurfViewAttrs index 6.
     */
    public static final int mainImg = 0x7f0403ef;
    /**
     * max and progress are NumberProgressBarAttrs indexes 0 and 1, while max_select belongs to
     * TagFlowLayoutAttrs and max_text_size / min_text_size belong to BarrageViewAttrs, so a shared
     * prefix says nothing about which array holds an id.
     */
    public static final int max = 0x7f040423;
    public static final int max_select = 0x7f04042e;
    public static final int max_text_size = 0x7f04042f;
    /**
     * minTimes is WheelSurfViewAttrs index 7.
     */
    public static final int minTimes = 0x7f04043a;
    public static final int min_text_size = 0x7f04043d;
    public static final int progress = 0x7f0404b7;
    /**
     * The eight progress_* ids from progress_reached_bar_height on run 0x7f0404bc to 0x7f0404c4
     * with 0x7f0404be absent; they are NumberProgressBarAttrs indexes 2 to 9, but an index cannot
     * be computed from the id here.
     */
    public static final int progress_reached_bar_height = 0x7f0404bc;
    public static final int progress_reached_color = 0x7f0404bd;
    public static final int progress_text_color = 0x7f0404bf;
    public static final int progress_text_offset = 0x7f0404c0;
    public static final int progress_text_size = 0x7f0404c1;
    public static final int progress_text_visibility = 0x7f0404c2;
    public static final int progress_unreached_bar_height = 0x7f0404c3;
    public static final int progress_unreached_color = 0x7f0404c4;
    /**
     * random_color is BarrageViewAttrs index 5.
     */
    public static final int random_color = 0x7f0404ce;
    /**
     * rightBackground through rightTitleStyle, 0x7f0404de to 0x7f0404eb, are TitleBarAttrs indexes
     * 20 to 33, in the same name order as the left* block.
     */
    public static final int rightBackground = 0x7f0404de;
    public static final int rightForeground = 0x7f0404df;
    public static final int rightHorizontalPadding = 0x7f0404e0;
    public static final int rightIcon = 0x7f0404e1;
    public static final int rightIconGravity = 0x7f0404e2;
    public static final int rightIconHeight = 0x7f0404e3;
    public static final int rightIconPadding = 0x7f0404e4;
    public static final int rightIconTint = 0x7f0404e5;
    public static final int rightIconWidth = 0x7f0404e6;
    public static final int rightTitle = 0x7f0404e7;
    public static final int rightTitleColor = 0x7f0404e8;
    public static final int rightTitleOverflowMode = 0x7f0404e9;
    public static final int rightTitleSize = 0x7f0404ea;
    public static final int rightTitleStyle = 0x7f0404eb;
    /**
     * size is BarrageViewAttrs index 6.
     */
    public static final int size = 0x7f04051f;
    /**
     * sl_duration, sl_enable and sl_slideSlop are SlideLayoutAttrs indexes 0, 1 and 2.
     */
    public static final int sl_duration = 0x7f040521;
    public static final int sl_enable = 0x7f040522;
    public static final int sl_slideSlop = 0x7f040523;
    /**
     * The 29 stl_ ids, contiguous from 0x7f040584 to 0x7f0405a0, make up SmartTabLayoutAttrs in
     * order and are read with the stl_SmartTabLayout_* indexes 0 to 28.
     */
    public static final int stl_clickable = 0x7f040584;
    public static final int stl_customTabTextLayoutId = 0x7f040585;
    public static final int stl_customTabTextViewId = 0x7f040586;
    public static final int stl_defaultTabBackground = 0x7f040587;
    public static final int stl_defaultTabTextAllCaps = 0x7f040588;
    public static final int stl_defaultTabTextColor = 0x7f040589;
    public static final int stl_defaultTabTextHorizontalPadding = 0x7f04058a;
    public static final int stl_defaultTabTextMinWidth = 0x7f04058b;
    public static final int stl_defaultTabTextSize = 0x7f04058c;
    public static final int stl_distributeEvenly = 0x7f04058d;
    public static final int stl_dividerColor = 0x7f04058e;
    public static final int stl_dividerColors = 0x7f04058f;
    public static final int stl_dividerThickness = 0x7f040590;
    public static final int stl_drawDecorationAfterTab = 0x7f040591;
    public static final int stl_indicatorAlwaysInCenter = 0x7f040592;
    public static final int stl_indicatorColor = 0x7f040593;
    public static final int stl_indicatorColors = 0x7f040594;
    public static final int stl_indicatorCornerRadius = 0x7f040595;
    public static final int stl_indicatorGravity = 0x7f040596;
    public static final int stl_indicatorInFront = 0x7f040597;
    public static final int stl_indicatorInterpolation = 0x7f040598;
    public static final int stl_indicatorThickness = 0x7f040599;
    public static final int stl_indicatorWidth = 0x7f04059a;
    public static final int stl_indicatorWithoutPadding = 0x7f04059b;
    public static final int stl_overlineColor = 0x7f04059c;
    public static final int stl_overlineThickness = 0x7f04059d;
    public static final int stl_titleOffset = 0x7f04059e;
    public static final int stl_underlineColor = 0x7f04059f;
    public static final int stl_underlineThickness = 0x7f0405a0;
    /**
     * tag_gravity is TagFlowLayoutAttrs index 1, after max_select.
     */
    public static final int tag_gravity = 0x7f0405dd;
    /**
     * textColor and textSize are WheelSurfViewAttrs indexes 8 and 9; they are ids of this library,
     * distinct from any framework attribute with the same name.
     */
    public static final int textColor = 0x7f04060d;
    public static final int textSize = 0x7f04061f;
    /**
     * The four text_*_padding ids are BarrageViewAttrs indexes 7 to 10, ordered bottom, left,
     * right, top by name rather than by side.
     */
    public static final int text_bottom_padding = 0x7f040621;
    public static final int text_left_padding = 0x7f040622;
    public static final int text_right_padding = 0x7f040623;
    public static final int text_top_padding = 0x7f040624;
    /**
     * title through titleStyle are TitleBarAttrs indexes 34 to 46, the end of that array.
     */
    public static final int title = 0x7f040644;
    public static final int titleColor = 0x7f040647;
    public static final int titleGravity = 0x7f040649;
    public static final int titleHorizontalPadding = 0x7f04064a;
    public static final int titleIcon = 0x7f04064b;
    public static final int titleIconGravity = 0x7f04064c;
    public static final int titleIconHeight = 0x7f04064d;
    public static final int titleIconPadding = 0x7f04064e;
    public static final int titleIconTint = 0x7f04064f;
    public static final int titleIconWidth = 0x7f040650;
    public static final int titleOverflowMode = 0x7f040657;
    public static final int titleSize = 0x7f040659;
    public static final int titleStyle = 0x7f04065a;
    /**
     * type, typenum and vartime are WheelSurfViewAttrs indexes 10 to 12.
     */
    public static final int type = 0x7f0406ed;
    public static final int typenum = 0x7f0406ee;
    public static final int vartime = 0x7f0406f4;
    /**
     * The 19 view_* ids, 0x7f0406fd to 0x7f04070f, form the one attribute list repeated in all
     * seven Qk*Attrs arrays of R$styleable, so changing one of these ids changes each of those
     * arrays at once; view_Click and view_Click_Alpha sort before view_bg because uppercase
     * precedes lowercase.
     */
    public static final int view_Click = 0x7f0406fd;
    public static final int view_Click_Alpha = 0x7f0406fe;
    public static final int view_bg = 0x7f0406ff;
    public static final int view_bg_orientation = 0x7f040700;
    public static final int view_border_color = 0x7f040701;
    public static final int view_border_size = 0x7f040702;
    public static final int view_end_bg = 0x7f040703;
    public static final int view_radius = 0x7f040704;
    public static final int view_radius_LB = 0x7f040705;
    public static final int view_radius_LT = 0x7f040706;
    public static final int view_radius_RB = 0x7f040707;
    public static final int view_radius_RT = 0x7f040708;
    public static final int view_select_bg = 0x7f040709;
    public static final int view_select_end_bg = 0x7f04070a;
    public static final int view_select_start_bg = 0x7f04070b;
    public static final int view_shadow_color = 0x7f04070c;
    public static final int view_shadow_orientation = 0x7f04070d;
    public static final int view_shadow_size = 0x7f04070e;
    public static final int view_start_bg = 0x7f04070f;
}
