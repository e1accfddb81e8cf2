package com.geduo.lingying.drama

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.sdk.djx.impl.Catalogue
import com.elvolio.xianying.main.SmallVideoFragment
import com.geduo.lingying.R
import com.geduo.lingying.tasks.TaskTestEnv
import com.geduo.lingying.tasks.TaskTestEnv.Companion.runUntil
import com.geduo.lingying.tasks.TaskTestEnv.Companion.texts
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drama tabs that MainTabManager builds, each shown on a host as the tab manager shows it. */
@RunWith(RobolectricTestRunner::class)
class DramaTabsTest {
    private val env = TaskTestEnv()

    @After
    fun tearDown() = env.stop()

    /** Waits until the tab's player container shows [text]. */
    private fun showsInPlayer(tab: Fragment, text: String) =
        runUntil { texts(tab.requireView().findViewById<View>(R.id.fl_container)).any { it.contains(text) } }

    @Test
    fun smallVideoTabPlaysTheFirstVideo() {
        env.login("tabs-video")
        val tab = TaskTestEnv.show(SmallVideoFragment())
        showsInPlayer(tab, Catalogue.get().videos()[0].title)
    }
}
