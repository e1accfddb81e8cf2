/*
 * Holds one int ID per mipmap image resource. Values rise strictly in declaration order but with
 * gaps. The order is not alphabetical throughout, because the icon_syvelix_ entries sit between
 * icon_home_ and icon_input_. Being compile-time constants, the values are copied into every class
 * that references them, so changing one here means rebuilding those classes too.
 */
package com.elvolio.xianying;

public final class R$mipmap {

  /**
   * ic_launcher has the lowest value here, 2131689475, and the five ic_lock_ entries follow it one
   * apart, up to 2131689480.
   */
  public static final int ic_launcher = 2131689475;

  public static final int ic_lock_ad = 2131689476;

  public static final int ic_lock_arrow = 2131689477;

  public static final int ic_lock_close = 2131689478;

  public static final int ic_lock_money = 2131689479;

  public static final int ic_lock_vip = 2131689480;

  /**
   * The sequence skips from 2131689480 to 2131689483 here, so an ID cannot be found by adding an
   * offset to a neighbouring constant. Name each one.
   */
  public static final int ic_vip_agree_no = 2131689483;

  public static final int ic_vip_agree_yes = 2131689484;

  public static final int icon_adolescent = 2131689485;

  public static final int icon_back = 2131689486;

  /**
   * icon_back is 2131689486 and this entry is 2131689488, leaving 2131689487 unused among these
   * constants. The barrage pair itself is one apart, 2131689488 and 2131689489.
   */
  public static final int icon_barrage_checked = 2131689488;

  public static final int icon_barrage_unchecked = 2131689489;

  public static final int icon_challegne_invite = 2131689490;

  public static final int icon_challegne_rules = 2131689491;

  public static final int icon_challegne_setting = 2131689492;

  public static final int icon_challegne_withdraw = 2131689493;

  public static final int icon_challenge_friend = 2131689494;

  public static final int icon_challenge_task_bg = 2131689495;

  public static final int icon_default_head = 2131689496;

  public static final int icon_detail_danmu_bg = 2131689497;

  public static final int icon_detail_drama_arrow = 2131689498;

  public static final int icon_detail_drama_love = 2131689499;

  public static final int icon_detail_drama_select = 2131689500;

  public static final int icon_detail_drama_select_bg = 2131689501;

  public static final int icon_dialog_close = 2131689502;

  public static final int icon_dialog_float_close = 2131689503;

  public static final int icon_dialog_invite_friend_count = 2131689504;

  public static final int icon_dialog_invite_friend_gongxian = 2131689505;

  public static final int icon_dialog_invite_friend_more = 2131689506;

  public static final int icon_dialog_invite_friend_poster = 2131689507;

  public static final int icon_dialog_invite_hongbao = 2131689508;

  public static final int icon_dialog_invite_withdraw = 2131689509;

  public static final int icon_dialog_not_enough = 2131689510;

  public static final int icon_dialog_not_enough_check = 2131689511;

  public static final int icon_dialog_wx_login = 2131689512;

  public static final int icon_float_customer_service = 2131689513;

  public static final int icon_float_earn_together = 2131689514;

  public static final int icon_float_task_logo = 2131689515;

  public static final int icon_flow_money_tip = 2131689516;

  public static final int icon_flow_next_index = 2131689517;

  public static final int icon_flow_zhuiju = 2131689518;

  /**
   * The plain icon_flow_zhuiju holds the lower value, 2131689518, and its _checked partner follows
   * at 2131689519.
   */
  public static final int icon_flow_zhuiju_checked = 2131689519;

  public static final int icon_friend_empty = 2131689520;

  public static final int icon_friend_invite = 2131689521;

  public static final int icon_friend_invite_num = 2131689522;

  public static final int icon_friend_list_empty = 2131689523;

  public static final int icon_friend_money = 2131689524;

  public static final int icon_friend_more = 2131689525;

  public static final int icon_history_no_data = 2131689526;

  public static final int icon_history_play = 2131689527;

  public static final int icon_history_zhuiju = 2131689528;

