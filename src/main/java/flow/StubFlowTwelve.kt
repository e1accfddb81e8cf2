/*
 * Completes on collect without emitting any element of any type.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowTwelve : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
