/*
 * Robolectric tests that build TaskTipDialog with type codes 4, 2 and 10, then check which buttons
 * each type shows and where a tap on them leads. Each test shows the tip on a host activity, reads
 * its views by id, clicks, and then asserts on the dialog that opens next or on the intent that
 * was started. The first test clears UserSession before anything else, so its outcome depends on
 * that call order.
 */
package com.geduo.lingying.dialogs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.dialog.ConfirmDialog2
import app.dialog.LoginDialog
import app.dialog.TaskTipDialog
import com.geduo.lingying.R
import com.geduo.lingying.dialogs.DialogTestSupport.activity
import com.geduo.lingying.dialogs.DialogTestSupport.click
import com.geduo.lingying.dialogs.DialogTestSupport.text
import com.geduo.lingying.dialogs.DialogTestSupport.waitForDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSession

/** The challenge tips the floating task view and the task tab open, by type. */
@RunWith(RobolectricTestRunner::class)
class TaskTipDialogsTest {

    @Test
    fun watchAdTipAsksALoggedOutUserToLogIn() {
        // The session is cleared before the host and tip exist, so the tip is built for a
        // logged-out user; the login-dialog assertion below relies on this.
        UserSession.get().clear()
        val host = activity()
        // HomeFloatView's type-4 tip: "watch an ad" with its button text.
        val tip = TaskTipDialog(host, "观看广告完成今日挑战", buttonText = "去观看", type = 4)
        tip.show()
        assertEquals("观看广告完成今日挑战", text(tip.findViewById<TextView>(R.id.text_title)))
        assertEquals("去观看", text(tip.findViewById<TextView>(R.id.layout_know)))
        // One click must both close the type-4 tip and open the login dialog, so both assertions
        // below hold after this single tap.
        click(tip.findViewById(R.id.layout_know))
        assertFalse(tip.isShowing)
        assertTrue(waitForDialog("login", tip) is LoginDialog)
    }

    @Test
    fun inviteTipShowsItsInviteButton() {
        // The task tab's and TaskView's type-2 tip: invite friends.
        val tip = TaskTipDialog(activity(), "邀请好友", type = 2)
        tip.show()
        // Type 2 swaps the action row for the share row, so layout_share is visible and
        // layout_know is gone.
        assertEquals(View.VISIBLE, tip.findViewById<View>(R.id.layout_share).visibility)
        assertEquals("邀 请", text(tip.findViewById<TextView>(R.id.text_share)))
        assertEquals(View.GONE, tip.findViewById<View>(R.id.layout_know).visibility)
    }

    @Test
    fun reviewTipOpensTheStoreLinkAndExplainsThePhotoPermission() {
        val host = activity()
        val tip = TaskTipDialog(host, "好评返现", "去应用商店写下好评并上传截图", type = 10,
            linkUrl = "https://store.example/app/reviews")
        tip.show()
        assertEquals(View.VISIBLE, tip.findViewById<View>(R.id.layout_app_store).visibility)
        assertEquals(View.GONE, tip.findViewById<View>(R.id.layout_know).visibility)

        click(tip.findViewById(R.id.text_app_store))
        // nextStartedActivity pops the latest intent the application was asked to start, so this
        // reads the intent fired by the store tap.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://store.example/app/reviews"), opened.data)

        // Camera and album are not granted yet: the upload first explains why it needs them.
        click(tip.findViewById(R.id.text_upload))
        // The tip is passed as the dialog that was showing before the tap, and the one found next
        // must be the permission note.
        val note = waitForDialog("permission note", tip)
        assertTrue(note is ConfirmDialog2)
        assertEquals("需要申请相机及相册读写权限，用于评价截图上传", text(note.findViewById<TextView>(R.id.text_sub_title)))
    }
}
