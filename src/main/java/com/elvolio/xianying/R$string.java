/*
 * Holds the IDs of the app's string resources, each with type byte 0x12. The text behind an ID is
 * read at runtime through Context.getString or Resources.getString, so the text can differ by
 * locale while the int stays the same.
 */
package com.elvolio.xianying;

public final class R$string {
    public static final int app_name = 0x7f120037;
    public static final int challenge_media_id = 0x7f12004c;
    /**
     * csj_app_id, csj_site_id, wx_app_id and the _media_id entries are handles to string
     * resources, not the identifiers themselves. Code that needs the identifier text must pass the
     * constant to getString. Using 0x7f120051 directly only hands over the resource number.
     */
    public static final int csj_app_id = 0x7f120051;
    public static final int csj_site_id = 0x7f120052;
    public static final int device_error_tips = 0x7f120055;
    public static final int syvelix_video_error_tips = 0x7f12012b;
    public static final int must_get_normal_playback_tip = 0x7f1201c2;
    public static final int reader_locker_hint = 0x7f1201e2;
    public static final int red_packet_media_id = 0x7f1201e3;
    public static final int reward_media_id = 0x7f1201e4;
    public static final int splash_media_id = 0x7f1201ff;
    public static final int str_withdraw_protocol_tip = 0x7f120213;
    public static final int str_withdraw_protocol_tip1 = 0x7f120214;
    public static final int str_withdraw_protocol_tip2 = 0x7f120215;
    public static final int title_history = 0x7f120223;
    public static final int title_must_get = 0x7f120224;
    public static final int title_my = 0x7f120225;
    public static final int title_novel = 0x7f120226;
    public static final int title_recommend = 0x7f120227;
    public static final int title_short_play = 0x7f120228;
    public static final int title_task = 0x7f120229;
    public static final int title_welfare = 0x7f12022a;
    public static final int welcome_use_app = 0x7f1202d0;
    public static final int wx_app_id = 0x7f1202d1;
}
