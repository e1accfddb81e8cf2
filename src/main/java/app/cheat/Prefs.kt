package app.cheat

import core.AppContextHolder

/** Checks about the app's own install. */
object Prefs {

    /**
     * True when the app runs inside a virtual-app container: its data folder then lies under the
     * container's package rather than under its own, or it is nested in the container's folder,
     * not right below a system data folder (/data/data, /data/user/N or their adopted-storage
     * twins), even where it ends in its own name.
     */
    fun isVirtualApp(): Boolean {
        val context = AppContextHolder.getInstance().getContext() ?: return false
        val dataDir = context.applicationInfo.dataDir ?: return false
        val ownFolder = dataDir.substringAfterLast('/')
        val parentFolder = dataDir.substringBeforeLast('/')
        return !ownFolder.contains(context.packageName) || !parentFolder.matches(Regex("(/data|/mnt/expand/[^/]+)/(data|user(_de)?/\\d+)"))
    }
}
