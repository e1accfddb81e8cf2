/*
 * Shows a one-line, rotating banner of withdrawal notices received over a WebSocket, inserted into
 * the given container. Each connect cycle fetches a socket URL, opens the socket and sends one
 * barrage request when it opens. The socket is closed 5 seconds after opening, or 15 seconds after
 * the cycle began at the latest. Matching messages are queued and shown one every 3 seconds with a
 * fade-in. Socket callbacks are reposted to the main thread, and a generation counter makes
 * callbacks from an earlier cycle, or from before stop(), do nothing.
 */
package app.ads

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.user.request.UserRequest
import java.util.ArrayDeque
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * 喜报横幅（WebSocket 滚动播放）
 *
 * 通过 WebSocket 拉取弹幕，空闲时每 15 秒连接一次，
 * 只显示以 [红包]、[财神] 或 [邀请] 开头且包含"成功提现"的消息，每条显示 3 秒。
 * 连接打开 5 秒后关闭。
 *
 * 用法：
 *   val banner = BarrageView(parentLayout)
 *   banner.start()
 *   banner.stop()
 */
class BarrageView(private val container: LinearLayout) {

    /**
     * Every timer and every reposted socket callback goes through this main-looper handler, so
     * stop() can drop them all with one removeCallbacksAndMessages call.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()
    private val density = container.resources.displayMetrics.density

    private var socket: WebSocket? = null
    private var running = false
    private var connecting = false
    private var generation = 0          // 每次连接或停止时递增，用于丢弃过期回调
    /**
     * Filtered messages waiting to be shown; stop() leaves them in place, so start() resumes from
     * the queue without reconnecting.
     */
    private val queue = ArrayDeque<String>()
    private var showing = false         // 当前是否正在显示一条

    /**
     * The banner stays GONE until showNext has a message to show, and it is hidden again when the
     * queue runs dry.
     */
    private val banner = LinearLayout(container.context).apply {
        gravity = Gravity.CENTER_VERTICAL
        // 添加一些内边距，左右各12dp
        setPadding(12.dp(), 0, 12.dp(), 0)

        // 添加渐变背景
        background = GradientDrawable().apply {
            colors = intArrayOf(0xFFFFF2E2.toInt(), 0xFFFFF9F0.toInt()) // 从浅橙色到浅黄色
            cornerRadius = 18.dp().toFloat() // 圆角
            setStroke(1.dp(), 0xFFFFE0C2.toInt()) // 浅橙色边框
        }
        visibility = View.GONE
    }
    private val messageText = TextView(container.context).apply {
        setTextColor(0xFF7E4936.toInt()) // 深棕色
        textSize = 13f
        maxLines = 1
        ellipsize = android.text.TextUtils.TruncateAt.END
    }
    /**
     * Clearing showing first is what lets showNext get past its own guard and take the next queued
     * message.
     */
    private val showNextRunnable = Runnable { showing = false; showNext() }
    /**
     * A single instance, so connect() can remove it and closeSocket() or showNext() can re-post it
     * without stacking duplicate retries.
     */
    private val connectRetryRunnable = Runnable { connect() }

    /**
     * Builds the badge and the text inside the banner, then inserts the banner as the container's
     * third child; ViewGroup.addView with index 2 throws unless the container already holds at
     * least two children.
     */
    init {
        // 添加"喜报"标签
        val prizeBadge = TextView(container.context).apply {
            text = "喜报"
            textSize = 11f
            setTextColor(Color.WHITE)
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                colors = intArrayOf(0xFFFF855A.toInt(), 0xFFF55446.toInt()) // 橙色渐变
                cornerRadius = 10.dp().toFloat()
            }
        }

        // 添加标签到布局
        banner.addView(prizeBadge, LinearLayout.LayoutParams(38.dp(), 21.dp()).apply {
            marginEnd = 8.dp()
        })

        // 添加消息文本
        banner.addView(messageText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        // 插入到容器索引 2 处，高度为36dp
        container.addView(banner, 2, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 36.dp()
        ).apply {
            // 左右边距16dp，顶部8dp，底部10dp
            leftMargin = 16.dp()
            rightMargin = 16.dp()
            topMargin = 8.dp()
            bottomMargin = 10.dp()
        })
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 12.dp() is 12 * 2.75 + 0.5 = 33.5, which
     * truncates to 33.
     */
    private fun Int.dp() = (this * density + 0.5f).toInt()

    fun start() {
        if (running) return
        running = true
        // A queue left over from before stop() is shown first, and showNext schedules the next
        // connect once it empties.
        if (queue.isEmpty()) connect() else showNext()
    }

    fun stop() {
        running = false
        // Bumping the generation makes any in-flight URL fetch, socket callback or posted
        // closeSocket from the old cycle fail its gen check.
        generation++
        connecting = false
        showing = false
        // Drops the pending timeout, the retry and showNextRunnable in one call.
        handler.removeCallbacksAndMessages(null)
        socket?.cancel()
        socket = null
        banner.animate().cancel()
        banner.visibility = View.GONE
    }

