/*
 * Maps id names to int constants that all begin 0x7f09. Every R$attr id begins 0x7f04, so a name
 * found in both classes still maps to two different numbers: title is 0x7f090886 here and
 * 0x7f040644 in R$attr.
 */
package com.elvolio.mylibrary;

/**
 * Constants rise in ASCII name order, so uppercase LB, LT, RB and RT come before lowercase all;
 * the values are not contiguous (LB_to_RT is 0x7f09000e, then LT is 0x7f090010).
 */
public final class R$id {
    public static final int LB = 0x7f09000d;
    public static final int LB_to_RT = 0x7f09000e;
    public static final int LT = 0x7f090010;
    public static final int LT_to_RB = 0x7f090011;
    public static final int RB = 0x7f090015;
    public static final int RT = 0x7f090018;
    public static final int all = 0x7f09007c;
    public static final int auto = 0x7f09008c;
    public static final int auto_center = 0x7f090090;
    public static final int bottom = 0x7f0900a5;
    public static final int center = 0x7f0900ce;
    public static final int end = 0x7f09022a;
    public static final int invisible = 0x7f0902cc;
    public static final int layout_container = 0x7f0905b2;
    public static final int left = 0x7f09060b;
    public static final int left_to_right = 0x7f09060e;
    public static final int light = 0x7f090610;
    public static final int linear = 0x7f090615;
    public static final int marquee = 0x7f090637;
    public static final int middle = 0x7f090658;
    public static final int night = 0x7f090698;
    public static final int none = 0x7f09069b;
    public static final int right = 0x7f09073d;
    public static final int ripple = 0x7f090742;
    public static final int smart = 0x7f0907a5;
    public static final int start = 0x7f0907c5;
    public static final int title = 0x7f090886;
    public static final int top = 0x7f09088e;
    public static final int top_to_bottom = 0x7f090890;
    public static final int transparent = 0x7f09089a;
    public static final int visible = 0x7f090afd;
    public static final int web_back = 0x7f090b02;
    public static final int web_title_back = 0x7f090b04;
    public static final int web_title_tv = 0x7f090b05;
}
