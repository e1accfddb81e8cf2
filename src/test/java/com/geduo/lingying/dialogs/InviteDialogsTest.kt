/*
 * Follows one invite from end to end against StubServer. The invitee's code entry comes from the
 * clipboard in ChallengeDetailDialog, and the inviter's balance is reread by logging in again.
 * InviteFriendDialog then lists the friend and opens FriendPosterDialog, whose save must write a
 * JPEG to app storage and a copy through the content resolver. Each next dialog is found with
 * waitForDialog, which is passed the previous one so that one is not returned again. NATIVE
 * graphics mode lets the poster be drawn into a real bitmap.
 */
package com.geduo.lingying.dialogs

import android.Manifest
import android.os.Handler
import android.os.HandlerThread
import com.elvolio.mylibrary.utils.ThreadUtils
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ChallengeDetailDialog
import app.dialog.FriendPosterDialog
import app.dialog.InviteFriendDialog
import com.geduo.lingying.R
import com.geduo.lingying.dialogs.DialogTestSupport.activity
import com.geduo.lingying.dialogs.DialogTestSupport.assertShows
import com.geduo.lingying.dialogs.DialogTestSupport.click
import com.geduo.lingying.dialogs.DialogTestSupport.idleUntil
import com.geduo.lingying.dialogs.DialogTestSupport.latestToast
import com.geduo.lingying.dialogs.DialogTestSupport.login
import com.geduo.lingying.dialogs.DialogTestSupport.startServer
import com.geduo.lingying.dialogs.DialogTestSupport.text
import com.geduo.lingying.dialogs.DialogTestSupport.waitForDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** Entering an invite code from the task tab, then the inviter's friend panel and its poster, saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InviteDialogsTest {

    /**
     * A new server starts for each test instance and is stopped in stop, so no user data carries
     * from one test to another.
     */
    private val server: StubServer = startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun inviteCodeFromTheClipboardPaysTheInviter() {
        // The inviter logs in first only to read its invite code. The second login makes the
        // invitee the current session.
        val code = login("inviter").user.invite_code
        login("invitee")
        val host = activity()
        // A copied six-character code fills the boxes by itself.
        (host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("code", code))
        val dialog = ChallengeDetailDialog(host) { }
        dialog.show()
        // Confirm is clicked without typing anything, so the code must already be in the boxes
        // from the clipboard.
        click(dialog.findViewById(R.id.text_confirm))
        idleUntil("invite") { latestToast() == "邀请成功" }
        assertFalse(dialog.isShowing)
        // Logging in as the inviter again rereads the user from the server, and the credited 0.3
        // is compared with zero tolerance.
        assertEquals(0.3, login("inviter").user.invite_balance_amount, 0.0)

        // The inviter's panel lists the friend; its poster button opens the server's poster image.
        InviteFriendDialog.show3(host)
        // The panel is the first showing dialog other than the now-closed invite dialog.
        val panel = waitForDialog("invite panel", dialog)
        assertTrue(panel is InviteFriendDialog)
        assertEquals("好友：1位", text(panel.findViewById<TextView>(R.id.text_friend_count)))
        assertEquals(1, panel.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
        assertTrue(panel.findViewById<View>(R.id.layout_share_image).let { it.isShown && it.height > 0 })
        click(panel.findViewById(R.id.layout_share_image))
        val poster = waitForDialog("poster", panel)
        assertTrue(poster is FriendPosterDialog)
        assertShows(poster.findViewById(R.id.text_save), "保存海报")
        assertNotNull(poster.findViewById<ImageView>(R.id.image_qrcode).drawable)

        // Saving writes the poster as a JPEG into the app's picture folder, on the app's worker thread
        // (Robolectric quits loopers between tests, so this test gives the worker a live one).
        ThreadUtils.backgroundHandler = Handler(HandlerThread("worker").apply { start() }.looper)
        val galleryCopy = java.io.ByteArrayOutputStream()
        // Rows 1 to 3 all map to the same stream, so whichever of those content URIs the save
        // writes to, its bytes land in galleryCopy.
        for (row in 1L..3L) shadowOf(host.contentResolver).registerOutputStream(
            android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row), galleryCopy)
        // The media-read permission is granted before the click, so the save runs with it already
        // held.
        shadowOf(host.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        click(poster.findViewById(R.id.text_save))
        idleUntil("poster saved") { latestToast() == "保存成功" }
        // Any non-empty file ending in .jpg in getExternalFilesDir(null) counts as the saved
        // poster.
        assertTrue(host.getExternalFilesDir(null)!!.listFiles()!!.any { it.name.endsWith(".jpg") && it.length() > 0 })
        assertTrue(galleryCopy.size() > 0)
    }
}
