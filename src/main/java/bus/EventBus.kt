package bus

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's event bus. Subscribers (a [BusEventSubscriber] or a function) get every posted event, on the
 * poster's thread, in the order they registered.
 */
object EventBus {

    /**
     * Holds both subscriber objects and functions. Copy-on-write lets post iterate over a
     * snapshot, so registering or unregistering during delivery takes effect only from the next
     * post.
     */
    private val subscribers = CopyOnWriteArrayList<Any>()

    @JvmStatic
    fun getInstance() = this

    @JvmStatic
    fun getDefault() = this

    @JvmStatic
    fun instance() = this

    @JvmStatic
    fun get() = this

    fun register(subscriber: BusEventSubscriber?) = add(subscriber)

    /**
     * Functions are matched by reference, so unregistering needs the same function object that was
     * registered.
     */
    fun register(listener: (PreloadEvent) -> Unit) = add(listener)

    fun subscribe(listener: (PreloadEvent) -> Unit) = add(listener)

    fun addListener(listener: (PreloadEvent) -> Unit) = add(listener)

    fun observe(listener: (PreloadEvent) -> Unit) = add(listener)

    fun unregister(subscriber: Any?) {
        subscribers.remove(subscriber)
    }

    fun unsubscribe(listener: (PreloadEvent) -> Unit) = unregister(listener)

    fun removeListener(listener: (PreloadEvent) -> Unit) = unregister(listener)

    @Suppress("UNCHECKED_CAST")
    fun post(event: PreloadEvent) {
        // Anything that is not a BusEventSubscriber is treated as a function. An exception from
        // one subscriber stops delivery to the ones after it.
        for (subscriber in subscribers) {
            if (subscriber is BusEventSubscriber) subscriber.onEvent(event)
            else (subscriber as (PreloadEvent) -> Unit).invoke(event)
        }
    }

    private fun add(subscriber: Any?) {
        // Null is ignored, and a subscriber already present is not added again, so it gets each
        // event once.
        if (subscriber != null) subscribers.addIfAbsent(subscriber)
    }
}
