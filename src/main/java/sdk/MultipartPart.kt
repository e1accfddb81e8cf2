package sdk

import android.content.Context
import bus.EventBus
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget
import event.AppEventFlagged
import log.Logger

/**
 * The short-video (DP) SDK as the video tab uses it: start it once, ask whether it started, build
 * the draw widget. The start result is posted on the event bus as AppEventFlagged.
 */
object MultipartPart {
    private var starting = false

    fun init(context: Context) {
        if (starting || DPSdk.isStartSuccess()) return
        starting = true
        DPSdk.start { success, message ->
            starting = false
            Logger.d("MultipartPart", "DPSdk start: $success, $message")
            EventBus.getInstance().post(AppEventFlagged(success))
        }
    }

    fun isInitialized(): Boolean = DPSdk.isStartSuccess()

    fun createWidget(params: DPWidgetDrawParams): IDPWidget? = DPSdk.factory().createDraw(params)
}
