/*
 * A generic collector for any element type that ignores every emitted value.
 */
package flow

import kotlinx.coroutines.flow.FlowCollector

class TypedCollectorStubFive<T> : FlowCollector<T> {
    override suspend fun emit(value: T) = Unit
}
