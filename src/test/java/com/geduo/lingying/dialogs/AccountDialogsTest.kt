/*
 * Runs the account dialogs against StubServer with real logins. Each test signs a user in, shows a
 * dialog on a fresh FragmentActivity, types into its EditTexts and clicks. idleUntil then pumps
 * the main looper until a callback list, a toast or UserManager.userInfo changes. SMS codes are
 * read back from server.state(), so each bind types the code the server issued. The teen-password
 * steps involve no request and check SpUtils keys instead. Callbacks are collected into lists, so
 * a repeated call would show as an extra entry.
 */
package com.geduo.lingying.dialogs

import android.widget.EditText
import app.dialog.AdolescentPasswordDialog
import app.dialog.BindCodeDialog
import app.dialog.BindPhoneDialog
import app.dialog.InputContentDialog
import app.dialog.MessageDialog
import app.dialog.ModifyAlipayDialog
import app.dialog.RealNameDialog
import app.report2.UserManager
import com.elvolio.xianying.view.invitecode.VerificationCodeView
import com.geduo.lingying.R
import com.geduo.lingying.dialogs.DialogTestSupport.activity
import com.geduo.lingying.dialogs.DialogTestSupport.assertShows
import com.geduo.lingying.dialogs.DialogTestSupport.click
import com.geduo.lingying.dialogs.DialogTestSupport.idleUntil
import com.geduo.lingying.dialogs.DialogTestSupport.latestToast
import com.geduo.lingying.dialogs.DialogTestSupport.login
import com.geduo.lingying.dialogs.DialogTestSupport.startServer
import com.geduo.lingying.dialogs.DialogTestSupport.waitForDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SpUtils
import stubserver.StubServer

/** The account dialogs as the user-info screen opens them: phone, real name, Alipay, nickname, teen password. */
@RunWith(RobolectricTestRunner::class)
class AccountDialogsTest {

    /**
     * The server starts per instance, before any test body logs in, because login and every dialog
     * request go to this server's port.
     */
    private val server: StubServer = startServer()

    @After
    fun stop() = server.stop()

    /**
     * The id must name an EditText in this dialog. Dialog.findViewById returns null for an unknown
     * id, which fails at setText.
     */
    private fun android.app.Dialog.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Each input says what it takes. */
    private fun android.app.Dialog.assertHints(vararg hints: Pair<Int, String>) =
        hints.forEach { (id, hint) -> assertEquals(hint, findViewById<EditText>(id).hint?.toString()) }

    @Test
    fun phoneBindRefusesAWrongCodeWithTheServersMessage() {
        login("phone-user")
        val bound = mutableListOf<Boolean>()
        // The welfare-code bind dialog, as the startup flow opens it, shows its bind and how-to-get.
        BindCodeDialog(activity()) { }.also { it.show() }.let {
            assertShows(it.findViewById(R.id.text_bind), "立即绑定")
            assertShows(it.findViewById(R.id.text_how_to_get), "如何获取")
            it.dismiss()
        }
        val dialog = BindPhoneDialog(activity()) { bound += it }
        dialog.show()
        assertShows(dialog.findViewById(R.id.text_bind), "立即绑定")
        dialog.assertHints(R.id.edit_input_phone to "请输入手机号", R.id.edit_input_code to "请输入验证码")
        assertShows(dialog.findViewById(R.id.text_send_code), "获取验证码")
        dialog.type(R.id.edit_input_phone, "13800000002")
        click(dialog.findViewById(R.id.text_send_code))
        // The server keeps the code before the app has its answer; the app's toast comes last, after it the bind's refusal.
        idleUntil("sms code") { latestToast() == "发送成功" && server.state().smsCode("13800000002") != null }

        dialog.type(R.id.edit_input_code, "0000")
        click(dialog.findViewById(R.id.text_bind))
        // A code the server refuses must leave the dialog open and fire no callback.
        idleUntil("refusal") { latestToast() == "验证码错误" }
        assertTrue(dialog.isShowing)
        assertTrue(bound.isEmpty())

        // The code the server stored for this number is read back so the second bind succeeds.
        dialog.type(R.id.edit_input_code, server.state().smsCode("13800000002"))
        click(dialog.findViewById(R.id.text_bind))
        // Comparing against listOf(true) also proves that the callback ran exactly once.
        idleUntil("bind") { bound == listOf(true) }
        assertFalse(dialog.isShowing)
        // The new mobile is read from UserManager, so the bind has to update the stored user and
        // not only call back.
        assertEquals("13800000002", UserManager.userInfo?.mobile)
    }

