/*
 * Gives every view identifier in the app's layouts a unique int, the value that findViewById
 * compares against each view's id while it walks a view tree. All constants share package byte
 * 0x7f and type byte 0x09, and their low 16 bits are entry indices that rise in the same character
 * order as the names. A lookup succeeds only when the tree it searches holds a view declared with
 * that exact ID. Otherwise findViewById returns null rather than throwing, so a view that only
 * some layouts contain must be null-checked before use.
 */
package com.elvolio.xianying;

/**
 * The class is final and made only of static compile-time constants. Java copies each value into
 * the classes that read it, and because the fields are final with constant values, they may serve
 * as case labels in a switch over a clicked view's id. A changed value here reaches those classes
 * only when they are compiled again.
 */
public final class R$id {
    /**
     * Worked split: 0x7f09004f is package 0x7f, type 0x09 and entry 0x004f, which is 79. The entry
     * only places the ID among the others in this table and says nothing about the view. Two
     * layouts that both declare action_classroom share this one number. With the 0x7f top byte
     * every value is positive, so none can equal View.NO_ID, which is -1.
     */
    public static final int action_classroom = 0x7f09004f;
    public static final int action_customer_service = 0x7f090052;
    public static final int action_group = 0x7f090054;
    public static final int banner_container = 0x7f090097;
    public static final int banner_indicator = 0x7f090099;
    public static final int banner_view_pager = 0x7f09009a;
    public static final int bottom_tab_banner_container = 0x7f0900ab;
    /**
     * btn_cancel and btn_ok, like text_cancel and text_confirm further down, are generic names
     * that several layouts can declare. findViewById returns the first matching view it reaches in
     * the tree it is called on. Calling it on the dialog's or list item's own root avoids picking
     * up a view with the same ID from elsewhere on the screen.
     */
    public static final int btn_cancel = 0x7f0900b2;
    public static final int btn_locker = 0x7f0900b6;
    /**
     * btn_locker and btn_locker2 are separate numbers, 0x7f0900b6 and 0x7f0900b7. The digit
     * belongs to the name, and a view declared with one is not found by a lookup with the other.
     */
    public static final int btn_locker2 = 0x7f0900b7;
    public static final int btn_ok = 0x7f0900b8;
    public static final int btn_unlock_by_ad = 0x7f0900b9;
    public static final int btn_unlock_by_money = 0x7f0900ba;
    public static final int btn_unlock_by_vip = 0x7f0900bb;
    /**
     * A name that extends another sorts straight after it, so button_syvelix_ad is 0x7f0900c2 and
     * button_syvelix_ad_pool is 0x7f0900c3. Nothing else ties the two views together.
     */
    public static final int button_syvelix_ad = 0x7f0900c2;
    public static final int button_syvelix_ad_pool = 0x7f0900c3;
    public static final int button_running_cancel = 0x7f0900c4;
    public static final int button_running_continue = 0x7f0900c5;
    public static final int button_task_jinzhu = 0x7f0900c6;
    public static final int button_task_more_apps = 0x7f0900c7;
    public static final int button_task_red_packet = 0x7f0900c8;
    public static final int button_watch_drama = 0x7f0900c9;
    public static final int cl_filter = 0x7f0900e5;
    public static final int close_must_get_notice = 0x7f0900eb;
    /**
     * container, container_et, content and fl_container are four distinct IDs. Short names like
     * these are easy to reuse across layouts, so a lookup should run on the root of the layout
     * that declares the one wanted.
     */
    public static final int container = 0x7f0900f5;
    public static final int container_et = 0x7f0900f6;
    public static final int content = 0x7f0900f7;
    public static final int customProgressBar = 0x7f090106;
    public static final int danmaku_container = 0x7f090108;
    public static final int dialog_banner_container = 0x7f09011a;
    /**
     * dialognn_img_bg (0x7f09011c) comes after dialog_banner_container (0x7f09011a) because '_'
     * sorts before 'n'. Order is decided one character at a time, not by whole words.
     */
    public static final int dialognn_img_bg = 0x7f09011c;
    public static final int dialognn_text_content = 0x7f09011d;
    public static final int djx_dialog_layout = 0x7f090130;
    public static final int djx_drama = 0x7f090135;
    public static final int djx_drama_leave_reward = 0x7f090155;
    public static final int djx_drama_unlock_desc = 0x7f090161;
    /**
     * edit_input and its extensions _code, _name and _phone hold 0x7f090226 through 0x7f090229. A
     * form that reads all four needs each constant, since the IDs share no common handle and the
     * prefix has no meaning in the int.
     */
    public static final int edit_alipay_account = 0x7f090223;
    public static final int edit_card_id = 0x7f090224;
    public static final int edit_content = 0x7f090225;
    public static final int edit_input = 0x7f090226;
    public static final int edit_input_code = 0x7f090227;
    public static final int edit_input_name = 0x7f090228;
    public static final int edit_input_phone = 0x7f090229;
    public static final int edit_third_token = 0x7f09022c;
    public static final int emoji_picker = 0x7f09022f;
    public static final int et = 0x7f09023c;
    public static final int filterBg = 0x7f09024c;
    public static final int fl_container = 0x7f090255;
    public static final int friendDesc = 0x7f090260;
    /**
     * Mixed-case names sort by character code, with capitals before the underscore and the
     * underscore before lower-case letters. So historyFlowLayout ('F') is 0x7f090277 and
     * history_recyclerview ('_') is 0x7f090278.
     */
    public static final int historyFlowLayout = 0x7f090277;
    public static final int history_recyclerview = 0x7f090278;
    public static final int homeFloatView = 0x7f09027b;
    public static final int image1 = 0x7f090287;
    public static final int image2 = 0x7f090288;
    /**
     * The same character order puts imageView2 at 0x7f09028a ahead of image_all_type at
     * 0x7f09028d, because 'V' comes before '_'.
     */
    public static final int imageView2 = 0x7f09028a;
    public static final int imageView6 = 0x7f09028b;
    public static final int imageView7 = 0x7f09028c;
    public static final int image_all_type = 0x7f09028d;
    public static final int image_arrow = 0x7f09028e;
    /**
     * Digits compare as characters, not numbers: image_arrow1 is 0x7f09028f, image_arrow10 is
     * 0x7f090290 and image_arrow2 is 0x7f090291. The numbered arrows therefore do not line up with
     * their digits. A loop over them needs an array of these constants in the wanted order, not an
     * offset from image_arrow1.
     */
    public static final int image_arrow1 = 0x7f09028f;
    public static final int image_arrow10 = 0x7f090290;
    public static final int image_arrow2 = 0x7f090291;
    public static final int image_arrow3 = 0x7f090292;
    public static final int image_arrow4 = 0x7f090293;
    public static final int image_arrow5 = 0x7f090294;
    public static final int image_arrow6 = 0x7f090295;
    public static final int image_arrow7 = 0x7f090296;
    public static final int image_arrow8 = 0x7f090297;
    public static final int image_arrow9 = 0x7f090298;
    public static final int image_back = 0x7f090299;
    public static final int image_bg = 0x7f09029a;
    public static final int image_bind_tips = 0x7f09029b;
    public static final int image_caishen = 0x7f09029e;
    public static final int image_checkin_rule = 0x7f09029f;
    /**
     * image_close, img_close, iv_unlock_close, iv_vip_close, layout_close and layout_close_wrap
     * are six unrelated numbers. Code that wires one close handler into several dialogs needs the
     * exact ID that each dialog's layout declares.
     */
    public static final int image_close = 0x7f0902a0;
    public static final int image_cover = 0x7f0902a1;
    public static final int image_customer_service = 0x7f0902a2;
    public static final int image_danmu = 0x7f0902a3;
    public static final int image_default = 0x7f0902a4;
    public static final int image_delete_history = 0x7f0902a5;
    public static final int image_drama_logo = 0x7f0902a6;
    public static final int image_empty = 0x7f0902a7;
    public static final int image_finish = 0x7f0902a8;
    public static final int image_friend_count = 0x7f0902a9;
    public static final int image_friend_money = 0x7f0902aa;
    public static final int image_gift = 0x7f0902ab;
    public static final int image_group_avatar = 0x7f0902ac;
    public static final int image_head = 0x7f0902ad;
    public static final int image_head_icon = 0x7f0902ae;
    public static final int image_header = 0x7f0902af;
    public static final int image_icon = 0x7f0902b0;
    public static final int image_input_clear = 0x7f0902b1;
    public static final int image_input_emoji = 0x7f0902b2;
    public static final int image_jinzhu = 0x7f0902b3;
    public static final int image_logo = 0x7f0902b4;
    public static final int image_money_count = 0x7f0902b5;
    public static final int image_must_get_avatar = 0x7f0902b6;
    public static final int image_play_speed = 0x7f0902b7;
    public static final int image_position_bg = 0x7f0902b8;
    /**
     * image_qr_code is 0x7f0902b9 and image_qrcode is 0x7f0902ba. The names differ by one
     * underscore, yet a view declared with either is found only by that same constant; the other
     * one returns null.
     */
    public static final int image_qr_code = 0x7f0902b9;
    public static final int image_qrcode = 0x7f0902ba;
    public static final int image_rank_reward_avatar = 0x7f0902bb;
    public static final int image_rank_reward_rule = 0x7f0902bc;
    /**
     * image_rank_tab_day, image_rank_tab_month and image_rank_tab_week follow alphabetical order
     * (day, month, week), not the order of the time spans. Their numbers cannot stand in for a tab
     * index.
     */
    public static final int image_rank_tab_day = 0x7f0902bd;
    public static final int image_rank_tab_month = 0x7f0902be;
    public static final int image_rank_tab_week = 0x7f0902bf;
    public static final int image_red_packet = 0x7f0902c0;
    public static final int image_reward_type = 0x7f0902c1;
    public static final int image_right_arrow = 0x7f0902c2;
    public static final int image_right_logo = 0x7f0902c3;
    public static final int image_running_drama_cover = 0x7f0902c4;
    public static final int image_search = 0x7f0902c5;
    public static final int image_setting = 0x7f0902c6;
    public static final int image_task = 0x7f0902c7;
    public static final int image_task_header_avatar = 0x7f0902c8;
    public static final int image_task_invite_gift = 0x7f0902c9;
    public static final int image_task_jinzhu = 0x7f0902ca;
    public static final int image_task_more_apps = 0x7f0902cb;
    public static final int image_task_red_packet_avatar = 0x7f0902cc;
    public static final int image_vip = 0x7f0902ce;
    public static final int image_withdraw = 0x7f0902cf;
    public static final int image_withdraw_rank_title = 0x7f0902d0;
    public static final int image_zhuiju = 0x7f0902d1;
    public static final int img_banner = 0x7f0902d2;
    public static final int img_close = 0x7f0902d3;
    public static final int img_cover = 0x7f0902d4;
    public static final int img_rank = 0x7f0902d5;
    public static final int img_rank_cover = 0x7f0902d6;
    /**
     * The eight img_v_red IDs run from 0x7f0902d7 to 0x7f0902de without a gap in this table.
     * Keeping them in an array keeps a loop over them correct even if a name that sorts between
     * them were added.
     */
    public static final int img_v_red_1 = 0x7f0902d7;
    public static final int img_v_red_2 = 0x7f0902d8;
    public static final int img_v_red_3 = 0x7f0902d9;
    public static final int img_v_red_4 = 0x7f0902da;
    public static final int img_v_red_5 = 0x7f0902db;
    public static final int img_v_red_6 = 0x7f0902dc;
    public static final int img_v_red_7 = 0x7f0902dd;
    public static final int img_v_red_8 = 0x7f0902de;
    /**
     * Names that begin with item_ are still view IDs of type 0x09, not layouts. item_player_speed
     * here is 0x7f0902ea, while the layout of the same name in R$layout is 0x7f0c00d8. Each must
     * go to its own kind of call: this one to findViewById, the other to an inflater.
     */
    public static final int item_history = 0x7f0902e7;
    public static final int item_layout_challenge = 0x7f0902e8;
    public static final int item_layout_red_packet = 0x7f0902e9;
    public static final int item_player_speed = 0x7f0902ea;
    public static final int item_red_packet_reward_type = 0x7f0902eb;
    public static final int item_redpacket_image = 0x7f0902ec;
    public static final int item_redpacket_time = 0x7f0902ed;
    public static final int iv_unlock_close = 0x7f090318;
    public static final int iv_vip_close = 0x7f090319;
    public static final int launcher_ad = 0x7f0905b5;
    public static final int layout_adolescent = 0x7f0905b7;
    public static final int layout_alipay = 0x7f0905b8;
    public static final int layout_app_store = 0x7f0905b9;
    public static final int layout_banner = 0x7f0905ba;
    public static final int layout_barrage_bottom = 0x7f0905bb;
    public static final int layout_bind_wx = 0x7f0905bc;
    public static final int layout_bottom = 0x7f0905bd;
    public static final int layout_button = 0x7f0905be;
    public static final int layout_button_invite = 0x7f0905bf;
    public static final int layout_button_tip = 0x7f0905c0;
    public static final int layout_cancel = 0x7f0905c1;
    public static final int layout_challenge = 0x7f0905c2;
    public static final int layout_challenge_pop = 0x7f0905c3;
    public static final int layout_checkin = 0x7f0905c4;
    public static final int layout_checkin_days = 0x7f0905c5;
    public static final int layout_close = 0x7f0905c6;
    public static final int layout_close_wrap = 0x7f0905c7;
    public static final int layout_contact = 0x7f0905c8;
    public static final int layout_content = 0x7f0905ca;
    public static final int layout_customer_service = 0x7f0905cb;
    public static final int layout_daily_red_packet_progress = 0x7f0905cc;
    public static final int layout_daily_tab = 0x7f0905cd;
    public static final int layout_dialog_content = 0x7f0905ce;
    public static final int layout_download = 0x7f0905cf;
    public static final int layout_drama = 0x7f0905d0;
    public static final int layout_feedback = 0x7f0905d2;
    public static final int layout_frame_rank = 0x7f0905d3;
    public static final int layout_friend = 0x7f0905d4;
    public static final int layout_history = 0x7f0905d5;
    public static final int layout_image_danmu = 0x7f0905d6;
    public static final int layout_invite = 0x7f0905d8;
    public static final int layout_invite_campaign_banner = 0x7f0905d9;
    public static final int layout_invite_code = 0x7f0905da;
    public static final int layout_invite_friend_pop = 0x7f0905db;
    public static final int layout_invite_friends_entry = 0x7f0905dc;
    public static final int layout_invite_income_row = 0x7f0905dd;
    public static final int layout_invite_rows = 0x7f0905de;
    public static final int layout_invite_summary = 0x7f0905df;
    public static final int layout_invite_wallet_entry = 0x7f0905e0;
    public static final int layout_invite_wallet_row = 0x7f0905e1;
    public static final int layout_item_permission = 0x7f0905e2;
    public static final int layout_item_privacy = 0x7f0905e3;
    public static final int layout_item_sdk = 0x7f0905e4;
    public static final int layout_item_self = 0x7f0905e5;
    public static final int layout_item_user_protocol = 0x7f0905e6;
    public static final int layout_know = 0x7f0905e7;
    public static final int layout_last_week_tab = 0x7f0905e8;
    /**
     * layout_left and layout_left1 (0x7f0905e9, 0x7f0905ea) are independent IDs, as are
     * layout_right and layout_right1 (0x7f09060c, 0x7f09060d). The digit only changes where each
     * name sorts.
     */
    public static final int layout_left = 0x7f0905e9;
    public static final int layout_left1 = 0x7f0905ea;
    public static final int layout_left_barrage = 0x7f0905eb;
    public static final int layout_list = 0x7f0905ec;
    public static final int layout_login = 0x7f0905ed;
    public static final int layout_money_amount = 0x7f0905ee;
    public static final int layout_month_tab = 0x7f0905ef;
    public static final int layout_more = 0x7f0905f0;
    public static final int layout_must_get_notice = 0x7f0905f1;
    public static final int layout_must_get_profile = 0x7f0905f2;
    public static final int layout_must_get_summary_card = 0x7f0905f3;
    public static final int layout_must_get_top_actions = 0x7f0905f4;
    public static final int layout_no_data = 0x7f0905f5;
    public static final int layout_no_result = 0x7f0905f6;
    public static final int layout_no_search_result = 0x7f0905f7;
    public static final int layout_outer = 0x7f0905f8;
    public static final int layout_pay = 0x7f0905f9;
    public static final int layout_pay_button = 0x7f0905fa;
    public static final int layout_phone = 0x7f0905fb;
    public static final int layout_play = 0x7f0905fc;
    public static final int layout_play_speed = 0x7f0905fd;
    public static final int layout_play_speed_pop = 0x7f0905fe;
    public static final int layout_play_speed_pop_wrapper = 0x7f0905ff;
    public static final int layout_privacy = 0x7f090600;
    public static final int layout_privacy_setting = 0x7f090601;
    public static final int layout_progress = 0x7f090602;
    public static final int layout_protocol = 0x7f090603;
    public static final int layout_qrcode = 0x7f090604;
    public static final int layout_rank = 0x7f090605;
    public static final int layout_rank_reward = 0x7f090606;
    public static final int layout_rank_tab = 0x7f090607;
    public static final int layout_real_name = 0x7f090608;
    public static final int layout_recommend = 0x7f090609;
    public static final int layout_redpacket = 0x7f09060a;
    public static final int layout_result = 0x7f09060b;
    public static final int layout_right = 0x7f09060c;
    public static final int layout_right1 = 0x7f09060d;
    public static final int layout_right_drama = 0x7f09060e;
    public static final int layout_root = 0x7f09060f;
    public static final int layout_rules = 0x7f090610;
    public static final int layout_running_milestones = 0x7f090611;
    public static final int layout_running_task_card = 0x7f090612;
    public static final int layout_scrollview = 0x7f090613;
    public static final int layout_scrollview_root = 0x7f090614;
    public static final int layout_search = 0x7f090615;
    public static final int layout_search_history = 0x7f090616;
    public static final int layout_search_result = 0x7f090617;
    public static final int layout_select_drama = 0x7f090618;
    public static final int layout_send_code = 0x7f090619;
    public static final int layout_setting = 0x7f09061a;
    public static final int layout_share = 0x7f09061b;
    public static final int layout_share_image = 0x7f09061c;
    public static final int layout_single_bg = 0x7f09061d;
    public static final int layout_task = 0x7f09061e;
    public static final int layout_task_invite_gift = 0x7f09061f;
    public static final int layout_task_more_apps = 0x7f090620;
    public static final int layout_task_more_entry = 0x7f090621;
    public static final int layout_task_red_packet_banner = 0x7f090622;
    /**
     * layout_task_top_version, layout_task_top_version1 and layout_task_top_version2 take three
     * consecutive entries, 0x0623 to 0x0625. The unsuffixed name comes first because a shorter
     * prefix sorts ahead of its extensions.
     */
    public static final int layout_task_top_version = 0x7f090623;
    public static final int layout_task_top_version1 = 0x7f090624;
    public static final int layout_task_top_version2 = 0x7f090625;
    public static final int layout_task_visual_header = 0x7f090626;
    public static final int layout_tip = 0x7f090627;
    public static final int layout_tips = 0x7f090628;
    public static final int layout_title = 0x7f090629;
    public static final int layout_top = 0x7f09062a;
    public static final int layout_top_card = 0x7f09062b;
    public static final int layout_user = 0x7f09062c;
    public static final int layout_user_icon = 0x7f09062d;
    public static final int layout_user_id = 0x7f09062e;
    public static final int layout_user_info = 0x7f09062f;
    public static final int layout_user_nick_name = 0x7f090630;
    public static final int layout_weekly_tab = 0x7f090631;
    public static final int layout_withdraw = 0x7f090632;
    public static final int layout_withdraw_record = 0x7f090633;
    public static final int layout_zhui = 0x7f090634;
    public static final int layout_zhuiju = 0x7f090635;
    public static final int main = 0x7f09065e;
    /**
     * must_get_banner and must_get_playback_feed_ad are plain view IDs, and the int does not say
     * what class of view carries them. Casting the result of findViewById to the wrong class fails
     * at runtime with a ClassCastException, not at compile time.
     */
    public static final int must_get_banner = 0x7f0906a8;
    public static final int must_get_playback_feed_ad = 0x7f0906a9;
    public static final int nav_host_fragment_activity_main = 0x7f0906ab;
    public static final int nav_view = 0x7f0906ac;
    /**
     * The navigation_ IDs are distinct compile-time constants, so code that receives a selected
     * item's id can compare it with == or switch on these names. No two entries in this class
     * share a value.
     */
    public static final int navigation_history = 0x7f0906b6;
    public static final int navigation_must_get = 0x7f0906b7;
    public static final int navigation_my = 0x7f0906b8;
    public static final int navigation_novel = 0x7f0906b9;
    public static final int navigation_recommend = 0x7f0906ba;
    public static final int navigation_short_play = 0x7f0906bb;
    public static final int navigation_task = 0x7f0906bc;
    public static final int navigation_welfare = 0x7f0906bd;
    public static final int nested_scroll_view = 0x7f0906c1;
    public static final int normal_content = 0x7f0906cc;
    public static final int pocketContent = 0x7f090730;
    public static final int privacy_switch_buton = 0x7f09073d;
    public static final int progress_daily_red_packet = 0x7f090741;
    public static final int progress_running_task = 0x7f090745;
    public static final int progress_task = 0x7f090746;
    public static final int pure_switch_buton = 0x7f090748;
    public static final int pure_switch_over = 0x7f090749;
    public static final int rb_vip_agree = 0x7f090757;
    public static final int recommendFlowLayout = 0x7f090762;
    public static final int recycle_data = 0x7f090764;
    public static final int recycle_filter_container = 0x7f090765;
    /**
     * recyclerView (0x7f090766), recycler_view (0x7f090767) and recyclerview (0x7f090768) differ
     * only in case and underscores. Each layout answers to just the one it declares. A lookup
     * copied from one screen to another must be checked against the target layout, or it yields
     * null.
     */
    public static final int recyclerView = 0x7f090766;
    public static final int recycler_view = 0x7f090767;
    public static final int recyclerview = 0x7f090768;
    public static final int recyclerview_withdraw_rank = 0x7f090769;
    /**
     * refreshLayout and refresh_layout are likewise two numbers, 0x7f09076a and 0x7f09076b, and a
     * view declared with one is not found through the other.
     */
    public static final int refreshLayout = 0x7f09076a;
    public static final int refresh_layout = 0x7f09076b;
    public static final int review_background = 0x7f090771;
    public static final int review_button = 0x7f090772;
    public static final int review_close = 0x7f090773;
    public static final int review_content = 0x7f090774;
    public static final int review_slide = 0x7f090775;
    public static final int review_tip1 = 0x7f090776;
    public static final int review_tip2 = 0x7f090777;
    public static final int review_title = 0x7f090778;
    public static final int reward_container = 0x7f090779;
    /**
     * root, root_layout, layout_root and layout_scrollview_root are four separate IDs. A view
     * declared with any one of them cannot be found by a lookup with the others.
     */
    public static final int root = 0x7f090798;
    public static final int root_layout = 0x7f090799;
    public static final int rv_vip_goods = 0x7f0907a6;
    public static final int scrollView = 0x7f0907b1;
    public static final int scroll_content = 0x7f0907b2;
    public static final int scroll_rank_tab = 0x7f0907b3;
    public static final int scrollerLayout = 0x7f0907b5;
    public static final int search_recyclerview = 0x7f0907bf;
    public static final int search_title_recyclerview = 0x7f0907c1;
    public static final int slideView = 0x7f0907da;
    public static final int slide_layout = 0x7f0907db;
    public static final int task_challenge_host = 0x7f09081e;
    public static final int task_challenge_recycler = 0x7f09081f;
    public static final int task_jinzhu_entry = 0x7f090820;
    public static final int task_jinzhu_view = 0x7f090821;
    public static final int task_recyclerView = 0x7f090822;
    public static final int task_root = 0x7f090823;
    public static final int task_welfare_container = 0x7f090824;
    /**
     * text sits alone at 0x7f090826, ahead of every text_ name, because the bare word is a prefix
     * of all of them. Like container, a name this short can match a view in any layout that reuses
     * it.
     */
    public static final int text = 0x7f090826;
    public static final int text_account_key = 0x7f090830;
    public static final int text_account_value = 0x7f090831;
    public static final int text_action = 0x7f090832;
    public static final int text_adolescent = 0x7f090833;
    public static final int text_adolescent_status = 0x7f090834;
    public static final int text_alipay_status = 0x7f090835;
    public static final int text_amount = 0x7f090836;
    public static final int text_amount_unit = 0x7f090837;
    public static final int text_app_store = 0x7f090838;
    public static final int text_base = 0x7f090839;
    public static final int text_bind = 0x7f09083a;
    public static final int text_bind_title = 0x7f09083b;
    public static final int text_bottom_tip = 0x7f09083c;
    public static final int text_button = 0x7f09083d;
    public static final int text_button_progress = 0x7f09083e;
    public static final int text_button_progress_bg = 0x7f09083f;
    public static final int text_cancel = 0x7f090840;
    public static final int text_change_video = 0x7f090841;
    public static final int text_checkin_action = 0x7f090842;
    public static final int text_checkin_desc = 0x7f090843;
    public static final int text_checkin_round = 0x7f090844;
    public static final int text_checkin_title = 0x7f090845;
    public static final int text_clear = 0x7f090846;
    public static final int text_confirm = 0x7f090847;
    public static final int text_content = 0x7f090848;
    /**
     * text_content, text_content1 and text_content2 are three separate views' IDs. The unsuffixed
     * one does not stand for the pair or for any group of views.
     */
    public static final int text_content1 = 0x7f090849;
    public static final int text_content2 = 0x7f09084a;
    public static final int text_continue = 0x7f09084b;
    public static final int text_customer_service = 0x7f09084c;
    public static final int text_daily_red_packet_progress = 0x7f09084d;
    public static final int text_default_search_hint = 0x7f09084e;
    public static final int text_delete = 0x7f09084f;
    public static final int text_desc = 0x7f090850;
    public static final int text_detail = 0x7f090851;
    public static final int text_drama_index = 0x7f090852;
    public static final int text_drama_title = 0x7f090853;
    public static final int text_empty_page = 0x7f090854;
    public static final int text_env = 0x7f090855;
    public static final int text_episodes = 0x7f090856;
    public static final int text_expire_tip = 0x7f090857;
    public static final int text_fill_invite_code = 0x7f090858;
    public static final int text_finish = 0x7f090859;
    public static final int text_float_tip = 0x7f09085a;
    public static final int text_friend_count = 0x7f09085b;
    public static final int text_friend_money = 0x7f09085c;
    public static final int text_group_desc = 0x7f09085d;
    public static final int text_group_name = 0x7f09085e;
    public static final int text_guess_like = 0x7f09085f;
    public static final int text_header = 0x7f090860;
    public static final int text_history_more = 0x7f090861;
    public static final int text_history_title = 0x7f090862;
    public static final int text_how_to_get = 0x7f090863;
    public static final int text_index = 0x7f090864;
    public static final int text_index_tip = 0x7f090865;
    public static final int text_introduction1 = 0x7f090869;
    public static final int text_introduction2 = 0x7f09086a;
    public static final int text_introduction3 = 0x7f09086b;
    public static final int text_introduction_sub_title = 0x7f09086c;
    public static final int text_introduction_title = 0x7f09086d;
    public static final int text_invite_action = 0x7f09086e;
    public static final int text_invite_active = 0x7f09086f;
    public static final int text_invite_active_count = 0x7f090870;
    public static final int text_invite_balance = 0x7f090871;
    public static final int text_invite_code = 0x7f090872;
    public static final int text_invite_code_value = 0x7f090873;
    public static final int text_invite_friend = 0x7f090874;
    public static final int text_invite_friends_total = 0x7f090875;
    public static final int text_invite_greeting = 0x7f090876;
    public static final int text_invite_half_year = 0x7f090877;
    public static final int text_invite_income_row = 0x7f090878;
    public static final int text_invite_income_value = 0x7f090879;
    public static final int text_invite_today = 0x7f09087a;
    public static final int text_invite_total = 0x7f09087b;
    public static final int text_invite_wallet = 0x7f09087c;
    public static final int text_invite_wallet_row = 0x7f09087d;
    public static final int text_invite_wallet_row_balance = 0x7f09087e;
    public static final int text_invite_wallet_value = 0x7f09087f;
    public static final int text_invite_yesterday = 0x7f090880;
    public static final int text_jinzhu_tip = 0x7f090881;
    public static final int text_login_out = 0x7f090882;
    public static final int text_logoff = 0x7f090883;
    public static final int text_lottery = 0x7f090884;
    public static final int text_message = 0x7f090885;
    public static final int text_money = 0x7f090886;
    public static final int text_money_count = 0x7f090887;
    public static final int text_money_unit = 0x7f090888;
    public static final int text_month_withdrawal = 0x7f090889;
    public static final int text_month_withdrawal_key = 0x7f09088a;
    public static final int text_month_withdrawal_unit = 0x7f09088b;
    public static final int text_must_get_amount = 0x7f09088c;
    public static final int text_must_get_balance = 0x7f09088d;
    public static final int text_must_get_member = 0x7f09088e;
    public static final int text_must_get_notice = 0x7f09088f;
    public static final int text_must_get_title = 0x7f090890;
    public static final int text_must_get_withdraw = 0x7f090891;
    public static final int text_name = 0x7f090892;
    public static final int text_next = 0x7f090893;
    public static final int text_nick_name = 0x7f090894;
    public static final int text_no_result_message = 0x7f090895;
    public static final int text_phone_status = 0x7f090896;
    public static final int text_pool = 0x7f090897;
    public static final int text_pop_tips = 0x7f090898;
    public static final int text_position_title = 0x7f090899;
    public static final int text_price = 0x7f09089a;
    public static final int text_privacy = 0x7f09089b;
    public static final int text_progress = 0x7f09089c;
    public static final int text_protocol = 0x7f09089d;
    public static final int text_pure_sub_title = 0x7f09089e;
    public static final int text_pure_title = 0x7f09089f;
    public static final int text_rank = 0x7f0908a0;
    public static final int text_rank_reward_claim = 0x7f0908a1;
    public static final int text_rank_reward_desc = 0x7f0908a2;
    public static final int text_rank_reward_title = 0x7f0908a3;
    public static final int text_rank_tab_day = 0x7f0908a4;
    public static final int text_rank_tab_last_week = 0x7f0908a5;
    public static final int text_rank_tab_month = 0x7f0908a6;
    public static final int text_rank_tab_week = 0x7f0908a7;
    public static final int text_rank_title = 0x7f0908a8;
    public static final int text_real_name_status = 0x7f0908a9;
    public static final int text_recommend = 0x7f0908aa;
    public static final int text_recommend_title = 0x7f0908ab;
    public static final int text_red_packet_count = 0x7f0908ac;
    public static final int text_reward = 0x7f0908ad;
    public static final int text_reward_type = 0x7f0908ae;
    public static final int text_right_text = 0x7f0908af;
    public static final int text_rule = 0x7f0908b0;
    /**
     * text_rule and text_rules (0x7f0908b0, 0x7f0908b1) are separate IDs, and layout_rules is a
     * third. Using the wrong spelling finds nothing in a layout that declares only the other.
     */
    public static final int text_rules = 0x7f0908b1;
    public static final int text_running_coin_progress = 0x7f0908b2;
    public static final int text_running_drama_title = 0x7f0908b3;
    public static final int text_running_episode_progress = 0x7f0908b4;
    public static final int text_running_progress_percent = 0x7f0908b5;
    public static final int text_running_task_hint = 0x7f0908b6;
    public static final int text_save = 0x7f0908b7;
    public static final int text_save_hint = 0x7f0908b8;
    public static final int text_save_qr = 0x7f0908b9;
    public static final int text_search = 0x7f0908ba;
    public static final int text_search_history_title = 0x7f0908bb;
    public static final int text_select_drama_tip = 0x7f0908bc;
    public static final int text_send_code = 0x7f0908bd;
    public static final int text_share = 0x7f0908be;
    public static final int text_speed_float = 0x7f0908c2;
    public static final int text_status = 0x7f0908c3;
    public static final int text_sub_title = 0x7f0908c4;
    public static final int text_task = 0x7f0908c5;
    public static final int text_task_button = 0x7f0908c6;
    public static final int text_task_checkin_entry = 0x7f0908c7;
    public static final int text_task_days = 0x7f0908c8;
    public static final int text_task_header_cash = 0x7f0908c9;
    public static final int text_task_header_challenge = 0x7f0908ca;
    public static final int text_task_header_hint = 0x7f0908cb;
    public static final int text_task_header_name = 0x7f0908cc;
    public static final int text_task_invite_gift_arrow = 0x7f0908cd;
    public static final int text_task_invite_gift_desc = 0x7f0908ce;
    public static final int text_task_invite_gift_title = 0x7f0908cf;
    public static final int text_task_jinzhu_desc = 0x7f0908d0;
    public static final int text_task_jinzhu_title = 0x7f0908d1;
    public static final int text_task_more_apps_desc = 0x7f0908d2;
    public static final int text_task_more_apps_download = 0x7f0908d3;
    public static final int text_task_more_apps_install = 0x7f0908d4;
    public static final int text_task_more_apps_title = 0x7f0908d5;
    public static final int text_task_rank_entry = 0x7f0908d6;
    public static final int text_task_red_packet_desc = 0x7f0908d7;
    public static final int text_task_red_packet_title = 0x7f0908d8;
    public static final int text_task_rules_entry = 0x7f0908d9;
    public static final int text_task_state = 0x7f0908da;
    public static final int text_time = 0x7f0908db;
    public static final int text_tip = 0x7f0908dc;
    /**
     * Character order explains the run text_tip (0x7f0908dc), text_tip1, text_tip2,
     * text_tip_value, text_tips (0x7f0908e0). Digits come before '_', and '_' comes before 's'.
     */
    public static final int text_tip1 = 0x7f0908dd;
    public static final int text_tip2 = 0x7f0908de;
    public static final int text_tip_value = 0x7f0908df;
    public static final int text_tips = 0x7f0908e0;
    public static final int text_tips_html = 0x7f0908e1;
    /**
     * text_title, text_sub_title, title_bar, tv_title and tv_sub_title each have their own number.
     * A screen's title view is found only through the constant that its own layout uses.
     */
    public static final int text_title = 0x7f0908e2;
    public static final int text_title1 = 0x7f0908e3;
    public static final int text_total_withdrawal = 0x7f0908e4;
    public static final int text_total_withdrawal_key = 0x7f0908e5;
    public static final int text_total_withdrawal_unit = 0x7f0908e6;
    public static final int text_type_money = 0x7f0908e7;
    public static final int text_type_withdraw = 0x7f0908e8;
    public static final int text_upload = 0x7f0908e9;
    public static final int text_user_id = 0x7f0908ea;
    public static final int text_version = 0x7f0908eb;
    public static final int text_vip_time = 0x7f0908ec;
    public static final int text_winners = 0x7f0908ed;
    public static final int text_withdraw_button = 0x7f0908ee;
    public static final int text_withdraw_money = 0x7f0908ef;
    public static final int text_withdraw_person = 0x7f0908f0;
    public static final int text_withdraw_person_tip = 0x7f0908f1;
    public static final int text_wx_status = 0x7f0908f2;
    public static final int text_zhuiju = 0x7f0908f3;
    public static final int title_bar = 0x7f090903;
    /**
     * The tv_ names sort after text_ and title_ because 'v' comes after both 'e' and 'i'. That is
     * why they hold entries from 0x0b27 up, above all the text_ IDs.
     */
    public static final int tv_filter_key = 0x7f090b27;
    public static final int tv_index = 0x7f090b28;
    public static final int tv_item_vip_desc = 0x7f090b29;
    public static final int tv_item_vip_money = 0x7f090b2a;
    public static final int tv_item_vip_name = 0x7f090b2b;
    public static final int tv_sub_title = 0x7f090b3a;
    public static final int tv_title = 0x7f090b3d;
    public static final int tv_vip_agree_info = 0x7f090b3f;
    public static final int tv_vip_btn_pay = 0x7f090b40;
    public static final int verification_code = 0x7f090b61;
    public static final int view_checkin_accent = 0x7f090b67;
    public static final int view_left_line_bottom = 0x7f090b6b;
    public static final int view_left_line_top = 0x7f090b6c;
    public static final int view_line = 0x7f090b6d;
    public static final int view_line1 = 0x7f090b6e;
    public static final int view_line_bottom = 0x7f090b6f;
    public static final int view_rank_reward_claim_overlay = 0x7f090b72;
    public static final int view_reward_unavailable = 0x7f090b73;
    public static final int view_task_more_apps_progress = 0x7f090b76;
    public static final int webview_rule = 0x7f090b85;
    public static final int wheelSurfView2 = 0x7f090b87;
    /**
     * Ids that View.generateViewId hands out at runtime stay below 0x01000000. They cannot clash
     * with any constant here, all of which start with 0x7f.
     */
    public static final int wx_load = 0x7f090b8e;
}
