/*
 * Collecting returns immediately, and the collector is never called.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowEleven : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
