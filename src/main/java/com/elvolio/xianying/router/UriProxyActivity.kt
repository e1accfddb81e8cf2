package com.elvolio.xianying.router

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import common.ActivityTracker
import log.Logger
import com.geduo.lingying.R
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import router.Router as AppRouter

class UriProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_uri_proxy)
        val uri = intent.data
        Logger.debug("UriProxyActivity", "uri=${uri}")
        // With no data URI there is nothing to route, so the page closes at once.
        if (uri == null) {
            finish()
            return
        }

        Logger.debug("UriProxyActivity", "path=${uri.path}")
        // A null top activity is taken to mean the app was not running. In that case the main page
        // opens first and reads the link from transfer_jump_uri. This page is already on the
        // tracker's stack, so the app's own top is the last activity resumed.
        val topActivity = ActivityTracker.getInstance().getCurrentActivity()
        val jumpUri = uri.toString()
        // 区分是否启动app
        if (topActivity == null) {
            // 启动app
            Logger.debug("UriProxyActivity", "main jump")
            // 跳转地址放进参数里交给主页处理
            val bundle = intent.extras ?: Bundle()
            // Extras from the incoming intent are kept, and the link is added beside them.
            bundle.putString("transfer_jump_uri", jumpUri)
            AppRouter.navigateWithBundle("/elvolio/main", bundle)
        } else {
            // 直接跳转
            Logger.debug("UriProxyActivity", "direct jump")
            AppRouter.navigateUri(uri)
        }
        // Reached from both branches, so this proxy page never stays on screen.
        finish()
    }

    companion object {
        /**
         * Returns true only when platform_id is 20 and short_play_id parses to a positive number.
         * A missing or unparsable short_video_num falls back to 1. Example:
         * short_play_id=88&platform_id=20 opens play 88 at episode 1.
         */
        fun openDramaFromUri(context: Context, uri: Uri): Boolean {
            val shortPlayId = uri.getQueryParameter("short_play_id")?.toLongOrNull() ?: 0L
            val videoNum = uri.getQueryParameter("short_video_num")?.toIntOrNull() ?: 1
            val platId = uri.getQueryParameter("platform_id")?.toIntOrNull()
            Logger.debug(
                "UriProxyActivity",
                "short_play_id=$shortPlayId,short_video_num=$videoNum",
            )
            val dramaUri = (platId == 20) && (shortPlayId > 0L)
            if (dramaUri) {
                DramaDetailActivity.playDrama(
                    context,
                    shortPlayId,
                    videoNum,
                    0,
                    0,
                )
                return true
            }
            return false
        }
    }
}
