/*
 * A flow of any values that completes at once without emitting.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowEight : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
