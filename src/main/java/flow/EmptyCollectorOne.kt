/*
 * A collector for values of any type that discards each one.
 */
package flow

import kotlinx.coroutines.flow.FlowCollector

class EmptyCollectorOne : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) { }
}
