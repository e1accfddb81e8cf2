/*
 * Shows a feed ad inside a dialog container and controls a close button that may count down before
 * it can be clicked. showDialogFeedAd clears and hides the container and makes the close button
 * clickable. It then requests the ad only when it has an Activity, a non-blank ad unit id and the
 * paid-ad flag. The ad callback either starts the countdown or restores the close icon. A
 * generation counter, shared by showDialogFeedAd, dismiss and the callback, discards callbacks
 * from superseded requests.
 */
package dialog

import ad.banner.BannerAdManager
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ActivityUtils
import config.ServerConfigManager

/**
 * 弹窗内信息流广告的通用实现基类。
 *
 * - [dismiss] / [show] 内置生命周期防护，Activity 已结束或销毁时不操作窗口；
 * - [generation] 用于保护回调，弹窗重新展示广告或关闭后旧的异步回调会被忽略。
 */
abstract class FeedAdDialog(context: Context) : Dialog(context) {

    /** 弹窗当前代数，每次 [showDialogFeedAd] 与 [dismiss] 时 +1；回调检查与之不一致则忽略 */
    private var generation = 0

    /**
     * Kept so that a new request, an ad callback or dismiss can cancel a running countdown before
     * replacing it; null when no countdown runs.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun dismiss() {
        val activity = ActivityUtils.getActivity(context)
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            try {
                super.dismiss()
            } catch (e: Exception) {
                // 窗口已销毁，忽略
            }
        }
        // Raised outside the activity check, so pending ad callbacks are ignored even when the
        // activity is gone and the window was never dismissed.
        generation++
        countDownTimer?.cancel()
        countDownTimer = null
        // Both banner ads are destroyed on every dismiss, whether or not super.dismiss ran.
        BannerAdManager.destroyBannerAd()
        BannerAdManager.destroyDialogAd()
    }

    override fun show() {
        val activity = ActivityUtils.getActivity(context)
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            try {
                super.show()
            } catch (e: Exception) {
                // 窗口已销毁，忽略
            }
        }
    }

    /**
     * 填充信息流广告容器（不触发倒计时）
     */
    fun attachFeedAd(ctx: Context?, container: ViewGroup) {
        // Only an Activity context loads an ad; a null or non-Activity context returns without
        // touching the container.
        val activity = ctx as? Activity ?: return
        BannerAdManager.fetchAndShowBanner(activity, container)
    }

    /**
     * 将关闭按钮恢复为可点状态（TextView：清空文字并显示关闭图标）
     */
    private fun showCloseIcon(view: View?) {
        view ?: return
        view.visibility = View.VISIBLE
        view.isEnabled = true
        if (view is TextView) {
            view.text = ""
            view.setBackgroundResource(R.drawable.ic_app_dialog_close)
        }
    }

    /**
     * 设置关闭按钮倒计时状态（禁用；TextView 显示秒数与倒计时背景，其他 View 隐藏）
     */
    private fun setCountdownLabel(view: View?, seconds: Int) {
        view ?: return
        view.visibility = View.VISIBLE
        view.isEnabled = false
        if (view is TextView) {
            view.text = seconds.toString()
            view.setBackgroundResource(R.drawable.bg_dialog_close_countdown)
        } else {
            // Overrides the VISIBLE set above; INVISIBLE keeps the view's layout space.
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * 在弹窗内展示信息流广告及关闭按钮倒计时逻辑。
     *
     * @param closeCountdown true = 广告展示成功后关闭按钮先倒计时；false = 关闭按钮始终可点
     */
    fun showDialogFeedAd(
        ctx: Context?,
        container: ViewGroup,
        closeView: View? = null,
        closeCountdown: Boolean = true
    ) {
        countDownTimer?.cancel()
        countDownTimer = null
        // Captured for the callback: if this call gets 3 and dismiss then raises generation to 4,
        // that callback returns early.
        val requestGeneration = ++generation

        // 1. 容器先置空
        container.removeAllViews()
        container.visibility = View.GONE

        // 2. 关闭按钮保持可点
        showCloseIcon(closeView)

        // 3. 满足条件时请求信息流广告
        val activity = ctx as? Activity
        val adUnitId = ServerConfigManager.getDialogFeedAdId()
        // If any condition fails, no request is made, so the container stays empty and hidden and
        // the close button stays clickable.
        if (activity != null && !adUnitId.isBlank() && ServerConfigManager.isPaidAdRequired()) {
            BannerAdManager.showDialogBanner(activity, container) { success: Boolean ->
                // 弹窗已重新展示或已关闭，忽略旧回调
                if (requestGeneration != generation) return@showDialogBanner
                countDownTimer?.cancel()
                countDownTimer = null
                // A failed load, or closeCountdown false, leaves the button clickable.
                if (success && closeCountdown) {
                    runCountdown(closeView)
                } else {
                    showCloseIcon(closeView)
                }
            }
        }
    }

    /** 关闭按钮倒计时 5 秒，结束后恢复可点 */
    private fun runCountdown(view: View?) {
        countDownTimer?.cancel()
        setCountdownLabel(view, 5)

        countDownTimer = object : CountDownTimer(5000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up, so 4300 ms left gives (4300+999)/1000 = 5 and 1 ms gives 1; the label
                // never shows 0 before onFinish.
                setCountdownLabel(view, ((millisUntilFinished + 999) / 1000).toInt())
            }
            override fun onFinish() {
                showCloseIcon(view)
            }
        }.start()
    }

}
