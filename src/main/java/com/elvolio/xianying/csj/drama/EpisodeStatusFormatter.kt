/*
 * Renders one episode status as its index and lock state, for example "7:locked" or "7:unlocked".
 */
package com.elvolio.xianying.csj.drama

import com.bytedance.sdk.djx.model.DJXEpisodeStatus

object EpisodeStatusFormatter : Function1<DJXEpisodeStatus, CharSequence> {
    override fun invoke(it: DJXEpisodeStatus): CharSequence {
        return "${it.getIndex()}:${if (it.isLocked()) "locked" else "unlocked"}"
    }
}
