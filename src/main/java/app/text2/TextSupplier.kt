/*
 * Same shape as TextProvider: one get method returning a String.
 */
package app.text2

interface TextSupplier {

    fun get(): String

}
