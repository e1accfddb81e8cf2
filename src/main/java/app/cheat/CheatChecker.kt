/*
 * Runs a chain of device-integrity checks, gathers flags such as "sim_card", "virtual_developer"
 * and "more_process", reports every signal to the server and, for severe flags, closes the app.
 * runAllChecks asks checkSimCard first, then checkEmulator inside its callback, then the
 * synchronous root, virtual-app, developer, ADB and duplicate-package checks, so results arrive
 * asynchronously. PeriodicCheck repeats this every two minutes once scheduleRecheck posts it, and
 * CheatResultHandler turns each result list into a possible shutdown.
 */
package app.cheat

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import config.ServerConfigManager
import app.user.request.UserRequest
import common.ActivityTracker
import log.Logger
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.AppUtils
import com.elvolio.mylibrary.utils.ThreadUtils
import com.elvolio.mylibrary.utils.ToastUtils
import core.AppContextHolder
import emulator.EmulatorState
import kotlin.system.exitProcess
import permission.PermissionRequester
import security.RootDetector

object CheatChecker {

    /**
     * Reposts itself after each run, so one post from scheduleRecheck keeps the check going every
     * 120000 ms (2 * 60 * 1000) until the callback is removed.
     */
    private class PeriodicCheck : Runnable {
        override fun run() {
            runAllChecks(ActivityTracker.getInstance().currentActivity(), CheatResultHandler.Companion.instance)
            ThreadUtils.getBackgroundHandler().postDelayed(this, 2 * 60 * 1000L)
        }
        class CheatResultHandler : (List<String>) -> Unit {
            override fun invoke(p1: List<String>) {
                onCheckResult(p1)
            }
            /**
             * hasMoreProcess is tested first, so the second branch is only reached for "sim_card";
             * e.g. ["sim_card"] outside server risk mode shows the tip and exits after 3 s, while
             * ["more_process"] exits after 3 s with no tip, whatever the risk mode.
             */
            fun onCheckResult(cheatList: List<String>) {
                if (hasMoreProcess(cheatList)) {
                    ThreadUtils.getMainHandler().postDelayed(
                        Runnable { killProcess() }, 3000L)
                } else if (hasSevereCheat(cheatList)) {
                    if (!ServerConfigManager.isServerRiskMode()) {
                        ToastUtils.showOnTopActivity(
                            AppContextHolder.getInstance().appContext.getResources()
                                .getString(R.string.device_error_tips))
                        ThreadUtils.getMainHandler().postDelayed(
                            Runnable { killProcessLater() }, 3000L
                        )
                    }
                }
            }

            /**
             * Shared handler used by every periodic run; both exit helpers finish all tracked
             * activities and then end the process with status 0.
             */
            companion object {
                val instance: CheatResultHandler = CheatResultHandler()
                private fun killProcess() {
                    ActivityTracker.getInstance().finishAll()
                    exitProcess(0)
                }
                private fun killProcessLater() {
                    ActivityTracker.getInstance().finishAll()
                    exitProcess(0)
                }
            }
        }
    }

    private val periodicCheck: PeriodicCheck = PeriodicCheck()

    /**
     * Does nothing when timer checks are off or risk mode is on; removing the pending callback
     * first keeps at most one periodic check queued, so repeated calls restart the two-minute wait
     * instead of stacking runs.
     */
    fun scheduleRecheck() {
        val config = ServerConfigManager
        if (!config.isTimerCheck()) return
        if (config.isRiskMode()) return
        ThreadUtils.getBackgroundHandler().removeCallbacks(periodicCheck)
        ThreadUtils.getBackgroundHandler().postDelayed(periodicCheck, 2 * 60 * 1000L)
    }

