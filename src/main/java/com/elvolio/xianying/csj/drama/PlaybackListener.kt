/*
 * Bridges the drama-player SDK's callbacks to DramaDetailActivity and, in must-get mode, runs a
 * one-request-at-a-time progress pipeline against the task server. Play, continue, over and pause
 * events update the activity's current episode, countdown timer, feed ad and danmaku. Per-second
 * position ticks either retry the completion queue or attempt a normal progress report. Completion
 * events queue episode durations in activity.completedEpisodes and advance nextEpisode, and
 * reportQueuedCompletion sends the lowest queued episode. onProgressResponse trims the queue from
 * the confirmed result and chains the next send, while inFlightEpisode acts as the lock,
 * reportedEpisode dedupes and lastReportTime throttles.
 */
package com.elvolio.xianying.csj.drama

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import core.AppContextHolder
import app.dialog.ConfirmDialog
import app.dialog.LoginPromptDialog
import log.Logger
import app.reward.MustGetHttpUtils
import app.reward.RangeUtils
import app.reward.TaskAdHelper
import session.UserSession
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.MustGetTaskBean
import com.elvolio.xianying.csj.utils.BarrageVideoUtils
import com.elvolio.xianying.databinding.LayoutDramaDetailOverBinding
import com.elvolio.xianying.helper.DramaHttpUtils
import app.text.SpanTextBuilder as SpanBuilder

