/*
 * Empties and hides an episode's feed-ad layout and schedules its feed-ad fallback, but only if
 * that episode is still the current one.
 */
package com.elvolio.xianying.csj.drama

import android.view.View
import android.widget.FrameLayout

internal class ClearEpisodeViewAction(
    private val activity: DramaDetailActivity, private val episode: Int, private val layout: FrameLayout,
) : () -> Unit {
    override fun invoke() {
        if (activity.currentEpisode == episode) {
            // Zero marks no episode as holding the feed ad, so IsEpisodeActiveCheck returns false
            // for this episode afterwards.
            activity.feedAdEpisode = 0
            layout.removeAllViews()
            layout.visibility = View.GONE
            activity.scheduleFeedAdFallback(episode)
        }
    }
}
