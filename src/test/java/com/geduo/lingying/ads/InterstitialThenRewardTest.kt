package com.geduo.lingying.ads

import ad.banner.RewardVideoAdCallback
import ad.banner.RewardVideoAdManager
import android.os.Bundle
import android.view.View
import android.view.WindowManagerGlobal
import app.dialog.InviteVideoRetainDialog
import app.ads.RewardAdFlow
import app.reward.TaskAdHelper
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.geduo.lingying.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A red-packet reward as the tasks and the red-packet pool run it: the interstitial first (paid ads are
 * required for this user), then the reward video, then the reward settled with the backend.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialThenRewardTest {
    private val env = AdTestEnv().login("reward-user")

    @After
    fun tearDown() {
        RewardVideoAdManager.resetAdState()
        env.stop()
    }

    @Test
    fun interstitialThenRewardVideoThenRewardCredited() {
        val (activity, _) = AdTestEnv.hostWithContainer()
        val events = mutableListOf<String>()
        var shown: RewardVideoShowBean? = null
        var settled: DramaAdFinishBean? = null
        var settledDone = false
        // RedPacketPoolAdSession: the reward is settled through RewardAdFlow.
        val flow = RewardAdFlow(env.token, { RewardVideoAdManager.getRedPacketViewAd() }, { shown }) { result, _ ->
            settled = result
            settledDone = true
        }
        TaskAdHelper.showAd(activity, 1, 0, object : RewardVideoAdCallback() {
            // The interstitial's show and close come as onAdClicked and onAdShown.
            override fun onAdClicked() { events += "interstitial shown" }
            override fun onAdShown() { events += "interstitial closed" }
            override fun onRewardVideoShow(rewardVideoShowBean: RewardVideoShowBean) {
                shown = rewardVideoShowBean
                events += "reward shown"
            }
            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, extra: Bundle?) {
                events += "reward verified $rewardVerify"
                flow.requestWithFallback(rewardVerify)
            }
            override fun onAdClosed() {
                events += "reward closed"
                flow.start()
            }
        })
        AdTestEnv.runUntil { settledDone }

        assertEquals(listOf("interstitial shown", "interstitial closed", "reward shown", "reward verified true",
            "reward closed"), events)
        val award = settled!!.award_amount.toLong()
        assertTrue(award > 0)
        assertEquals(award, env.user().redPacket())
    }

    @Test
    fun aRewardWaitingOnItsPreloadShowsThatAdAndClosesOnceFromItsFloat() {
        val (activity, _) = AdTestEnv.hostWithContainer()
        val events = mutableListOf<String>()
        // The novel reward (type 3) is preloaded, as the tasks do, and asked for before the preload lands.
        RewardVideoAdManager.preloadRewardVideo(activity, 3, 0)
        RewardVideoAdManager.loadRewardVideo(activity, 3, 0, false, object : RewardVideoAdCallback() {
            override fun onRewardVideoShow(rewardVideoShowBean: RewardVideoShowBean) { events += "reward shown" }
            override fun onAdClosed() { events += "reward closed" }
        })
        AdTestEnv.runUntil { "reward shown" in events }

        // The user closes the float over the playing ad, confirming the retain dialog if it asks.
        val windows = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
        fun closeButton() = (windows.get(WindowManagerGlobal.getInstance()) as List<*>)
            .firstNotNullOfOrNull { (it as View).findViewById<View>(R.id.layout_close) }
        // The float comes once the server has taken the view report.
        AdTestEnv.runUntil { closeButton() != null }
        closeButton()!!.performClick()
        (ShadowDialog.getLatestDialog() as? InviteVideoRetainDialog)?.findViewById<View>(R.id.text_continue)?.performClick()
        // The ad's own close still comes when its play time is over.
        AdTestEnv.advance(6_000)
        assertEquals(listOf("reward shown", "reward closed"), events)
    }
}
