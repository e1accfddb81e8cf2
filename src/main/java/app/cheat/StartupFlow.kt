/*
 * Runs the startup sequence as a chain of callbacks: an optional login prompt, a forced
 * account-binding step, navigation, then an update check. showStartupNotice and startLoginFlow
 * each guard against re-entry with a flag cleared only when their chain reaches its callback, so a
 * call made while a chain is pending is dropped without calling back.
 * requestNotificationPermission stands apart and shows its explanation dialog at most once, as
 * recorded in preferences.
 */
package app.cheat

import android.app.Activity
import android.content.Context
import config.ServerConfigManager
import app.dialog.BindDialog
import app.dialog.ConfirmDialog
import app.dialog.HomeLoginDialog
import com.elvolio.mylibrary.update.UpdateBean
import com.elvolio.mylibrary.utils.AppVersion
import com.umeng.message.PushAgent
import main.navigation.NavigationController
import app.report2.UserManager
import storage.SpUtils
import update.UpdateManager
import app.report2.UserManager as UserRepository

internal object StartupFlow {
    /**
     * Set when a login chain starts and cleared once ensureLogin calls back; while set, further
     * calls return without invoking their callback.
     */
    private var loginInProgress = false
    /**
     * Cleared only after the whole login chain, including the update check, has called back.
     */
    private var noticeInProgress = false

    fun startLoginFlow(context: Activity, function: (() -> Unit)?) {
        if (loginInProgress) {
            return
        }
        loginInProgress = true
        ensureLogin(context) {
            loginInProgress = false
            LoginNavigator.navigate(context, NavigationController.getInstance().currentTitleView)
            checkUpdate(context) {
                function?.invoke()
            }
        }
    }

    fun showStartupNotice(context: Activity, function: (() -> Unit)?) {
        if (noticeInProgress) {
            return
        }
        noticeInProgress = true
        // The login dialog appears only for a user not logged in when the server's login type is
        // non-zero; its callback then starts the login flow.
        if (!UserManager.getInstance().isLogin() && ServerConfigManager.getLoginType() != 0) {
            HomeLoginDialog(context, ServerConfigManager.getLoginType()) {
                startLoginFlow(context) {
                    noticeInProgress = false
                    function?.invoke()
                }
            }.show()
        } else {
            startLoginFlow(context) {
                noticeInProgress = false
                function?.invoke()
            }
        }
    }

    fun requestNotificationPermission(context: Context, nextCallback: () -> Unit) {
        // Skipped when the server turns tips off or the dialog has already been shown once.
        if (ServerConfigManager.isNotifyTips.not() || SpUtils.getBoolean("sp_key_notify_permission_dialog")) {
            nextCallback.invoke()
        } else {
            val mPushAgent = PushAgent.getInstance(context)
            if (!mPushAgent.isNotificationEnabled()) {
                // The flag is saved before the dialog shows, so it never appears again even if
                // dismissed; nextCallback runs first, then settings open only on confirmation.
                SpUtils.putBoolean("sp_key_notify_permission_dialog", true)
                ConfirmDialog(
                    context,
                    "权限使用说明",
                    "申请开通通知权限，用于短剧观看及提现任务提醒"
                ) {
                    nextCallback.invoke()
                    if (it) {
                        mPushAgent.openNotificationSettings()
                    }
                }.show()
            } else {
                nextCallback.invoke()
            }
        }
    }

    fun checkUpdate(context: Activity, function: (() -> Unit)?) {
        val updateBean = UpdateBean()
        updateBean.version = ServerConfigManager.getNewestAppVersion()
        updateBean.force_update = ServerConfigManager.getForceUpdate()
        // The download URL is set only when the server's newest version number is greater than the
        // installed one; otherwise the bean keeps its default.
        if (VersionUtils.toNumber(ServerConfigManager.getNewestAppVersion()) > VersionUtils.toNumber(
                AppVersion.getVersionName(
                    context
                )
            )
        ) {
            updateBean.download_url = ServerConfigManager.getAppDownloadUrl()
        }
        UpdateManager.getInstance()
            ?.checkUpdate(context, updateBean, false) {
                function?.invoke()
            }
    }

    // A logged-in user without a bound third-party account is asked to bind when the server requires it
    fun ensureLogin(activity: Activity, function: (() -> Unit)?) {
        // A missing user counts as third_user_id 0, and the chain continues through the bind
        // dialog's callback whatever it reports.
        if (UserManager.getInstance().isLogin() && (UserRepository.getUser()?.getThird_user_id()
                ?: 0) == 0 && ServerConfigManager.isForceBind
        ) {
            BindDialog(activity) {
                function?.invoke()
            }.show()
        } else {
            function?.invoke()
        }
    }

}
