/*
 * Handles the outcome of recovering pending packet state, acting only while the login token
 * matches both the session and the fragment's account and a chat view exists.
 */
package com.elvolio.xianying.main

import session.UserSession
import android.util.Log

class RecoveryResultHandler(
    private val accountToken: String,
    private val fragment: RedPacketGroupFragment
) : (RedPacketGroupAdSession.RecoveryResult) -> Unit {

    override fun invoke(result: RedPacketGroupAdSession.RecoveryResult) {
            if (accountToken != UserSession.getInstance().getToken() || accountToken != fragment.accountId ||
                fragment.chatView == null
            ) return
            when (result) {
                RedPacketGroupAdSession.RecoveryResult.UPDATED -> {
                    if (fragment.isResumed && !fragment.isHidden) {
                        // Raising the epoch before fetching makes any handler holding the old
                        // epoch ignore its response; an update that arrives while the fragment is
                        // hidden or paused triggers no fetch.
                        fragment.sessionEpoch += 1
                        fragment.fetchPacketList(fragment.sessionEpoch, accountToken)
                    }
                }

                RedPacketGroupAdSession.RecoveryResult.FAILED -> {
                    Log.w("RedPacketGroup", "Pending packet state recovery will retry in the background")
                }

                else -> Unit
            }
    }
}
