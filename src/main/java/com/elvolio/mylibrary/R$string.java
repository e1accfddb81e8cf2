/*
 * Ids for two string resources, for reading their text by constant.
 */
package com.elvolio.mylibrary;

public final class R$string {
    public static final int bar_string_placeholder = 0x7f12003b;
    public static final int md_verify_code = 0x7f120181;
}
