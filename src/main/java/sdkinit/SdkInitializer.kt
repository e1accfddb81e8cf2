package sdkinit

import android.app.Application
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.elvolio.xianying.bean.getCsjAppId
import log.Logger
import sdkconfig.SdkConfig

/**
 * Starts the ad SDK for the app id of the bundled config (csj.app_id); AdSdkHolder.init then
 * starts its mediation for the site id.
 */
object SdkInitializer {

    var config: SdkConfig? = null
        private set

    @JvmStatic
    fun init(application: Application, config: SdkConfig) {
        this.config = config
        TTAdSdk.init(application, TTAdConfig.Builder().appId(getCsjAppId()).build(), object : TTAdSdk.InitCallback {
            override fun success() {
                if (config.logEnabled) Logger.log("SdkInitializer", "ad sdk started")
            }

            override fun fail(code: Int, message: String?) {
                Logger.log("SdkInitializer", "ad sdk start failed: $code $message")
            }
        })
    }
}