  public static final int icon_home_login_bg = 2131689529;

  public static final int icon_home_reward_dialog_bg = 2131689530;

  public static final int icon_home_search = 2131689531;

  public static final int icon_home_tips_outline = 2131689532;

  /**
   * These three take 2131689533 to 2131689535, between icon_home_tips_outline at 2131689532 and
   * icon_input_emoji at 2131689536. The values therefore follow this declaration order, not
   * alphabetical order.
   */
  public static final int icon_syvelix_unlock_drama_bg = 2131689533;

  public static final int icon_syvelix_video_float_gift = 2131689534;

  public static final int icon_syvelix_video_float_giftgif = 2131689535;

  public static final int icon_input_emoji = 2131689536;

  public static final int icon_input_invite_code = 2131689537;

  public static final int icon_invite_code_bg = 2131689538;

  public static final int icon_invite_code_btn = 2131689539;

  public static final int icon_invite_dialog_bg = 2131689540;

  public static final int icon_invite_friend_pop_window = 2131689541;

  public static final int icon_launcher_activity = 2131689542;

  public static final int icon_lottery_caishen = 2131689543;

  public static final int icon_lottery_node_unenable = 2131689544;

  /**
   * The six icon_menu_ constants run from 2131689545 to 2131689550 in pairs. The suffixes _nu and
   * _no are part of the names exactly as they stand.
   */
  public static final int icon_menu_my = 2131689545;

  public static final int icon_menu_my_nu = 2131689546;

  public static final int icon_menu_recommend = 2131689547;

  public static final int icon_menu_recommend_nu = 2131689548;

  public static final int icon_menu_theatre = 2131689549;

  public static final int icon_menu_theatre_no = 2131689550;

  public static final int icon_my_feedback = 2131689551;

  public static final int icon_my_friend = 2131689552;

  public static final int icon_my_history = 2131689553;

  public static final int icon_my_logo_white = 2131689554;

  public static final int icon_my_right_arrow = 2131689555;

  public static final int icon_my_setting = 2131689556;

  public static final int icon_my_tab_default_bg = 2131689557;

  public static final int icon_my_user = 2131689558;

  /**
   * icon_my_vip1 to icon_my_vip3 are consecutive, 2131689559, 2131689560 and 2131689561, in the
   * order their digit suffix gives.
   */
  public static final int icon_my_vip1 = 2131689559;

  public static final int icon_my_vip2 = 2131689560;

  public static final int icon_my_vip3 = 2131689561;

  public static final int icon_my_vip_bh = 2131689562;

  public static final int icon_my_vip_button = 2131689563;

  public static final int icon_my_withdraw = 2131689564;

  public static final int icon_my_xufei = 2131689565;

  public static final int icon_page_task_logo = 2131689566;

  public static final int icon_page_withdraw_btn = 2131689567;

  public static final int icon_page_withdraw_logo = 2131689568;

  public static final int icon_pay_button_logo = 2131689569;

  public static final int icon_pay_vip_logo = 2131689570;

  /**
   * The values skip 2131689571 between icon_pay_vip_logo at 2131689570 and icon_play_speed at
   * 2131689572.
   */
  public static final int icon_play_speed = 2131689572;

  public static final int icon_play_speed_pop_window = 2131689573;

  public static final int icon_pocket_money_bg = 2131689574;

  public static final int icon_pocket_money_title = 2131689575;

  public static final int icon_pocket_money_title2 = 2131689576;

  public static final int icon_recommend_bg = 2131689577;

  public static final int icon_recommend_filter_bg = 2131689578;

  public static final int icon_recommend_top_bg = 2131689579;

  public static final int icon_right_arrow = 2131689580;

  public static final int icon_save_qrcode_btn = 2131689581;

  public static final int icon_search_delete = 2131689582;

  public static final int icon_search_empty = 2131689583;

  public static final int icon_search_input_clear = 2131689584;

  public static final int icon_setting_contact = 2131689585;

  public static final int icon_setting_feedback = 2131689586;

  public static final int icon_setting_logo = 2131689587;

