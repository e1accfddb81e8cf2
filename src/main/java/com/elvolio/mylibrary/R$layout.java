/*
 * Ids for two layout resources, activity_web and qkui_toast_text.
 */
package com.elvolio.mylibrary;

public final class R$layout {
    public static final int activity_web = 0x7f0c0035;
    public static final int qkui_toast_text = 0x7f0c01f8;
}
