package com.geduo.lingying.redpacket

import ad.banner.RewardVideoAdManager
import app.dialog.RewardDialog
import com.elvolio.redpacketgroup.GroupMessage
import com.elvolio.xianying.main.RedPacketGroupAdSession
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.advance
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.availableCard
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.card
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.chatOf
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.runUntil
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.openButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A packet whose time ran out on the backend while its dialog was open: the ad plays, the backend
 * refuses the settlement, nothing is credited and no reward shows, and the card turns expired.
 */
@RunWith(RobolectricTestRunner::class)
class ExpiredPacketTest {
    private val env = GroupTestEnv().login("expired-user")

    @After
    fun tearDown() {
        RewardVideoAdManager.resetAdState()
        env.stop()
    }

    @Test
    fun anExpiredPacketIsRefused() {
        val (_, fragment) = env.showTab()
        val chat = chatOf(fragment)
        runUntil { availableCard(chat) != null }
        val card = availableCard(chat)!!
        val packetId = card.message.id

        card.rowLayout.performClick()
        expireOnServer(packetId)
        openButton(chat).performClick()
        runUntil { RedPacketGroupAdSession.isAdBusy }
        runUntil { !RedPacketGroupAdSession.isAdBusy }
        advance(3_000L)

        assertEquals(0L, env.user().redPacket())
        assertFalse(ShadowDialog.getLatestDialog() is RewardDialog)
        assertEquals("expired", env.packetState(packetId))
        // The tab's next packet list shows the card as expired.
        runUntil { card(chat, packetId)?.message?.state == GroupMessage.PacketState.EXPIRED }
    }

    /** The backend's clock for this packet moved past its end: its expiry is set to now. */
    private fun expireOnServer(packetId: String) {
        val state = env.server.state()
        val packets = state.javaClass.getDeclaredField("packets").apply { isAccessible = true }.get(state) as List<*>
        val packet = packets.first { p -> p!!.javaClass.getDeclaredField("id").apply { isAccessible = true }.get(p) == packetId }!!
        packet.javaClass.getDeclaredField("expiresAt").apply { isAccessible = true }.setLong(packet, System.currentTimeMillis())
    }
}
