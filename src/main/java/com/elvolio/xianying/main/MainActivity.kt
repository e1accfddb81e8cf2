/*
 * Hosts the main tab screen: it sets up the bottom tabs, push, ads and the startup sequence, and
 * it reacts to login and logout. onCreate runs the startup steps, which differ for logged-in and
 * logged-out users, and each path ends in reloadHomeData. reloadHomeData posts a task refresh and
 * marks the daily prompt once until the next login. This activity is a ChallengeEventListener,
 * registered in onCreate and unregistered in onDestroy; it resets ad state and refetches the user
 * on login, and clears the user on logout. onPause and onResume stop and restart banner refresh,
 * and two flags make the daily prompt run only on a return from a pause.
 */
package com.elvolio.xianying.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import ad.banner.BannerAdManager
import ad.banner.GlobalInterstitialAdManager
import ad.banner.RewardVideoAdManager
import core.AppContextHolder
import bus.EventBus as EventHub
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import com.elvolio.mylibrary.utils.AppStartHelper
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.databinding.ActivityMainBinding
import com.elvolio.xianying.helper.TaskHelper
import com.umeng.message.PushAgent
import config.ServerConfigManager
import event.ChallengeUpdatedEvent
import event.TaskRefreshEvent
import log.Logger
import app.ads.MainTabManager
import app.reward.TaskAdHelper
import session.ChallengeEventListener
import session.ChallengeListenerRegistry
import session.UserSession
import app.startup.DailyPromptManager
import app.startup.StartupFlow
import app.report2.UserManager
import app.user.request.UserRequest
import user.UserSyncManager
import com.elvolio.xianying.router.UriProxyActivity
import router.Router as AppRouter

@Route(path = "/elvolio/main")
class MainActivity : AppCompatActivity(), ChallengeEventListener {
    companion object {
        /**
         * Two back presses must fall within this many milliseconds (2 s) for the app to exit.
         */
        private const val BACK_PRESS_INTERVAL = 2_000L
        private const val TAG = "MainActivity"

        /**
         * Uses the user id as the push alias, and does nothing when there is no user or the id is
         * 0 or less.
         */
        fun bindPushAlias() {
            val userId = UserManager.getUser()?.user_id ?: 0
            if (userId <= 0) return
            PushAgent.getInstance(AppContextHolder.getInstance().getContext())
                .setAlias(userId.toString(), "elvolio") { isSuccess, message ->
                    Logger.log(TAG, "setPushAlias isSuccess=$isSuccess,message=$message")
                }
        }
    }

    private var binding: ActivityMainBinding? = null
    private var lastBackPressTime = 0L
    /**
     * Makes sure reloadHomeData marks the daily prompt only once; onLogin sets it back to false.
     */
    private var userRefreshed = false
    /**
     * hasResumed and wasPaused together tell a return from the background apart from the first
     * resume after onCreate.
     */
    private var hasResumed = false
    private var wasPaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Ties tab switching to the bottom navigation view and the nav host container.
        MainTabManager.getInstance().init(
            this,
            binding!!.navView,
            binding!!.navHostFragmentActivityMain
        )

        PushAgent.getInstance(this).onAppStart()
        AppStartHelper.start()
        ChallengeListenerRegistry.register(this)
        // Read once here; the callbacks below use this snapshot, not the live session state.
        val needLogin = !UserSession.getInstance().isLoggedIn()

        // On a logged-out start, the startup dialog comes first, then the notification permission
        // request, then a home reload.
        if (needLogin) {
            StartupFlow.showStartupDialog(this, true) {
                StartupFlow.requestNotificationPermission(this) { reloadHomeData() }
            }
        }

        // Fetches the MSA config only when refreshMsaCertDate returns true.
        if (ServerConfigManager.refreshMsaCertDate()) {
            TaskHelper.fetchMsaConfig()
        }

        // A non-null result posts ChallengeUpdatedEvent. On a logged-in start, the flow then goes
        // to checkUserLogin when a user is cached and to checkUpdate otherwise.
        UserRequest.fetchUserInfo {
            if (it != null) EventHub.getDefault().post(ChallengeUpdatedEvent())
            if (!needLogin) {
                if (UserManager.getUser() != null) {
                    StartupFlow.checkUserLogin(this) { reloadHomeData() }
                } else {
                    StartupFlow.checkUpdate(this) { reloadHomeData() }
                }
            }
        }

        UserSyncManager.syncUser()

