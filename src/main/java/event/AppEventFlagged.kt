package event

import bus.PreloadEvent

/**
 * Posted when a content SDK has finished starting; flagged is whether it started. Listeners read
 * the same value as needRefresh, flag, success or shown.
 */
class AppEventFlagged(val flagged: Boolean) : PreloadEvent() {
    val needRefresh: Boolean get() = flagged
    val flag: Boolean get() = flagged
    val success: Boolean get() = flagged
    val shown: Boolean get() = flagged
}
