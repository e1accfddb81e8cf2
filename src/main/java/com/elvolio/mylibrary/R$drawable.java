/*
 * Ids for four drawable resources, all beginning 0x7f08, so code can load them by constant.
 */
package com.elvolio.mylibrary;

public final class R$drawable {
    public static final int bar_arrows_left_black = 0x7f08008b;
    public static final int bar_arrows_left_white = 0x7f08008c;
    public static final int bar_drawable_placeholder = 0x7f08008d;
    public static final int shape_bg_round = 0x7f0803b0;
}
