/*
 * Groups attribute IDs from R$attr into one array per view name and gives each attribute its index
 * within that array. An index constant selects the matching slot of the TypedArray returned when
 * that array is passed to obtainStyledAttributes.
 */
package com.elvolio.xianying;

public final class R$styleable {

  /**
   * Entries are in ascending ID order and match R$attr: slot 0 holds 2130968653, which is
   * R$attr.backgroundColor.
   */
  public static final int[] CustomProgressBar = {
      2130968653, 2130968922, 2130969786, 2130969787, 2130969790
  };

  public static final int CustomProgressBar_backgroundColor = 0;

  public static final int CustomProgressBar_cornerRadius = 1;

  /**
   * Index 2 picks 2130969786, which is R$attr.progressColorEnd. End precedes Start because slots
   * follow ID order, not name order.
   */
  public static final int CustomProgressBar_progressColorEnd = 2;

  public static final int CustomProgressBar_progressColorStart = 3;

  public static final int CustomProgressBar_progress_self = 4;

  public static final int[] VerificationCodeView = {
      2130969259,
      2130969260,
      2130969261,
      2130969262,
      2130969263,
      2130969264,
      2130969265,
      2130969266,
      2130969267
  };

  /**
   * Indices 0 to 8 follow the array order, so VerificationCodeView_icv_et_width = 8 reads the last
   * entry, 2130969267. Reordering the array without renumbering these constants would misdirect
   * every lookup.
   */
  public static final int VerificationCodeView_icv_et_bg_focus = 0;

  public static final int VerificationCodeView_icv_et_bg_normal = 1;

  public static final int VerificationCodeView_icv_et_divider_drawable = 2;

  public static final int VerificationCodeView_icv_et_number = 3;

  public static final int VerificationCodeView_icv_et_pwd = 4;

  public static final int VerificationCodeView_icv_et_pwd_radius = 5;

  public static final int VerificationCodeView_icv_et_text_color = 6;

  public static final int VerificationCodeView_icv_et_text_size = 7;

  public static final int VerificationCodeView_icv_et_width = 8;
}
