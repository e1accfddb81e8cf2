/*
 * Holds int IDs of colour resources, not the colours themselves. An ID has to be resolved through
 * Resources before it can go where an ARGB colour int is expected, since the raw ID would be read
 * as a colour's bits.
 */
package com.elvolio.xianying;

public final class R$color {

  public static final int black = 2131099685;

  public static final int black_80 = 2131099686;

  /**
   * Values rise with declaration order but are not consecutive: black_80 is 2131099686 and the
   * next constant, button_color_4DFF6F00, is 2131099694.
   */
  public static final int button_color_4DFF6F00 = 2131099694;

  public static final int button_color_FF6F00 = 2131099695;

  public static final int button_color_FF6F00_30 = 2131099696;

  public static final int color_08C060 = 2131099712;

  public static final int color_9e9e9e = 2131099718;

  public static final int color_C5C5C5 = 2131099719;

  public static final int color_E5E5E5 = 2131099720;

  public static final int color_F98401 = 2131099723;

  public static final int color_F98501 = 2131099724;

  public static final int color_FBF9E8 = 2131099725;

  public static final int color_FE6804 = 2131099726;

  public static final int color_FF5201 = 2131099727;

  public static final int color_FF6602 = 2131099728;

  public static final int color_FFE200 = 2131099729;

  public static final int default_window_bg = 2131099735;

  /**
   * From purple_200 onward the values jump to 2131100613 and above, so neighbouring names here
   * need not have neighbouring IDs.
   */
  public static final int purple_200 = 2131100613;

  public static final int purple_500 = 2131100614;

  public static final int purple_700 = 2131100615;

  public static final int teal_200 = 2131100649;

  public static final int teal_700 = 2131100650;

  public static final int text_color_999999 = 2131100651;

  public static final int text_color_a3a3a3 = 2131100652;

  public static final int text_color_black = 2131100653;

  public static final int text_color_deep_black = 2131100654;

  public static final int text_color_gray = 2131100655;

  public static final int white = 2131100753;
}
