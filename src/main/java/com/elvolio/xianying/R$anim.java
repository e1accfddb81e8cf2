/*
 * Holds one int ID per animation resource. The values are compile-time constants, so referencing
 * classes copy them in. Each hide/show pair, such as 2130772009 and 2130772010, takes consecutive
 * numbers.
 */
package com.elvolio.xianying;

public final class R$anim {

  public static final int dialog_bottom_down_hide = 2130772009;

  public static final int dialog_bottom_down_show = 2130772010;

  public static final int dialog_bottom_up_hide = 2130772011;

  public static final int dialog_bottom_up_show = 2130772012;

  public static final int shake_animation1 = 2130772064;

  public static final int shake_animation2 = 2130772065;

  public static final int text_in_anim = 2130772072;

  public static final int text_out_anim = 2130772073;
}
