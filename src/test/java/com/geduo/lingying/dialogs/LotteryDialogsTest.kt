package com.geduo.lingying.dialogs

import android.view.ViewGroup
import android.widget.TextView
import app.dialog.LotteryDialog
import app.dialog.PigLotteryDialog
import app.dialog.TaskTipDialog
import app.dialog.WelfareRuleDialog
import app.user.request.UserRequest
import com.elvolio.xianying.bean.ActivityJinZhuBean
import com.elvolio.xianying.bean.LotteryBean
import com.geduo.lingying.R
import com.geduo.lingying.dialogs.DialogTestSupport.activity
import com.geduo.lingying.dialogs.DialogTestSupport.click
import com.geduo.lingying.dialogs.DialogTestSupport.idleUntil
import com.geduo.lingying.dialogs.DialogTestSupport.login
import com.geduo.lingying.dialogs.DialogTestSupport.post
import com.geduo.lingying.dialogs.DialogTestSupport.startServer
import com.geduo.lingying.dialogs.DialogTestSupport.text
import com.geduo.lingying.dialogs.DialogTestSupport.waitForDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The lucky wheel the task tab opens once the day's challenge ads are watched, and the piggy pot panel. */
@RunWith(RobolectricTestRunner::class)
class LotteryDialogsTest {

    private val server: StubServer = startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun wheelDrawsThePrizeAndThenShowsTheServersMessage() {
        login("lottery-user")
        // The new-user challenge wants five ads a day; after them the wheel is unlocked.
        repeat(5) {
            val token = post("/v1/activity/challenge/ad").data().getString("ad_token")
            assertEquals(0, post("/v1/activity/challenge/handle", mapOf("ad_token" to token)).code)
        }
        val host = activity()
        val draws = mutableListOf<LotteryBean>()
        LotteryDialog.launch(host) { draws += it }
        val wheel = waitForDialog("wheel", null)
        assertTrue(wheel is LotteryDialog)

        val wheelView = wheel.findViewById<ViewGroup>(R.id.wheelSurfView2)
        click(wheelView.getChildAt(1))
        idleUntil("draw") {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            draws.isNotEmpty()
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val tip = waitForDialog("lottery message", wheel)
        assertTrue(tip is TaskTipDialog)
        assertEquals(draws[0].lottery_message, text(tip.findViewById<TextView>(R.id.text_title)))
    }

    @Test
    fun piggyPanelAsksForAdsAndListsWinners() {
        login("piggy-user")
        var info: ActivityJinZhuBean? = null
        UserRequest.fetchJinZhuInfo { info = it }
        idleUntil("piggy info") { info != null }
        val host = activity()
        var watch = 0
        val panel = PigLotteryDialog(host, info!!, onAdWatched = { watch++ })
        panel.show()
        assertEquals("去看广告", text(panel.findViewById<TextView>(R.id.text_action)))

        click(panel.findViewById(R.id.text_winners))
        val winners = waitForDialog("winners", panel)
        assertTrue(winners is WelfareRuleDialog)
        assertEquals("最近30天暂无中奖名单", text(winners.findViewById<TextView>(R.id.text_content)))
        winners.dismiss()

        click(panel.findViewById(R.id.text_action))
        assertEquals(1, watch)
        assertFalse(panel.isShowing)
    }
}
