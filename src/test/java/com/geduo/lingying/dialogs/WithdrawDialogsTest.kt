package com.geduo.lingying.dialogs

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.PocketMoneyDialog
import app.dialog.RewardDialog
import app.dialog.TipsDialog
import app.dialog.WithdrawErrorDialog
import app.dialog.WithdrawNotEnoughDialog
import com.elvolio.xianying.bean.DialogWithdrawListBean
import com.elvolio.xianying.bean.DialogWithdrawListItem
import com.geduo.lingying.R
import com.geduo.lingying.dialogs.DialogTestSupport.activity
import com.geduo.lingying.dialogs.DialogTestSupport.assertShows
import com.geduo.lingying.dialogs.DialogTestSupport.click
import com.geduo.lingying.dialogs.DialogTestSupport.login
import com.geduo.lingying.dialogs.DialogTestSupport.post
import com.geduo.lingying.dialogs.DialogTestSupport.startServer
import com.geduo.lingying.dialogs.DialogTestSupport.text
import com.geduo.lingying.dialogs.DialogTestSupport.waitForDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The pocket-money withdrawal as the task header opens it: too little, real name needed, then paid out. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDialogsTest {

    private val server: StubServer = startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun withdrawalLowersTheBalanceOnceTheRealNameIsOnFile() {
        val host = activity()
        val token = login("withdraw-user").token
        val account = server.state().userByToken(token)

        // Nothing earned yet: the first option (0.3 元) is too much.
        PocketMoneyDialog.loadList(host, 1)
        var pocket = waitForDialog("pocket money", null)
        assertTrue(pocket is PocketMoneyDialog)
        // The withdraw button shows its word, and a tile's amount reads on its fill, which the adapter colours alike.
        assertShows(pocket.findViewById(R.id.layout_withdraw), "立即提现")
        val tile = pocket.findViewById<RecyclerView>(R.id.recycle_data).getChildAt(0)
        assertNotEquals((tile.background as GradientDrawable).color!!.defaultColor,
            tile.findViewById<TextView>(R.id.text_money).currentTextColor)
        click(pocket.findViewById(R.id.layout_withdraw))
        val short = waitForDialog("not enough", pocket)
        assertTrue(short is WithdrawNotEnoughDialog)
        assertEquals("还差0.3元", text(short.findViewById<TextView>(R.id.layout_button_tip)))
        short.dismiss()
        pocket.dismiss()

        // 1 元 earned, no real name yet: the server refuses with 40058 and its message.
        server.state().recordCredit(account, "red", 10_000, "看剧红包")
        login("withdraw-user")
        PocketMoneyDialog.loadList(host, 1)
        pocket = waitForDialog("pocket money", short)
        click(pocket.findViewById(R.id.layout_withdraw))
        val refused = waitForDialog("real name needed", pocket)
        assertTrue(refused is WithdrawErrorDialog)
        assertEquals("根据相关规定，提现前需完成实名认证", text(refused.findViewById<TextView>(R.id.text_title)))
        refused.dismiss()

        // With the real name on file the withdrawal goes through and the balance drops by 0.3 元.
        post("/v1/user/mobile/code", mapOf("mobile" to "13800000001"))
        post("/v1/user/real_name/auth", mapOf("mobile" to "13800000001", "mobile_code" to server.state().smsCode("13800000001"),
            "id_card" to "11010519491231002X", "real_name" to "张三"))
        click(pocket.findViewById(R.id.layout_withdraw))
        val paid = waitForDialog("withdrawal result", refused)
        assertTrue(paid is RewardDialog)
        assertEquals("恭喜您，成功提现0.3元", text(paid.findViewById<TextView>(R.id.text_title)))
        assertEquals(7_000L, account.redPacket())
    }

    @Test
    fun shortfallKeepsTheOptionsCentsAndTheRulesOpenWithNoOptions() {
        val host = activity()
        login("short-user")
        // Nothing earned: a 0.35 元 option is short by all of it, cents included.
        val short = WithdrawNotEnoughDialog(host, DialogWithdrawListItem("0.35", 0, "", 3500, 0.35, true))
        short.show()
        assertEquals("还差0.35元", text(short.findViewById<TextView>(R.id.layout_button_tip)))
        short.dismiss()

        // A pool with no options still opens its rules.
        val pocket = PocketMoneyDialog(host, DialogWithdrawListBean(emptyList(), 0, "<p>提现规则</p>"), null)
        pocket.show()
        click(pocket.findViewById(R.id.text_rules))
        assertTrue(waitForDialog("rules", pocket) is TipsDialog)
    }
}
