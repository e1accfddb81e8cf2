/*
 * A flow of any values that never emits and finishes immediately.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowThirteen : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
