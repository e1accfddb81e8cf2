/*
 * Accepts values of its type parameter and drops each one.
 */
package flow

import kotlinx.coroutines.flow.FlowCollector

class TypedCollectorStubOne<T> : FlowCollector<T> {
    override suspend fun emit(value: T) = Unit
}
