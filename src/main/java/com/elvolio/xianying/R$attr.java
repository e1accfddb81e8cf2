/*
 * Holds int IDs of view attributes, and each value reappears in an R$styleable array, so the two
 * must be changed together or lookups read the wrong slot.
 */
package com.elvolio.xianying;

public final class R$attr {

  public static final int backgroundColor = 2130968653;

  public static final int cornerRadius = 2130968922;

  /**
   * The nine icv_et_ constants run from 2130969259 to 2130969267 without a gap, in the same order
   * as the VerificationCodeView array.
   */
  public static final int icv_et_bg_focus = 2130969259;

  public static final int icv_et_bg_normal = 2130969260;

  public static final int icv_et_divider_drawable = 2130969261;

  public static final int icv_et_number = 2130969262;

  public static final int icv_et_pwd = 2130969263;

  public static final int icv_et_pwd_radius = 2130969264;

  public static final int icv_et_text_color = 2130969265;

  public static final int icv_et_text_size = 2130969266;

  public static final int icv_et_width = 2130969267;

  public static final int progressColorEnd = 2130969786;

  public static final int progressColorStart = 2130969787;

  public static final int progress_self = 2130969790;
}
