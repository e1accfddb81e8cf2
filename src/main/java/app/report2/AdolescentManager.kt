/*
 * Counts how many seconds the app is used each day while adolescent mode is on, and asks for a
 * password once the daily allowance or the permitted hours run out. init reads the mode flag,
 * resets the stored counter and unlock flag on the first launch of a day, and stops there if today
 * is already unlocked; otherwise it restores the stored seconds and starts the ticker. The ticker
 * runs on the background handler, shares usedTime with this object, and reschedules itself every
 * second until it opens the password dialog, whose callback records today's unlock.
 */
package app.report2

import common.ActivityTracker
import log.Logger
import com.elvolio.mylibrary.utils.DateUtils
import com.elvolio.mylibrary.utils.ThreadUtils
import storage.SpUtils
import app.dialog.AdolescentPasswordDialog
import java.util.Date

object AdolescentManager {

    /**
     * A single ticker instance, so removeCallbacks in startUseTimer and stopUseTimer can find the
     * pending run.
     */
    private val ticker = UseTimeTicker()
    /**
     * Seconds used today; setUsedTime changes only memory, and storage catches up on the next
     * tick.
     */
    private var usedTime = 0L

    fun getUsedTime(): Long {
        return usedTime
    }

    fun setUsedTime(usedTime: Long) {
        this.usedTime = usedTime
    }

    fun init() {
        val isOpen = SpUtils.getBoolean("key_adolescent_mode", false)
        Logger.debug("AdolescentUseManager", "isOpen=$isOpen")
        if (isOpen) {
            // A new day clears both the counter and the unlock, so yesterday's unlock does not
            // carry over.
            val isFirstLaunchToday =
                DateUtils.isFirstLaunchToday("key_adolescent_mode")
            if (isFirstLaunchToday) {
                Logger.debug("AdolescentUseManager", "new day")
                SpUtils.putLong("key_adolescent_today_use_time", 0L)
                SpUtils.putBoolean("key_adolescent_today_unlock", false)
            }
            val isUnlock = SpUtils.getBoolean("key_adolescent_today_unlock", false)
            Logger.debug("AdolescentUseManager", "isUnlock=$isUnlock")
            if (isUnlock) {
                return
            }
            usedTime = SpUtils.getLong("key_adolescent_today_use_time")
            Logger.debug("AdolescentUseManager", "useTime=$usedTime")
            startUseTimer()
        }
    }

    fun startUseTimer() {
        Logger.debug("AdolescentUseManager", "startAdolescentUseTime")
        // Removing any pending tick first keeps a single chain running; without it, repeated calls
        // would count two or more seconds per second.
        ThreadUtils.getBackgroundHandler().removeCallbacks(ticker)
        ThreadUtils.getBackgroundHandler()
            .postDelayed(ticker, 1000L)
    }

    fun stopUseTimer() {
        Logger.debug("AdolescentUseManager", "stopAdolescentUseTime")
        ThreadUtils.getBackgroundHandler().removeCallbacks(ticker)
    }

    // 每秒累计一次使用时长，超过 3600 秒或不在 6~22 点之间时弹出密码框
    private class UseTimeTicker : Runnable {
        override fun run() {
            // Each tick is persisted at once, so a restart on the same day resumes from the stored
            // count.
            usedTime++
            SpUtils.putLong("key_adolescent_today_use_time", usedTime)
            val hourOfDay = DateUtils.getHourOfDay(Date())
            Logger.debug("AdolescentUseManager", "useTime=$usedTime,hourOfDay=$hourOfDay")
            // Only hours 7 to 21 pass; at 6:30 or 22:00 the dialog opens even if usedTime is 10.
            if (usedTime < 3600L &&
                (hourOfDay < 22 && hourOfDay > 6)
            ) {
                ThreadUtils.getBackgroundHandler().postDelayed(this, 1000L)
            } else {
                // With no current activity the ticker returns without rescheduling, so counting
                // stops until startUseTimer runs again.
                val activity = ActivityTracker.getInstance().getCurrentActivity() ?: return
                AdolescentPasswordDialog(activity, true, UnlockCallback::onUnlock)
                    .show()
            }
        }

        object UnlockCallback {
            fun onUnlock(isUnlock: Boolean) {
                if (!isUnlock) {
                    return
                }
                // Only the flag is stored; init reads it on a later launch, and the timer is not
                // restarted here.
                SpUtils.putBoolean("key_adolescent_today_unlock", true)
            }
        }
    }
}
