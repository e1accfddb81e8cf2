/*
 * Single-method interface for lambdas supplying a string that may be null.
 */
package app.provider

fun interface StringProvider {
    fun get(): String?
}
