/*
 * Runs the startup sequence: an optional login dialog, an optional bind dialog, a title view
 * update and then an update check. showStartupDialog is the entry point. It shows LoginDialog when
 * the user is logged out and the login type is not 0; either path ends in ensureLogin. ensureLogin
 * runs checkUserLogin, updates the ad title view, then runs checkUpdate, whose completion calls
 * the caller's callback. requestNotificationPermission is separate and shows its explanation
 * dialog at most once, using a persisted flag.
 */
package app.startup

import android.app.Activity
import android.content.Context
import app.dialog.BindCodeDialog
import app.dialog.ConfirmDialog2
import app.dialog.LoginDialog
import com.elvolio.mylibrary.update.UpdateBean
import com.elvolio.mylibrary.utils.AppUtils
import com.umeng.message.PushAgent
import app.ads.MainTabManager
import update.UpdateManager
import app.report2.UserManager
import session.UserSession
import storage.SpUtils
import config.ServerConfigManager

object StartupFlow {
    /**
     * ensureLogin drops calls while this is set; it is cleared only when checkUserLogin's callback
     * runs.
     */
    private var loginInProgress = false

    /**
     * Makes showStartupDialog run once per process unless force is passed.
     */
    private var dialogShown = false

    fun ensureLogin(context: Activity, callback: (() -> Unit)?) {
        if (loginInProgress) return
        loginInProgress = true
        checkUserLogin(context) {
            loginInProgress = false
            AdSdkHolder.updateTitleView(context, MainTabManager.getInstance().getCurrentTitleView())
            checkUpdate(context) { callback?.invoke() }
        }
    }

    fun showStartupDialog(context: Activity, force: Boolean = false, callback: (() -> Unit)? = null) {
        if (dialogShown && !force) return
        dialogShown = true
        val serverType = ServerConfigManager.getLoginType()
        // force lifts type 0 to 1 so a forced call can still show the login dialog. With server
        // type 0 and force, type becomes 1; with server type 2, it stays 2.
        val type = if (force && serverType == 0) 1 else serverType
        val needLoginDialog = !UserSession.get().isLoggedIn() && type != 0
        if (needLoginDialog) {
            // When the login dialog finishes, the flow continues into ensureLogin.
            val dialog = LoginDialog(context, type) {
                ensureLogin(context) { callback?.invoke() }
            }
            dialog.show()
        } else {
            ensureLogin(context) { callback?.invoke() }
        }
    }

    fun requestNotificationPermission(context: Context, nextCallback: () -> Unit) {
        // The explanation is shown only when the config enables it and it has not been shown
        // before.
        val needShowTips = ServerConfigManager.isNotifyTips()
                && !SpUtils.getBoolean("sp_key_notify_permission_dialog")

        if (!needShowTips) {
            nextCallback()
            return
        }

        val pushAgent = PushAgent.getInstance(context)
        if (pushAgent.isNotificationEnabled) {
            nextCallback()
            return
        }

        // The flag is saved before the dialog appears, so it shows at most once even if the user
        // never answers.
        SpUtils.putBoolean("sp_key_notify_permission_dialog", true)
        ConfirmDialog2(context,
            "权限使用说明",
            "申请开通通知权限，用于红包及提现任务提醒"
        ) { isOk ->
            nextCallback()
            // nextCallback has already run for either choice; settings open only when the user
            // confirms.
            if (isOk) {
                pushAgent.openNotificationSettings()
            }
        }.show()
    }

    fun checkUpdate(context: Activity, callback: (() -> Unit)?) {
        val updateBean = UpdateBean().apply {
            version = ServerConfigManager.getNewestAppVersion()
            force_update = ServerConfigManager.getForceUpdate()
            // download_url is set only when the parsed newest version is greater than the
            // installed one; otherwise it keeps the UpdateBean default.
            if (VersionUtils.parse(ServerConfigManager.getNewestAppVersion())
                > VersionUtils.parse(AppUtils.getVersionName(context))
            ) {
                download_url = ServerConfigManager.getAppDownloadUrl()
            }
        }
        val adapter = UpdateManager.getInstance()
        // If getInstance returns null, the callback is never invoked and the chain from
        // ensureLogin stops here.
        adapter?.checkUpdate(context, updateBean, false) { callback?.invoke() }
    }

    /** 已登录但未绑定第三方账号时，按配置弹出绑定弹窗，否则直接继续 */
    fun checkUserLogin(activity: Activity, callback: (() -> Unit)?) {
        if (UserSession.get().isLoggedIn()) {
            val user = UserManager.getUser()
            // A null user or a null third_user_id counts as 0, meaning no bound account.
            if ((user?.third_user_id ?: 0) == 0) {
                if (!ServerConfigManager.isForceBind()) {
                    callback?.invoke()
                    return
                }
                // The bind dialog continues the flow through its own callback.
                BindCodeDialog(activity) { callback?.invoke() }.show()
                return
            }
        }
        // Reached when the user is logged out or already bound.
        callback?.invoke()
    }

}
