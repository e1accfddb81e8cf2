/*
 * Typed suppliers of nullable arrays, all backed by the shared null-returning singleton.
 */
package flow

public fun nullArray(): () -> Array<Any>? = typedNullArray()

fun <T> typedNullArray(): () -> Array<T>? = NullArraySupplier
