/*
 * Gives each of the app's drawable resources a fixed int ID, so code can hand a compile-time
 * constant to image and background setters instead of looking a drawable up by name. Each value
 * follows the Android resource ID layout 0xPPTTEEEE: 0x7f marks the app's own package, 0x08 is the
 * type byte that every constant here shares, and the low 16 bits are the entry index. The entry
 * indices rise in the same character order as the names, so the table is sorted both by name and
 * by value.
 */
package com.elvolio.xianying;

/**
 * The class is final and holds only static constants, so it has no instance state. Each field is a
 * compile-time constant, and Java copies its value into every class that reads it. A changed value
 * here therefore reaches only the callers that are compiled again with it.
 */
public final class R$drawable {
    /**
     * Worked split: 0x7f0800e2 gives package 0x7f, type 0x08 and entry 0x00e2, which is 226. A
     * resource lookup with this int resolves to the drawable at that entry. Because the top byte
     * 0x7f leaves the sign bit clear, the int is positive.
     */
    public static final int bg_dialog_ad_container = 0x7f0800e2;
    public static final int bg_dialog_close_countdown = 0x7f0800e4;
    public static final int bg_float_earn_label = 0x7f0800e7;
    public static final int bg_float_icon_close = 0x7f0800e8;
    public static final int bg_group_pool_entry = 0x7f0800e9;
    public static final int bg_home_float_action_header = 0x7f0800ea;
    public static final int bg_image_loading_placeholder = 0x7f0800eb;
    public static final int bg_invite_badge = 0x7f0800ec;
    public static final int bg_invite_header = 0x7f0800ed;
    public static final int bg_invite_hero_card = 0x7f0800ee;
    public static final int bg_invite_primary = 0x7f0800ef;
    public static final int bg_invite_row = 0x7f0800f0;
    public static final int bg_invite_withdraw = 0x7f0800f1;
    public static final int bg_jinzhu_float = 0x7f0800f2;
    public static final int bg_more_apps_action = 0x7f0800f5;
    public static final int bg_must_get_action_icon = 0x7f0800f6;
    public static final int bg_must_get_condition_dialog = 0x7f0800f7;
    public static final int bg_must_get_cover = 0x7f0800f8;
    public static final int bg_must_get_header = 0x7f0800f9;
    public static final int bg_must_get_notice = 0x7f0800fa;
    public static final int bg_must_get_primary_button = 0x7f0800fb;
    public static final int bg_must_get_reward = 0x7f0800fc;
    public static final int bg_must_get_row = 0x7f0800fd;
    public static final int bg_must_get_state = 0x7f0800fe;
    public static final int bg_must_get_surface = 0x7f0800ff;
    public static final int bg_must_get_task_card = 0x7f080100;
    public static final int bg_must_get_title_line = 0x7f080101;
    public static final int bg_rank_reward_disabled_overlay = 0x7f080107;
    public static final int bg_splash = 0x7f080111;
    public static final int bg_surface_card = 0x7f080112;
    public static final int bg_surface_row = 0x7f080113;
    public static final int bg_task_progress = 0x7f080114;
    public static final int bg_unlock_close = 0x7f08011c;
    public static final int bg_unlock_dialog_panel = 0x7f08011d;
    public static final int bg_unlock_info = 0x7f08011e;
    public static final int bg_unlock_more_badge = 0x7f08011f;
    public static final int bg_welfare_header_icon = 0x7f080120;
    /**
     * The normal and selected tab backgrounds take consecutive entries, 0x7f080121 and 0x7f080122.
     * Code that switches a tab's look passes one constant or the other. The int itself carries no
     * selected state.
     */
    public static final int bg_welfare_rank_tab_normal = 0x7f080121;
    public static final int bg_welfare_rank_tab_selected = 0x7f080122;
    public static final int bg_welfare_rule_dialog = 0x7f080123;
    public static final int bg_welfare_rule_dialog_button = 0x7f080124;
    public static final int bg_welfare_rule_icon = 0x7f080125;
    public static final int corners_danmu = 0x7f080133;
    public static final int dialog_white_bg = 0x7f08013a;
    public static final int emojo_corners = 0x7f0801cf;
    public static final int group_caishen_float = 0x7f0801dc;
    public static final int group_caishen_label = 0x7f0801dd;
    public static final int group_pool_dialog_icon = 0x7f0801de;
    public static final int group_pool_float = 0x7f0801df;
    public static final int home_tab_my = 0x7f0801e0;
    public static final int home_tab_novel = 0x7f0801e1;
    public static final int home_tab_short_video = 0x7f0801e2;
    public static final int home_tab_task = 0x7f0801e3;
    public static final int home_tab_theatre = 0x7f0801e4;
    public static final int home_tab_video = 0x7f0801e5;
    public static final int home_tab_welfare = 0x7f0801e6;
    public static final int ic_amount_progress = 0x7f0801ea;
    public static final int ic_amount_progress_centered = 0x7f0801eb;
    /**
     * The seven check-in reward IDs run without a gap from 0x7f0801fa to 0x7f080200 in this table,
     * but nothing here promises that spacing. Picking one by day number through an array of these
     * constants keeps working where adding the day to the first ID would not.
     */
    public static final int ic_checkin_reward_1 = 0x7f0801fa;
    public static final int ic_checkin_reward_2 = 0x7f0801fb;
    public static final int ic_checkin_reward_3 = 0x7f0801fc;
    public static final int ic_checkin_reward_4 = 0x7f0801fd;
    public static final int ic_checkin_reward_5 = 0x7f0801fe;
    public static final int ic_checkin_reward_6 = 0x7f0801ff;
    public static final int ic_checkin_reward_7 = 0x7f080200;
    public static final int ic_group_avatar_placeholder = 0x7f080209;
    public static final int ic_group_notice = 0x7f08020a;
    public static final int ic_launcher_background = 0x7f08020c;
    public static final int ic_launcher_foreground = 0x7f08020d;
    public static final int ic_must_get_earned = 0x7f080215;
    public static final int ic_must_get_money = 0x7f080216;
    public static final int ic_task_caishen_wheel = 0x7f080227;
    public static final int ic_task_cash_reward = 0x7f080228;
    public static final int ic_task_checkin = 0x7f080229;
    public static final int ic_task_daily = 0x7f08022a;
    public static final int ic_task_feature_piggy = 0x7f08022b;
    public static final int ic_task_feature_rank = 0x7f08022c;
    public static final int ic_task_feature_redpacket = 0x7f08022d;
    public static final int ic_task_invite_gift = 0x7f08022e;
    public static final int ic_task_invite_redpacket = 0x7f08022f;
    public static final int ic_task_more_apps = 0x7f080230;
    public static final int ic_task_piggy = 0x7f080231;
    public static final int ic_task_rank = 0x7f080232;
    public static final int ic_task_red_packet = 0x7f080233;
    public static final int ic_task_watch_video = 0x7f080234;
    public static final int ic_welfare_group = 0x7f080235;
    public static final int ic_welfare_rule = 0x7f080236;
    public static final int ic_welfare_service = 0x7f080237;
    public static final int img_banner_loading_placeholder = 0x7f080267;
    public static final int img_drama_loading_placeholder = 0x7f080268;
    public static final int img_invite_header_bg = 0x7f080269;
    public static final int img_must_get_reward_button = 0x7f08026a;
    public static final int jinzhu_dialog_header = 0x7f08026e;
    public static final int jinzhu_float = 0x7f08026f;
    public static final int launcher_red_packet = 0x7f080365;
    public static final int main_nav_menu_colo = 0x7f080378;
    public static final int miui_back_drawable = 0x7f080383;
    public static final int miui_thumb_drawable = 0x7f080384;
    public static final int progress_must_get_task = 0x7f0803cf;
    /**
     * Names beginning with selector_ and shape_ are ordinary entries of the same 0x08 type. The
     * int gives no sign of what kind of drawable stands behind it, so code cannot tell a state
     * list from a shape by its value.
     */
    public static final int selector_banner_indicator = 0x7f0803f2;
    public static final int selector_vip_dialog_agree = 0x7f0803f3;
    public static final int selector_white_checkbox = 0x7f0803f4;
    public static final int shape_barrage = 0x7f0803f5;
    public static final int shape_challenge_item = 0x7f0803f8;
    public static final int shape_divider_identifying = 0x7f0803fa;
    public static final int shape_filter_arrow_bg_gradient = 0x7f0803fb;
    public static final int shape_icv_et_bg_focus = 0x7f0803fc;
    public static final int shape_icv_et_bg_normal = 0x7f0803fd;
    public static final int shape_input = 0x7f0803fe;
    public static final int shape_input_content = 0x7f0803ff;
    public static final int shape_round_corner_red = 0x7f080401;
    public static final int shape_unlock_dialog_bg = 0x7f080402;
    public static final int shape_unlock_dialog_btn = 0x7f080403;
    public static final int shape_vip_dialog_bg = 0x7f080404;
    public static final int shape_vip_dialog_btn_pay = 0x7f080405;
    public static final int shape_vip_dialog_item_bg = 0x7f080406;
    public static final int shape_vip_dialog_item_bg_selected = 0x7f080407;
    public static final int shape_vip_dialog_item_desc_bg = 0x7f080408;
    public static final int shape_vip_dialog_item_divider = 0x7f080409;
}
