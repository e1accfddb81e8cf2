/*
 * Drives one full pool claim on the red-packet tab against GroupTestEnv's stub server, with a
 * signed-in user. The test opens the pool dialog through openPoolDialog and watches one reward ad
 * to fill the pool. It then waits out RefreshThrottle's cooldown, reopens the dialog and claims.
 * Balances are read back from the server through env.user(), and rewardShown marks the end of each
 * ad flow by its showing RewardDialog.
 */
package com.geduo.lingying.redpacket

import ad.banner.RewardVideoAdManager
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.ads.RefreshThrottle
import app.dialog.RewardDialog
import com.elvolio.redpacketgroup.RedPacketGroupView
import com.elvolio.xianying.main.RedPacketGroupFragment
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.advance
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.chatOf
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.runUntil
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.textView
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The reward pool through the tab's pool button: a watched ad fills the personal pool, then "看视频直接领"
 * pays the pool (up to 0.50 yuan) into the red-packet balance and the reward dialog shows the amount.
 */
@RunWith(RobolectricTestRunner::class)
class PoolClaimTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own stub server and login.
     */
    private val env = GroupTestEnv().login("pool-user")

    @After
    fun tearDown() {
        RewardVideoAdManager.resetAdState()
        env.stop()
    }

    @Test
    fun poolClaimPaysThePoolIntoTheBalance() {
        val (_, fragment) = env.showTab()
        advance(1_000L)

        // "watch ad": one reward ad goes into the personal pool
        openPoolDialog(fragment)
        val pool = ShadowAlertDialog.getLatestAlertDialog()
        val claim = textView(pool, "看视频直接领")
        val card = claim.parent as ViewGroup
        // The watch-ad button is taken to be the sibling just before the claim text in the same
        // card, so this depends on that child order.
        card.getChildAt(card.indexOfChild(claim) - 1).performClick()
        runUntil { rewardShown() }
        val deposited = env.user().pool()
        assertTrue(deposited > 0)
        // Watching the ad only fills the pool; the red-packet balance stays at zero until the
        // claim.
        assertEquals(0L, env.user().redPacket())
        ShadowDialog.getLatestDialog().dismiss()

        // "看视频直接领" after the cooldown: the pool is paid into the balance
        runUntil { RefreshThrottle.getRemainingSeconds() == 0 }
        advance(500L)
        openPoolDialog(fragment)
        // The pool counts 10,000 units to the yuan, cut down to two decimals: a pool of 4,999
        // reads "0.49", and 5,000 reads "0.50".
        val total = BigDecimal.valueOf(deposited).divide(BigDecimal.valueOf(10_000L), 2, RoundingMode.DOWN).toPlainString()
        // Waits until the reopened dialog shows the pool amount, so the click below acts on the
        // loaded pool.
        runUntil { texts(ShadowAlertDialog.getLatestAlertDialog()).contains(total) }
        textView(ShadowAlertDialog.getLatestAlertDialog(), "看视频直接领").performClick()
        runUntil { rewardShown() }

        // The claim moves the whole pool: the balance gains exactly what was deposited, and the
        // pool falls to zero.
        assertEquals(deposited, env.user().redPacket())
        assertEquals(0L, env.user().pool())
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(total))
    }

    private fun openPoolDialog(fragment: RedPacketGroupFragment) {
        // The pool button is found by layout: the FrameLayout that directly holds a
        // RedPacketGroupView, then that frame's last ImageView child.
        val frame = GroupTestEnv.views(fragment.requireView()).filterIsInstance<FrameLayout>()
            .first { f -> (0 until f.childCount).any { f.getChildAt(it) is RedPacketGroupView } }
        (0 until frame.childCount).map { frame.getChildAt(it) }.filterIsInstance<ImageView>().last().performClick()
        runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    }

    private fun rewardShown() = ShadowDialog.getLatestDialog().let { it is RewardDialog && it.isShowing }
}
