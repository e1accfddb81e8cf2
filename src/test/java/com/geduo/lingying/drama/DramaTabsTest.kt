/*
 * Robolectric tests that show each drama tab fragment on a TaskTestEnv host and wait until a given
 * view shows a title taken from the server or from Catalogue. shows() is the shared wait; for a
 * RecyclerView it runs layout on each poll, so rows are bound before their texts are read. The two
 * short-play tabs are also checked after remakeView, which detaches and reattaches the fragment so
 * its view is rebuilt while the fragment stays, and they must show the same title again.
 */
package com.geduo.lingying.drama

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.reward.MustGetHttpUtils
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.impl.Catalogue
import com.elvolio.xianying.main.MustGetFragment
import com.elvolio.xianying.main.RecommendFlowFragment
import com.elvolio.xianying.main.SmallVideoFragment
import com.elvolio.xianying.main.TabShortPlayFragment
import com.elvolio.xianying.main.adapter.csj.TabShortPlayCsjFragment
import com.geduo.lingying.R
import com.geduo.lingying.tasks.TaskTestEnv
import config.ServerConfigManager
import com.geduo.lingying.tasks.TaskTestEnv.Companion.layout
import com.geduo.lingying.tasks.TaskTestEnv.Companion.runUntil
import com.geduo.lingying.tasks.TaskTestEnv.Companion.texts
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SpUtils

/** The drama tabs that MainTabManager builds, each shown on a host as the tab manager shows it. */
@RunWith(RobolectricTestRunner::class)
class DramaTabsTest {
    /**
     * Not logged in here; each test logs in with its own user name.
     */
    private val env = TaskTestEnv()

    @After
    fun tearDown() = env.stop()

    /** Waits until the view [id] of [tab] shows [text]. */
    private fun shows(tab: Fragment, id: Int, text: String) = runUntil {
        val view = tab.requireView().findViewById<View>(id)
        // A RecyclerView has no child rows until it is laid out, so each poll lays it out before
        // reading texts.
        if (view is RecyclerView) layout(view)
        texts(view).any { it.contains(text) }
    }

    /** Destroys the view of [tab] and makes it again, the fragment kept, as a detach and attach do. */
    private fun remakeView(tab: Fragment) {
        // commitNow runs each transaction at once, so the view is destroyed before the attach
        // builds it again.
        tab.parentFragmentManager.beginTransaction().detach(tab).commitNow()
        tab.parentFragmentManager.beginTransaction().attach(tab).commitNow()
    }

    /** The drama SDK, which the app starts at its start. */
    private fun startDramaSdk() = runUntil { DJXSdk.isStartSuccess() }

    @Test
    fun smallVideoTabPlaysTheFirstVideo() {
        env.login("tabs-video")
        val tab = TaskTestEnv.show(SmallVideoFragment())
        shows(tab, R.id.fl_container, Catalogue.get().videos()[0].title)
    }

    @Test
    fun shortPlayTabListsTheFirstCategorysDramas() {
        env.login("tabs-short-play")
        // The expected title is the first drama of the first category in the server's category
        // list.
        val first = env.call("/v1/drama/cate/list")!!.getJSONArray("drama_list").getJSONObject(0).getString("title")
        val tab = TaskTestEnv.show(TabShortPlayFragment())
        shows(tab, R.id.recyclerView, first)
        remakeView(tab)
        shows(tab, R.id.recyclerView, first)
    }

    @Test
    fun sdkShortPlayTabListsTheRecommendedDramas() {
        env.login("tabs-csj")
        startDramaSdk()
        val tab = TaskTestEnv.show(TabShortPlayCsjFragment())
        // page(null, 1, 1, false)[0] is the drama the tab must list, checked again after the view
        // is rebuilt.
        shows(tab, R.id.recyclerView, Catalogue.get().page(null, 1, 1, false)[0].title)
        remakeView(tab)
        shows(tab, R.id.recyclerView, Catalogue.get().page(null, 1, 1, false)[0].title)
    }

    @Test
    fun recommendTabPlaysADrama() {
        env.login("tabs-recommend")
        startDramaSdk()
        val tab = TaskTestEnv.show(RecommendFlowFragment())
        // The recommend feed is looked up by the short-play id from the server config.
        shows(tab, R.id.fl_container, Catalogue.get().feed(ServerConfigManager.getShortPlayId().toLong())[0].title)
    }

    @Test
    fun mustGetTabListsTheMustGetDramas() {
        env.login("tabs-must-get")
        SpUtils.putString(MustGetHttpUtils.KEY_HOST, env.url)
        // Page 1, size 18 and must_get_v2 1 form the query whose first title the tab's list must
        // show.
        val first = env.call("/v1/must_get/list", mapOf("page" to 1, "page_size" to 18, "must_get_v2" to 1))!!
            .getJSONArray("list").getJSONObject(0).getString("title")
        val tab = TaskTestEnv.show(MustGetFragment())
        shows(tab, R.id.recycler_view, first)
    }
}
