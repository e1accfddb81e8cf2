/*
 * Logs a warning when a packet state synchronization fails; success produces no output.
 */
package com.elvolio.xianying.main

import android.util.Log

object SyncDeferredLogger : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            if (!success) Log.w("RedPacketGroup", "packet state synchronization deferred")
        }
    }
