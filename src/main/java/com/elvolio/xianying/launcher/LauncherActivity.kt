/*
 * Runs the app's startup sequence and then hands off to the main route. onCreate records a
 * first-install marker and loads cached data. Consent, if needed, leads to a device-identifier
 * lookup, then a server config sync off the main thread, then device checks, and finally
 * ContinueLaunch, which sets up the ad SDK. Each stage receives the next as a function object, so
 * the order is fixed: ids, config sync, checks, then SDK setup. Once the ad SDK reports readiness,
 * the code either shows a splash ad or calls enterMain, which navigates and finishes the activity.
 */
package com.elvolio.xianying.launcher

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.mylibrary.utils.ThreadUtils
import com.elvolio.mylibrary.utils.TimeUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.ElvolioOaidHelper
import com.elvolio.xianying.bean.getCsjSiteId
import com.elvolio.xianying.databinding.ActivityLauncherBinding
import app.cheat.CheatChecker as StartupChecker
import app.lifecycle.ActiveAppGate
import app.report2.UserManager
import ad.AdSdkHolder
import ad.banner.RewardVideoAdManager
import app.ads.SplashAdManager
import config.ServerConfigManager
import log.Logger
import core.PermissionManager
import session.UserSession
import core.AppContextHolder
import common.RedPacketGroupAdapter
import storage.AppFlags
import storage.DeviceIdStore
import storage.SpUtils
import router.Router
import sdkconfig.SdkConfig
import sdkinit.SdkInitializer
import org.json.JSONObject

/**
 * ARouter registers this activity under this path, so it can be started by route string.
 */
@Route(path = "/elvolio/launcher")
class LauncherActivity : AppCompatActivity() {

    companion object {
    }


    /**
     * Set only when onCreate finds no stored timestamp marker, and passed to syncConfig so the
     * server sync can tell a fresh install.
     */
    private var isFirstInstall = false
    /**
     * Set in onStop and never cleared, so any later onResume with all permissions skips the
     * remaining startup and goes straight to main.
     */
    private var returnedFromBackground = false
    private var binding: ActivityLauncherBinding? = null

