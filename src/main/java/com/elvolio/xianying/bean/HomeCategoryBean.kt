/*
 * Mutable category entry: a name, empty by default, and a selection flag starting false.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

class HomeCategoryBean : Serializable {
    var name: String = ""
    var isSelected = false
}
