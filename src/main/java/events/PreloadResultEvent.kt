package events

import bus.PreloadEvent

/** An ad preload of [type] finished; [success] tells whether an ad is cached. */
class PreloadResultEvent(val type: Any, val success: Boolean) : PreloadEvent() {
    val result get() = success
}
