/*
 * Decides whether the device looks like an emulator by collecting a list of matching signals and
 * reporting whether it ended up non-empty. A caller chains setLogging and setStrict, then calls
 * detect. detect checks build properties and known device paths, adds the fingerprint check only
 * when strict is set, logs the list when logging is on, and passes the result to the listener.
 */
package app.cheat

import android.content.Context
import android.os.Build
import log.Logger
import java.io.File

/**
 * Tells whether the app runs on an emulator from the build properties and the emulator's own
 * device files. Strict mode also counts a generic build fingerprint.
 */
class EmulatorDetector private constructor(private val context: Context) {

    fun interface EmulatorListener {
        fun onResult(isEmulator: Boolean)
    }

    private var logging = false
    private var strict = false

    fun setLogging(logging: Boolean): EmulatorDetector {
        this.logging = logging
        return this
    }

    fun setStrict(strict: Boolean): EmulatorDetector {
        this.strict = strict
        return this
    }

    /**
     * Runs synchronously on the caller's thread and calls the listener once before returning. A
     * single match is enough: HARDWARE "ranchu" alone makes the result true.
     */
    fun detect(listener: EmulatorListener) {
        val signals = mutableListOf<String>()
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) signals.add("hardware=" + Build.HARDWARE)
        if (Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")) signals.add("model=" + Build.MODEL)
        if (Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")) signals.add("product=" + Build.PRODUCT)
        if (Build.MANUFACTURER.contains("Genymotion")) signals.add("manufacturer=" + Build.MANUFACTURER)
        // Any one of the listed paths existing adds this signal; the signal does not record which
        // path matched.
        if (EMULATOR_FILES.any { File(it).exists() }) signals.add("files")
        if (strict && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown"))) {
            signals.add("fingerprint=" + Build.FINGERPRINT)
        }
        if (logging) {
            Logger.debug("EmulatorDetector", "signals=$signals")
        }
        // The signal strings serve only the log line; the listener gets just whether there were
        // any.
        listener.onResult(signals.isNotEmpty())
    }

    companion object {
        private val EMULATOR_FILES = listOf("/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so")

        /**
         * Falls back to the given context when its application context is null; the return type is
         * nullable, but this call always returns an instance.
         */
        @JvmStatic
        fun create(context: Context): EmulatorDetector? = EmulatorDetector(context.applicationContext ?: context)
    }
}
