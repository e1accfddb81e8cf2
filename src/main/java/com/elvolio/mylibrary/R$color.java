/*
 * Ids for two color resources, black and white.
 */
package com.elvolio.mylibrary;

public final class R$color {
    public static final int black = 0x7f060025;
    public static final int white = 0x7f060451;
}
