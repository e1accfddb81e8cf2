/*
 * Applies one chat page load to a group chat session, but only while the fragment's session
 * version, chat view and current session still match the ones captured at creation. A usable page
 * is appended to the session feed, the session is saved and the chat view refilled. A failure or
 * an unusable page pushes the next refresh ten seconds out.
 */
package com.elvolio.xianying.main

import android.os.SystemClock
import chat.AdLoader.AdLoadCallback
import chat.ChatMessage

class AdCallback(
    private val version: Int,
    private val fragment: RedPacketGroupFragment,
    private val chatSession: RedPacketGroupFragment.GroupChatSession
) : AdLoadCallback {

    override fun onSuccess(data: Map<String, Any?>) {
        if (version != fragment.sessionVersion ||
            fragment.chatView == null ||
            fragment.currentChatSession !== chatSession
        ) return
        fragment.chatRefreshInFlight = false
        val nextCursor = (data["next_cursor"] as? Number)?.toLong() ?: run {
            fragment.nextChatRefreshTime = SystemClock.elapsedRealtime() + 10000L
            return
        }
        // A cursor below the feed's minimum is treated as stale: with minCursor 50 and next_cursor
        // 40, nothing is appended and the retry is set ten seconds out.
        if (nextCursor < chatSession.feed.minCursor) {
            fragment.nextChatRefreshTime = SystemClock.elapsedRealtime() + 10000L
            return
        }
        val messages = ChatMessage.parseAll(data)
        chatSession.feed.appendPage(messages, nextCursor)
        chatSession.received = true
        fragment.saveSession()
        // An empty page delays the next refresh; otherwise refresh again right away
        fragment.nextChatRefreshTime = if (messages.isNotEmpty()) 0L
        else SystemClock.elapsedRealtime() + 10000L
        fragment.chatView?.refill()
    }

    override fun onFailure() {
        if (version != fragment.sessionVersion) return
        fragment.chatRefreshInFlight = false
        fragment.nextChatRefreshTime = SystemClock.elapsedRealtime() + 10000L
    }
}