    private fun connect() {
        // connecting prevents overlapping cycles; only closeSocket and stop() clear it.
        if (!running || connecting) return
        handler.removeCallbacks(connectRetryRunnable)
        connecting = true
        val gen = ++generation

        // Upper bound on the whole cycle, in case the URL fetch or the socket open stalls; if
        // closeSocket already ran for this gen, this call does nothing.
        handler.postDelayed({ closeSocket(gen) }, 15_000)

        UserRequest.fetchWebSocketUrl { url ->
            handler.post {
                if (!running || generation != gen || !connecting) return@post
                // A null or blank URL ends the cycle at once, and closeSocket then schedules a
                // retry if nothing is queued or showing.
                if (url.isNullOrBlank()) {
                    closeSocket(gen)
                    return@post
                }
                try {
                    // Request.Builder().url throws IllegalArgumentException for a URL it cannot
                    // parse; the catch below ends the cycle in that case.
                    socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
                        override fun onOpen(webSocket: WebSocket, response: Response) {
                            // Every field is zero, and data is sent as a JSON string nested inside
                            // the outer object rather than as an object.
                            val data = JSONObject()
                                .put("video_id", 0).put("csj_video_id", 0)
                                .put("collection_id", 0).put("collection_num", 0)
                                .put("video_duration", 0).put("view_time", 0)
                            val msg = JSONObject()
                                .put("type", "barrage")
                                .put("data", data.toString())
                                .toString()
                            webSocket.send(msg)
                            // Listening window: whatever has arrived 5 seconds after opening is
                            // all this cycle collects.
                            handler.postDelayed({ closeSocket(gen) }, 5_000)
                        }

                        // Runs on OkHttp's thread, so the filtering happens here and only the
                        // finished list is posted to the main thread.
                        override fun onMessage(webSocket: WebSocket, text: String) {
                            try {
                                val json = JSONObject(text)
                                if (json.optString("type") != "barrage") return
                                // The data field is itself a JSON string, and each of its keys
                                // maps to an array of message strings; keys without an array are
                                // skipped.
                                val msgs = JSONObject(json.optString("data"))
                                val items = ArrayList<String>()
                                msgs.keys().forEach { key ->
                                    val arr = msgs.optJSONArray(key) ?: return@forEach
                                    for (i in 0 until arr.length()) {
                                        val item = arr.optString(i)
                                        // A message is kept only if it has one of the three
                                        // prefixes and also contains 成功提现; a [红包] message without
                                        // that text is dropped.
                                        if ((item.startsWith("[红包]") || item.startsWith("[财神]") || item.startsWith("[邀请]")) &&
                                            item.contains("成功提现")) {
                                            items.add(item)
                                        }
                                    }
                                }
                                handler.post {
                                    // Messages that arrive after stop(), or after this cycle has
                                    // closed, are discarded by the same checks used at the URL
                                    // step.
                                    if (running && generation == gen && connecting) {
                                        queue.addAll(items)
                                        showNext()
                                    }
                                }
                            } catch (_: Exception) {}
                        }

                        // Once closeSocket has run, connecting is false, so this reposted close,
                        // and the one in onClosed, find nothing left to do.
                        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                            handler.post {
                                closeSocket(gen)
                            }
                        }

                        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                            handler.post { closeSocket(gen) }
                        }
                    })
                } catch (_: IllegalArgumentException) {
                    closeSocket(gen)
                }
            }
        }
    }

    /**
     * Ends cycle gen at most once: later calls with the same gen, or calls with an older gen,
     * return at the guard.
     */
    private fun closeSocket(gen: Int) {
        if (generation != gen || !connecting) return
        connecting = false
        socket?.cancel()
        socket = null
        // Reschedules only when nothing is queued or on screen; otherwise showNext posts the retry
        // once the queue empties.
        if (running && queue.isEmpty() && !showing) {
            handler.postDelayed(connectRetryRunnable, 15_000)
        }
    }

    private fun showNext() {
        if (!running || showing) return
        // On an empty queue the banner is hidden, and a retry is posted only when no cycle is
        // active, because an active cycle's closeSocket handles the retry itself.
        val next = queue.pollFirst() ?: run {
            banner.visibility = View.GONE
            if (!connecting) handler.postDelayed(connectRetryRunnable, 15_000)
            return
        }
        // The text shown is everything after the first ']', so "[财神]abc" becomes "abc", which is
        // then parsed as HTML.
        showing = true
        // 去掉开头的 "[xx]" 前缀
        val content = next.substringAfter(']')
        // 使用Html.fromHtml解析HTML标签
        messageText.text = Html.fromHtml(content)
        banner.visibility = View.VISIBLE
        // Starts transparent and fades in over 200 ms for each message.
        banner.alpha = 0f
        banner.animate().alpha(1f).setDuration(200).start()
        // 每条显示3秒
        handler.postDelayed(showNextRunnable, 3_000)
    }
}
