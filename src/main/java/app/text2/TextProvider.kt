/*
 * Single-method interface whose get returns a String.
 */
package app.text2

interface TextProvider {

    fun get(): String

}
