/*
 * Robolectric tests that run the lucky wheel, the piggy-pot panel and the service QR dialog
 * against a StubServer. The wheel test first spends five challenge ads through the server so the
 * wheel opens, then taps the wheel's centre and pumps the main looper until a draw arrives and its
 * message tip follows. The piggy test fetches its bean through UserRequest before building the
 * panel. The QR test registers output streams with the shadow ContentResolver before the save tap,
 * so the written bytes can be checked.
 */
package com.geduo.lingying.dialogs

import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import android.provider.MediaStore
import app.dialog.GroupQrDialog
import app.dialog.LotteryDialog
import config.ServerConfigManager
import com.geduo.lingying.dialogs.DialogTestSupport.latestToast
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The welfare dialogs: the lucky wheel the task tab opens once the day's ads are watched, the piggy pot panel, the service QR. */
@RunWith(RobolectricTestRunner::class)
class WelfareDialogsTest {

    /**
     * A property initializer, so JUnit's fresh instance per test gives each test its own server,
     * which stop() ends after the test.
     */
    private val server: StubServer = startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun wheelDrawsThePrizeAndThenShowsTheServersMessage() {
        login("lottery-user")
        // The new-user challenge wants five ads a day, with no wait between them here; after them the wheel is unlocked.
        server.state().adIntervalMs = 0
        repeat(5) {
            val token = post("/v1/activity/challenge/ad").data().getString("ad_token")
            assertEquals(0, post("/v1/activity/challenge/handle", mapOf("ad_token" to token)).code)
        }
        val host = activity()
        val draws = mutableListOf<LotteryBean>()
        LotteryDialog.launch(host) { draws += it }
        val wheel = waitForDialog("wheel", null)
        assertTrue(wheel is LotteryDialog)

        // The go button in the wheel's middle shows at its size with its word, and a tap there spins the wheel.
        val wheelView = wheel.findViewById<ViewGroup>(R.id.wheelSurfView2)
        // Idling lets the wheel lay out, so its width and height are non-zero before the go
        // button's size is checked.
        ShadowLooper.idleMainLooper()
        val go = wheelView.getChildAt(1)
        // The go button is the wheel's second child and must be a visible square a quarter of the
        // wheel's width, e.g. 100 px for a 400 px wheel.
        assertTrue(go.isShown && go.width == wheelView.width / 4 && go.height == go.width)
        assertEquals("抽奖", go.contentDescription)
        val x = wheelView.width / 2f
        val y = wheelView.height / 2f
        // A DOWN then an UP at the exact centre, both at time 0, make the tap on the go button
        // that starts the spin.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            wheelView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        ShadowLooper.idleMainLooper()
        // Each poll moves the looper clock on by one second so the spin and the draw request can
        // finish; the loop ends once the callback has added a LotteryBean.
        idleUntil("draw") {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            draws.isNotEmpty()
        }
        // Three more seconds of looper time pass so the tip that follows the draw can appear.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val tip = waitForDialog("lottery message", wheel)
        assertTrue(tip is TaskTipDialog)
        assertEquals(draws[0].lottery_message, text(tip.findViewById<TextView>(R.id.text_title)))
    }

    @Test
    fun piggyPanelAsksForAdsAndListsWinners() {
        login("piggy-user")
        var info: ActivityJinZhuBean? = null
        // The panel is built from the server's bean, so the test waits for the callback before it
        // constructs the panel.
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
        // The assertion expects the empty-list text, so the fresh server state must hold no
        // winners for the last 30 days.
        assertEquals("最近30天暂无中奖名单", text(winners.findViewById<TextView>(R.id.text_content)))
        winners.dismiss()

        click(panel.findViewById(R.id.text_action))
        // A single action tap must both run onAdWatched once and close the panel.
        assertEquals(1, watch)
        assertFalse(panel.isShowing)
    }

    @Test
    fun serviceQrIsSavedToPictures() {
        // The config is synced before the dialog opens, so the dialog shows the service group's
        // name and QR from it.
        ServerConfigManager.syncConfig(false)
        val host = activity()
        GroupQrDialog.show3(host, 2)
        val dialog = waitForDialog("service QR", null)
        assertEquals("活动客服", text(dialog.findViewById<TextView>(R.id.text_group_name)))
        idleUntil("QR image") { dialog.findViewById<android.widget.ImageView>(R.id.image_qr_code).drawable != null }

        // The picture goes through MediaStore (Android 10+); the test's resolver numbers new rows from 1.
        val file = java.io.ByteArrayOutputStream()
        // Rows 1 to 3 all write into the same buffer, so the save lands in it whichever of the
        // first three row ids the insert gets.
        for (row in 1L..3L) shadowOf(host.contentResolver).registerOutputStream(
            android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row), file)
        click(dialog.findViewById(R.id.text_save_qr))
        assertEquals("二维码已保存到相册", latestToast())
        assertTrue(file.size() > 0)
        // single() also fails unless the save made exactly one insert.
        val saved = shadowOf(host.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertTrue(saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("group_qr_"))
    }
}
