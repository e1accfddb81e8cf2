package security

import android.content.Context
import android.os.Build
import java.io.File

/** Tells whether the device is rooted: an `su` binary on the usual paths, or a test-keys build. */
class RootDetector(private val context: Context) {

    fun isRooted(): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) return true
        return SU_PATHS.any { File(it, "su").exists() }
    }

    private companion object {
        val SU_PATHS = listOf(
            "/system/bin", "/system/xbin", "/sbin", "/system/sd/xbin", "/system/bin/failsafe",
            "/data/local/xbin", "/data/local/bin", "/data/local", "/su/bin"
        )
    }
}
