/*
 * Shows SplashAdManager's splash for the open-screen ad id and drives the looper through AdTestEnv
 * until the close callback fires. tearDown calls destroy before env.stop.
 */
package com.geduo.lingying.ads

import android.view.View
import app.ads.SplashAdManager
import config.ServerConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launcher's splash: shown in its container, its price reported, then closed on the countdown. */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    private val env = AdTestEnv().login("splash-user")

    @After
    fun tearDown() {
        SplashAdManager.destroy()
        env.stop()
    }

    @Test
    fun splashShowsReportsAndCloses() {
        val (activity, container) = AdTestEnv.hostWithContainer()
        var closed = false
        // LauncherActivity.showSplash
        SplashAdManager.show(activity, ServerConfigManager.getOpenScreenAdId(), "5001", container) { closed = true }
        // The open-screen view report arrives while the splash is still showing, so closed is
        // checked as false before the test waits for the close.
        AdTestEnv.runUntil { env.reports("/v1/ad/open_screen/view").isNotEmpty() }
        assertEquals(1, container.childCount)
        assertEquals(View.VISIBLE, container.getChildAt(0).visibility)
        assertFalse(closed)
        AdTestEnv.runUntil { closed }
        assertTrue(closed)
    }
}
