/*
 * Polls the ad reward settlement for one pending attempt and then shows the reward, polls again
 * with the same delay, or drops the pending entry. A response is ignored once the fragment's
 * session epoch differs from the captured version. A detached fragment or a changed login token
 * drops the entry. A settled result also drops it when a packet dialog is already open, and polls
 * again while the reward window is not allowed.
 */
package com.elvolio.xianying.main

import session.UserSession
import http.HttpCallback

class ClaimPollCallback(
    private val version: Int,
    private val fragment: RedPacketGroupFragment,
    private val accountToken: String,
    private val pendingKey: String,
    private val attemptId: Long,
    private val retryDelay: Int
) : HttpCallback<HashMap<*, *>>() {

    override fun onSuccess(data: HashMap<*, *>?) {
        if (version != fragment.sessionEpoch) return
        if (!fragment.isAdded || fragment.view == null ||
            accountToken != UserSession.getInstance().getToken()
        ) {
            fragment.pendingAdAttempts.remove(pendingKey)
            return
        }
        // Only a Boolean true counts as settled; null data, a missing key or any other value falls
        // through to another poll.
        if (data?.get("settled") == true) {
            if (fragment.packetDialog?.isShowing == true) {
                fragment.pendingAdAttempts.remove(pendingKey)
                return
            }
            if (!fragment.isRewardWindowAllowed()) {
                fragment.pollAdStatusLater(retryDelay, pendingKey, attemptId, accountToken, version)
                return
            }
            // The claim timer starts before the reward is shown, and the ad packet record is
            // dropped only when tryShowRewardFromMap reports success.
            fragment.startClaimTimer()
            if (fragment.tryShowRewardFromMap(
                    pendingKey = "ad",
                    attemptId = attemptId,
                    data = data,
                    text = "已存入个人奖池"
                )
            ) {
                fragment.dropPendingPacket("ad", attemptId, accountToken)
            }
            fragment.pendingAdAttempts.remove(pendingKey)
            return
        }
        fragment.pollAdStatusLater(retryDelay, pendingKey, attemptId, accountToken, version)
    }

    override fun onError(status: Int, message: String) {
        if (version != fragment.sessionEpoch) return
        // An error is retried only while the fragment is attached, resumed and visible with the
        // same token; otherwise the attempt is forgotten.
        if (fragment.isAdded && fragment.view != null &&
            fragment.isResumed && !fragment.isHidden &&
            accountToken == UserSession.getInstance().getToken()
        ) {
            fragment.pollAdStatusLater(retryDelay, pendingKey, attemptId, accountToken, version)
        } else {
            fragment.pendingAdAttempts.remove(pendingKey)
        }
    }
}
