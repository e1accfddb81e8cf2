package com.geduo.lingying.tasks

import com.geduo.lingying.ads.AdTestEnv
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.report2.UserManager
import com.elvolio.xianying.bean.WxLoginBean
import com.geduo.lingying.R
import config.ServerConfigManager
import http.HttpCallback
import network.ApiClient
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.UserSession
import storage.SpUtils
import stubserver.StubServer

/** A host for the tab fragments, themed as the main screen is. */
class TaskHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.MainTheme)
        super.onCreate(savedInstanceState)
    }
}

/** The backend stand-in, the app pointed at it as EggsActivity would, and a user signed in as the WeChat login does. */
class TaskTestEnv {
    val server: StubServer = StubServer.start(0)
    val url = "http://127.0.0.1:${server.port()}"
    lateinit var token: String

    init {
        SpUtils.putString("env_api_host", url)
        ApiClient.getInstance().setBaseUrl(url)
        server.state().adIntervalMs = 0
    }

    /** POST /v1/user/wx_login, then the token and user go into the session and the user store. */
    fun login(code: String): TaskTestEnv {
        var bean: WxLoginBean? = null
        ApiClient.getInstance().post(WxLoginBean::class.java, "/v1/user/wx_login", mapOf("code" to code), null,
            object : HttpCallback<WxLoginBean>() {
                override fun onSuccess(data: WxLoginBean) {
                    bean = data
                }
            })
        runUntil { bean != null }
        UserManager.setUser(bean!!.user)
        UserManager.setUserChallenge(bean!!.user_challenge)
        UserManager.setUserWithdrawal(bean!!.user_withdrawal)
        UserSession.get().login(bean!!.token)
        token = bean!!.token
        ServerConfigManager.syncConfig(false)
        return this
    }

    fun user(): stubserver.State.User = server.state().userByToken(token)

    /** A request through the app's client, as a caller would send it; returns the answer's data. */
    fun call(path: String, params: Map<String, Any?> = emptyMap()): JSONObject? {
        var json: String? = null
        ApiClient.getInstance().post(String::class.java, path, params, null, object : HttpCallback<String>() {
            override fun onResult(code: Int, msg: String?, body: String?, data: String?) {
                json = body ?: ""
            }
        })
        runUntil { json != null }
        return JSONObject(json!!).optJSONObject("data")
    }

    /** Closes the host activities (the activity tracker forgets them) and stops the server. */
    fun stop() {
        hosts.forEach { it.pause().stop().destroy() }
        hosts.clear()
        server.stop()
    }

    companion object {
        private val hosts = mutableListOf<ActivityController<TaskHostActivity>>()

        /** A visible host activity, closed by [stop]. */
        fun host(): TaskHostActivity =
            Robolectric.buildActivity(TaskHostActivity::class.java).setup().visible().also { hosts += it }.get()

        /** [fragment] on a visible host activity, as the tab manager shows it. */
        fun <F : Fragment> show(fragment: F): F {
            val host = host()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            advance(200)
            return fragment
        }

        /** Runs the main looper in steps of 100 ms of its clock until [done] holds; server answers arrive on it. */
        fun runUntil(maxMs: Long = 30_000L, done: () -> Boolean) = AdTestEnv.runUntil(maxMs, 100L, done)

        /** Moves the main looper's clock on by [ms], with time for server answers. */
        fun advance(ms: Long) = AdTestEnv.advance(ms)

        fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

        /** The dialog opened after [before], once it shows. */
        fun dialogAfter(before: Dialog?): Dialog {
            runUntil { latestDialog().let { it != null && it !== before && it.isShowing } }
            return latestDialog()!!
        }

        /** The text of the last toast (ToastUtils puts it in its own layout's R.id.title). */
        fun latestToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.title)?.text?.toString()
            ?: ShadowToast.getTextOfLatestToast()

        /** Lays [list] out at a phone's size so its rows exist. */
        fun layout(list: RecyclerView) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
        }

        fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

        fun texts(root: View): List<String> = when (root) {
            is TextView -> listOf(root.text.toString())
            is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
