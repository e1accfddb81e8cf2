/*
 * An empty flow: collect ends at once and emits no values.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowFive : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
