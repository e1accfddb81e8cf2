/*
 * Ids for three style resources, usable wherever a style is applied by id.
 */
package com.elvolio.mylibrary;

public final class R$style {
    public static final int AlphaDialog = 0x7f130003;
    public static final int NumberProgressBar_Default = 0x7f130152;
    public static final int TitleBarDefaultStyle = 0x7f130315;
}
