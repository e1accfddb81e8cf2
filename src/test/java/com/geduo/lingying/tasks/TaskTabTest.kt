/*
 * Drives the task tab fragment against TaskTestEnv's stub server. It covers the header's balance
 * and withdrawal figures, the challenge list in the welfare panel's child fragment, and the flows
 * behind a row's button and the header's buttons. Server state is seeded either directly through
 * the stub's state or through env.call, which sends real requests through the app's client.
 * Results are checked both in the UI and by reading the server back. Rows are reached through
 * list, adapter and row, which wait for the data and lay the RecyclerView out so its view holders
 * exist.
 */
package com.geduo.lingying.tasks

import com.geduo.lingying.ads.AdTestEnv
import ad.banner.RewardVideoAdManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ChallengeDetailDialog
import app.dialog.LotteryDialog
import app.dialog.PocketMoneyDialog
import app.dialog.TaskTipDialog
import app.report2.UserManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvolio.mylibrary.utils.ClickDebouncer
import com.elvolio.mylibrary.views.wheelsruflibrary.view.WheelSurfView
import com.elvolio.xianying.bean.DialogWithdrawListItem
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.main.TabTaskFragment
import com.elvolio.xianying.main.adapter.ChallengeListAdapter
import com.geduo.lingying.R
import com.geduo.lingying.tasks.TaskTestEnv.Companion.advance
import com.geduo.lingying.tasks.TaskTestEnv.Companion.dialogAfter
import com.geduo.lingying.tasks.TaskTestEnv.Companion.latestDialog
import com.geduo.lingying.tasks.TaskTestEnv.Companion.layout
import com.geduo.lingying.tasks.TaskTestEnv.Companion.runUntil
import com.geduo.lingying.tasks.TaskTestEnv.Companion.show
import com.geduo.lingying.tasks.TaskTestEnv.Companion.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The task tab as the tab manager shows it: its header, the challenge list in its welfare panel, and each task's action. */
@RunWith(RobolectricTestRunner::class)
class TaskTabTest {
    private val env = TaskTestEnv()

    @After
    fun tearDown() {
        RewardVideoAdManager.resetAdState()
        env.stop()
    }

    /**
     * The list lives in the child fragment tagged "task_welfare_panel", so it is looked up again
     * on every call.
     */
    private fun list(tab: TabTaskFragment): RecyclerView =
        tab.childFragmentManager.findFragmentByTag("task_welfare_panel")!!.requireView().findViewById(R.id.task_challenge_recycler)

    private fun adapter(tab: TabTaskFragment) = list(tab).adapter as ChallengeListAdapter

