/*
 * Collecting this flow emits nothing and finishes at once.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowOne : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
