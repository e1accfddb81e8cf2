/*
 * Handles the server reply to a must-get progress report for one episode, on the UI thread. It
 * first clears the activity's current episode if it still matches, and stops if the flow is no
 * longer active. It then either forwards the confirmed task to the listener or schedules a delayed
 * re-report with the next entry of DramaDetailActivity's retry delays. Retries happen only for an
 * unlock that succeeded or for the activity's target episode, and they stop once the index reaches
 * the end of the delay list.
 */
package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.bean.MustGetProgressBean
import app.reward.RangeUtils
import log.Logger

private class MustGetProgressCallback(
    private val activity: DramaDetailActivity,
    private val episode: Int,
    private val isUnlockSuccess: Boolean,
    private val nextReportDelayIndex: Int,
    private val listener: BaseHttpCallbackWithListener,
    private val pendingTaskId: Long,
    private val pendingCollectionId: Int,
    private val pendingViewTime: Int
) : (MustGetProgressBean?) -> Unit {
    override fun invoke(data: MustGetProgressBean?) {
        activity.runOnUiThread {
            if (activity.currentEpisode() == episode) {
                activity.resetEpisode(0)
            }
            if (!activity.isFlowActive()) return@runOnUiThread
            val task = data?.task
            if (task == null) {
                // Schedule another report with the next retry delay while retries remain
                if ((isUnlockSuccess || activity.targetEpisode == episode) && nextReportDelayIndex < DramaDetailActivity.retryDelays().size && !activity.isFinishing && !activity.isDestroyed) {
                    // With nextReportDelayIndex 0 and three delays, the first retry waits
                    // retryDelays()[0] and carries index 1. Once the index reaches 3, no further
                    // report is scheduled.
                    listener.forwardDelayedReport(pendingTaskId, episode, pendingCollectionId, pendingViewTime, nextReportDelayIndex + 1, DramaDetailActivity.retryDelays()[nextReportDelayIndex])
                }
                return@runOnUiThread
            }
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            // A reply that RangeUtils.isUnlockMatch rejects is handled like an empty reply and
            // retried under the same limits, except that this path checks the activity's lifecycle
            // earlier.
            if (!RangeUtils.isUnlockMatch(pendingTaskId, task.id, task.completed_episodes, episode)) {
                Logger.warn(
                    "DramaDetailActivity",
                    "[MGDIAG] progress response did not confirm requested episode: expectedTask=$pendingTaskId, actualTask=${task.id}, episode=$episode, serverCompleted=${task.completed_episodes}, retry=$nextReportDelayIndex"
                )
                if ((isUnlockSuccess || activity.targetEpisode == episode) && nextReportDelayIndex < DramaDetailActivity.retryDelays().size) {
                    listener.forwardDelayedReport(
                        pendingTaskId,
                        episode,
                        pendingCollectionId,
                        pendingViewTime,
                        nextReportDelayIndex + 1,
                        DramaDetailActivity.retryDelays()[nextReportDelayIndex]
                    )
                }
                return@runOnUiThread
            }
            listener.forwardProgressResponse(episode, task)
        }
    }
}
