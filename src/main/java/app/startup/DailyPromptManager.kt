/*
 * Shows a reward prompt dialog at most once per day for each logged-in user. markPendingPrompt
 * sets a pending flag and tries at once, and onActivityResumed retries while that flag is set.
 * tryShowPrompt checks in-memory flags, login state and the current user, then fetches info from
 * the server. In the callback it checks the info and a day and count stored in SharedPreferences
 * under per-user keys, records the showing and opens a PigLotteryDialog whose action starts a
 * reward ad. All state lives in this singleton, so each activity that calls it shares the same
 * three flags.
 */
package app.startup

import android.app.Activity
import android.content.Context
import app.dialog.PigLotteryDialog
import app.reward.RewardAdHelper
import app.report2.UserManager
import app.user.request.UserRequest
import session.UserSession
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 每日弹窗管理。
 *
 * - markPendingPrompt：标记待弹窗，立即尝试显示
 * - onActivityResumed：若有待弹窗则尝试显示
 * - tryShowPrompt：核心逻辑，每天每用户最多弹一次
 */
object DailyPromptManager {

    /**
     * Set to true just before the dialog is shown and back to false when it is dismissed, so
     * tryShowPrompt returns early while the dialog is on screen.
     */
    private var promptDismissed = false
    /**
     * True from the start of the fetch until its callback runs, so overlapping calls do not start
     * a second request.
     */
    private var promptShowing = false
    /**
     * Set by markPendingPrompt; onActivityResumed retries only while this is true.
     */
    private var pendingPrompt = false

    /** 标记待弹窗并立即尝试 */
    fun markPendingPrompt(activity: Activity) {
        pendingPrompt = true
        tryShowPrompt(activity)
    }

    /** 处理积压的 pendingPrompt */
    fun onActivityResumed(activity: Activity) {
        if (pendingPrompt) {
            tryShowPrompt(activity)
        }
    }

    /** 尝试弹出每日提醒。每天每用户最多弹一次。 */
    fun tryShowPrompt(activity: Activity) {
        // A finishing or destroyed activity cannot host a dialog, so it is rejected before any
        // network work.
        if (promptShowing || promptDismissed || activity.isFinishing || activity.isDestroyed) return
        if (!UserSession.get().isLoggedIn()) return
        if (UserManager.getUser() == null) return
        val user = UserManager.getUser() ?: return
        val userId = user.user_id

        // The preferences file is shared by all users; the keys below carry the user id so that
        // each user has a separate day and count.
        val prefs = activity.getSharedPreferences("jinzhu_daily_prompt", Context.MODE_PRIVATE)
        promptShowing = true
        // The callback first resets promptShowing, so any early return below still lets a later
        // call try again.
        UserRequest.fetchJinZhuInfo { info ->
            promptShowing = false
            if (activity.isFinishing || activity.isDestroyed) return@fetchJinZhuInfo
            // The code continues only when info exists, is enabled, has status "watching" and has
            // ad_num of 0 or less.
            if (info == null || !info.enabled || info.status != "watching" || info.ad_num > 0) return@fetchJinZhuInfo

            // A positive server day is used as text; otherwise the local date is formatted as
            // eight digits of year, month and day, so the stored day changes at local midnight.
            val serverDay = info.day.takeIf { it > 0 }?.toString()
                ?: SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

            val dayKey = "${userId}_day"
            val countKey = "${userId}_count"
            val savedDay = prefs.getString(dayKey, null)
            // The count carries over only when the saved day matches the current one. If the saved
            // day equals today and the count is 1, the method returns. If the day differs, the
            // count starts at 0, so the prompt shows and 1 is written.
            var todayCount = if (savedDay == serverDay) prefs.getInt(countKey, 0) else 0
            if (todayCount >= 1) return@fetchJinZhuInfo

            // 记录今日已弹
            prefs.edit().putString(dayKey, serverDay).putInt(countKey, todayCount + 1).apply()

            // Blocks re-entry while the dialog is visible; the count was already saved, so the day
            // is used up even if showing fails.
            promptDismissed = true

            // The large layout is requested, and the dialog's action starts a reward ad in the
            // same activity.
            PigLotteryDialog(activity, info, useLargeLayout = true) {
                RewardAdHelper.showRewardAd(activity)
            }.also { dialog ->
                dialog.setOnDismissListener {
                    // Allows tryShowPrompt to run again in this process, but the stored count
                    // still stops a second showing for the same user and day.
                    promptDismissed = false
                }
            }.show()
        }
    }
}