        // On a logged-in start, the permission request runs separately from the fetch above, so
        // checkUserLogin or reloadHomeData can be reached from both paths; the userRefreshed flag
        // limits the prompt mark to one.
        if (!needLogin) {
            StartupFlow.requestNotificationPermission(this) {
                if (UserManager.getUser() != null) {
                    StartupFlow.checkUserLogin(this) { reloadHomeData() }
                } else {
                    reloadHomeData()
                }
            }
        }

        // Preloads an ad only when the server config turns preloading on.
        if (ServerConfigManager.isPreload()) {
            TaskAdHelper.preloadAd(this, 2, -1)
        }

        GlobalInterstitialAdManager.start(this)

        // A deep link that started the app comes through UriProxyActivity under transfer_jump_uri.
        intent.getStringExtra("transfer_jump_uri")?.let {
            val uri = Uri.parse(it)
            // When openDramaFromUri returns true it has handled the URI itself; otherwise the
            // router resolves the URI.
            if (!UriProxyActivity.openDramaFromUri(this, uri)) AppRouter.navigateUri(uri)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the registry no longer calls back into this activity once it is
        // destroyed.
        ChallengeListenerRegistry.unregister(this)
        BannerAdManager.destroyBottomAd()
        GlobalInterstitialAdManager.stop()
    }

    override fun onLogin() {
        // Lets the next reloadHomeData mark the daily prompt again after this login.
        userRefreshed = false
        RewardVideoAdManager.resetAdState()
        bindPushAlias()
        // The banner is checked again once the user info returns.
        UserRequest.fetchUserInfo { updateAdBanner() }
        StartupFlow.ensureLogin(this) { reloadHomeData() }

        val challenge = UserManager.getChallenge()
        // After a login, preloading depends on the challenge's is_preload flag rather than on the
        // server config check used in onCreate.
        if (challenge?.is_preload == 1) {
            TaskAdHelper.preloadAd(this, 2, -1)
        }
    }

    override fun onLogout() {
        RewardVideoAdManager.resetAdState()
        // Clears the cached user, then updateAdBanner checks the ads again.
        UserManager.clearUser()
        updateAdBanner()
        // Logs out of the DJX SDK only if the SDK started; both callbacks ignore the result.
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().logout(object : IDJXService.IDJXCallback<DJXUser> {
                override fun onSuccess(djxUser: DJXUser?, others: DJXOthers?) = Unit
                override fun onError(error: DJXError) = Unit
            })
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // A second back press within the interval exits the app
            val now = System.currentTimeMillis()
            // For example, presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms only show
            // the toast again, and the second press starts a new window.
            if (now - lastBackPressTime > BACK_PRESS_INTERVAL) {
                lastBackPressTime = now
                ToastUtils.show(baseContext, "再按一次退出程序")
            } else {
                finish()
                System.exit(0)
            }
            // The back key is consumed in both branches, so the default back handling never runs
            // for it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val navPage = intent?.getStringExtra("navPage")
        // Only a non-empty navPage switches tabs; orEmpty only supplies the non-null argument.
        if (!TextUtils.isEmpty(navPage)) {
            MainTabManager.getInstance().selectTab(navPage.orEmpty())
        }
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
        // Stops banner refresh while the activity is hidden; onResume starts it again.
        BannerAdManager.cancelRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Starts again on every resume, including the first one, which also follows the start call
        // in onCreate.
        GlobalInterstitialAdManager.start(this)
        BannerAdManager.startAutoRefresh(this, binding?.bottomTabBannerContainer)

        // The first resume after onCreate skips the daily prompt; later resumes that follow a
        // pause run it.
        if (hasResumed && wasPaused) {
            DailyPromptManager.onActivityResumed(this)
        }
        hasResumed = true
        wasPaused = false
    }

    private fun updateAdBanner() {
        // When paid ads are required, interstitials and the banner run; otherwise they are stopped
        // and the empty container is hidden.
        if (ServerConfigManager.isPaidAdRequired()) {
            GlobalInterstitialAdManager.start(this)
            BannerAdManager.startAutoRefresh(this, binding?.bottomTabBannerContainer)
        } else {
            GlobalInterstitialAdManager.stop()
            BannerAdManager.destroyBottomAd()
            binding?.bottomTabBannerContainer?.removeAllViews()
            binding?.bottomTabBannerContainer?.visibility = View.GONE
        }
    }

    private fun reloadHomeData() {
        EventHub.getDefault().post(TaskRefreshEvent())

        // The refresh event is posted every time, but the daily prompt is marked only the first
        // time a cached user is present.
        if (!userRefreshed && UserManager.getUser() != null) {
            userRefreshed = true
            DailyPromptManager.markPendingPrompt(this)
        }
    }
}
