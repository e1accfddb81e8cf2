package websocket

import okhttp3.WebSocketListener

/**
 * Listener for the barrage socket opened by RedPacketGroupAdapter.connect. Messages arrive through
 * WebSocketListener.onMessage; onConnectTimeout reports that the socket is gone: isClose is true
 * when it was closed on purpose (disconnect or another connect), false when it failed or the server
 * closed it.
 */
open class WebSocketCallback : WebSocketListener() {
    open fun onConnectTimeout(isClose: Boolean) {}
}
