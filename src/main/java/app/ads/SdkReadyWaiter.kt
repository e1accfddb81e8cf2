/*
 * Polls the ad SDK on the main thread and passes the outcome to a callback, unless the wait is
 * cancelled first.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bytedance.sdk.openadsdk.TTAdSdk

object SdkReadyWaiter {
    // Polls until the ad SDK is ready or ten seconds have passed; the returned Runnable cancels the wait.
    fun scheduleReadyCheck(
        isValid: () -> Boolean,
        callback: (Boolean) -> Unit,
    ): Runnable {
        val handler = Handler(Looper.getMainLooper())
        val deadline = SystemClock.elapsedRealtime() + 10_000L
        // Shared flag read by the task and set by the cancel Runnable, so a task already queued
        // exits without calling back.
        val cancelled = booleanArrayOf(false)
        // Declared first so the Runnable can repost itself.
        var task: Runnable? = null
        task = Runnable {
            if (cancelled[0]) return@Runnable
            when {
                // isValid is checked before readiness, so an invalid caller gets false even if the
                // SDK is ready.
                !isValid() -> callback(false)
                TTAdSdk.isSdkReady() -> callback(true)
                SystemClock.elapsedRealtime() >= deadline -> callback(false)
                else -> handler.postDelayed(task!!, 250L)
            }
        }
        handler.post(task)
        return Runnable {
            cancelled[0] = true
            handler.removeCallbacks(task)
        }
    }
}
