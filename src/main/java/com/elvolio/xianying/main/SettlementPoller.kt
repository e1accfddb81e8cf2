/*
 * Polls the claim settlement status for one expected attempt id and queues the next check through
 * queueClaimStatus with pollCount raised by one. A response is ignored once the session epoch
 * changes, and the pending claim entry is dropped when the reward UI can't be shown for the token.
 * Status 2 for the matching attempt shows the reward, status 3 clears the claim and cancel
 * records, and anything else keeps polling up to a count limit.
 */
package com.elvolio.xianying.main

class SettlementPoller(
    private val version: Int,
    private val fragment: RedPacketGroupFragment,
    private val accountToken: String,
    private val pendingKey: String,
    private val expectedId: Long,
    private val pollCount: Int
) : (Map<String, Any?>?) -> Unit {

    override fun invoke(data: Map<String, Any?>?) {
            if (version != fragment.sessionEpoch) return
            if (!fragment.canShowRewardUi(accountToken)) {
                fragment.pendingClaims.remove(pendingKey)
                return
            }
            // Null data, a missing attempt_id or a different id all make attemptMatch false, which
            // sends the response to the retry path.
            val attemptMatch = (data?.get("attempt_id") as? Number)?.toLong() == expectedId
            val status = (data?.get("status") as? Number)?.toInt()
            if (attemptMatch && status == 2) {
                fragment.startClaimTimer()
                if (fragment.isRewardWindowAllowed()) fragment.triggerFloatAd()
                // The reward is shown only when no ad request is running and no packet dialog is
                // open; the claim and cancel records are dropped only after it shows.
                if (!fragment.adRequestInFlight &&
                    fragment.packetDialog?.isShowing != true &&
                    fragment.tryShowRewardFromMap(
                        pendingKey = "claim",
                        attemptId = expectedId,
                        data = data,
                        text = "已到账红包余额"
                    )
                ) {
                    fragment.dropPendingPacket("claim", expectedId, accountToken)
                    fragment.dropPendingPacket("cancel", expectedId, accountToken)
                }
                // After status 2, polling stops once the reward window is allowed, a packet dialog
                // shows or pollCount reaches 19; otherwise it rechecks after 500 ms, so pollCount
                // 3 queues count 4.
                if (fragment.isRewardWindowAllowed() || pollCount >= 19 || fragment.packetDialog?.isShowing == true) {
                    fragment.pendingClaims.remove(pendingKey)
                } else {
                    fragment.mainHandler.postDelayed(
                        { pollAgain(fragment, expectedId, accountToken, pollCount, version) },
                        500L
                    )
                }
                return
            }
            if (attemptMatch && status == 3) {
                fragment.dropPendingPacket("claim", expectedId, accountToken)
                fragment.dropPendingPacket("cancel", expectedId, accountToken)
                fragment.pendingClaims.remove(pendingKey)
                fragment.startClaimTimer()
                return
            }
            // Keep polling, with a longer delay after the first few attempts
            if (pollCount < 23) {
                // Counts 0 to 4 wait one second and counts 5 to 22 wait three seconds, so a poll
                // that starts at count 0 and never matches waits 5 + 18 × 3 = 59 seconds before
                // giving up at count 23.
                val delay = if (pollCount < 5) 1000L else 3000L
                fragment.mainHandler.postDelayed(
                    { pollAgainLater(fragment, expectedId, accountToken, pollCount, version) },
                    delay
                )
            } else {
                fragment.pendingClaims.remove(pendingKey)
            }
    }

    private fun pollAgain(fragment: RedPacketGroupFragment, expectedId: Long, accountToken: String, pollCount: Int, version: Int) {
        fragment.queueClaimStatus(expectedId, accountToken, pollCount + 1, version)
    }

    private fun pollAgainLater(fragment: RedPacketGroupFragment, expectedId: Long, accountToken: String, pollCount: Int, version: Int) {
        fragment.queueClaimStatus(expectedId, accountToken, pollCount + 1, version)
    }
}
