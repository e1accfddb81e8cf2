package flow

/**
 * Collection finishes immediately; the given collector is never invoked here.
 */
class StubFlowFour : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
