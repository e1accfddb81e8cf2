/*
 * Checks GlobalInterstitialAdManager's timed interstitial. The manager is started on a host
 * activity, time is advanced through AdTestEnv, and then the view and handle reports are read back
 * from env. tearDown stops the manager before env.
 */
package com.geduo.lingying.ads

import ad.banner.GlobalInterstitialAdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen's global interstitial: one full-screen ad per interval, reported on show and close. */
@RunWith(RobolectricTestRunner::class)
class GlobalInterstitialAdTest {
    private val env = AdTestEnv().login("interstitial-user")

    @After
    fun tearDown() {
        GlobalInterstitialAdManager.stop()
        env.stop()
    }

    @Test
    fun showsAfterTheIntervalAndReportsShowAndClose() {
        val (activity, _) = AdTestEnv.hostWithContainer()
        // MainActivity.onCreate / onResume
        GlobalInterstitialAdManager.start(activity)
        // 170 000 ms (2 min 50 s) of time passes with no view report yet, so the interval must be
        // longer than that.
        AdTestEnv.advance(170_000L)
        assertTrue(env.reports("/v1/ad/scene/view").isEmpty())

        AdTestEnv.runUntil { env.reports("/v1/ad/scene/view").isNotEmpty() }
        val view = env.reports("/v1/ad/scene/view")[0]
        assertEquals("22", view["ad_type"])
        assertEquals("100007", view["ad_id"])

        AdTestEnv.runUntil { env.reports("/v1/ad/scene/handle").isNotEmpty() }
        // Only that the token is non-empty is checked, not its value.
        assertTrue((env.reports("/v1/ad/scene/handle")[0]["ad_token"] as String).isNotEmpty())
    }
}
