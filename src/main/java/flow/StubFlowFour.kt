/*
 * A flow whose collect finishes immediately without touching the collector.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowFour : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
