/*
 * A generic collector whose emit does nothing and returns immediately.
 */
package flow

import kotlinx.coroutines.flow.FlowCollector

class TypedCollectorStubThree<T> : FlowCollector<T> {
    override suspend fun emit(value: T) = Unit
}
