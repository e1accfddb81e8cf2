package flow

/**
 * Never calls the collector, so collectors receive nothing at all.
 */
class StubFlowTwo : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
