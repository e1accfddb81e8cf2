/*
 * Checks TaskView and HomeFloatView on a bare host activity, with each test signing in its own
 * user on TaskTestEnv's stub server. One test lets FloatAdLoader fill both views from the server,
 * then clicks the bar's bonus area. The other binds a challenge that is counting down to the float
 * view and moves the looper clock through the countdown.
 */
package com.geduo.lingying.tasks

import android.view.View
import android.widget.FrameLayout
import app.dialog.PocketMoneyDialog
import app.report2.UserManager
import app.startup.FloatAdLoader
import app.startup.TaskConfig
import com.elvolio.xianying.view.HomeFloatView
import com.elvolio.xianying.view.TaskView
import com.geduo.lingying.R
import com.geduo.lingying.tasks.TaskTestEnv.Companion.advance
import com.geduo.lingying.tasks.TaskTestEnv.Companion.dialogAfter
import com.geduo.lingying.tasks.TaskTestEnv.Companion.latestDialog
import com.geduo.lingying.tasks.TaskTestEnv.Companion.runUntil
import com.geduo.lingying.tasks.TaskTestEnv.Companion.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The top task bar and the floating task entry that other tabs show, filled by FloatAdLoader. */
@RunWith(RobolectricTestRunner::class)
class FloatViewsTest {
    private val env = TaskTestEnv()

    @After
    fun tearDown() = env.stop()

    /**
     * Each factory gets the host activity as its context, and its view is added to one FrameLayout
     * in turn. The returned list keeps that order, so callers can destructure it.
     */
    private fun host(vararg views: (android.content.Context) -> View): List<View> {
        val activity = TaskTestEnv.host()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        return views.map { it(activity).also { v -> root.addView(v) } }
    }

    @Test
    fun taskBarShowsTheBalanceAndItsBonusOpensTheWithdrawList() {
        env.login("float-bar")
        env.server.state().recordCredit(env.user(), "red", 8_000, "看视频红包")
        val (bar, float) = host({ TaskView(it, null) }, { HomeFloatView(it, null) })
        var fresh: Boolean? = null
        // The callback's flag is kept so the test can wait for loading to finish and then check
        // that it reported true.
        FloatAdLoader.load(float as HomeFloatView, bar as TaskView) { fresh = it }
        runUntil { fresh != null }
        assertEquals(true, fresh)
        // A credit of 8,000 shows as "0.8元": there are 10,000 units to the yuan, and the trailing
        // zero is dropped.
        assertEquals("0.8元", text(bar, R.id.text_money))
        assertEquals(UserManager.getChallenge()!!.daily_text, text(float, R.id.text_tip))

        val before = latestDialog()
        bar.findViewById<View>(R.id.layout_left).performClick()
        assertTrue(dialogAfter(before) is PocketMoneyDialog)
    }

    @Test
    fun floatEntryCountsDownTheWaitForTheNextAd() {
        env.login("float-countdown")
        TaskConfig.stopCountdown()
        val (float) = host({ HomeFloatView(it, null) })
        // Taken off the screen and put back, as when its page goes and comes again.
        (float.parent as FrameLayout).run { removeView(float); addView(float) }
        // Daily status 20 with a 5-second countdown makes the tip read "00:05" instead of the
        // challenge text.
        val waiting = UserManager.getChallenge()!!.copy(daily_status = 20, countdown = 5)
        (float as HomeFloatView).bindChallenge(waiting)
        assertEquals("00:05", text(float, R.id.text_tip))
        // Two seconds of looper time take two ticks off the countdown, so "00:05" becomes "00:03".
        advance(2_000)
        assertEquals("00:03", text(float, R.id.text_tip))
        // At zero the challenge may play again: daily status 10 and its own text.
        advance(3_500)
        // The countdown writes its end back into the challenge cached in UserManager, not only
        // into the view.
        assertEquals(10, UserManager.getChallenge()!!.daily_status)
        assertEquals(waiting.daily_text, text(float, R.id.text_tip))
    }
}
