package com.elvolio.xianying

import android.app.Application
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import app.djx.DJXHolder
import com.elvolio.mylibrary.utils.AppUtils
import com.elvolio.xianying.bean.getUmAppid
import com.elvolio.xianying.bean.initAppConstantsConfig
import com.umeng.commonsdk.UMConfigure
import common.ActivityTracker
import core.AppContextHolder
import log.Logger
import storage.SpUtils

/**
 * The application: sets up what every start needs before the launcher runs, the context holder,
 * the activity tracker, the key-value store, the bundled config with the API host, the router and
 * the push SDK's pre-init (its full init waits for consent) and the drama SDK's init. Other processes stop after the store.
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
        initAppConstantsConfig()
        ARouter.init(this)
        addRouteGroups()
        UMConfigure.preInit(this, getUmAppid(), "official")
        DJXHolder.initSdk(this, null)
    }

    /**
     * ARouter finds the generated route groups by scanning the APK's dex files. Where it cannot
     * (the Robolectric host has no dex files), they are added here by name, and ARouter's own
     * interceptor service, which it looks up at the end of init, is looked up again.
     */
    private fun addRouteGroups() {
        for (group in ROUTE_GROUPS) {
            try {
                val cls = Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$$group")
                ARouter.getInstance().addRouteGroup(cls.getDeclaredConstructor().newInstance() as IRouteGroup)
            } catch (e: ClassNotFoundException) {
                Logger.log("App", "no route group $group")
            }
        }
        try {
            val afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
            afterInit.isAccessible = true
            afterInit.invoke(null)
        } catch (e: ReflectiveOperationException) {
            Logger.log("App", "router interceptors: $e")
        }
    }

    private companion object {
        /** ARouter's own services, and the app's routes (every path starts with /elvolio/). */
        val ROUTE_GROUPS = listOf("arouter", "elvolio")
    }
}
