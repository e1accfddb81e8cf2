package flow

/**
 * Collector is never called, so downstream sees an empty stream.
 */
class StubFlowTwelve : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
