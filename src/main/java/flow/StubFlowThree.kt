/*
 * The collector passed in is never called, and collect ends at once.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowThree : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
