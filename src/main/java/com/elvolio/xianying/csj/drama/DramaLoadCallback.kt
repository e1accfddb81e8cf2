/*
 * Adapts an SDK drama query to a single-value callback. On success it passes the first drama in
 * the list, or null when the list is null or empty. On failure it logs the error code and message
 * and passes null.
 */
package com.elvolio.xianying.csj.drama

import log.Logger

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers

class DramaLoadCallback(
    private val callback: (DJXDrama?) -> Unit
) : IDJXService.IDJXCallback<List<DJXDrama>> {
    override fun onSuccess(dramas: List<DJXDrama>?, others: DJXOthers?) {
        val drama = dramas
            ?.takeIf { it.isNotEmpty() }
            ?.firstOrNull()
        callback.invoke(drama)
    }

    override fun onError(error: DJXError) {
        Logger.log("DramaDetailActivity", "request failed, code = ${error.code}, msg = ${error.msg}")
        callback.invoke(null)
    }
}