    @Test
    fun realNameThenAlipayAreStoredAfterTheSecondConfirmation() {
        login("real-name-user")
        val host = activity()
        val verified = mutableListOf<Boolean>()
        val realName = RealNameDialog(host) { verified += it }
        realName.show()
        realName.assertHints(R.id.edit_input_name to "请输入您的真实姓名", R.id.edit_card_id to "请输入您的身份证号码",
            R.id.edit_input_phone to "请输入手机号", R.id.edit_input_code to "请输入验证码")
        assertShows(realName.findViewById(R.id.text_send_code), "获取验证码")
        realName.type(R.id.edit_input_name, "张三")
        realName.type(R.id.edit_card_id, "11010519491231002X")
        realName.type(R.id.edit_input_phone, "13800000003")
        click(realName.findViewById(R.id.text_send_code))
        idleUntil("sms code") { latestToast() == "发送成功" && server.state().smsCode("13800000003") != null }
        realName.type(R.id.edit_input_code, server.state().smsCode("13800000003"))
        click(realName.findViewById(R.id.text_bind))
        // Submitting opens a second dialog. waitForDialog accepts only a showing dialog other than
        // realName, so it cannot return the form itself.
        val confirm = waitForDialog("real-name confirmation", realName)
        assertTrue(confirm is MessageDialog)
        click(confirm.findViewById(R.id.text_confirm))
        // verified is checked only after the confirmation's confirm button is clicked.
        idleUntil("real name") { verified == listOf(true) }
        assertEquals("张三", UserManager.userInfo?.real_name)

        val saved = mutableListOf<Boolean>()
        // The callback is passed as a named argument and receives the save result.
        val alipay = ModifyAlipayDialog(host, "", callback = { saved += it })
        alipay.show()
        alipay.assertHints(R.id.edit_alipay_account to "请输入支付宝账号")
        alipay.type(R.id.edit_alipay_account, "zhangsan@example.com")
        click(alipay.findViewById(R.id.text_bind))
        // This is the same two-step confirm: the next showing dialog after alipay is found and its
        // confirm button clicked.
        click(waitForDialog("alipay confirmation", alipay).findViewById(R.id.text_confirm))
        idleUntil("alipay") { saved == listOf(true) }
        assertEquals("zhangsan@example.com", UserManager.userInfo?.alipay_account)
    }

    @Test
    fun nicknameAndTeenPassword() {
        login("nickname-user")
        val host = activity()
        val names = mutableListOf<String>()
        val edit = InputContentDialog(host, "旧昵称") { names += it }
        edit.show()
        // Spaces around the name are typed on purpose, because the callback must receive the
        // trimmed text.
        edit.type(R.id.edit_content, "  新昵称 ")
        click(edit.findViewById(R.id.text_finish))
        idleUntil("nickname") { names == listOf("新昵称") }
        // Logging in again fetches the user from the server, which proves the nickname was saved
        // there and not only passed to the callback.
        assertEquals("新昵称", login("nickname-user").user.nickname)

        // First use sets the password and turns teen mode on; the lock screen then wants the same four digits.
        val modes = mutableListOf<Boolean>()
        val setUp = AdolescentPasswordDialog(host) { modes += it }
        setUp.show()
        // setOutText fills the code view directly instead of typing each digit.
        setUp.findViewById<VerificationCodeView>(R.id.verification_code).setOutText("1234")
        click(setUp.findViewById(R.id.text_confirm))
        // There is no idleUntil here because no request is awaited. click has already idled the
        // main looper once.
        assertEquals(listOf(true), modes)
        assertEquals("1234", SpUtils.getString("key_adolescent_password", ""))
        assertTrue(SpUtils.getBoolean("key_adolescent_mode", false))

        val lock = AdolescentPasswordDialog(host, true) { modes += it }
        lock.show()
        // A wrong password must keep the lock dialog open and add nothing to modes.
        lock.findViewById<VerificationCodeView>(R.id.verification_code).setOutText("0000")
        click(lock.findViewById(R.id.text_confirm))
        assertEquals("请输入正确的密码", latestToast())
        assertTrue(lock.isShowing)
        lock.findViewById<VerificationCodeView>(R.id.verification_code).setOutText("1234")
        click(lock.findViewById(R.id.text_confirm))
        // The second true comes from the lock dialog accepting the password stored by the setup
        // step.
        assertEquals(listOf(true, true), modes)
        assertFalse(lock.isShowing)
    }
}
