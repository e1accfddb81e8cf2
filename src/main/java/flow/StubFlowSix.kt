/*
 * collect returns Unit at once, so no value reaches the collector.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowSix : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
