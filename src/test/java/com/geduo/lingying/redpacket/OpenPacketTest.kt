package com.geduo.lingying.redpacket

import ad.banner.RewardVideoAdManager
import android.widget.TextView
import app.dialog.RewardDialog
import com.elvolio.xianying.view.TaskView
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.availableCard
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.chatOf
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.openButton
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.runUntil
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.views
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/**
 * Opening a group packet through the tab as the user does: its card, the dialog's 開 button, the
 * reward ad, the backend's settlement, the reward dialog, and the balance with the credited amount.
 */
@RunWith(RobolectricTestRunner::class)
class OpenPacketTest {
    private val env = GroupTestEnv().login("packet-user")

    @After
    fun tearDown() {
        RewardVideoAdManager.resetAdState()
        env.stop()
    }

    @Test
    fun openingAPacketCreditsTheBalance() {
        val (_, fragment) = env.showTab()
        val chat = chatOf(fragment)
        runUntil { availableCard(chat) != null }
        val card = availableCard(chat)!!
        val packetId = card.message.id

        card.rowLayout.performClick()
        openButton(chat).performClick()
        runUntil { ShadowDialog.getLatestDialog() is RewardDialog && ShadowDialog.getLatestDialog().isShowing }
        // The reward dialog shows the backend's settlement message.
        assertTrue(views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>().any { it.text.startsWith("恭喜获得") })

        val credited = env.user().redPacket()
        assertTrue(credited > 0)
        assertEquals("completed", env.packetState(packetId))
        // The tab's top bar shows the balance with the credited amount.
        val balance = views(fragment.requireView()).filterIsInstance<TaskView>().first().mBinding!!.textMoney
        val yuan = BigDecimal.valueOf(credited).movePointLeft(4).toDouble()
        runUntil { balance.text.toString() == "${yuan}元" }
    }
}