    /**
     * Counts installed packages whose name equals this app's; a count above one returns true,
     * while a null context or any exception returns false.
     */
    private fun hasDuplicatePackage(context: Context?): Boolean {
        if (context == null) return false
        return try {
            val localPackageName = context.packageName
            val installedPackages = context.packageManager.getInstalledPackages(0)
            var count = 0
            for (info in installedPackages) {
                if (localPackageName == info.packageName) {
                    count++
                }
            }
            count > 1
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reads the setting with default 0, so a missing entry counts as disabled and any non-zero
     * value as enabled.
     */
    private fun isAdbEnabled(context: Context): Boolean {
        return Settings.Secure.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0
    }

    private fun isDeveloperEnabled(context: Context): Boolean {
        return Settings.Secure.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0
    }

    /**
     * Returns false when the context is null or the phone service is not a TelephonyManager.
     */
    fun isSimReady(context: Context?): Boolean {
        val tm = context?.getSystemService("phone") as? TelephonyManager
        // 5 is TelephonyManager.SIM_STATE_READY
        return tm != null && tm.getSimState() == 5
    }

    /**
     * A list holding either flag is severe; "virtual_developer" alone never is.
     */
    fun hasSevereCheat(cheatList: List<String>): Boolean {
        return cheatList.contains("sim_card") || cheatList.contains("more_process")
    }

    fun hasMoreProcess(cheatList: List<String>): Boolean {
        return cheatList.contains("more_process")
    }

    /**
     * The callback runs only when create, setLogging and setStrict each return non-null; the
     * result is stored in EmulatorState.isEmulator before the callback sees it.
     */
    private fun checkEmulator(context: Context, callback: (Boolean) -> Unit) {
        val detector = EmulatorDetector.create(context)
        if (detector != null) {
            val config = detector.setLogging(false)
            if (config != null) {
                val listener = config.setStrict(true)
                listener?.detect(EmulatorDetector.EmulatorListener { result: Boolean ->
                    EmulatorState.isEmulator = result
                    if (result) {
                        Logger.debug("CheatUtils", "This device is emulator")
                    } else {
                        Logger.debug("CheatUtils", "This device is not emulator")
                    }
                    callback.invoke(result)
                })
            }
        }
    }

    /**
     * The Boolean means a SIM is present; each case that cannot check (null context, mobile-card
     * config off, missing permission with no activity to ask from) reports true, so only a
     * not-ready SIM or a denied permission yields false.
     */
    fun checkSimCard(context: Context?, callback: (Boolean) -> Unit) {
        if (context == null) {
            callback.invoke(true)
            return
        } else {
            if (!ServerConfigManager.isMobileCard()) {
                callback.invoke(true)
                return
            } else {
                val list = listOf("android.permission.READ_PHONE_STATE")
                var allGranted = true
                for (perm in list) {
                    // 0 is PackageManager.PERMISSION_GRANTED
                    allGranted =
                        allGranted and (ContextCompat.checkSelfPermission(context, perm) == 0)
                }
                if (allGranted) {
                    callback.invoke(isSimReady(context))
                } else {
                    val fragActivity = AppUtils.getActivity(context)
                    Logger.debug("CheatUtils", "checkPhoneSimCard fragmentActivity=$fragActivity")
                    if (fragActivity == null) {
                        callback.invoke(true)
                    } else {
                        // The answer arrives later through onPermissionResult, after the
                        // permission request completes.
                        PermissionRequester.with(fragActivity)
                            .permissions(list).request { onGranted, param2, param3 ->
                                this.onPermissionResult(callback, context, onGranted, param2, param3)
                            }
                    }
                    return
                }
            }
            return
        }
    }

    /**
     * A null context gives an empty list at once; otherwise the list is filled across the two
     * nested callbacks and delivered once, after the emulator check answers.
     */
    fun runAllChecks(context: Context?, callback: (List<String>) -> Unit) {
        if (context == null) {
            callback.invoke(ArrayList())
        } else {
            Logger.debug("CheatUtils", "startCheck")
            checkSimCard(context) { hasSim ->
                val results = mutableListOf<String>()
                if (!hasSim) {
                    results.add("sim_card")
                    Logger.debug("CheatUtils", "startCheck no sim card")
                }
                Logger.debug("CheatUtils", "startCheck checkEmulator start")
                checkEmulator(context) { isEmulator ->
                    Logger.debug("CheatUtils", "startCheck checkEmulator end")
                    if (isEmulator) {
                        Logger.debug("CheatUtils", "startCheck is emulator")
                        results.add("virtual_developer")
                    }

                    // Root, virtual-app, developer and ADB results are only reported and logged;
                    // they never add a flag to results.
                    val rooted = RootDetector(context).isRooted()
                    val virtual = Prefs.isVirtualApp()
                    val developer = isDeveloperEnabled(AppContextHolder.getInstance().appContext)
                    val adb = isAdbEnabled(AppContextHolder.getInstance().appContext)
                    // In risk mode the package scan is skipped and morePackage stays false.
                    val morePackage =
                        !ServerConfigManager
                            .isRiskMode() && hasDuplicatePackage(context)

                    val signals = listOf(
                        "noSim=" + !hasSim,
                        "emulator=" + isEmulator,
                        "root=$rooted",
                        "virtual=$virtual",
                        "developer=$developer",
                        "adb=$adb",
                        "morePackage=$morePackage",
                    ).joinToString(";")
                    // Developer and ADB do not affect pass or hit; e.g. SIM present, no emulator,
                    // root, virtual app or duplicate, with developer and ADB on, sends
                    // "risk;pass;noSim=false;emulator=false;root=false;virtual=false;developer=true;adb=true;morePackage=false".
                    UserRequest.logReport(
                        "cheat_check_result",
                        "risk;" + (if (!isEmulator && !rooted && !virtual && !morePackage && hasSim) "pass" else "hit") + ";" + signals,
                    )
                    Logger.debug("CheatUtils", "environment check: rooted=$rooted virtual=$virtual developer=$developer adb=$adb")
                    if (morePackage) {
                        results.add("more_process")
                    }

                    Logger.debug("CheatUtils", "cheat result = $results")
                    callback.invoke(results)
                }
            }
        }
    }

    /**
     * A denial reports false, which runAllChecks turns into the "sim_card" flag.
     */
    private fun onPermissionResult(
        callback: (Boolean) -> Unit,
        context: Context,
        result: Boolean,
        list1: List<String>,
        list2: List<String>,
    ) {
        if (result) {
            callback.invoke(isSimReady(context))
        } else {
            callback.invoke(false)
        }
    }
}
