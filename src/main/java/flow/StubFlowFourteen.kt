/*
 * Completes at once on collect and never sends any value.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowFourteen : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
