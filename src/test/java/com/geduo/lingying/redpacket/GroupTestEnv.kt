package com.geduo.lingying.redpacket

import com.geduo.lingying.ads.AdTestEnv
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads.RefreshThrottle
import app.report2.UserManager
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.redpacketgroup.GroupMessage
import com.elvolio.redpacketgroup.RedPacketGroupView
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.main.RedPacketGroupFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import config.ServerConfigManager
import network.ApiClient
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import session.UserSession
import storage.SpUtils
import stubserver.StubServer

/**
 * The stand-in backend, the app pointed at it as EggsActivity would, a user signed in, the ad SDK
 * started as the launcher starts it, and the red-packet group tab on screen.
 */
class GroupTestEnv {
    val server: StubServer = StubServer.start(0)
    val url = "http://127.0.0.1:${server.port()}"
    lateinit var token: String

    init {
        SpUtils.putString("env_api_host", url)
        ApiClient.getInstance().setBaseUrl(url)
    }

    fun login(code: String): GroupTestEnv {
        val data = call("/v1/user/wx_login", "code" to code)
        token = data["token"].asString
        UserSession.get().login(token)
        UserManager.saveUser(GsonUtils.createGson().fromJson(data["user"], User::class.java))
        ServerConfigManager.syncConfig(false)
        AdTestEnv.startAdSdk()
        return this
    }

    fun user(): stubserver.State.User = server.state().userByToken(token)

    /** A backend call as the signed-in user, outside the app; answers the envelope's data. */
    fun call(path: String, vararg params: Pair<String, Any>): JsonObject {
        val form = FormBody.Builder()
        params.forEach { form.add(it.first, it.second.toString()) }
        if (::token.isInitialized) form.add("token", token)
        val body = OkHttpClient().newCall(Request.Builder().url(url + path).post(form.build()).build())
            .execute().use { it.body!!.string() }
        return JsonParser.parseString(body).asJsonObject["data"].asJsonObject
    }

    /** The server's state of one group packet: available, completed or expired. */
    fun packetState(packetId: String): String = call("/v1/red_packet_group/packets")["items"].asJsonArray
        .map { it.asJsonObject }.first { it["id"].asString == packetId }["state"].asString

    /**
     * The tab in a host activity on screen, as MainTabManager adds it, once the wait after an earlier
     * test's reward ad is over (the cooldown lives as long as the process).
     */
    fun showTab(): Pair<ActivityController<FragmentActivity>, RedPacketGroupFragment> {
        runUntil { RefreshThrottle.getRemainingSeconds() == 0 }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = RedPacketGroupFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        controller.visible().windowFocusChanged(true)
        return controller to fragment
    }

    /** Stops the backend and empties the process-wide user store that the tab's requests filled. */
    fun stop() {
        server.stop()
        UserSession.get().clear()
        UserManager.cacheUser(null)
        UserManager.cacheUserChallenge(null)
        UserManager.cacheUserWithdrawal(null)
    }

    companion object {
        fun chatOf(fragment: RedPacketGroupFragment): RedPacketGroupView =
            views(fragment.requireView()).filterIsInstance<RedPacketGroupView>().first()

        /** A packet card the user can open now. */
        fun availableCard(chat: RedPacketGroupView): RedPacketGroupView.MessageHolder? =
            chat.rowViews.mapNotNull { it.tag as? RedPacketGroupView.MessageHolder }
                .firstOrNull { it.message.id.isNotEmpty() && it.message.state == GroupMessage.PacketState.AVAILABLE }

        fun card(chat: RedPacketGroupView, packetId: String): RedPacketGroupView.MessageHolder? =
            chat.rowViews.mapNotNull { it.tag as? RedPacketGroupView.MessageHolder }.firstOrNull { it.message.id == packetId }

        /** The "開" button of the packet dialog that the chat shows. */
        fun openButton(chat: RedPacketGroupView): Button =
            views(chat.packetDialog!!.window!!.decorView).filterIsInstance<Button>().first { it.text == "開" }

        fun views(root: View): List<View> =
            listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

        fun texts(dialog: Dialog): List<String> =
            views(dialog.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }

        fun textView(dialog: Dialog, text: String): TextView =
            views(dialog.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }

        /** Runs the main looper, in steps of [stepMs] of its clock, until [done] holds (at most [maxMs] of it). */
        fun runUntil(maxMs: Long = 90_000L, stepMs: Long = 100L, done: () -> Boolean) = AdTestEnv.runUntil(maxMs, stepMs, done)

        /** Moves the main looper's clock on by [ms], with time for answers from the server. */
        fun advance(ms: Long) = AdTestEnv.advance(ms)
    }
}
