/*
 * Sets up the short-drama SDK and opens its screens. initSdk configures and starts the SDK, then
 * reports the outcome to an optional Boolean callback through notifyInitResult. createDrawWidget
 * builds the feed widget, and its enter delegate sends the chosen drama to openDetailWithDuration
 * and then to openDramaDetail. openDramaDetail passes the drama to DramaDetailActivity through
 * static fields that it sets before navigating, and it sends the display settings in a Bundle.
 */
package app.djx

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import config.ServerConfigManager
import log.Logger
import router.Router as AppRouter
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.view.TaskView

/**
 * DJX SDK 管理类（单例对象）
 *
 * 负责 SDK 的初始化、组件创建与页面跳转，对外暴露统一的调用入口。
 */
object DJXHolder {
    /**
     * SDK 初始化回调处理函数
     *
     * @param callback 初始化结果回调，成功为 true，失败为 false
     * @param success 是否初始化成功
     * @param message 返回的信息或错误描述
     * @param error 详细的错误信息对象
     */
    private fun notifyInitResult(
        callback: ((Boolean) -> Unit)?,
        success: Boolean,
        message: String?,
        error: DJXError?
    ) {
        Log.d("DJXHolder", "doInitTask: $success, $message")
        // The callback gets only the success flag. The message appears only in the log line above,
        // and a null callback is skipped.
        callback?.invoke(success)
    }

    /**
     * 打开剧目详情页（带播放时长）
     *
     * @param drama 需要展示的剧目实体
     * @param duration 播放时长
     */
    fun openDetailWithDuration(context: Context, drama: DJXDrama, duration: Int) {
        // Passes 2 as source, which openDramaDetail stores in DramaDetailActivity.defaultEpisode.
        openDramaDetail(
            drama,
            2,
            Bundle().also {
                // The duration goes into the same Bundle that openDramaDetail then fills with its
                // own keys.
                it.putInt("key_drama_play_duration", duration)
            }
        )
    }

    /**
     * 初始化 DJX SDK
     *
     */
    fun initSdk(application: Application, listener: ((Boolean) -> Unit)?) {
        val setting = DJXSdkConfig.Builder()
            .debug(false)
            .build()
        // The router is set on the config before init, so the SDK has DramaRouter, whose onLogin
        // signs in through UserRequest.signCsj.
        setting.setRouter(DramaRouter())
        // ServerConfigManager.isRiskMode() is read once here, and it picks which of the two
        // settings files the SDK is initialised with.
        DJXSdk.init(
            application,
            if (ServerConfigManager.isRiskMode()) {
                "SDK_Setting_5714899.json"
            } else {
                "SDK_Setting_5714897.json"
            },
            setting
        )

        // start is called after init, and its result is forwarded to notifyInitResult without
        // change.
        DJXSdk.start { success: Boolean, message: String?, error: DJXError? ->
            notifyInitResult(listener, success, message, error)
        }
    }

    fun openDramaDetail(drama: DJXDrama, source: Int, arg: Bundle?) {
        // These static fields are written before the route opens, so they hold this drama when
        // navigate runs. Each call overwrites the values left by the previous call.
        DramaDetailActivity.currentDrama = drama
        DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.SKIT_MIXED
        DramaDetailActivity.defaultEpisode = source

        AppRouter.navigate(
            "/elvolio/video/detail", (arg ?: Bundle()).also {
                it.putInt("key_drama_free_set", ServerConfigManager.getFreeNum())
                it.putInt("key_drama_lock_set", ServerConfigManager.getUnlockNum())

                it.putBoolean("key_drama_hide_reward_dialog", true)
                it.putBoolean("key_drama_hide_favor_button", true)
                it.putBoolean("key_drama_hide_like_button", true)
                it.putBoolean("key_drama_hide_top_info", true)
                it.putBoolean("key_drama_hide_bottom_info", true)
                it.putBoolean("key_drama_insert_custom_view", true)
                // TaskView.isShowing() is checked at call time: the top offset is 90 while the
                // task view shows and 30 otherwise.
                it.putInt("key_drama_top_offset", if (TaskView.isShowing()) 90 else 30)
                it.putInt("key_drama_bottom_offset", 65)
            }
        )
    }

    /**
     * 初始化 SDK 并获取状态回调
     *
     * @param listener 初始化成功或失败后的回调，参数为是否成功
     */
    fun initSdkWithCallback(application: Application, listener: ((Boolean) -> Unit)?) {
        // Delegates to initSdk with the same listener, so the two entry points behave the same.
        initSdk(application, listener)
    }

    /**
     * 创建短剧信息流组件 (Draw Widget)
     *
     * @param topDramaId 指定置顶展示的剧目ID
     * @param listener 剧目操作监听器
     * @param drawListener Draw 流操作监听器
     * @param adListener 广告操作监听器
     * @return 创建好的短剧信息流组件
     */
    fun createDrawWidget(
        topDramaId: Long,
        listener: IDJXDramaListener?,
        drawListener: IDJXDrawListener?,
        adListener: IDJXAdListener?
    ): IDJXWidget {

        // Unlocking goes through DramaUnlockListener with count 2 and no delegate. Each unlock
        // flow it receives is confirmed at once for 2 episodes by the ad method.
        val config = DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_COMMON, 5,
            DramaUnlockListener(2, null)
        )
            .listener(DramaListenerWrapper(listener))
            .adListener(adListener)

        val param = DJXWidgetDrawParams.obtain()
        Logger.logTagged("DJXHolder", "topDramaId=$topDramaId")
        // A topDramaId of zero or below leaves the top drama unset.
        if (topDramaId > 0) {
            param.topDramaId(topDramaId)
        }
        // Draw events pass through LoginGuard and ad events through ImageLoader. The detail config
        // separately carries DramaListenerWrapper and the raw adListener.
        return DJXSdk.factory().createDraw(
            param.adOffset(0)
                .drawContentType(1)
                .drawChannelType(1)
                .bottomOffset(10)
                .hideLikeButton(true)
                .hideFavorButton(true)
                .hideDramaInfo(true)
                .hideDramaEnter(true)
                .hideClose(true, null)
                .hideChannelName(true)
                .setEnterDelegate { ctx: Context, drama: DJXDrama, duration: Int ->
                    openDetailWithDuration(ctx, drama, duration)
                }
                .detailConfig(config)
                .listener(LoginGuard(drawListener))
                .adListener(ImageLoader(adListener))
        )
    }
}
