package flow

/**
 * Collection completes at once with nothing emitted to the collector.
 */
class StubFlowEleven : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
