/*
 * Checks the main screen's four bottom tabs and deep-link routing through UriProxyActivity. JUnit
 * makes a new instance for each test, so each test starts its own server on a free port. setUp
 * hands the router this Application, stores the server's host and loads the app config, in that
 * order, so the config reads the new host. Every screen that is built is added to opened, and
 * stop() tears the screens down in reverse before stopping the server. The tab test clicks each
 * menu item and compares MainTabManager's current fragment with the expected class. The deep-link
 * test covers a cold start through MainActivity and a warm start.
 */
package com.geduo.lingying.mainscreen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.ads.MainTabManager
import com.elvolio.xianying.bean.initAppConstantsConfig
import com.elvolio.xianying.helper.EggsActivity
import com.elvolio.xianying.main.InviteTabFragment
import com.elvolio.xianying.main.MainActivity
import com.elvolio.xianying.main.MyTabFragment
import com.elvolio.xianying.main.RedPacketGroupFragment
import com.elvolio.xianying.main.TabTaskFragment
import com.elvolio.xianying.router.UriProxyActivity
import com.geduo.lingying.LauncherFlowTest
import com.geduo.lingying.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import storage.SpUtils
import stubserver.StubServer

/** The main screen that the launcher opens, with its four bottom tabs; deep links through UriProxyActivity. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val server = StubServer.start(0)
    private val app = RuntimeEnvironment.getApplication()
    /** Screens opened here, closed at the end so that their ad loops and the tracker do not outlive the test. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        // Must run before any screen follows a route.
        LauncherFlowTest.routerUses(app)
        SpUtils.putString("env_api_host", "http://127.0.0.1:${server.port()}")
        initAppConstantsConfig()
    }

    @After
    fun stop() {
        // Later screens are closed first, each taken from resumed through pause, stop and destroy.
        opened.asReversed().forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * Every screen built here is recorded so that stop() can close it.
     */
    private fun open(cls: Class<out Activity>, intent: Intent) = Robolectric.buildActivity(cls, intent).setup().also { opened.add(it) }

    @Test
    fun fourTabsEachShowTheirFragment() {
        val main = LauncherFlowTest.launchToMainScreen(app).also { opened.add(it) }.get()
        val menu = main.findViewById<BottomNavigationView>(R.id.nav_view).menu
        val tabs = MainTabManager.getInstance()
        assertEquals(4, menu.size())
        val expected = listOf(RedPacketGroupFragment::class, InviteTabFragment::class, TabTaskFragment::class, MyTabFragment::class)
        // Visiting 1, 2, 3 and then 0 means each tab, the first included, is entered from another
        // tab. For example, i = 2 expects TabTaskFragment.
        for (i in listOf(1, 2, 3, 0)) {
            val id = menu.getItem(i).itemId
            // performClick returns true only if a click listener handled the click.
            assertTrue(main.findViewById<View>(id).performClick())
            // Runs the fragment transaction that the click posted before the shown fragment is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            val shown = tabs.currentFragment
            assertSame(tabs.fragmentsById[id], shown)
            assertEquals(expected[i], shown::class)
            assertTrue(shown.isVisible)
            // Every other fragment must be either not yet added or hidden.
            assertTrue(tabs.fragmentList.filter { it !== shown }.all { !it.isAdded || it.isHidden })
        }
    }

    @Test
    fun deepLinkOpensItsRouteScreen() {
        val link = Uri.parse("elvolio://app/elvolio/eggs")
        // The app not running (no activity resumed): the main screen opens with the link, then its route.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()
        open(UriProxyActivity::class.java, Intent(Intent.ACTION_VIEW, link))
        val toMain = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        // The link travels to MainActivity as a full string in the transfer_jump_uri extra.
        assertEquals(link.toString(), toMain.getStringExtra("transfer_jump_uri"))
        // Opening MainActivity with that Intent makes it follow the carried link to the eggs
        // route.
        open(MainActivity::class.java, toMain)
        assertEquals(EggsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // The app running: the route's screen opens at once.
        open(UriProxyActivity::class.java, Intent(Intent.ACTION_VIEW, link))
        // MainActivity from the first part is still open in opened, so the proxy starts the
        // route's screen directly.
        assertEquals(EggsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
