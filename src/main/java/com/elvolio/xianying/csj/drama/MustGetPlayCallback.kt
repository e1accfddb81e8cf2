/*
 * Opens a drama in must-get mode once its lookup finishes. On the main thread it closes the
 * loading dialog and drops the result if the host activity is finishing or destroyed. It tells the
 * user when no drama was found. Otherwise it sets the starting episode and opens the detail screen
 * in scene 2, with a bundle that carries the task id, the task bean, a time snapshot and several
 * lock and hide settings.
 */
package com.elvolio.xianying.csj.drama

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.dialog.LoadingDialog
import com.bytedance.sdk.djx.model.DJXDrama
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.MustGetTaskBean
import log.Logger
import app.djx.DJXHolder as DramaNavigator

internal class MustGetPlayCallback(
    private val loading: LoadingDialog,
    private val context: Context,
    private val platformCollectionId: Long,
    private val taskId: Long,
    private val index: Int,
    private val task: MustGetTaskBean
) : (DJXDrama?) -> Unit {
    override fun invoke(drama: DJXDrama?) {
        // Posting to the main looper keeps the dialog and navigation work on the UI thread,
        // whatever thread invoke runs on.
        Handler(Looper.getMainLooper()).post {
            loading.dismiss()
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return@post
            if (drama == null) {
                Logger.warn(
                    "DramaDetailActivity",
                    "continue must-get failed: drama lookup returned empty, platformCollectionId=$platformCollectionId, taskId=$taskId"
                )
                ToastUtils.show("该短剧已经下架，请放弃该短剧")
                return@post
            }
            drama.index = index
            val bundle = Bundle().apply {
                putBoolean("key_must_get_mode", true)
                putLong("key_must_get_task_id", taskId)
                putSerializable("key_must_get_entry_task", task)
                // elapsedRealtime counts from boot and ignores changes to the wall clock, so the
                // receiver can measure time since this snapshot.
                putLong("key_must_get_snapshot_time", SystemClock.elapsedRealtime())
                putInt("key_drama_free_set", 1)
                putInt("key_drama_lock_set", 1)
                putBoolean("key_drama_enable_infinity", false)
                putBoolean("key_drama_hide_bottom_info", true)
                putBoolean("key_drama_hide_more", true)
            }
            DramaNavigator.openDramaDetail(drama, 2, bundle)
        }
    }
}
