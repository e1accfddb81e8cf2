/*
 * Runs the follow-list flow under Robolectric. Follows are added through TaskTestEnv's direct
 * server calls before the short-play tab is shown, so the tab's "more" view has something to open.
 * That view opens HistoryActivity through startedScreen. A swipe-delete on the first row is then
 * checked twice: in the RecyclerView's adapter and at the server through follows(). The env is
 * stopped after each test.
 */
package com.geduo.lingying.drama

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvolio.mylibrary.views.slide.SlideLayout
import com.elvolio.xianying.history.HistoryActivity
import com.elvolio.xianying.main.TabShortPlayFragment
import com.geduo.lingying.R
import com.geduo.lingying.tasks.TaskTestEnv
import com.geduo.lingying.tasks.TaskTestEnv.Companion.layout
import com.geduo.lingying.tasks.TaskTestEnv.Companion.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The follow list opened from the short-play tab's "more": its rows, and a swipe-delete that the server drops. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val env = TaskTestEnv()

    @After
    fun tearDown() = env.stop()

    /**
     * Reads the server's own follow list rather than the screen. A page size of 20 holds all three
     * follows, so after one delete the array has length 2. The !! turns a missing answer into a
     * test failure.
     */
    private fun follows() = env.call("/v1/drama/star/list", mapOf("page" to 1, "page_size" to 20))!!.getJSONArray("list")

    @Test
    fun historyListsFollowsAndSwipeDeleteRemovesOne() {
        env.login("history-follows")
        // Three distinct ids are followed before the tab exists, so the history screen's first
        // load should list exactly three rows.
        for (id in listOf(7100001, 7100002, 7100003)) env.call("/v1/drama/star/add", mapOf("short_play_id" to id))
        val tab = TaskTestEnv.show(TabShortPlayFragment())
        val more = tab.requireView().findViewById<View>(R.id.text_history_more)
        // The "more" view becomes visible only after the tab has loaded, so clicking before that
        // point could find nothing to open.
        runUntil { more.visibility == View.VISIBLE }
        val history = startedScreen(HistoryActivity::class.java) { more.performClick() }

        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        // layout(list) runs on every round so that the RecyclerView binds its rows before
        // childCount is read.
        runUntil { layout(list); list.childCount == 3 }
        val row = list.getChildAt(0)
        // Opens the row's SlideLayout directly instead of replaying a swipe gesture, so that the
        // delete view can take the click.
        row.findViewById<SlideLayout>(R.id.slide_layout).setOpen(true, false)
        row.findViewById<View>(R.id.text_delete).performClick()
        // The row goes once the server has answered.
        runUntil { list.adapter!!.itemCount == 2 }
        // Checks that the delete reached the backend and not only the adapter.
        assertEquals(2, follows().length())
    }
}
