/*
 * Maps each challenge state to the dialog that the task tab's challenge button opens, using a
 * single tab and button. Each case caches an altered copy of the signed-in user's challenge in
 * UserManager, clicks, and takes the newly shown dialog. TaskTipDialog results are compared by
 * their numeric type.
 */
package com.geduo.lingying.tasks

import android.app.Dialog
import android.view.View
import app.dialog.LotteryDialog
import app.dialog.TaskTipDialog
import app.report2.UserManager
import com.elvolio.mylibrary.utils.ClickDebouncer
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.main.TabTaskFragment
import com.geduo.lingying.R
import com.geduo.lingying.tasks.TaskTestEnv.Companion.advance
import com.geduo.lingying.tasks.TaskTestEnv.Companion.dialogAfter
import com.geduo.lingying.tasks.TaskTestEnv.Companion.latestDialog
import com.geduo.lingying.tasks.TaskTestEnv.Companion.latestToast
import com.geduo.lingying.tasks.TaskTestEnv.Companion.runUntil
import com.geduo.lingying.tasks.TaskTestEnv.Companion.show
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The task action's status branches: which dialog the task tab's challenge button opens for each state. */
@RunWith(RobolectricTestRunner::class)
class TaskActionTest {
    private val env = TaskTestEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun eachStatusOpensItsDialog() {
        env.login("task-branches")
        val tab = show(TabTaskFragment())
        // Waits for the login's challenge and the tab's amount, so that the base copy and the
        // button are in their loaded state.
        runUntil { UserManager.getChallenge() != null && tab.getAmountView()?.text?.isNotEmpty() == true }
        advance(500)
        val base = UserManager.getChallenge()!!
        val button = tab.requireView().findViewById<View>(R.id.text_task_button)

        fun open(challenge: UserChallenge): Dialog {
            // The click acts on the challenge in UserManager's cache, so caching the copy is what
            // selects the branch.
            UserManager.cacheChallenge(challenge)
            // Zeroing the debouncer's last click time lets the back-to-back clicks of these cases
            // through.
            ClickDebouncer.lastClickTime = 0
            val before = latestDialog()
            button.performClick()
            // The dialog is dismissed at once, so the next call's dialogAfter waits for a new
            // dialog and not this one.
            return dialogAfter(before).also { it.dismiss() }
        }
        fun tipType(challenge: UserChallenge) = (open(challenge) as TaskTipDialog).getType()

        // Status 10 gives tip type 3 and status 30 gives type 2. Under status 20, the daily status
        // picks the type: 10 gives 4, 20 gives 5, and 25 gives 1.
        assertEquals(3, tipType(base.copy(status = 10)))
        assertEquals(4, tipType(base.copy(status = 20, daily_status = 10)))
        assertEquals(5, tipType(base.copy(status = 20, daily_status = 20)))
        assertEquals(1, tipType(base.copy(status = 20, daily_status = 25)))
        assertEquals(2, tipType(base.copy(status = 30)))
        // The wheel task (by its name) goes by its daily status.
        assertEquals(8, tipType(base.copy(activity_name = "财神大转盘", status = 20, daily_status = 33)))
        assertEquals(7, tipType(base.copy(activity_name = "财神大转盘", status = 20, daily_status = 35)))
        // Status 36 skips the tip dialog and opens the lottery wheel directly.
        assertTrue(open(base.copy(status = 36, daily_status = 0)) is LotteryDialog)

        // A pending countdown opens nothing and says why.
        UserManager.cacheChallenge(base.copy(countdown = 5))
        val before = latestDialog()
        button.performClick()
        advance(300)
        // No new dialog appeared: the latest one is still the one from before the click.
        assertSame(before, latestDialog())
        assertEquals("请等待倒计时结束", latestToast())
    }
}
