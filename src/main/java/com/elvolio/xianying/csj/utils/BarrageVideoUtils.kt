/*
 * Keeps a websocket open for danmaku, caches the per-second lines it pushes and shows them as
 * playback advances. start fetches a URL, connects, and registers a network listener that
 * reconnects when connectivity returns; disconnect undoes both. Incoming "barrage" messages are
 * merged under lock into one map keyed by second. onDurationChange, fed by the player each second,
 * reports progress over the same socket and then shows either the current second's lines or, on
 * the first batch, every cached line up to now. reset is called between videos to clear seen
 * seconds and re-arm the first report and first batch.
 */
package com.elvolio.xianying.csj.utils

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.mylibrary.utils.NetworkUtils
import com.elvolio.xianying.bean.SendWebSocketBean
import com.elvolio.xianying.bean.SendWebSocketDramaBean
import com.elvolio.xianying.view.barrage.model.DanmakuEntity
import app.user.request.UserRequest
import config.ServerConfigManager
import okhttp3.WebSocket
import org.json.JSONException
import org.json.JSONObject
import barrage.drawing.BarrageDrawer as BarrageConfig
import log.Logger
import websocket.RedPacketGroupAdapter
import websocket.WebSocketCallback

object BarrageVideoUtils {

    // 存储返回数据
    private var barrageDataMap: MutableMap<String, Any>? = null

    // 线程锁
    private val lock = Any()

    // 记录已处理的秒数
    private val processedSeconds: MutableList<Int?> = ArrayList<Int?>()

    // 上报平台进度
    private var canSendProgress = true

    // 初始批次锁 只发送一次
    private var initialBatchPending = false

    // 网络监听
    private var wifiChangeListener: NetworkUtils.NetworkChangeListener? = null

    fun start() {
        // A server value of 0 turns the feature off, so neither the socket nor the listener is
        // created.
        if (ServerConfigManager.instance.getOpenBarrage() == 0) {
            return
        }
        getUrlAndConnect()

        // The listener is registered only once; disconnect nulls it so a later start can register
        // it again.
        if (null == wifiChangeListener) {
            wifiChangeListener = NetworkUtils.NetworkChangeListener { isConnected: Boolean ->
                Logger.d("BarrageVideoUtils", "onWifiChanged=" + isConnected)
                if (isConnected) {
                    getUrlAndConnect()
                }
                false
            }
            NetworkUtils.addNetworkListener(wifiChangeListener!!)
        }
    }


    fun reset() {
        Logger.d("BarrageVideoUtils", "reset")
        // processedSeconds is cleared outside the lock; only barrageDataMap is guarded by it.
        processedSeconds.clear()
        synchronized(lock) {
            barrageDataMap?.clear()
        }
        canSendProgress = true
        // Setting both flags makes the next onDurationChange send a rounded-down progress report
        // and show all cached lines up to the current second.
        initialBatchPending = true
    }

    private fun getUrlAndConnect() {
        // A null URL ends this attempt with no retry.
        UserRequest.fetchWebSocketUrl { result: String? ->
            if (result != null) {
                RedPacketGroupAdapter.connect(result, object : WebSocketCallback() {
                    override fun onConnectTimeout(isClose: Boolean) {
                        Logger.d("BarrageVideoUtils", "connectUrlTimeOut isClose=" + isClose)
                        // A timeout reported as a close is not retried; otherwise a new URL is
                        // fetched and the connection retried, but only while the network is
                        // available.
                        if (isClose) return

                        val networkAvailable = NetworkUtils.isNetworkAvailable()
                        Logger.d("BarrageVideoUtils", "connectUrlTimeOut networkAvailable=" + networkAvailable)
                        if (networkAvailable) {
                            getUrlAndConnect()
                        }
                    }

                    @Throws(JSONException::class)
                    override fun onMessage(webSocket: WebSocket, text: String) {
                        super.onMessage(webSocket, text)
                        var barrage: Map<String, Any>? = null
                        if (!TextUtils.isEmpty(text)) {
                            // JSONObject throws JSONException on text that is not a JSON object,
                            // and it propagates out of onMessage.
                            val json = JSONObject(text)
                            if ("barrage" == json.optString("type")) {
                                val data = json.optString("data")
                                // The data field is itself a JSON string, parsed into a map whose
                                // keys are looked up later as second numbers in string form and
                                // whose values are read as lists of texts.
                                val type = object : TypeToken<MutableMap<String?, Any?>?>() {}.type
                                barrage = GsonUtils.createGson().fromJson<Map<String, Any>>(data, type)
                            }
                        }
                        if (barrage != null) {
                            storeBarrageData(barrage)
                        }
                    }
                })
            }
        }
    }

