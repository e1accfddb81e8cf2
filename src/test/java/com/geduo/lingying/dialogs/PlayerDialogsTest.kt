package com.geduo.lingying.dialogs

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.PlayerSpeedDialog
import com.bytedance.sdk.djx.impl.DJXServiceImpl
import com.geduo.lingying.R
import com.geduo.lingying.dialogs.DialogTestSupport.activity
import com.geduo.lingying.dialogs.DialogTestSupport.click
import com.geduo.lingying.dialogs.DialogTestSupport.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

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
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        assertEquals(8, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("1.5X", text(row.findViewById<TextView>(R.id.text_speed_float)))

        click(row)
        assertEquals(listOf(1.5f), chosen)
        assertFalse(dialog.isShowing)
        assertEquals(1.5f, PlayerSpeedDialog.getCurrentSpeed())
        assertEquals(1.5f, DJXServiceImpl.INSTANCE.speed())
    }
}
