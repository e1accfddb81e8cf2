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
import storage.SpUtils
import stubserver.StubServer

/** The main screen that the launcher opens, with its four bottom tabs; deep links through UriProxyActivity. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val server = StubServer.start(0)
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        LauncherFlowTest.routerUses(app)
        SpUtils.putString("env_api_host", "http://127.0.0.1:${server.port()}")
        initAppConstantsConfig()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun fourTabsEachShowTheirFragment() {
        val main = LauncherFlowTest.launchToMainScreen(app)
        val menu = main.findViewById<BottomNavigationView>(R.id.nav_view).menu
        val tabs = MainTabManager.getInstance()
        assertEquals(4, menu.size())
        val expected = listOf(RedPacketGroupFragment::class, InviteTabFragment::class, TabTaskFragment::class, MyTabFragment::class)
        for (i in listOf(1, 2, 3, 0)) {
            val id = menu.getItem(i).itemId
            assertTrue(main.findViewById<View>(id).performClick())
            shadowOf(Looper.getMainLooper()).idle()
            val shown = tabs.currentFragment
            assertSame(tabs.fragmentsById[id], shown)
            assertEquals(expected[i], shown::class)
            assertTrue(shown.isVisible)
            assertTrue(tabs.fragmentList.filter { it !== shown }.all { !it.isAdded || it.isHidden })
        }
    }

    @Test
    fun deepLinkOpensItsRouteScreen() {
        val link = Uri.parse("elvolio://app/elvolio/eggs")
        // The app not running (no activity resumed): the main screen opens with the link, then its route.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()
        Robolectric.buildActivity(UriProxyActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val toMain = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertEquals(link.toString(), toMain.getStringExtra("transfer_jump_uri"))
        Robolectric.buildActivity(MainActivity::class.java, toMain).setup()
        assertEquals(EggsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // The app running: the route's screen opens at once.
        Robolectric.buildActivity(UriProxyActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        assertEquals(EggsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
