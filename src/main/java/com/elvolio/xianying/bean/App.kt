package com.elvolio.xianying.bean

import java.io.Serializable

/**
 * Flags are Ints, mostly 1 for on and 0 for off, but is_app_list uses 2 for off, so test for == 1
 * rather than != 0. Only is_show_welfare has a default (0). The var flags can be changed after
 * parsing.
 */
data class App(
    val is_force_update: Int, // 是否强制更新 1是 0否
    val is_force_alipay: Int, // 是否强制绑定支付宝 1是 0否
    val is_share: Int, //分享功能开启  是：1   否；0
    val msa_cert_date: Int,
    val is_preload: Int, //是否开启预读取 1是，0否
    val newest_app_version: String,
    val app_download_url: String,
    val disable_vip: Int,// 是否关闭VIP 1是 0否
    var is_open_barrage: Int,//是否开启弹幕 1开启，0关闭
    val is_hide_drama: Int,//是否隐藏剧场 1开启，0关闭
    // shenhe
    var is_verify: Int,
    var is_show_challenge: Int, //是否开启挑战赛功能 1是 0否
    val login_type: Int,// 1：一键登录 2：快捷登录 3:苹果登录
    val is_force_login: Int, // 是否强制登录 1是 0否
    val force_bind_account: Int,// 是否强制账号绑定  1是 0否
    val is_force_bind: Int, //是否强制绑定手机号 1是 true 手机登录 0否 false 二次登录
    val login_tips: String, //登录协议文件地址
    val bind_account_tips: String, //账号绑定协议文件地址
    val minors_is_show: Int, //防沉迷是否展示防沉迷弹窗 1是 true
    val is_show_withdrawal: Int, //提现功能是否显示  ; 1显示  0关闭
    val is_notify_tips: Int, //回到主页是否展示通知弹窗 1是 true
    var safe_model: Int, //安全模式 1是 0否
    val mobile_card: Int,//是否获取mobile_card 1是 0否
    val timer_check: Int, //最大倒计时时间
    val is_app_list:Int, // 是否上传软件列表 1:是 2：否
    var is_show_red_packet:Int,//是否显示红包雨功能 1是 0否
    val task_withdrawal_type : Int, //	体现方式 1 支付宝 2微信 3先支付宝再微信
    val is_show_welfare : Int = 0,  //	是否显示福利图标 1显示；0不显示
    val is_paid_ad_enabled: Boolean? = null,
    val speed_mode: Int = 0 // 倍速播放 1开启
):Serializable
