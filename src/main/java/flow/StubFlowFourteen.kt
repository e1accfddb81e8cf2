package flow

class StubFlowFourteen : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
