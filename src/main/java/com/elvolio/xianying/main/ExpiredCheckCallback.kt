/*
 * Checks whether a packet has expired as one step of a recovery sequence. The outer callback reads
 * an "expired" flag from the loader response; if that is not set it fetches the item list, and the
 * nested callback looks for this packet with state "completed" or "expired". Every path ends in a
 * single advanceRecovery call on the shared stateFlag, stepFlag and attempts refs, passing whether
 * the packet was removed and whether the step was handled. Responses that arrive after the
 * signed-in user changed still advance recovery, with both flags false.
 */
package com.elvolio.xianying.main

import android.content.Context
import com.elvolio.xianying.main.RedPacketGroupAdSession.RecoveryResult
import kotlin.jvm.internal.Ref
import session.UserSession
import chat.AdLoader

class ExpiredCheckCallback(private val userId: String,
                                                 private val packetId: String,
                                                 private val adLoader: AdLoader,
                                                 private val stateFlag: Ref.BooleanRef,
                                                 private val stepFlag: Ref.BooleanRef,
                                                 private val attempts: Ref.IntRef,
                                                 private val onComplete: (RecoveryResult) -> Unit,
                                                 private val context: Context) : AdLoader.AdLoadCallback {
        override fun onSuccess(data: Map<String, Any>) {
            // A different current user means the packet is not retired, but recovery is still
            // advanced so the sequence does not stall.
            if (userId != UserSession.getInstance().getUserId()) {
                RedPacketGroupAdSession.advanceRecovery(stateFlag, stepFlag, attempts, onComplete, false, false)
                return
            }
            // Only a Boolean true matches; a missing key, false or the string "true" falls through
            // to the item fetch.
            if (data["expired"] == true) {
                // Handled is true even when retirement fails, so removed and handled can differ
                // here.
                val removed = RedPacketGroupAdSession.retirePacketStatic(userId, context, packetId)
                RedPacketGroupAdSession.advanceRecovery(stateFlag, stepFlag, attempts, onComplete, removed, true)
                return
            }
            // The nested callback gets the same shared refs, so this step finishes inside it
            // rather than here.
            adLoader.fetchItems(0L, ExpiredItemsCallback(userId, packetId, stateFlag, stepFlag, attempts, onComplete, context))
        }

        override fun onFailure() {
            RedPacketGroupAdSession.advanceRecovery(stateFlag, stepFlag, attempts, onComplete, false, false)
        }

        class ExpiredItemsCallback(private val userId: String,
                                                    private val packetId: String,
                                                    private val stateFlag: Ref.BooleanRef,
                                                    private val stepFlag: Ref.BooleanRef,
                                                    private val attempts: Ref.IntRef,
                                                    private val onComplete: (RecoveryResult) -> Unit,
                                                    private val context: Context) : AdLoader.AdLoadCallback {
            override fun onSuccess(data: Map<String, Any>) {
                if (userId != UserSession.getInstance().getUserId()) {
                    RedPacketGroupAdSession.advanceRecovery(stateFlag, stepFlag, attempts, onComplete, false, false)
                    return
                }
                // A completed or expired entry for this packet ends the recovery step
                val handled = (data["items"] as? List<*>)?.any {
                    // Entries that are not maps are skipped, and the id must equal packetId
                    // exactly, so an id stored as a number never matches.
                    val m = it as? Map<*, *>
                    m != null && m["id"] == packetId &&
                            (m["state"] == "completed" || m["state"] == "expired")
                } == true
                // Short-circuits, so the packet is only retired when a matching entry was found.
                val removed = handled && RedPacketGroupAdSession.retirePacketStatic(userId, context, packetId)
                RedPacketGroupAdSession.advanceRecovery(stateFlag, stepFlag, attempts, onComplete, removed, handled)
            }

            override fun onFailure() {
                RedPacketGroupAdSession.advanceRecovery(stateFlag, stepFlag, attempts, onComplete, false, false)
            }
        }
    }
