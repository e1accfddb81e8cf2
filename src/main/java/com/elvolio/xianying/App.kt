package com.elvolio.xianying

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.elvolio.mylibrary.utils.AppUtils
import common.ActivityTracker
import core.AppContextHolder
import log.Logger
import storage.SpUtils

/**
 * The application: sets up what every start needs before the launcher runs, the context holder,
 * the activity tracker, the key-value store and the router. Other processes stop after the store.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.instance.init(this)
        ActivityTracker.getInstance().register(this)
        SpUtils.init(this)
        if (!AppUtils.isMainProcess(this)) {
            return
        }
        Logger.log("App", "onCreate")
        ARouter.init(this)
    }
}
