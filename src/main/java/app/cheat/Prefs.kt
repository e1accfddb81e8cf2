package app.cheat

import core.AppContextHolder

/** Checks about the app's own install. */
object Prefs {

    /**
     * True when the app runs inside a virtual-app container: its data folder then lies under the
     * container's package rather than under its own.
     */
    fun isVirtualApp(): Boolean {
        val context = AppContextHolder.getInstance().getContext() ?: return false
        val dataDir = context.applicationInfo.dataDir ?: return false
        val ownFolder = dataDir.substringAfterLast('/')
        return !ownFolder.contains(context.packageName)
    }
}
