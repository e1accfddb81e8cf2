/*
 * Consumes a loaded drama. It always dismisses the loading dialog first. When the drama is
 * non-null, it sets the wanted episode index and opens the detail screen through DJXHolder, with
 * the play duration in a Bundle.
 */
package com.elvolio.xianying.csj.drama

import android.os.Bundle

import app.dialog.NetLoadingDialog
import app.djx.DJXHolder

import com.bytedance.sdk.djx.model.DJXDrama

class DramaPlayLambda(
    private val dialog: NetLoadingDialog,
    private val index: Int,
    private val duration: Int,
    private val sourceType: Int,
) : (DJXDrama?) -> Unit {
    override fun invoke(drama: DJXDrama?) {
        dialog.dismiss()
        drama?.let {
            it.index = index
            val bundle = Bundle()
            bundle.putInt("key_drama_play_duration", duration)
            DJXHolder
                .openDramaDetail(it, sourceType, bundle)
        }
    }
}
