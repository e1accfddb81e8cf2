/*
 * Lists the resource IDs of the app's layout files, the ints passed to Activity.setContentView or
 * to a LayoutInflater to build a view tree. Every value carries package byte 0x7f and type byte
 * 0x0c, which keeps these IDs apart from the view IDs in R$id that findViewById expects. The entry
 * indices in the low 16 bits rise with the names in character order.
 */
package com.elvolio.xianying;

/**
 * The class is final and holds only static compile-time constants. Java copies each value into the
 * classes that read it, so a changed value reaches them only when they are compiled again.
 */
public final class R$layout {
    /**
     * Worked split: 0x7f0c001c is package 0x7f, type 0x0c and entry 0x001c, which is 28. Passing
     * this int to an inflater loads the layout stored at that entry.
     */
    public static final int activity_adolescent_setting = 0x7f0c001c;
    public static final int activity_eggs = 0x7f0c001f;
    public static final int activity_friend_list = 0x7f0c0022;
    public static final int activity_history = 0x7f0c0023;
    public static final int activity_launcher = 0x7f0c0024;
    public static final int activity_main = 0x7f0c0025;
    public static final int activity_pay = 0x7f0c0028;
    public static final int activity_privacy_setting = 0x7f0c002a;
    public static final int activity_search = 0x7f0c002e;
    public static final int activity_setting = 0x7f0c002f;
    public static final int activity_user_info = 0x7f0c0034;
    /**
     * Character order puts activity_withdraw (0x7f0c0036) before activity_withdraw_challenge_log
     * (0x7f0c0037) and activity_withdraw_log (0x7f0c0038), because a name sorts ahead of its own
     * extensions and "c" comes before "l".
     */
    public static final int activity_withdraw = 0x7f0c0036;
    public static final int activity_withdraw_challenge_log = 0x7f0c0037;
    public static final int activity_withdraw_log = 0x7f0c0038;
    public static final int activity_wx_entry = 0x7f0c0039;
    public static final int adapter_fliter_keys = 0x7f0c003a;
    public static final int adapter_grid_hot_video = 0x7f0c003b;
    public static final int adapter_home_history = 0x7f0c003c;
    public static final int adapter_pay = 0x7f0c003d;
    public static final int adapter_video_card_common = 0x7f0c003e;
    public static final int dialog_ad_loading = 0x7f0c0053;
    public static final int dialog_adolescent_password = 0x7f0c0054;
    public static final int dialog_argeement = 0x7f0c0055;
    public static final int dialog_barrage_input = 0x7f0c0056;
    public static final int dialog_bind_phone = 0x7f0c0057;
    public static final int dialog_change_input_content = 0x7f0c0058;
    public static final int dialog_confirm = 0x7f0c005a;
    public static final int dialog_friend_poster = 0x7f0c005d;
    public static final int dialog_home_bind = 0x7f0c005e;
    public static final int dialog_home_float_action = 0x7f0c005f;
    public static final int dialog_home_login = 0x7f0c0060;
    public static final int dialog_home_reward = 0x7f0c0061;
    public static final int dialog_invite_code = 0x7f0c0062;
    public static final int dialog_invite_friend = 0x7f0c0063;
    public static final int dialog_invite_video_retain = 0x7f0c0064;
    public static final int dialog_jinzhu = 0x7f0c0065;
    public static final int dialog_lottery = 0x7f0c0067;
    public static final int dialog_modify_alipay_account = 0x7f0c0068;
    public static final int dialog_must_get_condition = 0x7f0c0069;
    public static final int dialog_net_load = 0x7f0c006a;
    public static final int dialog_player_speed = 0x7f0c006b;
    public static final int dialog_pocket_money = 0x7f0c006c;
    public static final int dialog_real_name = 0x7f0c006e;
    public static final int dialog_recommend_drama = 0x7f0c006f;
    public static final int dialog_task_guide = 0x7f0c0070;
    public static final int dialog_task_tip = 0x7f0c0071;
    public static final int dialog_tips_confirm = 0x7f0c0072;
    public static final int dialog_unlock = 0x7f0c0073;
    public static final int dialog_unlock_syvelix_video = 0x7f0c0074;
    public static final int dialog_update_app = 0x7f0c0075;
    public static final int dialog_vip = 0x7f0c0076;
    public static final int dialog_webview_html_tips = 0x7f0c0077;
    public static final int dialog_welfare_rule = 0x7f0c0078;
    public static final int dialog_withdraw_not_enough = 0x7f0c0079;
    public static final int dialog_withdraw_real_name_tips = 0x7f0c007a;
    public static final int dialog_withdraw_success = 0x7f0c007b;
    public static final int dialog_wx_login = 0x7f0c007c;
    public static final int djx_drama_reward_dialog_layout = 0x7f0c0086;
    public static final int drama_activity_detail = 0x7f0c00b8;
    public static final int fragment_invite_tab = 0x7f0c00bd;
    public static final int fragment_must_get = 0x7f0c00be;
    public static final int fragment_my = 0x7f0c00bf;
    public static final int fragment_recommend = 0x7f0c00c1;
    public static final int fragment_short_play = 0x7f0c00c2;
    public static final int fragment_small_video = 0x7f0c00c3;
    public static final int fragment_task = 0x7f0c00c4;
    public static final int fragment_welfare_tab = 0x7f0c00c7;
    public static final int item_challenge_task = 0x7f0c00d0;
    public static final int item_collect_history = 0x7f0c00d1;
    public static final int item_friend_list = 0x7f0c00d3;
    public static final int item_friend_list_adapter = 0x7f0c00d4;
    public static final int item_home_banner = 0x7f0c00d5;
    public static final int item_invite_icon = 0x7f0c00d6;
    public static final int item_must_get_drama = 0x7f0c00d7;
    /**
     * item_player_speed has the same name as the view ID in R$id (0x7f0902ea), but here it is
     * 0x7f0c00d8. The type bytes differ, so the two ints never coincide, and this one belongs only
     * in an inflate or setContentView call.
     */
    public static final int item_player_speed = 0x7f0c00d8;
    public static final int item_pocket_money_adapter = 0x7f0c00d9;
    public static final int item_search_history = 0x7f0c00e0;
    public static final int item_search_result = 0x7f0c00e1;
    public static final int item_search_title_key = 0x7f0c00e2;
    public static final int item_vip_good = 0x7f0c00e4;
    public static final int item_withdraw_adapter = 0x7f0c00e5;
    public static final int item_withdraw_challenge_log = 0x7f0c00e6;
    public static final int item_withdraw_log = 0x7f0c00e7;
    public static final int item_withdraw_rank = 0x7f0c00e8;
    public static final int item_withdraw_record = 0x7f0c00e9;
    public static final int layout_drama_detail_over = 0x7f0c019b;
    public static final int layout_drama_flow_over = 0x7f0c019c;
    public static final int layout_identifying_code = 0x7f0c019d;
    public static final int layout_syvelix_video_float = 0x7f0c019e;
    public static final int layout_uri_proxy = 0x7f0c01aa;
    public static final int mfr_message_layout = 0x7f0c01bf;
    public static final int story_frag_main = 0x7f0c020d;
    public static final int story_view_reader_locker = 0x7f0c020e;
    public static final int view_float_task = 0x7f0c02d0;
    public static final int view_jinzhu_float = 0x7f0c02d2;
    public static final int view_task_red_packet_entry = 0x7f0c02d4;
    public static final int view_top_task = 0x7f0c02d5;
}
