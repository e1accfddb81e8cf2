/*
 * Passes each Float it receives to the activity task timer's updatePlaySpeed.
 */
package com.elvolio.xianying.csj.drama

class SeekProgressLambda(
    private val activity: DramaDetailActivity
):(Float) -> Unit {
    override fun invoke(progress: Float) {
        activity.taskTimer.updatePlaySpeed(progress)
    }
}
