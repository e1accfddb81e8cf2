/*
 * Shows the seconds left from RefreshThrottle on two dialog buttons and keeps them disabled while
 * that count is above zero. It reposts itself every 250 ms on the title view until the count
 * reaches zero or the dialog closes.
 */
package com.elvolio.xianying.main

import app.ads.RefreshThrottle
import android.app.AlertDialog
import android.widget.TextView

class CountdownTicker(
    private val dialog: AlertDialog,
    private val titleView: TextView,
    private val claimView: TextView
) : Runnable {

    override fun run() {
        if (!dialog.isShowing) return
        val seconds = RefreshThrottle.getRemainingSeconds()
        titleView.text = if (seconds > 0) "奖励提升（${seconds}秒后可看）" else "奖励提升"
        claimView.text = if (seconds > 0) "看视频直接领（${seconds}秒后可看）" else "看视频直接领"
        titleView.isEnabled = seconds == 0
        claimView.isEnabled = seconds == 0
        if (seconds > 0) titleView.postDelayed(this, 250L)
    }
}
