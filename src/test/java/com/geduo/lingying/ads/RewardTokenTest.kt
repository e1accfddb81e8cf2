/*
 * Takes a real ad bean from TaskHelper.loadAd, overwrites its ad_token, and shows that both sides
 * refuse it. RewardVideoAdManager.loadRewardVideo fails with the type's error toast and never
 * shows the ad. DramaHttpUtils.handleRedPacket gets the backend's refusal and credits no red
 * packet.
 */
package com.geduo.lingying.ads

import ad.banner.RewardVideoAdCallback
import ad.banner.RewardVideoAdManager
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.helper.DramaHttpUtils
import com.elvolio.xianying.helper.TaskHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An ad whose token is not md5("user_id_ad_time_ad_id_is_ad") is shown by neither the app nor paid by the backend. */
@RunWith(RobolectricTestRunner::class)
class RewardTokenTest {
    private val env = AdTestEnv().login("token-user")

    @After
    fun tearDown() {
        RewardVideoAdManager.resetAdState()
        env.stop()
    }

    @Test
    fun mismatchedTokenIsRefused() {
        val (activity, _) = AdTestEnv.hostWithContainer()
        var bean: ViewAdBean? = null
        TaskHelper.loadAd(1, 0) { bean = it }
        AdTestEnv.runUntil { bean != null }
        // The new token has 32 characters, the length of an md5 hex digest, so only the value is
        // wrong and not the format.
        bean!!.ad_token = "0".repeat(32)

        var failed = false
        var shown = false
        RewardVideoAdManager.loadRewardVideo(activity, 1, 0, true, object : RewardVideoAdCallback() {
            override fun onRewardVideoShow(rewardVideoShowBean: com.elvolio.xianying.bean.RewardVideoShowBean) {
                shown = true
            }
        }) { failed = true }
        AdTestEnv.runUntil { failed }
        assertFalse(shown)
        // The toast must be the text that getErrorMessage gives for type 1, the same type passed
        // to loadRewardVideo.
        assertEquals(RewardVideoAdManager.getErrorMessage(1), AdTestEnv.latestToastText())

        var refused: String? = null
        DramaHttpUtils.handleRedPacket(null, { }, { refused = it }, viewAd = bean)
        AdTestEnv.runUntil { refused != null }
        assertEquals("广告校验失败", refused)
        // Refusal means no credit, so the user's red-packet balance stays at 0.
        assertEquals(0L, env.user().redPacket())
    }
}
