/*
 * Holds int IDs of style and theme resources. Here declaration order is plain character order,
 * upper case first, and the values rise along it.
 */
package com.elvolio.xianying;

public final class R$style {

  public static final int AlphaDialog = 2131951619;

  public static final int AppSplashTheme = 2131951629;

  public static final int CustomStyle = 2131951913;

  public static final int DialogBottomPopup = 2131951917;

  public static final int DimAlphaDialog = 2131951919;

  public static final int MainTheme = 2131951932;

  public static final int SwitchButtonStyle = 2131952059;

  public static final int Theme_Jokooer = 2131952213;

  public static final int WhiteRoundDialog = 2131952409;

  /**
   * bottom_tab_title and media_BottomDialog come last because lower-case names sort after
   * capitals, and their values, 2131952793 and 2131952816, are the largest here.
   */
  public static final int bottom_tab_title = 2131952793;

  public static final int media_BottomDialog = 2131952816;
}
