/*
 * Provides process-wide helpers: a lazily cached Application context looked up through
 * ActivityThread, the current process name and whether it is the main process, the version name,
 * and the FragmentActivity behind a context. isMainProcess builds on getProcessName, and both
 * first switch to the application context. The cached context is shared state, filled at most once
 * under a class lock.
 */
package com.elvolio.mylibrary.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Process
import androidx.fragment.app.FragmentActivity

object AppUtils {
    /**
     * Volatile so the unlocked null check in appContext sees a value published by another thread.
     */
    @Volatile
    private var cachedContext: Context? = null

    // 通过反射 ActivityThread 取得 Application
    @JvmStatic
    val appContext: Context?
        get() {
            if (cachedContext == null) {
                synchronized(AppUtils::class.java) {
                    // Checked again inside the lock so two threads that both passed the first
                    // check don't both do the lookup.
                    if (cachedContext == null) {
                        try {
                            cachedContext = reflect.Reflector.on("android.app.ActivityThread")
                                .call("currentActivityThread")
                                .call("getApplication").get()
                        } catch (e: Throwable) {
                            // If the first lookup throws, currentApplication is tried instead; an
                            // exception there propagates to the caller.
                            cachedContext = reflect.Reflector.on("android.app.ActivityThread")
                                .call("currentApplication").get()
                            e.printStackTrace()
                        }
                    }
                }
            }
            return cachedContext
        }

    @JvmStatic
    fun getProcessName(context: Context): String {
        var context = context
        if (context !is Application) {
            context = context.getApplicationContext()
        }
        val pid = Process.myPid()
        val mActivityManager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName = ""
        // Keeps the last process whose pid matches; with no match the result stays empty.
        for (appProcess in mActivityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName
            }
        }
        return processName
    }

    @JvmStatic
    fun isMainProcess(mContext: Context): Boolean {
        var mContext = mContext
        if (mContext !is Application) {
            mContext = mContext.getApplicationContext()
        }
        val packageName = mContext.getPackageName()
        val processName =
            getProcessName(mContext)
        // A secondary process such as "a.b:push" differs from package "a.b", giving false.
        return packageName == processName
    }

    @JvmStatic
    fun getVersionName(context: Context): String = AppVersion.getVersionName(context)

    fun getActivity(contextParams: Context): FragmentActivity? {
        var context: Context = contextParams
        // Unwraps nested ContextWrapper layers through baseContext; a chain ending in a
        // non-wrapper context yields null.
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
}
