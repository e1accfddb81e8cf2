/*
 * Handles the result of a drama lookup: it closes the loading dialog, shows a toast and stops when
 * no drama came back, and otherwise opens the drama's detail screen for the given scene with the
 * play duration passed in a bundle.
 */
package com.elvolio.xianying.csj.drama

import android.os.Bundle
import app.dialog.LoadingDialog
import com.bytedance.sdk.djx.model.DJXDrama
import com.elvolio.mylibrary.utils.ToastUtils
import app.djx.DJXHolder as DramaNavigator

internal class DramaPlayCallback(
    private val loading: LoadingDialog,
    private val index: Int,
    private val playDuration: Int,
    private val scene: Int
) : (DJXDrama?) -> Unit {
    override fun invoke(drama: DJXDrama?) {
        loading.dismiss()
        if (drama == null) {
            ToastUtils.show("短剧暂时无法打开，请稍后重试")
            return
        }
        // The episode to open is set on the drama object itself before navigation, so the detail
        // screen reads it from there.
        drama.index = index
        val bundle = Bundle().apply { putInt("key_drama_play_duration", playDuration) }
        DramaNavigator.openDramaDetail(drama, scene, bundle)
    }
}
