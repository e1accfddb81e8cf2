/*
 * Mutable holder of four flags and two optional text sources; starts ready, running, visible and
 * unmuted.
 */
package app.state

import app.text2.TextProvider
import app.text2.TextSupplier

class AppState {
    var ready: Boolean = true
    var muted: Boolean = false
    var running: Boolean = true
    var visible: Boolean = true
    var provider: TextProvider? = null
    var listener: TextSupplier? = null
}
