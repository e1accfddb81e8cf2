/*
 * Handles the server's reply to a must-get watch-progress report on the UI thread.
 * handleProgressResponse first clears the in-flight marker. It then hands an accepted task to the
 * listener or schedules another report with the next retry delay. Once the retries run out, it
 * toasts a sync failure for completed episodes.
 */
package com.elvolio.xianying.csj.drama

import app.reward.RangeUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.MustGetProgressBean
import log.Logger

internal class ProgressSyncCallback(
    private val activity: DramaDetailActivity, private val episode: Int, private val taskId: Long,
    private val listener: PlaybackListener, private val retryIndex: Int, private val playedSeconds: Int,
    private val durationSeconds: Int,
) : (MustGetProgressBean?) -> Unit {
    override fun invoke(bean: MustGetProgressBean?) = activity.runOnUiThread {
        handleProgressResponse(activity, episode, bean, taskId, listener, retryIndex, playedSeconds, durationSeconds)
    }
}

private fun handleProgressResponse(
    activity: DramaDetailActivity, episode: Int, bean: MustGetProgressBean?, taskId: Long,
    listener: PlaybackListener, retryIndex: Int, playedSeconds: Int, durationSeconds: Int,
) {
    // The slot is cleared only if no newer episode has taken it.
    if (activity.inFlightEpisode == episode) activity.inFlightEpisode = 0
    // Outside must-get mode the reply is dropped after the in-flight marker is cleared.
    if (!activity.isMustGetMode) return
    val task = bean?.task
    // The reply counts as accepted only when RangeUtils matches the returned task to the reported
    // task and episode.
    if (task != null && !activity.isFinishing && !activity.isDestroyed &&
        RangeUtils.isUnlockMatch(taskId, task.id, task.completed_episodes, episode)) {
        listener.onProgressResponse(episode, task)
    } else if (retryIndex < DramaDetailActivity.retryDelays.size && !activity.isFinishing && !activity.isDestroyed) {
        // Not accepted yet: report again after the next retry delay
        listener.postDelayedReport(taskId, episode, playedSeconds, durationSeconds, retryIndex + 1, DramaDetailActivity.retryDelays[retryIndex])
    } else if (!activity.isFinishing && !activity.isDestroyed && activity.completedEpisodes.containsKey(episode)) {
        // E.g. with three retry delays, indices 0 to 2 report again and index 3 reaches this
        // branch. The toast appears only for episodes marked completed.
        Logger.log("DramaDetailActivity", "must-get completion progress not accepted after retries: task=$taskId episode=$episode")
        ToastUtils.show("完播进度同步失败，请检查网络后重试")
    }
}
