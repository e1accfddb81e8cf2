package common

import android.app.Activity
import com.elvolio.xianying.bean.getUmAppid
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UPushRegisterCallback
import log.Logger

/**
 * The launcher's post-consent step on every start: the push SDK's full init with the app key
 * (App only pre-inits it before consent), then the device's registration for push.
 */
object RedPacketGroupAdapter {

    @JvmStatic
    fun prepare(activity: Activity) {
        val context = activity.applicationContext
        UMConfigure.init(context, getUmAppid(), "official", UMConfigure.DEVICE_TYPE_PHONE, "")
        PushAgent.getInstance(context).register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                Logger.log("RedPacketGroupAdapter", "push deviceToken=$deviceToken")
            }

            override fun onFailure(errCode: String, errDesc: String) {
                Logger.log("RedPacketGroupAdapter", "push register failed: $errCode $errDesc")
            }
        })
    }
}
