package ad

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import log.Logger

/**
 * Holds the ad SDK: init starts it for the mediation site id, whenReady answers once that start
 * has ended (true when it succeeded), and the ad loaders come from its manager.
 */
object AdSdkHolder {

    private var started: Boolean? = null
    private val waiting = mutableListOf<(Boolean) -> Unit>()

    /** The holder itself, for callers that read `adManagerHolder.adManager()`. */
    @JvmStatic
    val adManagerHolder: AdSdkHolder
        get() = this

    val adManager: TTAdManager
        @JvmName("adManagerValue") get() = TTAdSdk.getAdManager()

    @JvmStatic
    fun getAdManager(): TTAdManager = TTAdSdk.getAdManager()

    @JvmStatic
    fun getSdk(): TTAdManager = TTAdSdk.getAdManager()

    fun adManager(): TTAdManager = TTAdSdk.getAdManager()

    @JvmStatic
    fun init(context: Context, siteId: String) {
        synchronized(this) { started = null }
        TTAdSdk.init(context, TTAdConfig.Builder().appId(siteId).build(), object : TTAdSdk.InitCallback {
            override fun success() {
                finish(true)
            }

            override fun fail(code: Int, message: String?) {
                Logger.log("AdSdkHolder", "init failed: $code $message")
                finish(false)
            }
        })
    }

    /** Calls back at once if the start has ended, else when it ends. */
    @JvmStatic
    fun whenReady(context: Context, callback: (Boolean) -> Unit) {
        val result = synchronized(this) {
            started ?: run {
                waiting.add(callback)
                return
            }
        }
        callback.invoke(result)
    }

    private fun finish(success: Boolean) {
        val callbacks = synchronized(this) {
            started = success
            waiting.toList().also { waiting.clear() }
        }
        callbacks.forEach { it.invoke(success) }
    }
}
