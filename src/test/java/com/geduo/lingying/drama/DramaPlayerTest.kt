/*
 * Robolectric tests that open DramaDetailActivity the way the app does, through a static opener
 * and DJXHolder, then drive playback, episode choice, speed, ad unlocks, following, danmaku and
 * must-get tasks against the TaskTestEnv server. Every test goes through open(), which starts the
 * SDK, points ARouter at this test's Application, runs the opener, waits for the started intent
 * and builds the activity from it. tearDown walks the same opened list to pause, stop and destroy
 * each activity, and it resets the global play speed. playing() is the shared wait: it polls until
 * the chosen episode is current and has played for at least two seconds.
 */
package com.geduo.lingying.drama

import com.geduo.lingying.ads.AdTestEnv
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.dialog.ConfirmDialog
import app.dialog.UnlockVideoDialog
import app.reward.MustGetHttpUtils
import app.djx.DJXHolder
import app.report2.UserManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.DJXSdk
import com.elvolio.xianying.bean.MustGetTaskBean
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
import storage.SpUtils

/** The drama player: opened by its route through DJXHolder, playing, unlocking by ad, following and danmaku. */
@RunWith(RobolectricTestRunner::class)
class DramaPlayerTest {
    /**
     * Logged in at construction, so each test instance starts with its own drama-user session.
     */
    private val env = TaskTestEnv().login("drama-user")
    /**
     * The drama id that open(Int) passes to playDrama and that the server queries below look up.
     */
    private val dramaId = 7100001L
    /**
     * Each controller built by open() is kept here so tearDown can end its lifecycle.
     */
    private val opened = mutableListOf<ActivityController<DramaDetailActivity>>()

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        // The speed test sets 3x globally through DJXSdk; resetting it here keeps that speed out
        // of the next test.
        DJXSdk.service().setGlobalSpeedPlay(1f)
        env.stop()
    }

    /** The content SDK started as the app starts it; the drama opened by [opener] (e.g. playDrama → DJXHolder → route). */
    private fun open(episode: Int): DramaDetailActivity = open { DramaDetailActivity.playDrama(it, dramaId, episode, 0, 0) }

    /**
     * build turns the captured intent into a controller; the default sets up and shows the
     * activity, while a test can pass its own to stop at another lifecycle state.
     */
    private fun open(
        build: (Intent) -> ActivityController<DramaDetailActivity> = {
            Robolectric.buildActivity(DramaDetailActivity::class.java, it).setup().visible()
        },
        opener: (Context) -> Unit
    ): DramaDetailActivity {
        var started: Boolean? = null
        // initSdk reports its result through the callback; started stays null until then, and
        // runUntil waits on exactly that.
        DJXHolder.initSdk(RuntimeEnvironment.getApplication()) { started = it }
        runUntil { started != null }
        assertTrue(started!!)
        // ARouter keeps the Application of its first init; each test has its own.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        // The opener gets the TaskTestEnv host as its Context and must start DramaDetailActivity
        // from it.
        opener(TaskTestEnv.host())
        var intent: Intent? = null
        runUntil {
            // Each poll pops the next started intent; intents for other activities are skipped and
            // an earlier match is kept, so the loop ends on the first intent aimed at
            // DramaDetailActivity.
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?.takeIf { it.component?.className == DramaDetailActivity::class.java.name } ?: intent
            intent != null
        }
        // The controller is added to opened before the 300 ms advance, so tearDown reaches it too.
        val controller = build(intent!!)
        opened += controller
        advance(300)
        return controller.get()
    }

    private fun playing(activity: DramaDetailActivity, episode: Int, maxMs: Long = 30_000L) {
        // A position of at least two seconds shows the episode is playing and not just selected;
        // the must-get test raises the 30 s limit.
        runUntil(maxMs) { activity.currentEpisode == episode && activity.playbackPositionSec >= 2 }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null if
     * none matches.
     */
    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * The first RecyclerView found depth-first under root, or null.
     */
    private fun list(root: View): RecyclerView? = when (root) {
        is RecyclerView -> root
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { list(root.getChildAt(it)) }
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    private fun danmaku(view: DanMuView): List<String> {
        // waiting holds items directly while showing holds wrappers with an item field, so both
        // are reduced to items before each public text field is read.
        val waiting = DanMuView::class.java.getDeclaredField("waiting").apply { isAccessible = true }.get(view) as List<Any>
        val showing = DanMuView::class.java.getDeclaredField("showing").apply { isAccessible = true }.get(view) as List<Any>
        val items = waiting + showing.map { m -> m.javaClass.getDeclaredField("item").apply { isAccessible = true }.get(m) }
        return items.map { it.javaClass.getField("text").get(it).toString() }
    }

    @Test
    fun openedByRoutePlaysTheEpisodeAndTheGalleryMoves() {
        val activity = open(2)
        playing(activity, 2)
        assertEquals(dramaId, activity.currentDramaInstance!!.id)
        activity.viewBinding!!.layoutSelectDrama.performClick()
        (latestDialog() as AlertDialog).listView.let { it.performItemClick(null, 2, it.getItemIdAtPosition(2)) }
        playing(activity, 3)
    }

    @Test
    fun fasterSpeedEndsTheEpisodeSoonerAndViewTimeIsReported() {
        val activity = open(1)
        playing(activity, 1)
        assertEquals(View.VISIBLE, activity.viewBinding!!.layoutPlaySpeed.visibility) // the config's speed_mode
        activity.viewBinding!!.imagePlaySpeed.performClick()
        // Layout is run first so the RecyclerView has children; its first child is the 3x option.
        list(latestDialog()!!.window!!.decorView)!!.let { TaskTestEnv.layout(it); it.getChildAt(0).performClick() } // 3x
        // 88 s left at 3x; the view-time counter runs on real time, so the looper is paced.
        runUntil(40_000) { Thread.sleep(20); activity.currentEpisode == 2 }
        // The drama list is fetched with page_size 50 and searched by platform_collection_id; one
        // watched video and a positive view_duration show that the report reached the server.
        val item = env.call("/v1/drama/list", mapOf("cate_id" to 0, "page_size" to 50))!!.getJSONArray("list")
            .let { l -> (0 until l.length()).map { l.getJSONObject(it) } }.first { it.getLong("platform_collection_id") == dramaId }
        assertEquals(1, item.getInt("video_num"))
        assertTrue(item.getInt("view_duration") > 0)
    }

    @Test
    fun lockedEpisodeUnlocksByAdThenPlays() {
        // The ad SDK is started only in tests that need an ad; here episode 4 opens the unlock
        // dialog, unlike the VIP case in vipUnlocksWithoutAd.
        AdTestEnv.startAdSdk()
        val activity = open(4)
        runUntil { latestDialog() is UnlockVideoDialog && latestDialog()!!.isShowing }
        val dialog = latestDialog()!!
        find(dialog.window!!.decorView, "直接领取奖励")!!.performClick()
        // The dialog closes only after the ad is done, hence the 60 s limit.
        runUntil(60_000) { !dialog.isShowing }
        playing(activity, 4)
        // A red-packet balance above zero shows the ad reward was credited.
        assertTrue(env.user().redPacket() > 0)
    }

    @Test
    fun followShowsAtTheServer() {
        val activity = open(1)
        playing(activity, 1)
        val follow = activity.findViewById<View>(R.id.image_zhuiju)
        follow.performClick()
        // The server is asked for in_star only after defaultEpisode reaches 1, and again for 0
        // after the second tap takes it to 2.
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
        assertEquals("请输入弹幕", input.hint?.toString())
        input.setText("好看")
        // IME_ACTION_SEND submits the text the same way the keyboard's send key does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        val view = activity.viewBinding!!.danmakuContainer
        runUntil { danmaku(view).contains("好看") }
        // The stored line comes back over the danmaku socket as the episode plays on.
        runUntil(40_000) { danmaku(view).count { it == "好看" } >= 2 }
    }

    @Test
    fun mustGetUnlocksThroughTheServerAndCountsProgress() {
        AdTestEnv.startAdSdk()
        // Pointing KEY_HOST at env.url sends the must-get calls to the test server.
        SpUtils.putString(MustGetHttpUtils.KEY_HOST, env.url)
        val mustGetId = 7100002L
        var task: MustGetTaskBean? = null
        // startTask yields the task bean that continueMustGet needs before the drama can open in
        // must-get mode.
        MustGetHttpUtils.startTask(mustGetId) { task = it }
        runUntil { task != null }
        val activity = open { DramaDetailActivity.continueMustGet(it, mustGetId, task!!) }
        playing(activity, 1)
        // Episode 1 played to its end counts at the server; episode 2 needs an ad that the server checks.
        runUntil(120_000) { latestDialog() is ConfirmDialog && latestDialog()!!.isShowing }
        find(latestDialog()!!.window!!.decorView, "看广告解锁")!!.performClick()
        playing(activity, 2, 120_000)
        val running = env.call("/v1/must_get/info")!!.getJSONObject("running_task")
        assertEquals(1, running.getInt("completed_episodes"))
        // At least two episodes unlocked means episode 1 plus the one bought by the ad; only
        // episode 1 counts as completed, since episode 2 has just started.
        assertTrue(running.getInt("unlocked_episodes") >= 2)
    }

    @Test
    fun mustGetDramaLeftBeforeItsTaskArrivesPlaysOnReturn() {
        SpUtils.putString(MustGetHttpUtils.KEY_HOST, env.url)
        val mustGetId = 7100002L
        var task: MustGetTaskBean? = null
        MustGetHttpUtils.startTask(mustGetId) { task = it }
        runUntil { task != null }
        val activity = open({ intent ->
            // With no fresh snapshot the screen asks the server for its task; the user leaves before it answers.
            intent.removeExtra("key_must_get_snapshot_time")
            // The server state's monitor is held through setup, pause and stop, so a server answer
            // that needs that lock waits until the activity has stopped.
            synchronized(env.server.state()) {
                Robolectric.buildActivity(DramaDetailActivity::class.java, intent).setup().pause().stop()
            }
        }) { DramaDetailActivity.continueMustGet(it, mustGetId, task!!) }
        val matched = DramaDetailActivity::class.java.getDeclaredField("taskMatched").apply { isAccessible = true }
        // taskMatched is read by reflection; once it is true, the task arrived while the activity
        // was stopped.
        runUntil { matched.getBoolean(activity) }
        // Bringing the stopped activity back must start playback from the task that arrived
        // meanwhile.
        opened.last().restart().start().resume().postResume()
        playing(activity, 1)
    }

    @Test
    fun vipUnlocksWithoutAd() {
        // With is_vip set, the locked episode 4 must play with no unlock dialog and no ad reward,
        // so the balance stays 0.
        UserManager.saveUser(UserManager.getUser()!!.copy(is_vip = 1))
        val activity = open { DramaDetailActivity.playDrama(it, 7100003L, 4, 0, 0) }
        playing(activity, 4)
        assertTrue(latestDialog() !is UnlockVideoDialog)
        assertEquals(0L, env.user().redPacket())
    }
}
