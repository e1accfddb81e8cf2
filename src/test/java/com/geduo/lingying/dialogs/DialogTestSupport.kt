package com.geduo.lingying.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.report2.UserManager
import com.elvolio.xianying.bean.WxLoginBean
import http.HttpCallback
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.geduo.lingying.R
import session.UserSession
import storage.SpUtils
import stubserver.StubServer

/** The backend stand-in, a signed-in user and a host activity, as the dialogs' callers have them. */
object DialogTestSupport {

    /** Starts stubs/server and points the app at it the way the environment switch does. */
    fun startServer(): StubServer {
        val server = StubServer.start(0)
        val url = "http://127.0.0.1:" + server.port()
        SpUtils.putString("env_api_host", url)
        ApiClient.getInstance().setBaseUrl(url)
        return server
    }

    /** Signs in through POST /v1/user/wx_login and stores the session and user as the login flow does. */
    fun login(code: String): WxLoginBean {
        var bean: WxLoginBean? = null
        ApiClient.getInstance().post(WxLoginBean::class.java, "/v1/user/wx_login", mapOf("code" to code), null,
            object : HttpCallback<WxLoginBean>() {
                override fun onSuccess(data: WxLoginBean) {
                    bean = data
                }
            })
        idleUntil("login") { bean != null }
        UserSession.get().login(bean!!.token)
        UserManager.setUser(bean!!.user)
        UserManager.setUserChallenge(bean!!.user_challenge)
        return bean!!
    }

    /** The envelope of one answer: code, message and the raw body. */
    class Answer(val code: Int, val msg: String, val json: String) {
        fun data(): org.json.JSONObject = org.json.JSONObject(json).getJSONObject("data")
    }

    /** POSTs through the app's client and waits for the answer. */
    fun post(path: String, params: Map<String, Any?> = emptyMap()): Answer {
        var answer: Answer? = null
        ApiClient.getInstance().post(String::class.java, path, params, null, object : HttpCallback<String>() {
            override fun onResult(code: Int, msg: String?, json: String?, data: String?) {
                answer = Answer(code, msg ?: "", json ?: "")
            }
        })
        idleUntil(path) { answer != null }
        return answer!!
    }

    /** The text of the last toast ToastUtils showed (its own layout, text in R.id.title). */
    fun latestToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.title)?.text?.toString()

    /** A host like the app's screens (they are FragmentActivity subclasses; saving a picture casts to it). */
    fun activity(): Activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()

    /** Runs the main looper until [done] holds; HTTP answers arrive on it from OkHttp's threads. */
    fun idleUntil(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            assertTrue("timed out waiting for $what (last toast: ${latestToast()}, last dialog: ${latestDialog()?.javaClass?.simpleName})",
                System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** The dialog [after] the given one, once it is showing. */
    fun waitForDialog(what: String, before: Dialog?): Dialog {
        idleUntil(what) { latestDialog().let { it != null && it !== before && it.isShowing } }
        return latestDialog()!!
    }

    fun click(view: View) {
        assertTrue(view.performClick())
        ShadowLooper.idleMainLooper()
    }

    fun text(view: TextView): String = view.text.toString()

    /** A control that the user taps shows its word, with room on the screen. */
    fun assertShows(view: TextView, word: String) {
        ShadowLooper.idleMainLooper()
        assertEquals(word, text(view))
        assertTrue("$word shows", view.isShown && view.width > 0 && view.height > 0)
    }
}
