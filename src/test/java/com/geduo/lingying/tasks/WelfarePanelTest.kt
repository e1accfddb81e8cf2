/*
 * Robolectric tests of the welfare panel inside the task tab, run against the backend that
 * TaskTestEnv starts. Each test signs a user in through env and may seed the server with payouts
 * or a clock offset. It then shows TabTaskFragment and reaches the panel as its child fragment
 * tagged task_welfare_panel. Backend answers arrive later, so each check first waits with runUntil
 * on the view it reads. Several taps first zero ClickDebouncer.lastClickTime.
 */
package com.geduo.lingying.tasks

import com.geduo.lingying.ads.AdTestEnv
import ad.banner.RewardVideoAdManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialog.GroupQrDialog
import app.dialog.PigLotteryDialog
import com.elvolio.mylibrary.utils.ClickDebouncer
import com.elvolio.xianying.main.TabTaskFragment
import com.geduo.lingying.R
import com.geduo.lingying.tasks.TaskTestEnv.Companion.advance
import com.geduo.lingying.tasks.TaskTestEnv.Companion.dialogAfter
import com.geduo.lingying.tasks.TaskTestEnv.Companion.latestDialog
import com.geduo.lingying.tasks.TaskTestEnv.Companion.latestToast
import com.geduo.lingying.tasks.TaskTestEnv.Companion.layout
import com.geduo.lingying.tasks.TaskTestEnv.Companion.runUntil
import com.geduo.lingying.tasks.TaskTestEnv.Companion.show
import com.geduo.lingying.tasks.TaskTestEnv.Companion.text
import com.geduo.lingying.tasks.TaskTestEnv.Companion.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime
import java.time.ZoneId

/** The welfare panel inside the task tab: banners, check-in, ranks, last week's reward, the piggy float, customer service. */
@RunWith(RobolectricTestRunner::class)
class WelfarePanelTest {
    private val env = TaskTestEnv()

    @After
    fun tearDown() {
        // RewardVideoAdManager is reached statically, so its ad state is reset here rather than
        // left for the next test, before env is stopped.
        RewardVideoAdManager.resetAdState()
        env.stop()
    }

    /**
     * The !! and requireView make a test fail at once if the tagged fragment or its view is
     * absent.
     */
    private fun panel(): View {
        val tab = show(TabTaskFragment())
        return tab.childFragmentManager.findFragmentByTag("task_welfare_panel")!!.requireView()
    }

    /** A user made by another WeChat login, with [coins] withdrawn today. */
    private fun otherUserWithdrawing(code: String, coins: Long): String {
        // The login goes through env.call rather than env.login. The payout is recorded for the
        // account its token resolves to on the server, and the returned nickname lets rank rows be
        // matched.
        val token = env.call("/v1/user/wx_login", mapOf("code" to code))!!.getString("token")
        val user = env.server.state().userByToken(token)
        env.server.state().recordPayout(user, 1, "红包提现", coins)
        return user.nickname()
    }