    /**
     * Overwritten from the "first_launcher" flag in showSplash before it is read.
     */
    private var isFirstLaunch = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)

        val rootTime = SpUtils.getLong("key_root_time_nano")
        // A zero reading means no marker yet: the nano timestamp is stored once, and
        // isFirstInstall is set for this run only.
        if (rootTime == 0L){
            isFirstInstall = true
            SpUtils.putLong("key_root_time_nano", System.nanoTime())
        }
        // Only cached config and the user are loaded here; the fresh server sync happens later in
        // runWhenReady.
        ServerConfigManager.instance.loadCachedConfig()
        UserManager.instance.refreshUser()
        checkPrivacyAndStart()
    }

    override fun onResume() {
        super.onResume()
        if (!PermissionManager.instance.hasAllPermissions()) return
        // Both this call and the splash callback can reach enterMain, and its isFinishing check
        // lets only the first navigate.
        if (returnedFromBackground) {
            enterMain()
        }
    }

    override fun onStop() {
        super.onStop()
        returnedFromBackground = true
    }

    // ============================================================
    // 步骤 1: 检查隐私协议和权限
    // ============================================================

    /**
     * 权限未全部满足时先展示隐私合规界面，同意后继续启动；已满足时直接继续启动
     */
    private fun checkPrivacyAndStart() {
        // Declining the dialog finishes the activity with no further startup step.
        if (!PermissionManager.instance.hasAllPermissions()) {
            // 显示同意弹窗
            AgreementDialog.show(this) { result ->
                if (result) {
                    PermissionManager.instance.markGranted()
                    // Both paths go on with ContinueLaunch: onAppReady, prepare, markStarted and
                    // the SDK init run on every start after consent.
                    requestDeviceIds(ContinueLaunch(this))
                } else {
                    finish()
                }
            }
        } else {
            requestDeviceIds(ContinueLaunch(this))
        }
    }

    // ============================================================
    // 步骤 3: 请求设备标识
    // ============================================================


    private fun requestDeviceIds( function: () -> Unit) {
       // The callback runs once getDeviceIds delivers an id. It stores the id, then chains the
       // config sync and PermissionRequest, so the given continuation runs only after the checks
       // pass.
       ElvolioOaidHelper({
           Logger.log("LauncherActivity","oaid:$it")
            DeviceIdStore.save(this,it)
            ActiveAppGate.markResumed()
           runWhenReady(PermissionRequest(this,function))
        },"msaoaidsec").getDeviceIds(this)
    }

    // ============================================================
    // 步骤 4: 同步配置后继续
    // ============================================================

    private fun runWhenReady( b: () -> Unit) {
        // On the main thread the blocking config sync is handed to the worker thread. Off the main
        // thread it runs synchronously on the caller's thread before the continuation.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            //主线程
            Logger.log("LauncherActivity","main thread")
            ThreadUtils.getBackgroundHandler().post {
                ServerConfigManager.instance.syncConfig(isFirstInstall)
                b.invoke()
            }
        } else {
            Logger.log("LauncherActivity","child thread")
            ServerConfigManager.instance.syncConfig(isFirstInstall)
            b.invoke()
        }
    }

    private class ContinueLaunch(
        private val activity: LauncherActivity,
    ) : () -> Unit {
        override fun invoke() {
            AppContextHolder.instance.onAppReady()
            RedPacketGroupAdapter.prepare(activity)
            ActiveAppGate.markStarted()
            activity.initCsjSdk()
        }
    }


    // ============================================================
    // 步骤 5: 权限检查
    // ============================================================

    private class PermissionRequest(
        private val activity: LauncherActivity,
        private val callback: () -> Unit,
    ) : () -> Unit {
        override fun invoke() {
            // Posts back to the main thread because runWhenReady may have invoked this on the
            // background handler.
            MainHandler.handler.post { checkPermissions(activity, callback) }
        }

        private fun checkPermissions(
            activity: LauncherActivity,
            callback: () -> Unit,
        ) {
            // runAllChecks passes the list of flagged check names to PermissionResult.
            StartupChecker.runAllChecks(activity, PermissionResult(activity, callback))
        }

        private class PermissionResult(
            private val activity: LauncherActivity,
            private val callback: () -> Unit,
        ) : (List<String>) -> Unit {
            override fun invoke(p1: List<String>) = onPermissionsChecked(p1)

            private fun onPermissionsChecked(missing: List<String>) {
                // A severe result stops startup here: the continuation is never invoked, and the
                // process exits after the toast.
                if (StartupChecker.hasSevereCheat(missing)) {
                    MainHandler.handler.post { activity.showDeviceErrorTips() }
                } else {
                    StartupChecker.scheduleRecheck()
                    // && binds tighter than ||, so safe mode is reset when "virtual_developer" is
                    // flagged and safe model is off, or whenever risk mode is on. For example,
                    // flags ["virtual_developer"] with isSafeModel false and isRiskMode false
                    // leads to a reset.
                    if (missing.contains("virtual_developer") && !ServerConfigManager.instance.isSafeModel()
                        || ServerConfigManager.instance.isRiskMode()
                    ) {
                        ServerConfigManager.instance.resetSafeMode()
                    }
                    // Read after the possible reset, so AppFlags mirrors isRiskMode as it stands
                    // at this point.
                    AppFlags.riskMode = ServerConfigManager.instance.isRiskMode()
                    MainHandler.handler.post { callback.invoke() }
                }
            }
        }
    }
    private fun initCsjSdk() {
        val config = SdkConfig()
        config.setIsuseTextureView(true)
        config.setSupportMultiProcess(true)
        config.setLogEnabled(true)
        config.setAsyncInit(true)
        SdkInitializer.init(application, config)
        // siteId starts from the bundled value and is replaced only in risk mode, when the asset
        // JSON parses and holds init.site_id.
        var siteId = getCsjSiteId()
        // The result is 2 when the asset file supplied the site id, and 1 otherwise, including
        // when parsing throws.
        val useCsj = if (ServerConfigManager.instance.isRiskMode()) {
            try {
                val json = JSONObject(ElvolioOaidHelper.loadPemFromAssetFile(AppContextHolder.instance.appContext,"SDK_Setting_YOUR_APP_ID.json"))
                siteId = json.getJSONObject("init").getString("site_id")
                2
            } catch (e: Exception) {
                e.printStackTrace()
                1
            }
        } else 1

        // The stored default is 1, so a first run with the bundled id resets nothing. A switch
        // between 1 and 2 in either direction clears reward-ad state and the user session, and
        // saves the new choice.
        if (SpUtils.getInt("key_use_csj_siteid", 1) != useCsj) {
            //重置信息
            RewardVideoAdManager.resetAdState()
            SpUtils.putInt("key_use_csj_siteid", useCsj)
            UserSession.instance.clear()
        }
        Logger.log("LauncherActivity", "csjSiteId=$siteId")
        AdSdkHolder.init(AppContextHolder.instance.appContext, siteId)
        // If the SDK reports not ready, startup goes straight to main with no splash.
        AdSdkHolder.whenReady(AppContextHolder.instance.appContext) {
            if (it) {
                //show splash
                MainHandler.handler.post {
                    showSplash("$siteId")
                }
            } else {
                MainHandler.handler.post { enterMain() }
            }
        }
    }
    private fun enterMain() {
        if (isFinishing) return
        // The launch intent's extras are forwarded to the main route.
        Router.navigate("/elvolio/main", intent.extras)
        finish()
    }

    private fun showSplash(siteId: String){
        // The default of true means the very first launch skips the splash and clears the flag, so
        // splash ads start from the second launch.
        isFirstLaunch = SpUtils.getBoolean("first_launcher",true)
        Logger.log("LauncherActivity","是否首次进入app：$isFirstLaunch")
        if (isFirstLaunch){
            SpUtils.putBoolean("first_launcher", false)
            enterMain()
        }else {
            if ( ServerConfigManager.instance.isOpenScreenAd()){
                Logger.log("LauncherActivity","requestGmSplashAd")
                binding?.launcherAd?.let {
                    // On this branch, the splash's completion callback is the only call to
                    // enterMain.
                    SplashAdManager.show(this, ServerConfigManager.instance.getOpenScreenAdId(), siteId,
                        it
                    ) {
                        enterMain()
                    }
                }
            }else {
                enterMain()
            }
        }
    }



    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets SplashAdManager tear down its splash when the activity goes away.
        SplashAdManager.destroy()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded to PermissionManager together with this activity.
        PermissionManager.instance.onResult(this, requestCode, permissions, grantResults)
    }

    private fun showDeviceErrorTips() {
        ToastUtils.show(
            AppContextHolder.instance.appContext.resources.getString(R.string.device_error_tips)
        )
        // The toast gets 3000 ms on screen before the activity finishes and System.exit(0) ends
        // the whole process.
        MainHandler.handler.postDelayed({
            finish()
            System.exit(0)
        }, 3000)
    }
}
