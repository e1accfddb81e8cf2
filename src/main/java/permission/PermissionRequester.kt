/*
 * Each request call is one round trip. It keeps only the permissions not yet granted, registers a
 * fresh launcher under a unique key, and shows the system dialog for just those. When the result
 * comes back it rechecks every stored permission.
 */
package permission

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runtime permission requests: `with(activity).permissions(list).request { allGranted, granted, denied -> }`.
 * What is already granted answers at once; the rest is asked through the system dialog by way of the
 * activity's result registry, so any FragmentActivity can ask.
 */
class PermissionRequester private constructor(private val activity: FragmentActivity) {

    private var permissions: List<String> = emptyList()

    fun permissions(list: List<String>): PermissionRequester {
        // Copies the list, so later changes to the caller's list don't alter what request checks.
        permissions = list.toList()
        return this
    }

    fun request(callback: (Boolean, MutableList<String>, MutableList<String>) -> Unit) {
        val denied = permissions.filter { !isGranted(it) }
        if (denied.isEmpty()) {
            callback.invoke(true, permissions.toMutableList(), mutableListOf())
            return
        }
        // The shared counter gives each registration its own key, such as permission_request_1 and
        // then permission_request_2, so two requests don't replace each other.
        val key = "permission_request_" + counter.incrementAndGet()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) {
            // Unregistering on the first result makes each launcher fire once. The lambda reads
            // launcher after it is assigned, which is why it is a nullable var.
            launcher?.unregister()
            // Both lists are rebuilt from the live permission state, not the dialog's result map,
            // so they also include permissions granted before the dialog.
            val granted = permissions.filter { isGranted(it) }.toMutableList()
            val refused = permissions.filter { it !in granted }.toMutableList()
            callback.invoke(refused.isEmpty(), granted, refused)
        }
        launcher.launch(denied.toTypedArray())
    }

    private fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        private val counter = AtomicInteger()

        @JvmStatic
        fun with(activity: FragmentActivity): PermissionRequester = PermissionRequester(activity)

        @JvmStatic
        fun from(activity: FragmentActivity): PermissionRequester = PermissionRequester(activity)
    }
}
