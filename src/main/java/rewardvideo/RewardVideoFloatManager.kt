/*
 * Shows a small tip-and-close overlay in the top-end corner of an activity's window while a reward
 * video plays. show2 stores its settings and works out a countdown length from the server config
 * and the cpm. It then inflates and adds the view, wires the close button and picks the first tip
 * text, starting a CountDownTimer only when a nonzero countdown applies. Each tick rewrites the
 * tip, and on finish or on onCsjReward csjRewarded is set and the tip switches to a thanks
 * message. destroy cancels the timer, removes the view and drops the activity, and the close path
 * calls it before finishing the activity.
 */
package rewardvideo

import android.app.Activity
import android.graphics.PixelFormat
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.dialog.InviteVideoRetainDialog
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import config.ServerConfigManager
import log.Logger
import app.text.SpanTextBuilder as SpanBuilder
import core.AppContextHolder

class RewardVideoFloatManager {

    companion object {}

    /**
     * Held only between show2 and destroy; updateLayout returns early once it is null.
     */
    private var activity: Activity? = null
    private var windowManager: WindowManager? = null
    private var floatView: View? = null
    /**
     * At most one timer runs, because startCountdown cancels any earlier one before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null
    private var tipsText: TextView? = null
    private var giftImage: ImageView? = null
    /**
     * Invoked only from onFinish; destroy clears it before stopping the timer.
     */
    private var onCountdownEnd: (() -> Unit)? = null
    private var shortDramaUnlocked = false
    private var showFullVideoTips = false

    /**
     * Set by onCsjReward or when the countdown runs out; once true, the close button closes
     * directly instead of showing the retain dialog.
     */
    private var csjRewarded = false
    private var adWatched = false

    private var rewardVideoType = 0
    /**
     * Kept as the raw string; each parser below falls back to 0 when it is not a number.
     */
    private var cpm = "0"
    private var floatTips = ""

