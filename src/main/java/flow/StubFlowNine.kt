/*
 * An empty flow of nullable values that returns on collect.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlowNine : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
