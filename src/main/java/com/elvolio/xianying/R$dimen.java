/*
 * Holds int IDs of dimension resources; as constants they are compiled into callers, which need
 * rebuilding when a value changes.
 */
package com.elvolio.xianying;

public final class R$dimen {

  public static final int activity_horizontal_margin = 2131165265;

  public static final int activity_vertical_margin = 2131165266;

  public static final int dp_3 = 2131165473;

  /**
   * 底部导航栏高度
   */
  public static final int tab_bar_height = 2131166389;
}
