/*
 * An empty flow: collection ends at once, with no emissions.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowTen : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
