/*
 * Decides whether a packet has been opened and, if so, removes its confirmed record, giving one
 * Boolean to onResult. An "opened" flag is checked first; otherwise the item list is fetched and a
 * "completed" entry for the packet counts. False is reported on loader failure, on a user change,
 * or when nothing matches. True is reported only when removeConfirmedStatic succeeds.
 */
package com.elvolio.xianying.main

import android.content.Context
import session.UserSession
import chat.AdLoader

class OpenedCheckCallback(private val userId: String, private val onResult: (Boolean) -> Unit,
                                                    private val context: Context, private val packetId: String,
                                                    private val adLoader: AdLoader) : AdLoader.AdLoadCallback {
        override fun onSuccess(data: Map<String, Any>) {
            // Results arriving after the user changed are discarded
            if (userId != UserSession.getInstance().getUserId()) { onResult(false); return }
            if (data["opened"] == true) {
                // The result is the removal outcome, so an opened packet whose removal fails still
                // reports false.
                onResult(RedPacketGroupAdSession.removeConfirmedStatic(RedPacketGroupAdSession, context, userId, packetId))
                return
            }
            adLoader.fetchItems(0L, ItemsCompletionCallback(userId, onResult, context, packetId))
        }
        override fun onFailure() = onResult(false)

        class ItemsCompletionCallback(private val userId: String, private val onResult: (Boolean) -> Unit,
                                                   private val context: Context, private val packetId: String) : AdLoader.AdLoadCallback {
            override fun onSuccess(data: Map<String, Any>) {
                if (userId != UserSession.getInstance().getUserId()) { onResult(false); return }
                // The packet counts as done once its entry in the item list is completed
                val allDone = (data["items"] as? List<*>)?.any {
                    val m = it as? Map<String, Any>
                    // Unlike the expired check, only "completed" counts here; an "expired" entry
                    // gives false.
                    m != null && m["id"] == packetId && m["state"] == "completed"
                } == true
                // Removal is attempted only after a match, because of the short-circuit.
                onResult(allDone && RedPacketGroupAdSession.removeConfirmedStatic(RedPacketGroupAdSession, context, userId, packetId))
            }
            override fun onFailure() = onResult(false)
        }
    }
