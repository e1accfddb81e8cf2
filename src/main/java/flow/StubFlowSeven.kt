/*
 * A flow that ignores its collector and completes immediately.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowSeven : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
