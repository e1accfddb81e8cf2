/*
 * Logs the outcome of an episode entitlement query for one drama and episode range, tagged with
 * the task id; neither callback changes any state.
 */
package com.elvolio.xianying.csj.drama

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import log.Logger

class EntitlementQueryCallback(
    private val taskId: Long,
    private val drama: DJXDrama,
    private val rangeStart: Int,
    private val rangeEnd: Int
) : IDJXService.IDJXCallback<List<DJXEpisodeStatus>> {

    /**
     * On success the count is logged as null when the list is null, and the per-episode statuses
     * are rendered by DramaDetailActivity.formatEpisodeStatuses over rangeStart..rangeEnd.
     */
    override fun onSuccess(t: List<DJXEpisodeStatus>?, others: DJXOthers?) {
        Logger.i(
            "DramaDetailActivity",
            "[MGDIAG] entitlement query success: task=$taskId, drama=${drama.id}, range=$rangeStart..$rangeEnd, count=${t?.size}, statuses=${DramaDetailActivity.formatEpisodeStatuses(rangeStart, rangeEnd, t)}"
        )
    }

    override fun onError(error: DJXError) {
        Logger.e(
            "DramaDetailActivity",
            "[MGDIAG] entitlement query failed: task=$taskId, drama=${drama.id}, code=${error.code}, message=${error.msg}"
        )
    }
}
