/*
 * Rethrows the wrapped exception when the receiver is an AbortFlowException, and otherwise
 * returns.
 */
package flow

fun FlowCollector<*>.unwrapAbort() {
    if (this is AbortFlowException) throw exception
}
