/*
 * Ignores every value emitted to it, whatever its element type.
 */
package flow

import kotlinx.coroutines.flow.FlowCollector

class TypedCollectorStubTwo<T> : FlowCollector<T> {
    override suspend fun emit(value: T) = Unit
}
