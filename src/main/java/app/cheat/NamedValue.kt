/*
 * Pairs a name that can only be read with a mutable, nullable value.
 */
package app.cheat

internal class NamedValue(private var name: String, var value: String?) {
    fun getName(): String {
        return this.name
    }
}
