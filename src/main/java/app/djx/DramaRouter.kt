package app.djx

import log.Logger
import com.bytedance.sdk.djx.IDJXRouter
import com.bytedance.sdk.djx.IDJXService

class DramaRouter : IDJXRouter {
    /**
     * This only logs the request and never invokes the callback.
     */
    override fun onLogin(callback: IDJXService.IDJXCallback<Boolean>?) {
        Logger.logTagged("DJXRouterImpl","onLogin")
    }
}
