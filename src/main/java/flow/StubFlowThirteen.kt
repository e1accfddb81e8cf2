package flow

/**
 * Returns without emitting; any collector finishes with zero values.
 */
class StubFlowThirteen : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
