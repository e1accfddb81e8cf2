/*
 * Checks a claim status response and asks the fragment to notify the claimed packet when it
 * reports status 1 for a positive attempt id that is not yet marked as shown in preferences.
 */
package com.elvolio.xianying.main

class ClaimReadyHandler(
    private val version: Int,
    private val fragment: RedPacketGroupFragment,
    private val accountToken: String
) : (Map<String, Any?>?) -> Unit {

    override fun invoke(data: Map<String, Any?>?) {
            if (version != fragment.sessionEpoch || !fragment.canShowRewardUi(accountToken)) return
            val claimId = (data?.get("attempt_id") as? Number)?.toLong()
                ?: return
            if (claimId <= 0L || (data?.get("status") as? Number)?.toInt() != 1) return
            // Token abc and id 7 give the preference key shown_abc:claim:7.
            val shownKey = "$accountToken:claim:$claimId"
            if (!fragment.prefs.getBoolean("shown_$shownKey", false)) {
                fragment.notifyClaimedPacket(claimId, accountToken)
            }
    }
}
