package app.lifecycle

import log.Logger
import app.user.request.UserRequest

object ActiveAppGate {
    private var started = false
    private var resumed = false

    fun markStarted() {
        started = true
        tryActivate()
    }

    fun markResumed() {
        resumed = true
        tryActivate()
    }

    // Reports the app as active once both conditions have been signalled.
    private fun tryActivate() {
        // The flags are never cleared, so once both are set every later mark call reports the app
        // active again.
        if (!started || !resumed) return

        Logger.log("ActiveAppManager", "requestActiveApp")
        UserRequest.reportAppActive()
    }
}
