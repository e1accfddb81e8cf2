/*
 * Holds startedScreen, a shared helper that routes screen starts through ARouter for the current
 * Robolectric Application. It runs a click, checks which Activity the click started, and builds
 * that Activity from the started Intent. The search test uses this helper to open SearchActivity
 * from the short-play tab. It then searches a title and reads the server's search history and
 * follow list through env.call, to see the keyword kept and a result followed. A last search with
 * no match must empty the results list.
 */
package com.geduo.lingying.drama

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvolio.xianying.main.TabShortPlayFragment
import com.elvolio.xianying.search.SearchActivity
import com.geduo.lingying.R
import com.geduo.lingying.dialogs.DialogTestSupport.assertShows
import com.geduo.lingying.tasks.TaskTestEnv
import com.geduo.lingying.tasks.TaskTestEnv.Companion.layout
import com.geduo.lingying.tasks.TaskTestEnv.Companion.runUntil
import com.geduo.lingying.tasks.TaskTestEnv.Companion.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ARouter keeps the first test's Application; the screen it starts is brought up here. */
internal fun <T : Activity> startedScreen(cls: Class<T>, open: () -> Unit): T {
    // _ARouter's mContext is a static field, hence set(null, ...). If it were left on an earlier
    // test's Application, the started Intent would never reach this Application's shadow, so
    // nextStartedActivity would be null.
    val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
    context.isAccessible = true
    context.set(null, RuntimeEnvironment.getApplication())
    open()
    // If open() started nothing, started is null and reading its component fails the test here.
    val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(cls.name, started.component!!.className)
    // The Activity is built from the started Intent so that its extras arrive. setup() creates,
    // starts and resumes it, and visible() attaches its window so that views get laid out.
    return Robolectric.buildActivity(cls, started).setup().visible().get()
}

/** Search from the short-play tab's search bar: a title's results, the keyword kept as history, a result followed. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val env = TaskTestEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun searchingATitleListsItKeepsTheKeywordAndFollowsAResult() {
        env.login("search-title")
        val tab = TaskTestEnv.show(TabShortPlayFragment())
        val search = startedScreen(SearchActivity::class.java) { tab.requireView().findViewById<View>(R.id.layout_search).performClick() }

        search.findViewById<EditText>(R.id.edit_input).setText("掌门")
        val go = search.findViewById<TextView>(R.id.text_search)
        // Confirms that the button carries the search label before it is pressed.
        assertShows(go, "搜索")
        go.performClick()
        val results = search.findViewById<RecyclerView>(R.id.search_recyclerview)
        // Polls until some row's text contains the expected title, laying out the list each round
        // so that rows exist to read.
        runUntil { layout(results); texts(results).any { it.contains("归来的掌门人") } }

        // The history is read from the server, so index 0 proves that the keyword reached the
        // backend.
        val history = env.call("/v1/drama/search/history", mapOf("keyword" to ""))!!.getJSONArray("history_list")
        assertTrue(history.length() > 0)
        assertEquals("掌门", history.getString(0))

        // "追" on a result follows it at the server.
        results.getChildAt(0).findViewById<View>(R.id.layout_zhui).performClick()
        // The tap only sends a request, so the test polls the server until exactly one follow
        // exists.
        runUntil { env.call("/v1/drama/star/list")!!.getJSONArray("list").length() == 1 }

        // A search that finds nothing leaves none of the earlier results in the list.
        search.findViewById<EditText>(R.id.edit_input).setText("无此剧名")
        go.performClick()
        // The adapter's itemCount is checked instead of child views, which could linger until the
        // next layout pass.
        runUntil { results.adapter!!.itemCount == 0 }
    }
}
