package websocket

import log.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

/**
 * The one barrage websocket (OkHttp). connect replaces any open socket; disconnect closes it.
 */
object RedPacketGroupAdapter {
    private const val TAG = "RedPacketGroupAdapter"
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).pingInterval(30, TimeUnit.SECONDS).build()
    }
    private var socket: WebSocket? = null

    @Synchronized
    fun connect(url: String, callback: WebSocketCallback) {
        closeCurrent()
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            Logger.e(TAG, "bad url $url")
            return
        }
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                callback.onOpen(webSocket, response)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    callback.onMessage(webSocket, text)
                } catch (e: Exception) {
                    Logger.e(TAG, "onMessage ${e.message}")
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                callback.onClosed(webSocket, code, reason)
                callback.onConnectTimeout(!isCurrent(webSocket))
                clearIfCurrent(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Logger.e(TAG, "onFailure ${t.message}")
                callback.onFailure(webSocket, t, response)
                callback.onConnectTimeout(!isCurrent(webSocket))
                clearIfCurrent(webSocket)
            }
        })
    }

    @Synchronized
    fun disconnect() {
        closeCurrent()
    }

    /** Queues text on the open socket; callback (if any) hears whether it was queued. */
    fun sendMessage(message: String, callback: ((Boolean) -> Unit)?) {
        val sent = synchronized(this) { socket }?.send(message) ?: false
        if (!sent) Logger.d(TAG, "not sent: no open socket")
        callback?.invoke(sent)
    }

    private fun closeCurrent() {
        val old = socket
        socket = null
        old?.close(1000, "closed")
    }

    @Synchronized
    private fun isCurrent(webSocket: WebSocket): Boolean = socket === webSocket

    @Synchronized
    private fun clearIfCurrent(webSocket: WebSocket) {
        if (socket === webSocket) socket = null
    }
}
