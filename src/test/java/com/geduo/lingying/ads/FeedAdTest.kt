/*
 * Runs both feed-ad paths against AdTestEnv. FeedAdManager.loadFeed is called on the object
 * itself: it fills a container and reports through its ready and cleared callbacks. A GroupFeedAd
 * instance goes through load, release and reset on one card. tearDown invalidates FeedAdManager's
 * feed before it stops env.
 */
package com.geduo.lingying.ads

import ad.banner.FeedAdManager
import android.view.View
import android.widget.TextView
import app.ads.GroupFeedAd
import config.ServerConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Feed ads: the drama player's must-get playback feed, and the red-packet tab's group-card feed. */
@RunWith(RobolectricTestRunner::class)
class FeedAdTest {
    /**
     * JUnit creates a new instance for each test method, so each test logs in a fresh user.
     */
    private val env = AdTestEnv().login("feed-user")

    @After
    fun tearDown() {
        FeedAdManager.invalidateFeed()
        env.stop()
    }

    @Test
    fun playbackFeedRendersThenReports() {
        val (activity, container) = AdTestEnv.hostWithContainer()
        var ready = false
        var cleared = false
        // DramaDetailActivity.refreshFeedAd
        FeedAdManager.loadFeed(activity, ServerConfigManager.getMustGetFeedAdId(), container, { true }, 320f, 90f,
            { cleared = true }, { ready = true })
        // The test waits on both conditions because the assertions below read the container and
        // also the first view report.
        AdTestEnv.runUntil { ready && env.reports("/v1/ad/scene/view").isNotEmpty() }
        assertEquals(false, cleared)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(1, container.childCount)
        // The playback feed is tagged ad_type 23. The global interstitial test expects 22 for its
        // ad.
        assertEquals("23", env.reports("/v1/ad/scene/view")[0]["ad_type"])
    }

    @Test
    fun groupCardFeedShowsWithItsBadge() {
        AdTestEnv.startAdSdk()
        val (activity, container) = AdTestEnv.hostWithContainer()
        // The container starts hidden so that the wait below can detect the load by visibility
        // alone.
        container.visibility = View.GONE
        // RedPacketGroupFragment: feedAdManager = FeedAdManager(activity); feedAdManager.load(container)
        val feed = GroupFeedAd(activity)
        feed.load(container)
        AdTestEnv.runUntil { container.visibility == View.VISIBLE }
        // There are two children: the ad view, and the TextView badge at index 1.
        assertEquals(2, container.childCount)
        assertEquals("广告", (container.getChildAt(1) as TextView).text.toString())
        // release empties the container. reset is called after it.
        feed.release(container)
        assertEquals(0, container.childCount)
        feed.reset()
    }
}
