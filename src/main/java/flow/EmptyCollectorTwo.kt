/*
 * A no-op collector: every emitted value, null included, is ignored.
 */
package flow

import kotlinx.coroutines.flow.FlowCollector

class EmptyCollectorTwo : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) { }
}