internal class PlaybackListener(
    private val activity: DramaDetailActivity
) : IDJXDramaListener() {
    /**
     * Guards the near-end ad preload so it fires at most once per played episode; onDJXVideoPlay
     * clears it and onDurationChange sets it.
     */
    private var durationTipShown = false

    /**
     * Builds the custom overlay only when the activity was started with
     * key_drama_insert_custom_view set to true, and returns null if parent or map is missing. As a
     * side effect it also fills and shows the activity's bottom drama bar on every call; otherwise
     * the SDK's own default is used.
     */
    override fun createCustomView(parent: ViewGroup?, map: MutableMap<String, Any>?): View? {
        if (activity.intent.getBooleanExtra("key_drama_insert_custom_view", false)) {
            if (parent == null) {
                return null
            }
            if (map == null) {
                return null
            }
            val layoutDramaDetailOverBinding = LayoutDramaDetailOverBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            layoutDramaDetailOverBinding.textTitle.text = map["title"].toString()
            // Renders the SDK's "index" value inside the episode label, so index 5 shows as 第5集.
            layoutDramaDetailOverBinding.textIndex.text = "第${map["index"]}集"
            val currentView = activity.viewBinding?.layoutBottom
            currentView?.visibility = View.VISIBLE
            activity.viewBinding?.textSelectDramaTip?.text = "《${map["title"]}》共${map["total"]}集"
            // One listener instance serves both the select-drama and right-drama entries, so both
            // open the same handler.
            val clickListener = GalleryClickListener(activity)
            activity.viewBinding?.layoutSelectDrama?.setOnClickListener {
                clickListener.invoke(
                    it
                )
            }
            activity.viewBinding?.layoutRightDrama?.setOnClickListener {
                clickListener.invoke(
                    it
                )
            }
            // Builds 总共<total>集 with the colour call placed right after the total, e.g. a total of
            // 80 gives 总共80集.
            activity.viewBinding?.textRightText?.text = SpanBuilder.create()
                .append("总共")
                .append(map["total"].toString())
                .setForegroundColor(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.button_color_FF6F00))
                .append("集")
                .build()
            // The icon is only chosen for logged-in users; when logged out the inflated layout
            // keeps its default image.
            if (UserSession.getInstance().isLoggedIn()) {
                if (DramaDetailActivity.defaultEpisode == 1) {
                    layoutDramaDetailOverBinding.imageZhuiju.setImageResource(R.mipmap.icon_flow_zhuiju_checked)
                } else {
                    layoutDramaDetailOverBinding.imageZhuiju.setImageResource(R.mipmap.icon_flow_zhuiju)
                }
            }
            // Logged-out taps open the login prompt. Logged-in taps branch on defaultEpisode == 1,
            // calling cancelStar in that case and addStar otherwise, with the current playback
            // second. The casts require drama_id to be a Long and index an Int in the map; any
            // other type throws ClassCastException.
            layoutDramaDetailOverBinding.imageZhuiju.setOnClickListener {
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginPromptDialog(activity).show()
                } else {
                    if (DramaDetailActivity.defaultEpisode == 1) {
                        DramaHttpUtils.cancelStar(
                            map["drama_id"].toString(),
                            FollowSelectedCallback(layoutDramaDetailOverBinding)
                        )
                    } else {
                        DramaHttpUtils.addStar(
                            map["drama_id"] as Long,
                            map["index"] as Int,
                            activity.playbackPositionSec,
                            UnfollowSelectedCallback(layoutDramaDetailOverBinding)
                        )
                    }
                }
            }
            return layoutDramaDetailOverBinding.root
        }
        return super.createCustomView(parent, map)
    }

    /**
     * Sends the queued completion with the lowest episode number as a completion event. It does
     * nothing outside must-get mode, while a request is in flight, or when the queue is empty. For
     * example, a queue of {3:(40,40), 4:(38,38)} sends episode 3 with 40 seconds; episode 4 waits
     * for the response.
     */
    fun reportQueuedCompletion() {
        // 已经有请求在途时等待回调；空队列时由每秒进度继续补上剩余缺口。
        if (!activity.isMustGetMode || activity.inFlightEpisode != 0 || activity.completedEpisodes.isEmpty()) {
            return
        }
        // firstEntry gives the smallest key; the pair's second value is the total duration passed
        // on as totalDuration.
        val first = activity.completedEpisodes.firstEntry() ?: return
        reportProgress(
            isCompletion = true,
            retryCount = 0,
            episodeIndex = first.key,
            totalDuration = first.value.second
        )
    }

    /**
     * Applies a server response only when RangeUtils.isUnlockMatch accepts the task id, response
     * id, server completed count and reported episode. Rejected responses are logged and change no
     * local state.
     */
    fun onProgressResponse(reportedEpisode: Int, bean: MustGetTaskBean) {
        if (!RangeUtils.isUnlockMatch(
                activity.taskId,
                bean.id,
                bean.completed_episodes,
                reportedEpisode
            )
        ) {
            Logger.warn(
                "DramaDetailActivity",
                "ignore unconfirmed must-get progress response: expectedTask=${activity.taskId}, " +
                    "actualTask=${bean.id}, episode=$reportedEpisode, " +
                    "serverCompleted=${bean.completed_episodes}"
            )
            return
        }
        Logger.info(
            "DramaDetailActivity",
            "[MGDIAG] progress accepted: episode=$reportedEpisode, " +
                "serverCompleted=${bean.completed_episodes}, serverUnlocked=${bean.unlocked_episodes}, " +
                "localNext=${activity.nextEpisode}, task=${bean.id}"
        )

        // nextEpisode is read before any update, so the advance below compares against the value
        // that was expected when the response arrived.
        val expectedEpisode = activity.nextEpisode
        // reportedEpisode only grows here, so an out-of-order older response cannot move the
        // dedupe marker backwards.
        activity.reportedEpisode = maxOf(activity.reportedEpisode, reportedEpisode)
        // 只有匹配期望集才推进本地进度。
        if (reportedEpisode == expectedEpisode) {
            // Example: expected 3 and reported 3 sets nextEpisode to 4; a reported 2 leaves
            // nextEpisode unchanged.
            activity.nextEpisode = reportedEpisode + 1
            activity.completionAccepted = true
        }
        // Drops every queued episode up to and including the server's completed_episodes. For
        // example, completed 4 removes queued 3 and 4 and keeps 5.
        activity.completedEpisodes
            .headMap(bean.completed_episodes, true)
            .clear()
        // completionEpisode is cleared only when it names the episode this response confirmed.
        if (activity.completionEpisode == reportedEpisode) {
            activity.completionEpisode = 0
        }
        // The earlier unlocked count is reused only if the stored bean belongs to the current
        // task. For example, a known value of 6 and a server value of 5 keep 6, while a bean from
        // another task contributes 0.
        val displayBean = activity.mustGetTask?.takeIf { it.id == activity.taskId }
        val knownUnlocked = displayBean?.unlocked_episodes ?: 0
        activity.mustGetTask = bean.copy(
            unlocked_episodes = maxOf(knownUnlocked, bean.unlocked_episodes)
        )
        // mustGetTask was assigned just above, so the non-null assertion reads the merged bean.
        activity.updateContentDescription(activity.mustGetTask!!)

        // 每次推进后重新检查队列中的下一集。
        reportQueuedCompletion()

        // A stage with status 10 and a positive awarded_coin takes priority: the toast and
        // progress panel show, and the status-20 dialog is not shown for the same response.
        val hasPendingReward = bean.stages.any {
            it.status == 10 && it.awarded_coin > 0
        }
        if (hasPendingReward) {
            ToastUtils.show("阶段奖励已解锁，点击右上角按钮领取")
            activity.showTaskProgress()
        } else if (bean.status == 20) {
            ConfirmDialog(
                activity,
                "恭喜完成必得任务",
                "本轮追剧任务已完成，达到的阶段奖励可在进度详情中手动领取。",
                "知道了",
                onPrimary = RefreshEventPoster
            ).show()
        }
    }

    /**
     * @param isCompletion 是否为播完事件
     * @param retryCount 失败重试次数
     */
    fun reportProgress(
        isCompletion: Boolean = false,
        retryCount: Int = 0,
        episodeIndex: Int? = null,
        totalDuration: Int? = null
    ) {
        // Picks the episode (explicit index or currentEpisode) and the duration (explicit positive
        // value or activity.durationSec). A completion claims the whole duration as watched, while
        // a normal report uses the current playback second.
        val reportEpisode = episodeIndex ?: activity.currentEpisode
        val reportTotalDuration = totalDuration
            ?.takeIf { it > 0 }
            ?: activity.durationSec
        val watchedSeconds = if (isCompletion) {
            reportTotalDuration
        } else {
            activity.playbackPositionSec
        }
        val taskId = activity.taskId
        // elapsedRealtime is monotonic, so the 5-second throttle below is unaffected by wall-clock
        // changes.
        val now = SystemClock.elapsedRealtime()
        // 本地预判可避免明显无效请求。
        val skipReason = when {
            // Conditions are checked in order and the first match becomes the reason. A normal
            // report also waits while any completion is queued, so queued completions are always
            // sent before plain progress.
            !activity.isMustGetMode -> "not_must_get_mode"
            !activity.isAccountMatched() -> "account_changed_or_missing"
            taskId <= 0L -> "missing_task_id"
            activity.inFlightEpisode != 0 -> "another_report_in_flight"
            !isCompletion && activity.completedEpisodes.isNotEmpty() -> "completion_queue_pending"
            reportEpisode <= 0 -> "invalid_episode"
            reportTotalDuration <= 0 -> "invalid_duration"
            // A normal report only goes out once the position reaches the duration. For example,
            // with a 60-second duration, second 59 is skipped and second 60 is sent.
            watchedSeconds < reportTotalDuration -> "not_fully_watched"
            activity.reportedEpisode == reportEpisode -> "already_reported"
            activity.inFlightEpisode == reportEpisode -> "already_in_flight"
            // 普通进度最多每 5 秒请求一次；重试和完成事件不受该节流影响。
            !isCompletion &&
                retryCount == 0 &&
                activity.lastReportTime > 0L &&
                now - activity.lastReportTime < 5000L ->
                "throttled"
            else -> null
        }
        // On any skip reason, the method returns without touching the lock or the throttle time.
        if (skipReason != null) {
            // 只记录完成事件或已看完时的跳过，其他高频跳过保持安静。
            if (isCompletion || watchedSeconds >= reportTotalDuration) {
                Logger.warn(
                    "DramaDetailActivity",
                    "[MGDIAG] progress report skipped: reason=$skipReason, completion=$isCompletion, " +
                        "episode=$reportEpisode, viewTime=$watchedSeconds, " +
                        "duration=$reportTotalDuration, reported=${activity.reportedEpisode}, " +
                        "inFlight=${activity.inFlightEpisode}, task=$taskId"
                )
            }
            return
        }

        Logger.info(
            "DramaDetailActivity",
            "[MGDIAG] progress report request: episode=$reportEpisode, viewTime=$watchedSeconds, " +
                "duration=$reportTotalDuration, completion=$isCompletion, retry=$retryCount, " +
                "task=$taskId"
        )
        // Takes the single-request lock before sending. While it is non-zero, every report path
        // here backs off or re-posts.
        activity.inFlightEpisode = reportEpisode
        // Retries keep the original lastReportTime, so the throttle window counts from the first
        // attempt.
        if (retryCount == 0) {
            activity.lastReportTime = now
        }
        // The callback carries the episode, retry index and exact values sent, so the response can
        // be matched to this request.
        MustGetHttpUtils.reportProgress(
            taskId = taskId,
            episode = reportEpisode,
            viewTime = watchedSeconds,
            duration = reportTotalDuration,
            callback = ProgressSyncCallback(
                activity = activity,
                listener = this,
                episode = reportEpisode,
                retryIndex = retryCount,
                taskId = taskId,
                playedSeconds = watchedSeconds,
                durationSeconds = reportTotalDuration
            )
        )
    }

    /**
     * Schedules a report on the main handler after delayMs, with fixed task, episode, watched and
     * duration values. It skips the mode, throttle and queue checks that reportProgress applies.
     * Unlike reportProgress, it always refreshes lastReportTime, even when retryCount is above
     * zero.
     */
    fun postDelayedReport(
        taskId: Long,
        episodeIndex: Int,
        viewTimeSeconds: Int,
        totalDuration: Int,
        retryCount: Int,
        delayMs: Long
    ) {
        MainHandler.getHandler().postDelayed(
            {
                // The run is dropped if the screen is closing, the account no longer matches, or
                // the server already confirmed this episode or a later one.
                if (activity.isFinishing ||
                    activity.isDestroyed ||
                    !activity.isAccountMatched() ||
                    // 避免重复提交已确认的集数。
                    activity.reportedEpisode >= episodeIndex
                ) {
                    return@postDelayed
                }
                // While another request holds the lock, it re-posts itself every 300 ms with the
                // same arguments until the lock is free or a drop condition applies.
                if (activity.inFlightEpisode != 0) {
                    postDelayedReport(
                        taskId,
                        episodeIndex,
                        viewTimeSeconds,
                        totalDuration,
                        retryCount,
                        300L
                    )
                    return@postDelayed
                }
                activity.inFlightEpisode = episodeIndex
                activity.lastReportTime = SystemClock.elapsedRealtime()
                MustGetHttpUtils.reportProgress(
                    taskId = taskId,
                    episode = episodeIndex,
                    viewTime = viewTimeSeconds,
                    duration = totalDuration,
                    callback = ProgressSyncCallback(
                        activity = activity,
                        episode = episodeIndex,
                        taskId = taskId,
                        listener = this,
                        retryIndex = retryCount,
                        playedSeconds = viewTimeSeconds,
                        durationSeconds = totalDuration
                    )
                )
            },
            delayMs
        )
    }
    /**
     * Clears currentEpisode to -1 while the SDK loads, so per-tick reporting, which requires
     * currentEpisode > 0, stays idle until a play event arrives.
     */
    override fun onDJXRequestStart(map: MutableMap<String, Any>?) {
        super.onDJXRequestStart(map)
        if (activity.isMustGetMode) {
            Logger.debug(
                "DramaDetailActivity",
                "[MGDIAG] DJX request start: map=$map, " +
                    "active=${activity.activeEpisode}, task=${activity.taskId}"
            )
        }
        activity.currentEpisode = -1
        activity.refreshFeedAd()
    }

    override fun onDJXRequestSuccess(list: MutableList<MutableMap<String, Any>>?) {
        super.onDJXRequestSuccess(list)
        Logger.debug("DramaDetailActivity", "111")
    }


    override fun onDJXSeekTo(episodeIndex: Int, position: Long) {
        super.onDJXSeekTo(episodeIndex, position)
        // A seek invalidates barrage state tied to the previous position, so it is reset.
        BarrageVideoUtils.reset()
    }

    override fun onDJXVideoContinue(map: MutableMap<String, Any>?) {
        super.onDJXVideoContinue(map)
        // A missing or unparsable index falls back to episode 1.
        activity.currentEpisode = map?.get("index").toIntOrNull() ?: 1
        if (activity.isMustGetMode) {
            Logger.info(
                "DramaDetailActivity",
                "[MGDIAG] PLAYER_CONTINUE callback: flow=${activity.activeFlowId} " +
                    "target=${activity.adTargetEpisode} episode=${activity.currentEpisode}, map=$map, " +
                    "fragmentState=${activity.djxWidget?.getFragment()?.lifecycle?.currentState}, " +
                    "task=${activity.taskId}"
            )
        }
        // Keeping lastTickEpisode equal to currentEpisode mirrors what onDJXVideoPlay does after a
        // play event.
        activity.lastTickEpisode = activity.currentEpisode

        activity.refreshFeedAd()
        activity.taskTimer.startCountDown()
    }

    override fun onDJXVideoCompletion(map: MutableMap<String, Any>?) {
        super.onDJXVideoCompletion(map)
        // 只有当前奖励流程使用必得接口，普通短剧播放完全保持 SDK 行为。
        if (!activity.isMustGetMode) {
            return
        }

        // The map's index wins; without it, the episode the player last reported as playing is
        // used.
        val eventEpisode = map?.get("index").toIntOrNull() ?: activity.activeEpisode

        Logger.info(
            "DramaDetailActivity",
            "[MGDIAG] PLAYER_COMPLETION: eventEpisode=$eventEpisode, " +
                "active=${activity.activeEpisode}, current=${activity.currentEpisode}, " +
                "duration=${activity.durationSec}, map=$map, " +
                "nextExpected=${activity.nextEpisode}, task=${activity.taskId}"
        )
        // 完播队列只接受本地期望的下一集。
        if (eventEpisode != activity.nextEpisode) {
            return
        }
        if (activity.reportedEpisode >= eventEpisode) {
            return
        }

        val eventDuration = map?.get("video_duration").toIntOrNull()
        // Prefers the event's positive video_duration over the stored one. With neither available,
        // the completion cannot be queued, because a report needs a positive duration.
        val resolvedDuration = eventDuration?.takeIf { it > 0 } ?: activity.durationSec
        if (resolvedDuration <= 0) {
            Logger.warn(
                "DramaDetailActivity",
                "[MGDIAG] cannot queue completion without duration: " +
                    "episode=$eventEpisode task=${activity.taskId}"
            )
            return
        }

        // The local state advances before the server answers. For example, with next=3 and a
        // 45-second completion for episode 3, the queue gets 3:(45,45), nextEpisode becomes 4, and
        // the entry is sent at once if no request is in flight.
        activity.durationSec = resolvedDuration
        activity.completionEpisode = eventEpisode
        // Stores the duration as both pair values, so the completion claims the episode was
        // watched to the end.
        activity.completedEpisodes[eventEpisode] = resolvedDuration to resolvedDuration
        activity.writeCompletion(eventEpisode, resolvedDuration)
        activity.nextEpisode = eventEpisode + 1
        activity.completionAccepted = true
        reportQueuedCompletion()
    }

    override fun onDJXVideoOver(map: MutableMap<String, Any>?) {
        super.onDJXVideoOver(map)
        if (activity.isMustGetMode) {
            Logger.info(
                "DramaDetailActivity",
                "[MGDIAG] PLAYER_OVER callback: flow=${activity.activeFlowId} target=${activity.adTargetEpisode} " +
                    "map=$map, current=${activity.currentEpisode}, " +
                    "active=${activity.activeEpisode}, pendingResume=${activity.pendingResumeEpisode}, " +
                    "task=${activity.taskId}"
            )
        }
        // Called with defaults, so this is a normal report that still passes through every skip
        // check, including the throttle.
        reportProgress()
        if (map != null) {
            // 必得模式使用自己的解锁接口，不走普通完播上报。
            if (!activity.isMustGetMode) {
                // Outside must-get mode, view time goes through taskTimer instead. The casts need
                // drama_id as Long and index and video_duration as Int.
                activity.taskTimer.reportCurrentIndexDramaViewTime(
                    dramaId = map["drama_id"] as Long,
                    episode = map["index"] as Int,
                    resource = map["video_duration"] as Int,
                    callback = ReportViewRefreshCallback
                )
            }
        }
        activity.taskTimer.cancelCountDown()
        // Setting -1 keeps ticks after the episode ends from reporting against it.
        activity.currentEpisode = -1
        activity.refreshFeedAd()
        BarrageVideoUtils.reset()
        // 暂停弹幕
        activity?.viewBinding?.danmakuContainer?.setPaused(true)
    }

    override fun onDJXVideoPause(map: MutableMap<String, Any>?) {
        super.onDJXVideoPause(map)
        if (activity.isMustGetMode) {
            Logger.info(
                "DramaDetailActivity",
                "[MGDIAG] PLAYER_PAUSE callback: flow=${activity.activeFlowId} target=${activity.adTargetEpisode} " +
                    "map=$map, episode=${activity.currentEpisode}, " +
                    "position=${activity.playbackPositionSec}, " +
                    "fragmentState=${activity.djxWidget?.getFragment()?.lifecycle?.currentState}, " +
                    "task=${activity.taskId}"
            )
        }
        activity.taskTimer.cancelCountDown()
    }

    override fun onDJXVideoPlay(map: MutableMap<String, Any>?) {
        super.onDJXVideoPlay(map)
        // A missing or unparsable index is treated as episode 1.
        val eventEpisode = map?.get("index").toIntOrNull() ?: 1
        // Blocked episodes are refused before any state changes, so the timer, duration and
        // reported markers still describe the active episode.
        if (activity.isMustGetMode &&
            activity.isEpisodeBlocked(eventEpisode)
        ) {
            // activeEpisode is captured now, so the posted restore targets the episode that was
            // active at rejection time, even if later events change the field.
            val activeEpisode = activity.activeEpisode
            Logger.warn(
                "DramaDetailActivity",
                "[MGDIAG] reject manual forward episode switch: requested=$eventEpisode, " +
                    "active=$activeEpisode, next=${activity.nextEpisode}, " +
                    "completionAccepted=${activity.completionAccepted}, " +
                    "serverUnlocked=${activity.mustGetTask?.unlocked_episodes}, " +
                    "task=${activity.taskId}"
            )
            // The restore runs after this callback returns, and only if the screen is still alive
            // and a positive episode was active.
            MainHandler.getHandler().post {
                if (!activity.isFinishing && !activity.isDestroyed && activeEpisode > 0) {
                    activity.djxWidget?.setCurrentDramaIndex(activeEpisode)
                    activity.currentEpisode = activeEpisode
                    activity.activeEpisode = activeEpisode
                    Logger.info(
                        "DramaDetailActivity",
                        "[MGDIAG] restored DJX page after rejected forward switch: " +
                            "episode=$activeEpisode, sdkCurrent=${activity.djxWidget?.getCurrentDramaIndex()}, " +
                            "task=${activity.taskId}"
                    )
                }
            }
            return
        }
        // An episode beyond the server's unlocked count is only logged; playback and the steps
        // below proceed normally.
        if (activity.isMustGetMode &&
            !activity.isServerUnlocked(eventEpisode)
        ) {
            // 只记录，不跳过该 SDK 事件。
            Logger.info(
                "DramaDetailActivity",
                "[MGDIAG] player episode ahead of server entitlement: " +
                    "episode=$eventEpisode, unlocked=${activity.mustGetTask?.unlocked_episodes}, " +
                    "task=${activity.taskId}"
            )
        }
        // A play of the server-verified recovery episode is accepted once, after which
        // recoveryEpisode is cleared to 0.
        val serverVerifiedResume =
            activity.isMustGetMode && eventEpisode == activity.recoveryEpisode
        if (activity.isMustGetMode) {
            Logger.info(
                "DramaDetailActivity",
                "[MGDIAG] PLAYER_PLAY callback: flow=${activity.activeFlowId} target=${activity.adTargetEpisode} " +
                    "requested=$eventEpisode, map=$map, " +
                    "unlocked=${activity.mustGetTask?.unlocked_episodes}, " +
                    "active=${activity.activeEpisode}, next=${activity.nextEpisode}, " +
                    "completionAccepted=${activity.completionAccepted}, " +
                    "serverRecovery=$serverVerifiedResume, pendingResume=${activity.pendingResumeEpisode}, " +
                    "fragmentState=${activity.djxWidget?.getFragment()?.lifecycle?.currentState}, " +
                    "task=${activity.taskId}"
            )
        }

        if (activity.isMustGetMode) {
            if (serverVerifiedResume) {
                activity.recoveryEpisode = 0
                Logger.debug(
                    "DramaDetailActivity",
                    "must-get server-verified episode play accepted: episode=$eventEpisode"
                )
            }
            // 重播期望集时释放旧完播门禁。
            if (eventEpisode == activity.nextEpisode && activity.completionAccepted) {
                activity.completionAccepted = false
            }
            // 记录真实到达的集。
            activity.activeEpisode = eventEpisode
            // Zeroing firstTickEpisode makes the next positive tick log PLAYER_FIRST_TICK for this
            // episode.
            activity.firstTickEpisode = 0
        }
        activity.taskTimer.startCountDown()
        activity.currentEpisode = eventEpisode
        // The duration is reset and then replaced by the event's video_duration. If that value is
        // absent, it stays 0, so reports skip as invalid_duration and the near-end preload cannot
        // fire until a duration is known.
        activity.durationSec = 0
        activity.lastTickEpisode = activity.currentEpisode
        // 从播放器事件获取时长
        val eventDuration = map?.get("video_duration").toIntOrNull() ?: 0
        activity.durationSec = eventDuration
        // 换集只清当前进度上报锁；完播去重和队列留给服务端响应清理。
        if (activity.isMustGetMode && activity.currentEpisode != activity.reportedEpisode) {
            activity.reportedEpisode = 0
        }
        // Re-arms the near-end preload for the new episode.
        durationTipShown = false
        activity.refreshFeedAd()
        if (activity.isMustGetMode) {
            // After a switch, any completion still queued is retried right away instead of waiting
            // for the throttle.
            reportQueuedCompletion()
        }
    }

    override fun onDurationChange(positionMs: Long) {
        super.onDurationChange(positionMs)
        //页面加载完成后就可以弹幕了
        activity.viewBinding?.danmakuContainer?.setPaused(false)
        // positionMs is in milliseconds, and the whole-second remainder is dropped. For example,
        // 125400 becomes 125. positionMs.toInt() wraps for values above Int.MAX_VALUE milliseconds.
        activity.playbackPositionSec = positionMs.toInt() / 1000
        // The first-tick bookkeeping needs a positive position and a real episode, so ticks during
        // loading (currentEpisode -1) are ignored.
        if (activity.isMustGetMode &&
            activity.playbackPositionSec > 0 &&
            activity.currentEpisode > 0
        ) {
            if (activity.firstTickEpisode != activity.currentEpisode) {
                Logger.info(
                    "DramaDetailActivity",
                    "[MGDIAG] PLAYER_FIRST_TICK: flow=${activity.activeFlowId} target=${activity.adTargetEpisode} " +
                        "episode=${activity.currentEpisode}, " +
                        "position=${activity.playbackPositionSec}, callbackDurationMs=$positionMs, " +
                        "videoDuration=${activity.durationSec}, " +
                        "pendingResume=${activity.pendingResumeEpisode}, fragmentState=" +
                        activity.djxWidget?.fragment?.lifecycle?.currentState +
                        ", task=${activity.taskId}"
                )
            }
            activity.firstTickEpisode = activity.currentEpisode
            // Any positive tick clears both resume markers, treating the episode as actually
            // playing.
            activity.resumeEpisode = 0
            activity.pendingResumeEpisode = 0
        }
        // 剩余 1~15 秒时只触发一次。
        val remainingTime = activity.durationSec - activity.playbackPositionSec
        // Example: a duration of 120 at second 110 leaves 10, which is in range, so the ad
        // preloads once. With durationSec 0 the remainder is zero or negative and never triggers.
        if (!durationTipShown && remainingTime in 1..15) {
            durationTipShown = true
            TaskAdHelper.preloadAd(activity, 1, activity.currentEpisode)
        }
        // 队列非空时每 5 秒只重试队列中一个期望事件，否则按播放进度上报。
        if (activity.isMustGetMode && activity.completedEpisodes.isNotEmpty()) {
            // Example: if the last send was 3 seconds ago the tick does nothing, and at 5 seconds
            // or more the lowest queued episode is re-sent.
            if (SystemClock.elapsedRealtime() - activity.lastReportTime >= 5000L) {
                reportQueuedCompletion()
            }
        } else {
            reportProgress()
        }
        // Syncs barrage playback every tick, using drama id 0 when no current drama instance
        // exists.
        BarrageVideoUtils.onDurationChange(
            activity.danmuController,
            activity.currentDramaInstance?.id ?: 0,
            activity.durationSec,
            activity.currentEpisode,
            activity.playbackPositionSec
        )
    }


}

/**
 * Converts an SDK map value to Int. Numbers are truncated by toInt, so 3.9 gives 3, and Long
 * values beyond Int range wrap. Strings are parsed in base 10, with unparsable text giving null,
 * and null or any other type gives null.
 */
private fun Any?.toIntOrNull(): Int? {
    return when (this) {
        is Number -> this.toInt()
        // 带 radix 参数以调用标准库的 String.toIntOrNull，而不是递归本函数
        is String -> this.toIntOrNull(10)
        else -> null
    }
}
