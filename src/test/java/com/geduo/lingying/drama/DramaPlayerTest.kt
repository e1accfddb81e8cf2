package com.geduo.lingying.drama

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.dialog.UnlockVideoDialog
import app.djx.DJXHolder
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.elvolio.mylibrary.views.barrage.DanMuView
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.geduo.lingying.R
import com.geduo.lingying.tasks.TaskTestEnv
import com.geduo.lingying.tasks.TaskTestEnv.Companion.advance
import com.geduo.lingying.tasks.TaskTestEnv.Companion.latestDialog
import com.geduo.lingying.tasks.TaskTestEnv.Companion.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The drama player: opened by its route through DJXHolder, playing, unlocking by ad, following and danmaku. */
@RunWith(RobolectricTestRunner::class)
class DramaPlayerTest {
    private val env = TaskTestEnv().login("drama-user")
    private val dramaId = 7100001L
    private val opened = mutableListOf<ActivityController<DramaDetailActivity>>()

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        env.stop()
    }

    /** The content SDK started as the app starts it; the drama opened as a list item opens it (playDrama → DJXHolder → route). */
    private fun open(episode: Int, inStar: Int = 0): DramaDetailActivity {
        var started: Boolean? = null
        DJXHolder.initSdk(RuntimeEnvironment.getApplication()) { started = it }
        runUntil { started != null }
        assertTrue(started!!)
        // ARouter keeps the Application of its first init; each test has its own.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        DramaDetailActivity.playDrama(TaskTestEnv.host(), dramaId, episode, 0, inStar)
        var intent: Intent? = null
        runUntil {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?.takeIf { it.component?.className == DramaDetailActivity::class.java.name } ?: intent
            intent != null
        }
        val controller = Robolectric.buildActivity(DramaDetailActivity::class.java, intent).setup().visible()
        opened += controller
        advance(300)
        return controller.get()
    }

    private fun playing(activity: DramaDetailActivity, episode: Int) {
        runUntil { activity.currentEpisode == episode && activity.playbackPositionSec >= 2 }
    }

    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    private fun danmaku(view: DanMuView): List<String> {
        val waiting = DanMuView::class.java.getDeclaredField("waiting").apply { isAccessible = true }.get(view) as List<Any>
        val showing = DanMuView::class.java.getDeclaredField("showing").apply { isAccessible = true }.get(view) as List<Any>
        val items = waiting + showing.map { m -> m.javaClass.getDeclaredField("item").apply { isAccessible = true }.get(m) }
        return items.map { it.javaClass.getField("text").get(it).toString() }
    }

    @Test
    fun openedByRoutePlaysTheEpisode() {
        val activity = open(2)
        playing(activity, 2)
        assertEquals(dramaId, activity.currentDramaInstance!!.id)
    }

    @Test
    fun lockedEpisodeUnlocksByAdThenPlays() {
        TaskTestEnv.startAdSdk()
        val activity = open(4)
        runUntil { latestDialog() is UnlockVideoDialog && latestDialog()!!.isShowing }
        val dialog = latestDialog()!!
        find(dialog.window!!.decorView, "直接领取奖励")!!.performClick()
        runUntil(60_000) { !dialog.isShowing }
        playing(activity, 4)
        assertTrue(env.user().redPacket() > 0)
    }

    @Test
    fun followShowsAtTheServer() {
        val activity = open(1)
        playing(activity, 1)
        val follow = activity.findViewById<View>(R.id.image_zhuiju)
        follow.performClick()
        runUntil { DramaDetailActivity.defaultEpisode == 1 }
        assertEquals(1, env.call("/v1/drama/star/exists", mapOf("short_play_id" to dramaId))!!.getInt("in_star"))
        follow.performClick()
        runUntil { DramaDetailActivity.defaultEpisode == 2 }
        assertEquals(0, env.call("/v1/drama/star/exists", mapOf("short_play_id" to dramaId))!!.getInt("in_star"))
    }

    @Test
    fun sentDanmakuIsShownAndListedBack() {
        val activity = open(1)
        playing(activity, 1)
        activity.viewBinding!!.layoutLeftBarrage.performClick()
        val input = latestDialog()!!.findViewById<EditText>(R.id.edit_content)
        input.setText("好看")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        val view = activity.viewBinding!!.danmakuContainer
        runUntil { danmaku(view).contains("好看") }
        // The stored line comes back over the danmaku socket as the episode plays on.
        runUntil(40_000) { danmaku(view).count { it == "好看" } >= 2 }
    }
}
