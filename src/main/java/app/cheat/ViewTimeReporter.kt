/*
 * Counts seconds of playback on a background handler and reports them in two tracks: drama time
 * weighted by playback speed and small-video time unweighted. startCountDown schedules a
 * one-second self-repeating tick that advances both per-episode counters and, while a task target
 * is set, a running total checked against it. updatePlaySpeed folds the seconds counted at the old
 * speed into a float before switching, so each speed segment is weighted by its own speed. The
 * report methods send what has accumulated and reset their counters.
 */
package app.cheat

import app.dialog.PlayerSpeedDialog
import com.elvolio.mylibrary.utils.ThreadUtils
import com.elvolio.xianying.bean.ReportDramaViewBean
import com.elvolio.xianying.helper.DramaHttpUtils
import log.Logger

internal class ViewTimeReporter {
    /**
     * Once true, later init calls keep counters and speed and only replace the target and
     * callback.
     */
    var init: Boolean = false
    var finishCallback: (() -> Unit)? = null
    /**
     * Multiplier for the seconds counted since the last speed change.
     */
    var currentPlaySpeed: Float = 1f
    /**
     * Speed-weighted seconds not yet reported for the current episode.
     */
    var currentIndexViewTime: Float = 0f
    /**
     * Raw ticks at the current speed, folded into currentIndexViewTime on a speed change or
     * report.
     */
    var currentDramaPlaySpeedViewTime: Int = 0
    var currentSmallVideoViewTime: Int = 0
    /**
     * Advances only while taskNeedTime is positive.
     */
    var totalViewTime: Int = 0
    var taskNeedTime: Int = 0

    fun startCountDown() {
        Logger.log("ReportLookUtils", "startCountdown")
        // Removing first keeps a single tick chain when start is called repeatedly, instead of
        // stacking extra ticks.
        ThreadUtils.getBackgroundHandler().removeCallbacks(mCountDownTask)
        ThreadUtils.getBackgroundHandler().postDelayed(mCountDownTask, 1000)
    }

    fun cancelCountDown() {
        Logger.log("ReportLookUtils", "cancelCountDown")
        ThreadUtils.getBackgroundHandler().removeCallbacks(mCountDownTask)
    }

    /**
     * finishCallback is replaced on every call; currentDramaPlaySpeedViewTime is not reset here.
     */
    fun init(taskNeedTime: Int, finishCallback: (() -> Unit)? = null) {
        this.finishCallback = finishCallback
        if (!init) {
            currentPlaySpeed = PlayerSpeedDialog.getCurrentSpeed()
            currentIndexViewTime = 0f
            currentSmallVideoViewTime = 0
            totalViewTime = 0
            init = true
        }
        this.taskNeedTime = taskNeedTime

        Logger.log(
            "ReportLookUtils",
            "init currentIndexViewTime=$currentIndexViewTime,totalViewTime=$totalViewTime,taskNeedTime=$taskNeedTime"
        )
    }

    fun reportCurrentIndexDramaViewTime(dramaId: Long, episode: Int, resource: Int, callback: ((ReportDramaViewBean) -> Unit)) {
        Logger.log(
            "ReportLookUtils",
            "reportCurrentIndexDramaViewTime currentDramaPlaySpeed = $currentPlaySpeed,currentDramaPlaySpeedViewTime=$currentDramaPlaySpeedViewTime"
        )
        // Example: 10 ticks at speed 1.5 add 15.0; Math.round then turns 12.5 into 13.
        currentIndexViewTime += (currentPlaySpeed * currentDramaPlaySpeedViewTime)
        if (currentIndexViewTime > 0) {
            // Counters are reset as soon as the request is sent, not when it answers; the callback
            // runs only for non-null data.
            DramaHttpUtils.reportDramaView(
                dramaId, episode, resource,
                Math.round(currentIndexViewTime)
            ) { data: ReportDramaViewBean? ->
                if (data != null) callback.invoke(data)
            }
            currentDramaPlaySpeedViewTime = 0
            currentIndexViewTime = 0f
        }
    }

    fun reportCurrentIndexVideoViewTime(dramaId: Long, episode: Int, resource: Int) {
        Logger.log(
            "ReportLookUtils",
            "reportCurrentIndexVideoViewTime currentSmallVideoViewTime=$currentSmallVideoViewTime"
        )
        // Sent with an empty callback, and the counter is reset right away.
        if (currentSmallVideoViewTime > 0) {
            DramaHttpUtils.reportVideoView(
                dramaId, episode, resource,
                currentSmallVideoViewTime, {})

            currentSmallVideoViewTime = 0
        }
    }

    fun updatePlaySpeed(playSpeed: Float) {
        Logger.log(
            "ReportLookUtils",
            "setPlaySpeed currentDramaPlaySpeed = $currentPlaySpeed,currentDramaPlaySpeedViewTime=$currentDramaPlaySpeedViewTime"
        )
        // Example: 20 ticks at speed 2.0 add 40.0 before the new speed takes effect for later
        // ticks.
        currentIndexViewTime += (currentPlaySpeed * currentDramaPlaySpeedViewTime)
        Logger.log("ReportLookUtils", "setPlaySpeed currentIndexViewTime = $currentIndexViewTime")
        currentDramaPlaySpeedViewTime = 0
        currentPlaySpeed = playSpeed
    }

    /**
     * Runs on the background handler thread and reposts itself every second until cancelCountDown
     * removes it.
     */
    private val mCountDownTask: Runnable = object : Runnable {
        override fun run() {
            currentDramaPlaySpeedViewTime++
            currentSmallVideoViewTime++
            if (taskNeedTime > 0) {
                totalViewTime++
            }
            Logger.log(
                "ReportLookUtils",
                "run currentDramaPlaySpeedViewTime=$currentDramaPlaySpeedViewTime,totalViewTime=$totalViewTime,taskNeedTime=$taskNeedTime"
            )
            // Equality makes onComplete fire once, on the exact second the target is reached;
            // ticks keep running and the total keeps growing afterwards.
            if (taskNeedTime > 0 && totalViewTime == taskNeedTime) {
                onComplete(true)
            }
            ThreadUtils.getBackgroundHandler().postDelayed(this, 1000)
        }
    }

    fun onComplete(complete: Boolean = false) {}

    companion object
}
