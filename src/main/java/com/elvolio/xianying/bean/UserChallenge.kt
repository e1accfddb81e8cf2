/*
 * Holds one challenge record from the server and, being Serializable, can be passed between
 * Android components. Its helpers turn raw fields into display text: button labels fall back to
 * fixed text when the server field is empty, and the RMB amount drops a trailing ".0". The task
 * time also depends on the login state held by UserSession.
 */
package com.elvolio.xianying.bean

import android.text.TextUtils
import java.io.Serializable
import session.UserSession

data class UserChallenge(
    val activity_desc: String,//活动描述
    val activity_id: Int,//活动id
    val activity_name: String,//活动名称
    val ad_id: Int,//广告id
    val ad_type: Int,//广告类型
    val withdrawal_type: Int,//提现类型
    val challenge_amount: Int,//挑战任务金额，单位：猫粮
    var countdown: Int,//倒计时
    val daily_num: Int,//完成指定数量，领取猫粮标记
    val is_drama: Int,//是否影视窗口
    val is_lottery: Int = 0, //是否弹出抽奖
    val daily_total: Int,//当前累计完成数量显示
    val finish_days: Int,//已完成天数
    val id: Int,
    val interval: Int,//挑战过程中弹出广告时间间隔，单位：秒
    val invite_list: List<Invite>?, //邀请列表
    val invite_num: Int,
    val invited_num: Int,//好友已邀请数量
    val is_finish: Boolean,//是否完成(false:未完成，true:已完成)
    val rmb_amount: Double,//答题赢钱金额
    val today_is_finish: Boolean,//今日是否完成
    val total_days: Int,//需要完成天数
    val view_time: Int,//挑战过程中需要观看广告的时间，单位：秒
    val daily_text: String, //静/动态文案
    val daily_tips: String,//随机信息文案
    var daily_status: Int,
    var account_amount: Int,//服务器下发选择挑战页面金额
    var account_rmb_amount: Double,//服务器下发选择挑战页面金额
    val is_force: Int,//是否强制观看广告
    val ad_tips_text: String,//挑战过程中提示语
    val countdown_tips: String,//挑战过程中提示语
    val status: Int,    //	状态
    val bar_tips: String,//进度条提示语
    val bar_text: String,//进度条提示语
    val button_text: String, //领取任务按钮文案
    /*小窗口文案*/
    val invite_button: String, //邀请按钮文案为空时，维持原来文案
    val lottery_button: String,
    val is_slide: Int,//是否滑动
    val is_preload: Int,//是否预下载
    val link_url: String, //跳转地址
    val link_text: String, //跳转文案
    val is_link: Int, //是否显示链接地址跳转

    ) : Serializable {

    // This is true only when is_link equals 1 and both link_text and link_url are non-empty;
    // TextUtils.isEmpty also treats null as empty.
    fun hasLinks(): Boolean {
        return is_link == 1 && !TextUtils.isEmpty(link_text) && !TextUtils.isEmpty(link_url)
    }

    // 任务目标
    fun getChallengeAmount(): String {
        // Integer division drops the remainder, so 25000 gives "2", while any value from 0 to 9999
        // gives 0 and returns the fixed "5".
        val needRmb = challenge_amount / 10_000
        if (needRmb == 0) {
            return "5"
        }
        return "$needRmb"
    }

    fun inviteButtonText(): String {
        if (TextUtils.isEmpty(invite_button)) {
            return "邀 请"
        }
        return invite_button
    }

    fun lotteryButtonText(): String {
        if (TextUtils.isEmpty(lottery_button)) {
            return "抽 奖"
        }
        return lottery_button
    }

    val amount: String get() {
        // Whole-number amounts are shown without decimals, so 3.0 becomes "3" while 3.5 stays
        // "3.5".
        val amountInt = rmb_amount.toInt()
        return if (amountInt.toDouble() == rmb_amount) amountInt.toString() else rmb_amount.toString()
    }

    fun getTaskNeedTime(): Int {
        // Logged-in users get interval minus view_time, for example 30 - 10 = 20 seconds;
        // logged-out users always get 0.
        if (UserSession.getInstance().isLoggedIn) {
            return interval - view_time
        } else {
            return 0
        }
    }
}
