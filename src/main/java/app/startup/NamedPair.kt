/*
 * Holds a name and an optional detail, both of which can be changed after construction.
 */
package app.startup

/** 封装名称与附加值的简单键值对 */
class NamedPair(name: String, detail: String?) {
    var name: String = name
    var detail: String? = detail
}
