/*
 * An empty flow: collect returns immediately and emits no values.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowTwo : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
