/*
 * A singleton function object that takes no arguments and always returns null.
 */
package flow

object NullArraySupplier : () -> Nothing? {
    override operator fun invoke(): Nothing? = null
}
