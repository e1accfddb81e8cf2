/*
 * Passes the seek bar's progress value to the activity's progressController unchanged.
 */
package com.elvolio.xianying.csj.drama

internal class SeekBarProgressListener(private val activity: DramaDetailActivity) : (Float) -> Unit {
    override fun invoke(progress01: Float) {
        activity.progressController.setProgress(progress01)
    }
}