  public static final int icon_setting_privacy = 2131689588;

  public static final int icon_setting_user_info = 2131689589;

  /**
   * The short-video pair is adjacent, with checked at 2131689590 one below unchecked at
   * 2131689591.
   */
  public static final int icon_short_video_checked = 2131689590;

  public static final int icon_short_video_unchecked = 2131689591;

  public static final int icon_splash_bottom = 2131689592;

  public static final int icon_splash_center = 2131689593;

  public static final int icon_task_guide = 2131689594;

  public static final int icon_task_item_logo = 2131689595;

  public static final int icon_vip_date_bg = 2131689596;

  public static final int icon_vip_logo = 2131689597;

  /**
   * icon_welcome is 2131689599 and the constant before it is 2131689597, so 2131689598 is unused
   * here.
   */
  public static final int icon_welcome = 2131689599;

  public static final int icon_white_back_arrow = 2131689600;

  public static final int icon_withdarw_dialog_bg = 2131689601;

  public static final int icon_withdarw_dialog_title = 2131689602;

  public static final int icon_withdarw_dialog_wx_logo = 2131689603;

  public static final int icon_withdraw_challenge = 2131689604;

  public static final int icon_withdraw_challenge_btn = 2131689605;

  public static final int icon_withdraw_diaglog_title_bg = 2131689606;

  public static final int icon_withdraw_dialog_index_bg = 2131689607;

  public static final int icon_withdraw_expire_tip = 2131689608;

  public static final int icon_withdraw_log_empty = 2131689609;

  /**
   * icon_withdraw_login_checked at 2131689610 and icon_withdraw_login_unchecked at 2131689612 are
   * not adjacent, because icon_withdraw_login_tip takes 2131689611. A checked ID plus one is
   * therefore not always its unchecked partner.
   */
  public static final int icon_withdraw_login_checked = 2131689610;

  public static final int icon_withdraw_login_tip = 2131689611;

  public static final int icon_withdraw_login_unchecked = 2131689612;

  /**
   * The three rank images are consecutive, 2131689613 to 2131689615, and the rank logo and top
   * images follow at 2131689616 and 2131689617.
   */
  public static final int icon_withdraw_rank1 = 2131689613;

  public static final int icon_withdraw_rank2 = 2131689614;

  public static final int icon_withdraw_rank3 = 2131689615;

  public static final int icon_withdraw_rank_logo = 2131689616;

  public static final int icon_withdraw_rank_top = 2131689617;

  public static final int icon_withdraw_record_invite = 2131689618;

  public static final int icon_withdraw_record_red_packet = 2131689619;

  public static final int icon_withdraw_record_task = 2131689620;

  public static final int icon_withdraw_redpacket = 2131689621;

  /**
   * After iphone at 2131689622 the values skip to 2131689625 for liwu and then to 2131689627. That
   * is a two-number gap like the one after ic_lock_vip.
   */
  public static final int iphone = 2131689622;

  public static final int liwu = 2131689625;

  public static final int shape_code_bg = 2131689627;

  public static final int shape_focus_code_bg = 2131689628;

  public static final int superplayer_loading_image = 2131689629;

  /**
   * The tab_ constants form six checked/unchecked pairs over twelve consecutive values, 2131689630
   * to 2131689641. In each pair the checked name is one below its unchecked partner.
   */
  public static final int tab_my_checked = 2131689630;

  public static final int tab_my_unchecked = 2131689631;

  public static final int tab_novel_checked = 2131689632;

  public static final int tab_novel_unchecked = 2131689633;

  public static final int tab_short_video_checked = 2131689634;

  public static final int tab_short_video_unchecked = 2131689635;

  public static final int tab_task_checked = 2131689636;

  public static final int tab_task_unchecked = 2131689637;

  public static final int tab_theater_checked = 2131689638;

  public static final int tab_theater_unchecked = 2131689639;

  public static final int tab_video_checked = 2131689640;

  /**
   * At 2131689641 this is the highest value among the mipmap constants.
   */
  public static final int tab_video_unchecked = 2131689641;
}
