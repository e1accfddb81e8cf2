package bus

/** Base class of the events posted on [EventBus]. */
open class PreloadEvent