    fun showDanmaku(barrageConfig: BarrageConfig?, danmakuEntity: DanmakuEntity) {
        barrageConfig?.dispatch(danmakuEntity)
    }

    fun disconnect() {
        Logger.d("BarrageVideoUtils", "disconnect")
        RedPacketGroupAdapter.disconnect()
        if (wifiChangeListener != null) {
            NetworkUtils.removeNetworkListener(wifiChangeListener!!)
            wifiChangeListener = null
        }
    }

    private fun storeBarrageData(newData: Map<String, Any>) {
        val safeData = synchronized(lock) {
            // 初始填充时标记为需要特殊处理
            if (barrageDataMap == null) {
                barrageDataMap = LinkedHashMap<String, Any>()
                initialBatchPending = true
            }

            // putAll returns Unit, so the let always runs when the map exists and yields a copy
            // for logging; lines for a second already present are replaced, not appended.
            barrageDataMap?.putAll(newData)?.let {
                barrageDataMap!!.toMap()
            }
        }

        Logger.d("BarrageVideoUtils", "barrageDataMap=" + safeData)
    }

    fun onDurationChange(barrageConfig: BarrageConfig?, dramaId: Long, episode: Int, videoDuration: Int, currentVideoDuration: Int) {
        if (ServerConfigManager.instance.getOpenBarrage() == 0) return
        // A duration of -1 stops the call before anything is reported or shown.
        if (videoDuration == -1) {
            Logger.d("BarrageVideoUtils", "onDurationChange return")
            return
        }

        // 防止滑动快进 不展示弹幕
        if (currentVideoDuration in processedSeconds) {
            return
        }

        processedSeconds.add(currentVideoDuration)
        // The periodic report looks five seconds ahead: current 15 gives 20, a multiple of 10, and
        // is sent; current 16 gives 21 and is skipped.
        val seconds = currentVideoDuration + 5

        // 开始浏览 第一次直接上报 后续每10秒上报一次
        if (!canSendProgress && seconds % 10 == 0) {
            canSendProgress = false
            val schedulingContent = SendWebSocketDramaBean(
                0, dramaId, 0,
                videoDuration, episode, seconds
            )
            val jsonContent = GsonUtils.createGson().toJson(schedulingContent)
            val dramaBean = SendWebSocketBean(
                jsonContent,
                "barrage"
            )
            val message = GsonUtils.createGson().toJson(dramaBean)
            RedPacketGroupAdapter.sendMessage(message, null)
        } else if (canSendProgress) {
            canSendProgress = false
            val schedulingContent = SendWebSocketDramaBean(
                0, dramaId, 0,
                videoDuration, episode, ((currentVideoDuration / 10) * 10)
            )
            val jsonContent = GsonUtils.createGson().toJson(schedulingContent)
            val dramaBean = SendWebSocketBean(
                jsonContent,
                "barrage"
            )
            val message = GsonUtils.createGson().toJson(dramaBean)
            RedPacketGroupAdapter.sendMessage(message, null)
        }

        // A copy is taken under lock so the filtering below runs without holding it.
        val safeData = synchronized(lock) {
            barrageDataMap?.toMap()
        }

        var content: MutableList<*>? = null

        // 首次加载：加载所有之前秒的数据
        if (initialBatchPending) {
            // Keys that are not integers are dropped; e.g. with lines stored at "3" and "8" and
            // current second 5, only the lines from "3" are gathered.
            content = safeData
                ?.filterKeys { it.toIntOrNull()?.let { key -> key <= currentVideoDuration } ?: false }
                ?.values
                ?.flatMap { it as? Iterable<*> ?: emptyList<Any>() }
                ?.mapNotNull { it as? String }
                ?.toMutableList()

            // 首次批次处理完成
            if (!content.isNullOrEmpty()) {
                // The flag clears only when some text was found, so the full gather is tried again
                // on later seconds until data has arrived.
                initialBatchPending = false
            } else {
                content = null
            }
        }

        // 后续处理：只加载当前秒的数据
        if (content.isNullOrEmpty()) {
            // Used once the first batch is done or found nothing; only lines stored under exactly
            // the current second are shown.
            content = (safeData?.get(currentVideoDuration.toString()) as? Iterable<*>)
                ?.mapNotNull { it as? String }
                ?.toMutableList()
        }


        // 添加弹幕到列表
        content?.forEach {
            val danmakuEntity = DanmakuEntity()
            danmakuEntity.text = it as String
            showDanmaku(barrageConfig, danmakuEntity)
        }

        Logger.d("BarrageVideoUtils", "currentVideoDuration=$currentVideoDuration,data=$content")

    }
}
