package core

import android.app.Activity
import log.Logger
import storage.SpUtils

/**
 * The launcher's privacy consent: whether the user agreed (kept in the store, so the dialog shows
 * once). Runtime permission answers reach their requester (permission.PermissionRequester) through
 * the activity's result registry; the launcher also forwards them here, where they are logged.
 */
class PermissionManager private constructor() {

    fun hasAllPermissions(): Boolean {
        return SpUtils.getBoolean(KEY_CONSENT, false)
    }

    fun markGranted() {
        SpUtils.putBoolean(KEY_CONSENT, true)
    }

    fun onResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Logger.log("PermissionManager", "${activity.localClassName} $requestCode ${permissions.joinToString()} ${grantResults.joinToString()}")
    }

    companion object {
        private const val KEY_CONSENT = "key_privacy_agreed"

        @JvmStatic
        val instance = PermissionManager()
    }
}
