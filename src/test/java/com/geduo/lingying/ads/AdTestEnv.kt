package com.geduo.lingying.ads

import ad.AdSdkHolder
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.report2.UserManager
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.xianying.bean.User
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.gson.JsonParser
import config.ServerConfigManager
import network.ApiClient
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.UserSession
import storage.SpUtils
import stubserver.StubServer
import java.time.Duration

/** The stand-in backend, the app pointed at it as EggsActivity would, and a signed-in user. */
class AdTestEnv {
    val server: StubServer = StubServer.start(0)
    val url = "http://127.0.0.1:${server.port()}"
    lateinit var token: String

    init {
        SpUtils.putString("env_api_host", url)
        ApiClient.getInstance().setBaseUrl(url)
    }

    /** Signs in a new WeChat user whose withdrawal info is not known yet, so paid ads are required. */
    fun login(code: String): AdTestEnv {
        val body = OkHttpClient().newCall(
            Request.Builder().url("$url/v1/user/wx_login").post(FormBody.Builder().add("code", code).build()).build()
        ).execute().use { it.body!!.string() }
        val data = JsonParser.parseString(body).asJsonObject["data"].asJsonObject
        token = data["token"].asString
        UserSession.get().login(token)
        UserManager.saveUser(GsonUtils.createGson().fromJson(data["user"], User::class.java))
        // Unknown withdrawal info: ServerConfigManager.isPaidAdRequired() holds, as for a user not yet synced.
        UserManager.saveWithdrawal(null)
        ServerConfigManager.syncConfig(false)
        return this
    }

    fun user(): stubserver.State.User = server.state().userByToken(token)

    fun reports(path: String): List<Map<String, Any>> = server.state().reportsTo(path)

    fun stop() = server.stop()

    companion object {
        /** The ad SDK started as the launcher starts it. */
        fun startAdSdk() {
            AdSdkHolder.init(RuntimeEnvironment.getApplication(), "5001")
            runUntil { TTAdSdk.isSdkReady() }
        }

        /** An activity on screen with an empty container as its content. */
        fun hostWithContainer(): Pair<Activity, FrameLayout> {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val container = FrameLayout(activity)
            activity.setContentView(container)
            return activity to container
        }

        /** The text of the latest toast, plain or in a custom view. */
        fun latestToastText(): String? {
            ShadowToast.getTextOfLatestToast()?.let { return it }
            fun find(v: View?): String? = when (v) {
                is TextView -> v.text.toString()
                is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
                else -> null
            }
            return find(ShadowToast.getLatestToast()?.view)
        }

        /**
         * Runs the main looper, in steps of [stepMs] of its clock, until [done] holds (at most [maxMs] of it, and
         * at least 20 s of real time, for server answers on a busy machine).
         */
        fun runUntil(maxMs: Long = 60_000L, stepMs: Long = 100L, done: () -> Boolean) {
            var clock = 0L
            val start = System.currentTimeMillis()
            while (!done()) {
                assertTrue("condition not reached in $maxMs ms", clock < maxMs || System.currentTimeMillis() - start < 20_000)
                Thread.sleep(5)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
                clock += stepMs
            }
        }

        /** Moves the main looper's clock on by [ms], running what falls due, with time for answers from the server. */
        fun advance(ms: Long) {
            var clock = 0L
            while (clock < ms) {
                Thread.sleep(5)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L))
                clock += 100L
            }
        }
    }
}
