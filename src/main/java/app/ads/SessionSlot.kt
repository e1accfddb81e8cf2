/*
 * Holds at most one opaque token; release clears it only when given that same instance.
 */
package app.ads

class SessionSlot {
    private var session: Any? = null

    val isActive: Boolean
        get() = session != null

    fun acquire(): Any? {
        if (isActive) return null
        return Any().also { session = it }
    }

    fun release(session: Any): Boolean {
        if (this.session !== session) return false
        this.session = null
        return true
    }
}
