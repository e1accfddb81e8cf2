/*
 * Robolectric tests for the small confirm, message, HTML tips, rule, watch-drama and retain
 * dialogs, driven by clicking their buttons and asserting on the callbacks they run. Each test
 * gathers callback results in a local list, counter or flag, so the order of clicks decides the
 * expected values. Every dialog is shown before its views are looked up by id.
 */
package com.geduo.lingying.dialogs

import android.widget.TableLayout
import android.widget.TextView
import app.dialog.ConfirmDialog2
import app.dialog.HtmlTipsDialog
import app.dialog.InviteVideoRetainDialog
import app.dialog.MessageDialog
import app.dialog.TipsDialog
import app.dialog.WatchDramaDialog
import app.dialog.WelfareRuleDialog
import com.elvolio.xianying.bean.ActivityJinZhuWinnerBean
import com.geduo.lingying.R
import com.geduo.lingying.dialogs.DialogTestSupport.activity
import com.geduo.lingying.dialogs.DialogTestSupport.click
import com.geduo.lingying.dialogs.DialogTestSupport.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.view.View

/** Confirm, message, tips, rule, watch-drama and retain dialogs, each opened as its caller opens it. */
@RunWith(RobolectricTestRunner::class)
class TipsDialogsTest {

    @Test
    fun confirmAndMessageDialogsAnswerTheirButtons() {
        val host = activity()
        // StartupFlow's notification note: cancel answers false, confirm true, and both close it.
        val answers = mutableListOf<Boolean>()
        // All ConfirmDialog2 instances here feed the same answers list, so it records answers in
        // click order: cancel here, then confirm below, giving [false, true].
        val confirm = ConfirmDialog2(host, "权限使用说明", "申请开通通知权限，用于短剧观看及提现任务提醒") { answers += it }
        confirm.show()
        assertEquals("权限使用说明", text(confirm.findViewById(R.id.text_title)))
        click(confirm.findViewById(R.id.text_cancel))
        assertFalse(confirm.isShowing)
        // An empty confirmText hides the confirm button; this dialog is never clicked, so it adds
        // nothing to answers.
        ConfirmDialog2(host, "t", "s", confirmText = "") { answers += it }.also { it.show() }.let {
            assertEquals(View.GONE, it.findViewById<View>(R.id.text_confirm).visibility)
        }
        val again = ConfirmDialog2(host, "t", "s") { answers += it }.also { it.show() }
        click(again.findViewById(R.id.text_confirm))
        assertEquals(listOf(false, true), answers)

        // RealNameDialog's second confirmation: only the confirm button runs the request.
        var confirmed = 0
        val message = MessageDialog(host, "实名认证确认", "请确保实名认证和登录微信是同一实名人") { confirmed++ }
        message.show()
        assertEquals("请确保实名认证和登录微信是同一实名人", text(message.findViewById(R.id.text_tip)))
        // layout_cancel closes without running the callback, so confirmed stays 0; only
        // text_confirm on the second MessageDialog raises it to 1.
        click(message.findViewById(R.id.layout_cancel))
        assertEquals(0, confirmed)
        MessageDialog(host, "t", "s") { confirmed++ }.also { it.show() }.let { click(it.findViewById(R.id.text_confirm)) }
        assertEquals(1, confirmed)
    }

    @Test
    fun tipsAndRuleDialogsShowTheirText() {
        val host = activity()
        // PocketMoneyDialog's rules and the withdraw log's rules: server HTML shown as text.
        for (dialog in listOf(TipsDialog(host, 1, "<p>提现需完成<b>实名认证</b></p>"),
                HtmlTipsDialog(host, 1, "<p>提现需完成<b>实名认证</b></p>"))) {
            dialog.show()
            assertEquals("提现需完成实名认证", text(dialog.findViewById<TextView>(R.id.text_tips_html)).trim())
            click(dialog.findViewById(R.id.layout_know))
            assertFalse(dialog.isShowing)
        }

        // PigLotteryDialog's winners: a table of nickname, award and time.
        val rules = WelfareRuleDialog(host, "中奖名单", "")
        rules.show()
        // showWinners runs after show, so it fills views that already exist; one winner bean must
        // give a table with two rows, one more than the entries.
        rules.showWinners(listOf(ActivityJinZhuWinnerBean("小王", "1.00元", "2026-12-17 10:00")))
        assertEquals("中奖名单", text(rules.findViewById(R.id.text_title)))
        // The table is read as the first child of scroll_content, so the dialog must put it there.
        val table = rules.findViewById<android.view.ViewGroup>(R.id.scroll_content).getChildAt(0) as TableLayout
        assertEquals(2, table.childCount)
        click(rules.findViewById(R.id.text_confirm))
        assertFalse(rules.isShowing)
    }

    @Test
    fun watchDramaAndRetainDialogsRunTheirAction() {
        val host = activity()
        var watched = false
        val watch = WatchDramaDialog(host, "当前个人奖池不足2.0000元，暂不能参与必得短剧。") { watched = true }
        watch.show()
        assertEquals("当前个人奖池不足2.0000元，暂不能参与必得短剧。", text(watch.findViewById(R.id.message_text)))
        click(watch.findViewById(R.id.watch_button))
        assertTrue(watched)
        assertFalse(watch.isShowing)

        // RewardVideoFloatManager: leaving before the ad ends asks first; "continue" closes the float.
        var closed = false
        // Both retain dialogs share the closed flag: cancel on the first (type 2) must leave it
        // false before continue on the second (type 1) sets it.
        val retain = InviteVideoRetainDialog(host, 2) { closed = true }
        retain.show()
        assertEquals("广告未完成,退出无法完成任务", text(retain.findViewById(R.id.text_title)))
        click(retain.findViewById(R.id.text_cancel))
        assertFalse(closed)
        InviteVideoRetainDialog(host, 1) { closed = true }.also { it.show() }.let { click(it.findViewById(R.id.text_continue)) }
        assertTrue(closed)
    }
}
