/*
 * Accepts values of any type and does nothing with them.
 */
package flow

import kotlinx.coroutines.flow.FlowCollector

class EmptyCollectorThree : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) { }
}
