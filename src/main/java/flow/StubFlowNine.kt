package flow

/**
 * Collecting returns immediately; no values ever reach the collector.
 */
class StubFlowNine : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
