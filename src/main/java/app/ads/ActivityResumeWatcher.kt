/*
 * Detects the user coming back to the host activity after another activity covered it, and reports
 * that return once. App-wide lifecycle callbacks drive it: a host pause arms it, the first other
 * activity resumed afterwards is recorded as the cover, and a host resume schedules a polling
 * check. The check waits for the cover to end, then needs host focus and tracker agreement.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import common.ActivityTracker

class ActivityResumeWatcher(
    private val host: Activity,
    private val hasShown: () -> Boolean,
    private val onReturned: () -> Unit,
    private val onHostDestroyed: () -> Unit,
) : Application.ActivityLifecycleCallbacks {
    private var resumed = false
    private var finished = false
    private var targetDestroyed = false
    private var wasPaused = false
    private var returnedActivity: Activity? = null
    private val handler = Handler(Looper.getMainLooper())
    private val checkTask = object : Runnable {
        override fun run() {
            // The check only runs between a host pause and the next host resume, because a pause
            // clears resumed and cancels the task.
            if (finished || !wasPaused || !resumed) return
            // Wait until the activity that covered the host is gone.
            if (!targetDestroyed && returnedActivity?.isFinishing != true) {
                handler.postDelayed(this, 250L)
                return
            }
            if (host.hasWindowFocus() && ActivityTracker.getInstance().currentActivity == host) {
                // When hasShown returns false, the task ends without reposting until the host is
                // resumed again.
                if (hasShown()) {
                    dismiss()
                    onReturned()
                }
            } else {
                handler.postDelayed(this, 250L)
            }
        }
    }

    init {
        // If another activity is already in front at construction, it counts as the cover, so the
        // next host resume starts the check.
        val current = ActivityTracker.getInstance().currentActivity
        if (current != null && current != host) {
            wasPaused = true
            returnedActivity = current
        }
        host.application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Idempotent; afterwards no check runs and no lifecycle event reaches this watcher.
     */
    fun dismiss() {
        if (finished) return
        finished = true
        handler.removeCallbacks(checkTask)
        host.application.unregisterActivityLifecycleCallbacks(this)
        returnedActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        // Only the first other activity resumed after a host pause is recorded, so one opened on
        // top of the cover does not replace it.
        if (activity != host && wasPaused && returnedActivity == null && !finished) {
            returnedActivity = activity
        }
        if (activity != host || !wasPaused || finished) return
        resumed = true
        handler.removeCallbacks(checkTask)
        // The first check waits 500 ms; later checks repeat every 250 ms.
        handler.postDelayed(checkTask, 500L)
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity != host) return
        wasPaused = true
        resumed = false
        handler.removeCallbacks(checkTask)
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        if (activity == returnedActivity) targetDestroyed = true
        if (activity != host || finished) return
        dismiss()
        onHostDestroyed()
    }
}
