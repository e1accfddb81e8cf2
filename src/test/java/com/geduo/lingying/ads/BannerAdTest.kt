/*
 * Drives BannerAdManager against a local StubServer through AdTestEnv and checks what the server
 * recorded. Each test hosts an activity with an empty FrameLayout and starts a banner. It then
 * runs the main looper until a view report arrives and checks the report's ad_type, ad_id and the
 * container.
 */
package com.geduo.lingying.ads

import ad.banner.BannerAdManager
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen's bottom banner with its 30 s refresh, and a dialog's banner. */
@RunWith(RobolectricTestRunner::class)
class BannerAdTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own server and signed-in user.
     */
    private val env = AdTestEnv().login("banner-user")

    @After
    fun tearDown() {
        BannerAdManager.destroyBottomAd()
        env.stop()
    }

    @Test
    fun bottomBannerShowsReportsAndRefreshesEvery30s() {
        val (activity, container) = AdTestEnv.hostWithContainer()
        // MainActivity.onResume
        BannerAdManager.startAutoRefresh(activity, container)
        AdTestEnv.runUntil { env.reports("/v1/ad/scene/view").size == 1 }
        val view = env.reports("/v1/ad/scene/view")[0]
        assertEquals("20", view["ad_type"])
        assertEquals("100005", view["ad_id"])
        assertEquals(View.VISIBLE, container.visibility)
        val first = container.getChildAt(0)

        // After 30 s of looper time the banner loads again. The container still holds one child,
        // but a different one, so the banner is replaced rather than added.
        AdTestEnv.advance(30_000L)
        AdTestEnv.runUntil { env.reports("/v1/ad/scene/view").size == 2 }
        assertEquals(1, container.childCount)
        assertNotSame(first, container.getChildAt(0))

        // MainActivity.onPause: no more loads
        BannerAdManager.cancelRefresh()
        // 31 s is longer than one refresh interval, so a count still at 2 shows that cancelRefresh
        // stopped further loads.
        AdTestEnv.advance(31_000L)
        assertEquals(2, env.reports("/v1/ad/scene/view").size)
    }

    @Test
    fun dialogBannerShowsWithTheDialogAdId() {
        val (activity, container) = AdTestEnv.hostWithContainer()
        var shown: Boolean? = null
        // FeedAdDialog.showDialogFeedAd
        BannerAdManager.showDialogBanner(activity, container) { shown = it }
        AdTestEnv.runUntil { env.reports("/v1/ad/scene/view").isNotEmpty() }
        assertEquals(true, shown)
        assertTrue(container.childCount == 1)
        assertEquals("21", env.reports("/v1/ad/scene/view")[0]["ad_type"])
        assertEquals("100006", env.reports("/v1/ad/scene/view")[0]["ad_id"])
    }
}