    /**
     * Negative lengths start nothing; show2 only reaches this with a nonzero length.
     */
    private fun startCountdown(seconds: Long) {
        if (seconds < 0) return
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Flooring means a tick with under 1000 ms left gives 0, which is handled like the
                // end: the reward is marked and the thanks text shown, unless full-video tips are
                // on.
                val timeSec = millisUntilFinished / 1000
                Logger.log("RewardVideoFloatManager","onTick $timeSec")
                if(timeSec<=0){
                    csjRewarded = true
                    if (!showFullVideoTips) {
                        updateLayout()
                    }
                }
                else {
                    // Same order as show2's first text, except full-video tips come first here;
                    // only the last branch shows the remaining seconds.
                    if (showFullVideoTips) {
                        tipsText?.text = buildRewardText("观看完整视频\n", cpm)
                    } else if (shortDramaUnlocked) {
                        tipsText?.text = "观看完整广告\n即可解锁剧情"
                    } else if (rewardVideoType == 4) {
                        tipsText?.text = "观看三次小金猪即可抽奖"
                    } else if (!TextUtils.isEmpty(floatTips)) {
                        tipsText?.text = Html.fromHtml(floatTips)
                    } else {
                        tipsText?.text = buildCountdownText(timeSec.toInt())
                    }
                }

            }
            // Marks the reward, switches to the thanks text unless full-video tips are on, then
            // runs the callback given to show2.
            override fun onFinish() {
                Logger.log("RewardVideoFloatManager","onFinish")
                csjRewarded = true
                if (!showFullVideoTips) {
                    updateLayout()
                }
                onCountdownEnd?.invoke()
            }
        }.also { it.start() }
    }

    /**
     * A cancelled timer no longer reaches onFinish, so onCountdownEnd will not run for it.
     */
    private fun stopCountdown() {
        Logger.log("RewardVideoFloatManager","stopCountdown")
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun addFloatView(
        windowManager: WindowManager,
        floatView: View,
        y: Int,
        isShortDrama: Boolean
    ) {
        // The type and format set below take the place of those given here; FLAG_NOT_FOCUSABLE
        // keeps key focus with the activity.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_FULLSCREEN,
            PixelFormat.TRANSLUCENT
        )
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION
        params.format = PixelFormat.RGBA_8888
        // Fixed size: 200 by 54 dp in short-drama mode, otherwise 180 by 54 dp.
        params.width = DensityUtils.dp2px(
            AppContextHolder.getInstance().getContext(),
            if (isShortDrama) 200f else 180f
        )
        params.height = DensityUtils.dp2px(
            AppContextHolder.getInstance().getContext(), 54f
        )
        params.y = y
        params.x = 0
        // With TOP or END gravity, x and y are offsets from the top-end corner, so y moves the
        // view down.
        params.gravity = Gravity.TOP or Gravity.END

        windowManager.addView(floatView, params)
    }

    /**
     * Shows the thanks text and gives the gift image a 6 dp start margin; the non-null cast needs
     * the image to have been found in the inflated layout.
     */
    private fun updateLayout() {
        val activity = activity ?: return
        tipsText?.text = buildBonusText()
        (giftImage?.layoutParams as ConstraintLayout.LayoutParams).also {
            it.setMarginStart(DensityUtils.dp2px(activity, 6f))
            giftImage?.layoutParams = it
        }
    }

    /**
     * 激励成功
     */
    fun onCsjReward() {
        // Called from outside when the reward is granted: marks it, shows the thanks text and
        // stops the countdown so onFinish will not run.
        Logger.log("RewardVideoFloatManager","csjReward")
        csjRewarded = true
        updateLayout()
        stopCountdown()
    }

    /**
     * Only the two mode flags are reset here; the reward flags and stored tips keep their values.
     */
    fun destroy() {
        Logger.log("RewardVideoFloatManager","destroy")
        onCountdownEnd = null
        stopCountdown()
        removeView()
        activity = null
        shortDramaUnlocked = false
        showFullVideoTips = false
    }

    /**
     * Returns 0 when the cpm is above a positive must-finish price; with a price of 500, "800.7"
     * becomes 800 and gives 0. Otherwise type 1 and type 2 read their times from the server config
     * and any other type gets 0.
     */
    private fun calcCountdownSeconds(rewardVideoType: Int, cpm: String): Int {
        val cpmNum = cpm.toDoubleOrNull()?.toInt() ?: 0
        // 不可关闭策略：cpm 超出 mustFinishPrice 时强制观看完整广告
        if (cpmNum > 0 && ServerConfigManager.getMustFinishPrice() > 0 &&
            cpmNum > ServerConfigManager.getMustFinishPrice()
        ) {
            return 0
        }
        return when (rewardVideoType) {
            1 -> ServerConfigManager.getRedPacketViewTime()
            2 -> ServerConfigManager.getChallengeViewTime()
            else -> 0
        }
    }

    private fun buildCountdownText(time: Int): CharSequence {
        return buildRewardText("${time}s后关闭\n", cpm)
    }

    fun show2(
        activity: Activity?, rewardVideoType: Int, floatTips: String, cpm: String,
        onCountdownEnd: (() -> Unit)?, closeFunction: (() -> Unit)?,
        shortDramaUnlocked: Boolean,
        showFullVideoTips: Boolean
    ) {
        // With the server disable-close flag at 1, no overlay is shown and none of the fields
        // below change.
        if (ServerConfigManager.getDisableClose() == 1) return
        this.cpm = cpm
        this.floatTips = floatTips
        this.rewardVideoType = rewardVideoType
        this.shortDramaUnlocked = shortDramaUnlocked
        this.showFullVideoTips = showFullVideoTips
        // Computed first because it decides the y offset, the close behaviour and whether a timer
        // runs.
        val countdownTime = calcCountdownSeconds(rewardVideoType, cpm)
        this.activity = activity
        // Removes a view left by an earlier show2 call before a new one is added.
        removeView()
        windowManager = activity?.windowManager
        if (windowManager == null) return
        this.onCountdownEnd = onCountdownEnd

        floatView = View.inflate(activity, R.layout.layout_syvelix_video_float, null)
        // With no countdown the overlay sits 50 dp lower; with a countdown it sits at the very
        // top.
        val y = if (countdownTime == 0) DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 50f) else 0
        addFloatView(windowManager!!, floatView!!, y, shortDramaUnlocked)

        tipsText = floatView?.findViewById(R.id.text_tips)
        giftImage = floatView?.findViewById(R.id.image_gift)

        // 短剧解锁模式：文字撑满布局，最多两行
        if (shortDramaUnlocked) {
            // Width 0 in a ConstraintLayout means match constraints, so the text fills the space
            // between its constraints.
            val lp = tipsText?.layoutParams as? ConstraintLayout.LayoutParams
            if (lp != null) {
                lp.width = 0
                tipsText?.layoutParams = lp
            }
            tipsText?.maxLines = 2
            tipsText?.ellipsize = TextUtils.TruncateAt.END
            tipsText?.setIncludeFontPadding(false)
        }

        // Runs the caller's close action, tears this manager down, then finishes the activity.
        val close = {
            closeFunction?.invoke()
            if (!adWatched && csjRewarded) {
            }
            destroy()
            activity?.finish()
        }
        floatView?.findViewById<FrameLayout>(R.id.layout_close)?.setOnClickListener {
            if (activity != null) {
                // countdownTime is the value from this show2 call. With no countdown and no reward
                // yet, the retain dialog is shown and gets close as its callback.
                if (shortDramaUnlocked || countdownTime != 0 || csjRewarded) {
                    close()
                } else {
                    InviteVideoRetainDialog(activity, rewardVideoType, { close() }).show()
                }
            }
        }

        Logger.log("RewardVideoFloatManager", "rewardVideoType=$rewardVideoType,countdownTime=$countdownTime")

        // Order: short drama, type 4, HTML tips from floatTips, the no-countdown full-video text,
        // then the countdown case, which alone starts the timer.
        if (shortDramaUnlocked) {
            tipsText?.text =  "观看完整广告\n即可解锁剧情"
        } else if (rewardVideoType == 4) {
            tipsText?.text = "观看三次小金猪即可抽奖"
        } else if (!TextUtils.isEmpty(floatTips)) {
            tipsText?.text = Html.fromHtml(floatTips)
        } else if (countdownTime == 0) {
            tipsText?.text = buildRewardText("观看完整视频\n", cpm)
        } else {
            tipsText?.text = if(showFullVideoTips) buildRewardText("观看完整视频\n", cpm) else buildCountdownText(countdownTime)
            startCountdown(countdownTime.toLong())
        }
    }

    private fun buildBonusText(): CharSequence {
        val statusText = if (shortDramaUnlocked) "短剧已解锁" else "奖励已发放"
        // The status line depends only on shortDramaUnlocked.
        return SpanBuilder.builder().append("感谢观看\n")
            .append(statusText)
            .setForegroundColor(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.color_F98501))
            .build()
    }

    /**
     * Truncates the cpm to whole units as calcCountdownSeconds does, then branches on 10000,
     * 25000, 50000 and 100000; "30000" takes the under-50000 branch. The final setForegroundColor
     * is applied on every branch before build.
     */
    private fun buildRewardText(title: String, cpm: String): SpanBuilder {
        var builder = SpanBuilder.builder().append(title)
        val cpmNum = cpm.toDoubleOrNull()?.toInt() ?: 0

        val v10Thousand = cpmNum < 10000
        val v25Thousand = cpmNum < 25000
        val v50Thousand = cpmNum < 50000
        val v100Thousand = cpmNum < 100000

        builder = if (v10Thousand) {
            builder.append("即可获得奖励").append("")
        } else {
            if (v25Thousand) {
                builder.append("即可获得").append("奖励")
            } else {
                if (v50Thousand) {
                    builder.append("即可").append("获得奖励")
                } else {
                    if (v100Thousand) {
                        builder.append("即可获得奖励")
                    } else {
                        val color = ContextCompat.getColor(
                            AppContextHolder.getInstance().getContext(),
                            R.color.color_F98501
                        )
                        builder.setForegroundColor(color)
                            .append("即可获得奖励")
                    }
                }
            }
        }
        return builder.setForegroundColor(
            ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.color_F98501)
        ).build()
    }

    private fun removeView() {
        Logger.log("RewardVideoFloatManager", "removeView")
        // Does nothing when no view is attached; windowManager is kept for later calls.
        if (windowManager == null || floatView == null) return
        // Detaches at once rather than waiting for the next layout pass, so a new view can be
        // added right after.
        windowManager?.removeViewImmediate(floatView)
        floatView = null
    }

    fun markAdWatched() {
        adWatched = true
    }
}
