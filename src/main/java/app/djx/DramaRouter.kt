package app.djx

import log.Logger
import com.bytedance.sdk.djx.IDJXRouter
import com.bytedance.sdk.djx.IDJXService
import app.user.request.UserRequest

class DramaRouter : IDJXRouter {
    /**
     * Signs the content user in with the backend's payload (/v1/csj/sign) and answers whether that
     * worked.
     */
    override fun onLogin(callback: IDJXService.IDJXCallback<Boolean>?) {
        Logger.logTagged("DJXRouterImpl","onLogin")
        UserRequest.signCsj { callback?.onSuccess(it, null) }
    }
}
