package flow

/**
 * Empty flow whose collect ignores its collector and returns Unit.
 */
class StubFlowTen : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
