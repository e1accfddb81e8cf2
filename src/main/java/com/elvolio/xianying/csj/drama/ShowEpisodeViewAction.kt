/*
 * Adds the close button to an episode's feed-ad layout and schedules its fallback, but only while
 * that episode is current and holds the feed ad.
 */
package com.elvolio.xianying.csj.drama

import android.widget.FrameLayout

internal class ShowEpisodeViewAction(
    private val activity: DramaDetailActivity, private val episode: Int, private val layout: FrameLayout,
) : () -> Unit {
    override fun invoke() {
        if (activity.currentEpisode == episode && activity.feedAdEpisode == episode) {
            activity.addFeedCloseButton(layout, episode)
            activity.scheduleFeedAdFallback(episode)
        }
    }
}
