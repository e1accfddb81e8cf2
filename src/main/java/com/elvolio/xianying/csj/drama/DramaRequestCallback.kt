/*
 * Receives the reply to a drama request for one collection id and either hands the first drama in
 * the list to the caller's callback or asks DramaDetailActivity to retry. It passes on the attempt
 * count so the retry logic can decide whether to try again. A success with a null or empty list
 * takes the same retry path as an error.
 */
package com.elvolio.xianying.csj.drama

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import log.Logger

internal class DramaRequestCallback(
    private val platformCollectionId: Long,
    private val attempt: Int,
    private val callback: (DJXDrama?) -> Unit
) : IDJXService.IDJXCallback<List<DJXDrama>?> {
    override fun onSuccess(result: List<DJXDrama>?, others: DJXOthers?) {
        val drama = result?.firstOrNull()
        // attempt is counted from zero, but the log shows it counted from one, so attempt 0 is
        // logged as attempt=1.
        Logger.info(
            "DramaDetailActivity",
            "requestDrama result: platformCollectionId=$platformCollectionId, attempt=${attempt + 1}, resultCount=${result?.size ?: 0}, hasDrama=${drama != null}"
        )
        if (drama != null) {
            callback(drama)
        } else {
            DramaDetailActivity.retryRequestDrama(platformCollectionId, attempt, callback)
        }
    }

    override fun onError(error: DJXError) {
        Logger.warn(
            "DramaDetailActivity",
            "requestDrama error: platformCollectionId=$platformCollectionId, attempt=${attempt + 1}, code=${error.code}, msg=${error.msg}"
        )
        DramaDetailActivity.retryRequestDrama(platformCollectionId, attempt, callback)
    }
}
