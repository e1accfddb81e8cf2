/*
 * Stores the outcome of an ad-finish request for one packet under the current login token. On
 * success it saves the result message, adds the packet id to the token's pending set in
 * preferences and asks the fragment to show the packet dialog. On failure it shows the error as a
 * toast only while the fragment is visible.
 */
package com.elvolio.xianying.main

import session.UserSession
import android.widget.Toast
import com.elvolio.xianying.bean.DramaAdFinishBean
import kotlin.collections.plus

class StoreAdResult(
    private val accountToken: String,
    private val fragment: RedPacketGroupFragment,
    private val packetId: String
) : (String?, DramaAdFinishBean?) -> Unit {

    override fun invoke(errorMessage: String?, result: DramaAdFinishBean?) {
            if (accountToken != UserSession.getInstance().getToken()) return
            if (result != null) {
                fragment.prefs.edit()
                    .putString("packet_message_${accountToken}:$packetId", result.message)
                    .apply()
                // Adding to the set from getPendingKeys builds a new set, so an id that is already
                // present is stored only once.
                val pending = fragment.getPendingKeys("packet", accountToken) + packetId
                fragment.prefs.edit()
                    .putStringSet("packet_pending_$accountToken", pending)
                    .apply()
                fragment.tryShowPacketDialog()
            } else if (errorMessage != null &&
                fragment.isAdded &&
                fragment.isResumed &&
                !fragment.isHidden
            ) {
                Toast.makeText(fragment.requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
            }
            // The chat session is refreshed after either branch whenever canShowRewardUi allows
            // it.
            if (fragment.canShowRewardUi()) fragment.refreshChatSession()
    }
}
