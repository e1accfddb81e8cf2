package app.ads

import android.os.SystemClock

/**
 * The wait after a red-packet reward ad before the next one may be watched: started when a
 * session that showed an ad ends, read by the tab's buttons and countdown texts.
 */
object RefreshThrottle {
    private const val COOLDOWN_MS = 30_000L

    private var cooldownEnd = 0L

    fun startCooldown() {
        cooldownEnd = SystemClock.elapsedRealtime() + COOLDOWN_MS
    }

    /** Whole seconds left, rounded up; 0 once the wait is over. */
    fun getRemainingSeconds(): Int {
        val left = cooldownEnd - SystemClock.elapsedRealtime()
        return if (left <= 0L) 0 else ((left + 999L) / 1000L).toInt()
    }

    /** The form the red-packet group tab reads (as helper.AdCooldown). */
    fun remaining(): Int = getRemainingSeconds()
}
