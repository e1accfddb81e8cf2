/*
 * Like StringProvider, but get must return a non-null string.
 */
package app.provider

fun interface StringSupplier {
    fun get(): String
}
