/*
 * A typed no-op collector: emit returns at once for each value.
 */
package flow

import kotlinx.coroutines.flow.FlowCollector

class TypedCollectorStubFour<T> : FlowCollector<T> {
    override suspend fun emit(value: T) = Unit
}