    /** The row of the task named [name], laid out, once the list holds it. */
    private fun row(tab: TabTaskFragment, name: String, check: (UserChallenge) -> Boolean = { true }): View {
        // Waits until the adapter is attached and holds a row with that name that meets check;
        // check is used only for this wait.
        runUntil { list(tab).adapter != null && adapter(tab).data.any { it.activity_name == name && check(it) } }
        layout(list(tab))
        // The position is that of the first row with the name, whether or not it passes check.
        val position = adapter(tab).data.indexOfFirst { it.activity_name == name }
        return list(tab).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun headerShowsTheBalanceAndTheListTheServersTasksWithOneLotteryEntry() {
        env.login("task-header")
        env.server.state().recordCredit(env.user(), "red", 15_000, "看视频红包")
        env.server.state().recordPayout(env.user(), 1, "红包提现", 3_000)
        val tab = show(TabTaskFragment())

        // The credit of 15,000 units shows as "1.5元" and the 3,000 payout as "0.30". There are
        // 10,000 units to the yuan; the header trims zeros, while the month figure keeps two
        // decimals.
        runUntil { tab.getAmountView()?.text == "1.5元" }
        assertEquals("0.30", text(tab.requireView(), R.id.text_month_withdrawal))
        assertEquals(env.user().nickname(), text(tab.requireView(), R.id.text_name))

        val first = row(tab, "新人挑战赛")
        assertEquals("新人挑战赛", text(first, R.id.tv_title))
        // Both sides are sorted, so only the set of names is checked, not their order.
        assertEquals(listOf("新人挑战赛", "财神大转盘", "3天挑战赛", "7天挑战赛").sorted(),
            adapter(tab).data.map { it.activity_name }.sorted())
        assertEquals(1, adapter(tab).data.count { adapter(tab).isLotteryTask(it) })
    }

    @Test
    fun watchingTheChallengesAdCountsItAndTheNextAdCountsDown() {
        AdTestEnv.startAdSdk()
        env.login("task-ad")
        // A 30-second ad interval makes the server return a countdown once the first ad is
        // counted.
        env.server.state().adIntervalMs = 30_000
        val tab = show(TabTaskFragment())

        // Status 20, day not started: the tips dialog; its button plays the ad.
        val before = latestDialog()
        row(tab, "新人挑战赛").findViewById<View>(R.id.text_button).performClick()
        val tips = dialogAfter(before) as TaskTipDialog
        assertEquals(4, tips.getType())
        tips.findViewById<View>(R.id.layout_know).performClick()

        runUntil { UserManager.getChallenge()?.daily_num == 1 }
        // The server's own list agrees: its first challenge counted one ad.
        assertEquals(1, env.call("/v1/activity/challenge/list")!!.getJSONArray("list").getJSONObject(0).getInt("daily_num"))
        // The next ad waits: the row counts down from the server's countdown, second by second.
        val waiting = row(tab, "新人挑战赛") { it.daily_status == 20 && it.countdown > 0 }
        val shown = text(waiting, R.id.text_button)
        // The pattern accepts 00:20 to 00:39, leaving room for looper time spent before the row is
        // read.
        assertTrue(shown, shown.matches(Regex("00:[23]\\d")))
        advance(2_000)
        layout(list(tab))
        val later = text(row(tab, "新人挑战赛"), R.id.text_button)
        // Plain string comparison works because both values read "00:ss" at a fixed width, for
        // example "00:29" then "00:27".
        assertTrue("$shown then $later", later < shown)
    }

    @Test
    fun theLotteryOfAFinishedDayThenTheCashOut() {
        env.login("task-lottery")
        // The one-day challenge's five ads, each with its own ad token, as the ad flow reports them.
        repeat(5) {
            // Each round asks for a fresh ad token and reports it back with is_ad 1, counting as
            // one watched ad.
            val ad = env.call("/v1/activity/challenge/ad")!!
            env.call("/v1/activity/challenge/handle", mapOf("ad_token" to ad.getString("ad_token"),
                "ad_id" to ad.getLong("ad_id"), "ad_time" to ad.getLong("ad_time"), "is_ad" to 1))
        }
        val tab = show(TabTaskFragment())

        // Reset so this click is not dropped as too close to an earlier one.
        ClickDebouncer.lastClickTime = 0
        val before = latestDialog()
        // Waits until the five reported ads have moved the wheel row to daily status 36.
        row(tab, "财神大转盘") { it.daily_status == 36 }.findViewById<View>(R.id.text_button).performClick()
        val wheel = (dialogAfter(before) as LotteryDialog).findViewById<WheelSurfView>(R.id.wheelSurfView2)
        (0 until wheel.childCount).map { wheel.getChildAt(it) }.first { it is ImageView }.performClick()
        // The wheel stops on the server's prize; its message follows, and the challenge is ready to cash out.
        runUntil { (latestDialog() as? TaskTipDialog)?.getType() == 9 }
        latestDialog()!!.dismiss()
        // Daily status 40 after the wheel is the state in which the header's task button cashes
        // out.
        assertEquals(40, UserManager.getChallenge()?.daily_status)

        val cashBefore = latestDialog()
        tab.requireView().findViewById<View>(R.id.text_task_button).performClick()
        val result = dialogAfter(cashBefore)
        // Tip type 1 is the cash-out result, and the server holds exactly one withdrawal in its
        // log.
        assertEquals(1, (result as TaskTipDialog).getType())
        assertEquals(1, env.call("/v1/user/withdrawal/log")!!.getJSONArray("list").length())
        // Waits for the cached withdrawal total to reach "1.00".
        runUntil { UserManager.getWithdrawal()?.total_rmb == "1.00" }
    }

    @Test
    fun theHeadersWithdrawButtonCashesOutTheRedPacketBalance() {
        env.login("task-withdraw")
        env.server.state().recordCredit(env.user(), "red", 20_000, "看视频红包")
        // A verification code is requested first, so the stub holds one for the real-name call.
        env.call("/v1/user/mobile/code", mapOf("mobile" to "13800000000"))
        // Real-name auth with the stub's issued code sets up the withdrawal account before the
        // dialog is used.
        env.call("/v1/user/real_name/auth", mapOf("mobile" to "13800000000", "mobile_code" to env.server.state().smsCode("13800000000"),
            "real_name" to "张三", "id_card" to "11010519491231002X", "alipay_account" to "13800000000"))
        val tab = show(TabTaskFragment())
        // 20,000 units show as "2元".
        runUntil { tab.getAmountView()?.text == "2元" }

        val before = latestDialog()
        tab.requireView().findViewById<View>(R.id.text_withdraw_button).performClick()
        val dialog = dialogAfter(before) as PocketMoneyDialog
        @Suppress("UNCHECKED_CAST")
        val options = dialog.findViewById<RecyclerView>(R.id.recycle_data).adapter as BaseQuickAdapter<DialogWithdrawListItem, *>
        // The dialog comes with its first amount chosen.
        val option = options.data.first { it.isChecked }
        dialog.findViewById<View>(R.id.layout_withdraw).performClick()

        // Waits for the server balance to drop by the chosen option; for example, an option of
        // 10,000 leaves 10,000.
        runUntil { env.user().redPacket() == 20_000L - option.withdrawal_amount }
        val log = env.call("/v1/user/withdrawal/log")!!.getJSONArray("list")
        // The log's first entry carries the chosen amount.
        assertEquals(option.withdrawal_amount.toLong(), log.getJSONObject(0).getLong("withdrawal_amount"))
        // After the withdrawal goes through, the dialog closes on its own.
        runUntil { !dialog.isShowing }
    }

    @Test
    fun theInviteCodeButtonOpensTheChallengeDetailDialog() {
        env.login("task-detail")
        val tab = show(TabTaskFragment())
        val before = latestDialog()
        tab.requireView().findViewById<TextView>(R.id.text_fill_invite_code).performClick()
        assertTrue(dialogAfter(before) is ChallengeDetailDialog)
    }
}
