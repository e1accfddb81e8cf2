/*
 * Returns true only while the activity is alive and in must-get mode, and this episode is current,
 * holds the feed ad and is not hidden.
 */
package com.elvolio.xianying.csj.drama

internal class IsEpisodeActiveCheck(
    private val activity: DramaDetailActivity, private val episode: Int,
) : () -> Boolean {
    override fun invoke(): Boolean = !activity.isFinishing && !activity.isDestroyed &&
            activity.isMustGetMode && activity.feedAdEpisode == episode &&
            activity.currentEpisode == episode && activity.hiddenFeedEpisode != episode
}
