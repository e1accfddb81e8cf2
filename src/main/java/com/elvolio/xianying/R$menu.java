/*
 * Holds one constant, the int ID of the bottom_nav_menu menu resource.
 */
package com.elvolio.xianying;

public final class R$menu {

  public static final int bottom_nav_menu = 2131623936;
}
