/*
 * Shows each player dialog on its own FragmentActivity, with no server or login, clicks its
 * controls and checks the callback values and whether the dialog closed. The speed test lays the
 * RecyclerView out by hand so its rows exist. The must-get and unlock tests find texts by walking
 * the view tree with findText. The loading test reads a private field of the progress bar by
 * reflection and advances the looper clock to drive its animation.
 */
package com.geduo.lingying.dialogs

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.app.Dialog
import android.view.View
import app.dialog.LoadingDialog
import app.dialog.LoadingDialog2
import app.dialog.MustGetTaskDialog
import app.dialog.UnlockVideoDialog
import app.dialog.PlayerSpeedDialog
import com.elvolio.xianying.bean.MustGetStageBean
import com.elvolio.xianying.bean.MustGetTaskBean
import com.bytedance.sdk.djx.impl.DJXServiceImpl
import com.geduo.lingying.R
import com.geduo.lingying.dialogs.DialogTestSupport.activity
import com.geduo.lingying.dialogs.DialogTestSupport.click
import com.geduo.lingying.dialogs.DialogTestSupport.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The drama player's dialogs, opened as DramaDetailActivity opens them. */
@RunWith(RobolectricTestRunner::class)
class PlayerDialogsTest {

    @Test
    fun speedDialogSetsThePlayersSpeed() {
        val chosen = mutableListOf<Float>()
        val dialog = PlayerSpeedDialog(activity()) { chosen += it }
        dialog.show()
        ShadowLooper.idleMainLooper()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // Without a measure and layout pass the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition would return null. The row at position 3 has to fit
        // inside the 1080 by 2000 layout box.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        assertEquals(8, list.adapter!!.itemCount)
        // Position 3 is the fourth of the 8 options, and it shows 1.5X.
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("1.5X", text(row.findViewById<TextView>(R.id.text_speed_float)))

        click(row)
        assertEquals(listOf(1.5f), chosen)
        assertFalse(dialog.isShowing)
        // The chosen speed is read back from PlayerSpeedDialog.getCurrentSpeed and also from
        // DJXServiceImpl.INSTANCE.
        assertEquals(1.5f, PlayerSpeedDialog.getCurrentSpeed())
        assertEquals(1.5f, DJXServiceImpl.INSTANCE.speed())
    }

    @Test
    fun mustGetDialogShowsProgressAndItsButtons() {
        // Worked numbers: 5 of 20 episodes gives 25%. target_coin 30 000 shows as ¥3.0000, so 10
        // 000 coins make one yuan, and a stage's 5 000 shows as ¥0.5000 on the claim button.
        val task = MustGetTaskBean(title = "闪婚后", total_episodes = 20, completed_episodes = 5, target_coin = 30_000,
            stages = listOf(MustGetStageBean(50, 10, 15_000, 0, 0), MustGetStageBean(25, 5, 5_000, 5_000, 10)))
        val claimed = mutableListOf<Dialog>()
        var continued = false
        val dialog = MustGetTaskDialog(activity(), task, { continued = true }, { claimed += it })
        dialog.show()
        val root = dialog.window!!.decorView
        assertTrue(findText(root, "当前进度：25%") != null)
        assertTrue(findText(root, "总共可得金额    ¥3.0000") != null)

        click(findText(root, "领取阶段奖励 ¥0.5000")!!)
        // The claim callback receives the dialog itself and leaves it showing.
        assertSame(dialog, claimed.single())
        assertTrue(dialog.isShowing)
        click(findText(root, "继续观看")!!)
        assertTrue(continued)
        assertFalse(dialog.isShowing)

        // Without a stage reward to claim there is no claim button.
        val plain = MustGetTaskDialog(activity(), task.copy(stages = emptyList()), {}, { claimed += it })
        plain.show()
        assertNull(findText(plain.window!!.decorView, "领取阶段奖励 ¥0.5000"))
    }

    @Test
    fun unlockDialogReportsTheChosenWay() {
        // DramaDetailActivity's unlock prompt: 1 reward now, 3 into the personal pool, 2 closed.
        val results = mutableListOf<Int>()
        // 3 is the episode count shown in the tip. The price argument is not asserted.
        val dialog = UnlockVideoDialog(activity(), 3, "0.05") { results += it }
        dialog.show()
        assertEquals("看广告可解锁【3】集", text(dialog.findViewById<TextView>(R.id.text_tip1)))
        click(dialog.findViewById(R.id.button_syvelix_ad))
        click(dialog.findViewById(R.id.button_syvelix_ad_pool))
        // Both ad buttons report their choice and leave the dialog open, and only close dismisses
        // it.
        assertTrue(dialog.isShowing)
        click(dialog.findViewById(R.id.img_close))
        assertEquals(listOf(1, 3, 2), results)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun loadingDialogsAnimateUntilDismissed() {
        val host = activity()
        var closed = false
        val adLoading = LoadingDialog(host) { closed = true }
        adLoading.show()
        // Advancing the main looper clock by 3 s lets the progress animation run. progress is a
        // private float field that is read by reflection.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val bar = adLoading.findViewById<View>(R.id.customProgressBar)
        val progress = bar.javaClass.getDeclaredField("progress").apply { isAccessible = true }
        assertTrue(progress.getFloat(bar) > 0f)
        adLoading.dismiss()
        assertTrue(closed)
        // Dismissing runs the close callback and leaves the progress at 100.
        assertEquals(100f, progress.getFloat(bar))

        val net = LoadingDialog2(host)
        net.show()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Only the prefix of the loading text is compared.
        assertTrue(text(net.findViewById<TextView>(R.id.dialognn_text_content)).startsWith("加载中"))
        net.dismiss()
    }

    /**
     * Searches depth-first, visiting children in index order, and returns the first view whose
     * text equals wanted exactly. It returns null when no view matches.
     */
    private fun findText(view: View, wanted: String): View? {
        if (view is TextView && view.text.toString() == wanted) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findText(view.getChildAt(i), wanted)?.let { return it }
        }
        return null
    }
}
