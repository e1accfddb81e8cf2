package com.geduo.lingying.redpacket

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.dialog.WxLoginDialog
import com.elvolio.xianying.main.RedPacketGroupFragment
import com.elvolio.redpacketgroup.RedPacketGroupView
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.runUntil
import com.geduo.lingying.redpacket.GroupTestEnv.Companion.views
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Signed out, the tab's pool button asks for the WeChat login instead of opening the pool. */
@RunWith(RobolectricTestRunner::class)
class LoginGateTest {
    private val env = GroupTestEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun signedOutPoolButtonOpensTheLoginDialog() {
        // The tab as MainTabManager adds it; the gate comes before any ad cooldown, so no wait here.
        val fragment = RedPacketGroupFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val frame = views(fragment.requireView()).filterIsInstance<FrameLayout>()
            .first { f -> (0 until f.childCount).any { f.getChildAt(it) is RedPacketGroupView } }
        (0 until frame.childCount).map { frame.getChildAt(it) }.filterIsInstance<ImageView>().last().performClick()
        runUntil { ShadowDialog.getLatestDialog().let { it is WxLoginDialog && it.isShowing } }
    }
}
