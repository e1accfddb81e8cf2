/*
 * Ids for five mipmap resources, all starting 0x7f0f, so code can load these images by constant.
 */
package com.elvolio.mylibrary;

public final class R$mipmap {
    public static final int icon_back_all = 0x7f0f000f;
    public static final int icon_placeholder = 0x7f0f0063;
    public static final int icon_web_finish = 0x7f0f007e;
    public static final int node = 0x7f0f009a;
    public static final int yuanhuan = 0x7f0f00b7;
}
