package flow

/**
 * Collector that swallows every value, nullable ones included, doing nothing.
 */
class EmptyCollectorThree : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) { }
}
