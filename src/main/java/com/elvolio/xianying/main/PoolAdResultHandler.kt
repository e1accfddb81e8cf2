/*
 * Reacts to the end of a pool ad session by hiding the loading view, clearing the ad in-flight
 * flag and picking a follow-up from the result.
 */
package com.elvolio.xianying.main

class PoolAdResultHandler(
    private val fragment: RedPacketGroupFragment,
    private val claimed: Boolean,
    private val attemptId: Long,
    private val accountToken: String
) : (RedPacketPoolAdSession.Result) -> Unit {

    override fun invoke(result: RedPacketPoolAdSession.Result) {
        fragment.hideLoading()
        fragment.adRequestInFlight = false
        when (result) {
            // A playback error is handled like completion, so the packet is still reported as
            // claimed or found; any other result only re-requests the claim when claimed is true.
            RedPacketPoolAdSession.Result.COMPLETED,
            RedPacketPoolAdSession.Result.PLAYBACK_ERROR -> {
                if (claimed) {
                    fragment.notifyClaimedPacket(attemptId, accountToken)
                } else {
                    fragment.notifyFoundPacket(attemptId, accountToken)
                }
            }

            else -> {
                if (claimed) fragment.requestPacketClaim(attemptId, accountToken)
            }
        }
    }
}
