package flow

/**
 * Collects [flow] into this collector after checking the collector.
 */
suspend fun <T> FlowCollector<T>.emitAll(flow: Flow<T>) {
    // The collector check runs before the source flow starts collecting.
    checkCollector(this)
    flow.collect(this)
}