    @Test
    fun bannersShowWithADotEachAndTurnOnTheMainThread() {
        env.login("welfare-banner")
        val panel = panel()
        val pager = panel.findViewById<ViewPager2>(R.id.banner_view_pager)
        // The adapter fills only after the banner request answers, and two banners must give two
        // indicator dots.
        runUntil { (pager.adapter?.itemCount ?: 0) == 2 }
        assertEquals(2, panel.findViewById<LinearLayout>(R.id.banner_indicator).childCount)
        assertEquals(0, pager.currentItem)
        // Moving the clock 4.5 s forward turns the pager once, from item 0 to item 1.
        advance(4_500)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun checkInSignsTheDayAfterAWithdrawal() {
        env.login("welfare-checkin")
        // The payout is recorded before the panel is shown, so its first load already includes it;
        // the round then starts at 0 of 7.
        env.server.state().recordPayout(env.user(), 1, "红包提现", 3_000)
        val panel = panel()
        runUntil { text(panel, R.id.text_checkin_action) == "今日签到" }
        assertEquals("第1轮 · 0/7", text(panel, R.id.text_checkin_round))
        ClickDebouncer.lastClickTime = 0
        panel.findViewById<View>(R.id.text_checkin_action).performClick()
        // One check-in moves the round from 0/7 to 1/7; the toast and the action's new word are
        // read only after that wait.
        runUntil { text(panel, R.id.text_checkin_round) == "第1轮 · 1/7" }
        assertEquals("签到成功", latestToast())
        assertEquals("今日已签到", text(panel, R.id.text_checkin_action))
    }

    @Test
    fun rankTabsListUsersByWhatTheyWithdrew() {
        env.login("welfare-rank")
        val small = otherUserWithdrawing("rank-small", 3_000)
        val big = otherUserWithdrawing("rank-big", 50_000)
        val panel = panel()
        val list = panel.findViewById<RecyclerView>(R.id.recyclerview_withdraw_rank)
        // Both other accounts must be listed before layout(list) runs a layout pass, so getChildAt
        // returns bound rows.
        runUntil { (list.adapter?.itemCount ?: 0) == 2 }
        layout(list)
        // Rows run from largest withdrawal down: 50,000 ranks above 3,000 and shows as 5.00元. Each
        // title is the nickname followed by one space.
        assertEquals("$big ", text(list.getChildAt(0), R.id.text_rank_title))
        assertEquals("5.00元", text(list.getChildAt(0), R.id.text_amount))
        assertEquals("$small ", text(list.getChildAt(1), R.id.text_rank_title))

        ClickDebouncer.lastClickTime = 0
        panel.findViewById<View>(R.id.layout_last_week_tab).performClick()
        // The last-week tab hides the withdrawal record, and that is the sign waited on before the
        // tab's selected state is read.
        runUntil { panel.findViewById<View>(R.id.layout_withdraw_record).visibility == View.GONE }
        assertTrue(panel.findViewById<View>(R.id.layout_last_week_tab).isSelected)
        // Nobody withdrew last week: the reward card says who can claim.
        assertEquals("上周榜前20名可领奖", text(panel, R.id.text_rank_reward_desc))
    }

    @Test
    fun lastWeeksTopClaimsTheirRankRewardOnce() {
        env.login("welfare-rank-claim")
        env.server.state().recordPayout(env.user(), 1, "红包提现", 3_000)
        // The payout is stamped with the server's current time; the clock then moves 7 days (7 ×
        // 86,400,000 ms) ahead, so the payout falls in the server's previous week.
        env.server.state().clockOffsetMs = 7 * 86_400_000L
        val panel = panel()
        ClickDebouncer.lastClickTime = 0
        panel.findViewById<View>(R.id.layout_last_week_tab).performClick()
        val claim = panel.findViewById<TextView>(R.id.text_rank_reward_claim)
        // It shows, with its word, for last week's top 20.
        runUntil { claim.isShown && claim.width > 0 && claim.height > 0 }
        assertEquals("领取", claim.text.toString())
        val before = env.user().redPacket()
        ClickDebouncer.lastClickTime = 0
        claim.performClick()
        runUntil { text(panel, R.id.text_rank_reward_desc) == "奖励已领取" }
        // Claiming adds 100,000 to the balance read before the tap, and the button is then hidden,
        // leaving no second tap to make.
        assertEquals(before + 100_000L, env.user().redPacket())
        assertEquals(View.GONE, claim.visibility)
    }

    @Test
    fun piggyFloatCountsTheAdsWatchedFromItsLottery() {
        // The ad SDK is started before login and panel, because the lottery's button plays a
        // reward ad.
        AdTestEnv.startAdSdk()
        env.login("welfare-piggy")
        val panel = panel()
        val piggy = panel.findViewById<View>(R.id.task_jinzhu_view)
        runUntil { piggy.visibility == View.VISIBLE }
        assertEquals("广告 0/3", text(piggy, R.id.tv_status))
        // latestDialog is taken before the tap, so dialogAfter returns the dialog this tap opens
        // and not an earlier one.
        val before = latestDialog()
        piggy.findViewById<View>(R.id.float_body).performClick()
        val dialog = dialogAfter(before) as PigLotteryDialog
        // Its button plays a reward ad; the verified ad counts toward the day's draw.
        dialog.findViewById<View>(R.id.text_action).performClick()
        runUntil { text(piggy, R.id.tv_status) == "广告 1/3" }
    }

    /** Sets the server's clock to [time] of this machine's zone. */
    private fun serverClock(time: LocalDateTime) {
        // The offset is the target instant in the system zone minus the current time in ms: a
        // target one hour ahead of now gives 3,600,000.
        env.server.state().clockOffsetMs = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() - System.currentTimeMillis()
    }

    @Test
    fun piggyDayDoneIsDrawnByTheServerTheNextMorning() {
        AdTestEnv.startAdSdk()
        // The odds are md5 of user and day: the first user (10001) wins 0.78 yuan on 2026-03-02.
        serverClock(LocalDateTime.of(2026, 3, 2, 10, 0))
        env.login("welfare-piggy-draw")
        val panel = panel()
        val piggy = panel.findViewById<View>(R.id.task_jinzhu_view)
        runUntil { piggy.visibility == View.VISIBLE }
        fun open(): PigLotteryDialog {
            val before = latestDialog()
            piggy.findViewById<View>(R.id.float_body).performClick()
            return dialogAfter(before) as PigLotteryDialog
        }
        // Three ads are watched in three separate openings. Each is confirmed at n/3 before the
        // next starts.
        for (n in 1..3) {
            open().findViewById<View>(R.id.text_action).performClick()
            runUntil { text(piggy, R.id.tv_status) == "广告 $n/3" }
        }
        val done = open()
        // After the third ad the button reads 今日已完成; the text is read from the dialog window's
        // decor view.
        assertEquals("今日已完成", text(done.window!!.decorView, R.id.text_action))
        done.findViewById<View>(R.id.text_action).performClick()

        // At 08:00 the next day, opening the dialog shows the draw: the float reads 已开奖 and the
        // prize is already in the red-packet balance.
        serverClock(LocalDateTime.of(2026, 3, 3, 8, 0))
        val result = open()
        assertEquals("已开奖", text(piggy, R.id.tv_status))
        assertEquals("昨日中奖0.78元，已到账红包余额", text(result.window!!.decorView, R.id.text_status))
        assertEquals(7_840L, env.user().redPacket())
        val before = latestDialog()
        result.findViewById<View>(R.id.text_winners).performClick()
        val winners = texts(dialogAfter(before).window!!.decorView)
        // The winners dialog must list this user's nickname, the amount and the draw time of 00:30
        // that morning. The whole text list is the failure message.
        assertTrue(winners.toString(), winners.containsAll(listOf(env.user().nickname(), "0.78元", "2026-03-03 00:30:00")))
    }

    @Test
    fun customerServiceOpensTheGroupQrDialog() {
        env.login("welfare-service")
        val panel = panel()
        ClickDebouncer.lastClickTime = 0
        val before = latestDialog()
        panel.findViewById<View>(R.id.layout_customer_service).performClick()
        assertTrue(dialogAfter(before) is GroupQrDialog)
    }
}
