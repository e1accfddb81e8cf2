/*
 * Builds the settings screen. It wires a title bar, a version label and a row of click targets,
 * each leading to a web page, a route or a dialog. Logout and account deletion are shown only to
 * logged-in users. Both act only after a confirmation dialog, and both log out through
 * AccountManager and close the screen when they succeed. Login gating comes in two forms: some
 * handlers ask AccountManager directly, while others rely on `WxLoginDialog.showLoginIfNeeded`
 * returning true. The companion `showFeedback` takes any Context, so it can be launched from
 * outside this screen.
 */
package com.elvolio.xianying.user

import session.UserSession as AccountManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import core.AppContextHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.elvolio.mylibrary.utils.AppVersion
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.getPermission
import com.elvolio.xianying.bean.getPersonal
import com.elvolio.xianying.bean.getPrivacy
import com.elvolio.xianying.bean.getSdk
import com.elvolio.xianying.bean.getUserProtocol
import com.elvolio.xianying.databinding.ActivitySettingBinding
import app.dialog.ConfirmDialog
import app.dialog.ConfirmDialog2
import app.dialog.NetLoadingDialog
import app.dialog.WxLoginDialog
import app.user.request.UserRequest
import router.Router as AppRouter
import titlebar.TitleBarHelper
import titlebar.TitleBarListener

@Route(path = "/elvolio/setting")
class SettingActivity : AppCompatActivity() {

    companion object FeedbackLauncher {
        /**
         * Stops early unless the login check passes. The loading dialog stays up until
         * `fetchFeedbackUrl` calls back and is dismissed on every result. A null bean opens
         * nothing and shows no message.
         */
        fun showFeedback(context: Context) {
            if (!WxLoginDialog.showLoginIfNeeded(context)) return

            val dialog = NetLoadingDialog(context)
            dialog.show()
            UserRequest.fetchFeedbackUrl { bean ->
                dialog.dismiss()
                bean?.let {
                    WebActivity.open(context, it.url, "帮助与反馈")
                }
            }
        }
    }

    private var binding: ActivitySettingBinding? = null
    private val intervalMillis = 1000
    private val retryCount = 5
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding?.titleBar?.setOnTitleBarListener(object : TitleBarListener {
            override fun onTitleClick(view: TitleBar) {
                TitleBarHelper.onTitleClick(
                    this, view
                )
            }

            override fun onLeftClick(view: TitleBar) {
                TitleBarHelper.onLeftClick(
                    this, view
                )
                finish()
            }

            override fun onRightClick(view: TitleBar) {
                TitleBarHelper.onRightClick(
                    this, view
                )
            }
        })

        // The logo is given a handler that does nothing.
        binding?.imageLogo?.setOnClickListener(this::onNoOpClick)

        // Login state is read only here in `onCreate`. Logging in or out while this screen stays
        // open does not change these two rows.
        binding?.textLoginOut?.visibility = if (AccountManager.getInstance().isLogin()) View.VISIBLE else View.GONE
        binding?.textLogoff?.visibility = if (AccountManager.getInstance().isLogin()) View.VISIBLE else View.GONE

        // The version name is read through the app-wide context holder and shown after a fixed
        // prefix.
        binding?.textVersion?.text = "版本号：v" + AppVersion.getVersionName(AppContextHolder.getInstance().getContext())
        binding?.layoutUserInfo?.setOnClickListener(this::onAccountClick)
        binding?.layoutPrivacySetting?.setOnClickListener(this::onPrivacySettingClick)
        binding?.layoutContact?.setOnClickListener(this::onContactClick)
        binding?.layoutItemPermission?.setOnClickListener(this::onPermissionClick)
        binding?.layoutItemSdk?.setOnClickListener(this::onSdkClick)
        binding?.layoutItemSelf?.setOnClickListener(this::onPersonalInfoClick)
        // Each document has a text link and a list row, and both share one dispatcher.
        binding?.textPrivacy?.setOnClickListener(this::dispatchPrivacyClick)
        binding?.layoutItemPrivacy?.setOnClickListener(this::dispatchPrivacyClick)
        binding?.textProtocol?.setOnClickListener(this::dispatchProtocolClick)
        binding?.layoutItemUserProtocol?.setOnClickListener(this::dispatchProtocolClick)
        binding?.layoutFeedback?.setOnClickListener(this::onFeedbackClick)

        binding?.textLogoff?.setOnClickListener(this::onDeleteAccountClick)
        binding?.textLoginOut?.setOnClickListener(this::onLogoutClick)
    }

    /**
     * When the user is not logged in, this opens the login dialog directly instead of routing to
     * the user info page.
     */
    private fun onAccountClick(view: View) {
        if (!AccountManager.getInstance().isLogin()) {
            WxLoginDialog(this).show()
        } else {
            AppRouter.navigate("/elvolio/user/info")
        }
    }


    /**
     * Both dispatchers pick a URL from the bean getters and pass it to `onPrivacyClick`, which
     * opens it with no title.
     */
    private fun dispatchPrivacyClick(view: View) {
        onPrivacyClick(getPrivacy())
    }

    private fun dispatchProtocolClick(view: View) {
        onPrivacyClick(getUserProtocol())
    }

    private fun onPrivacyClick(url: String) {
        WebActivity.open(
            this, url
        )
    }

    private fun onNoOpClick(view: View) {}

    private fun onFeedbackClick(view: View) {
        FeedbackLauncher.showFeedback(this)
    }

    /**
     * Nothing happens unless the user confirms. On confirm, the toast is shown before `logout`,
     * and `finish` then closes the settings screen.
     */
    private fun onLogoutClick(view: View) {

        ConfirmDialog2(
            this,
            "是否退出登录",
            "请确认是否退出登录，退出不会删除任何数据，下次登录依赖可以使用本账号",
            onResult = {
                if (it) {
                    ToastUtils.showOnTopActivity("退出登录成功")
                    AccountManager.getInstance().logout()
                    finish()
                }
            }
        ).apply {
            show()
        }
    }

    /**
     * Deletion starts only after the user confirms on the dialog's custom confirm button. Failure
     * shows no message and leaves the user logged in on this screen.
     */
    private fun onDeleteAccountClick(view: View) {

        ConfirmDialog2(
            this, "确认是否注销账号", "注销后账号相关数据将被永久删除无法恢复应用格限微信号半年内不能再注册账号。", confirmText = "确认永久删除", onResult = {
                if (it) {

                    // The loading dialog covers the deletion request and closes whatever the
                    // result. Only success shows a toast, logs out and closes this screen.
                    val dialog = NetLoadingDialog(this)
                    dialog.show()

                    UserRequest.destroyPassport {
                        dialog.dismiss()
                        if (it) {
                            ToastUtils.showOnTopActivity("注销成功")
                            AccountManager.getInstance().logout()
                            finish()
                        }
                    }
                }
            }).apply {
            show()
        }
    }

    private fun onPrivacySettingClick(view: View) {
        AppRouter.navigate("/elvolio/privacySetting")
    }

    private fun onContactClick(view: View) {
        // Shows a fixed message whose second button label is empty and whose callback does
        // nothing.
        ConfirmDialog(
            this,
            "提示",
            "邮箱:feedback@mail.example",
            "确定",
            "",
            {}
        ).show()
    }

    private fun onPermissionClick(view: View) {
        WebActivity.open(
            this, getPermission()
        )
    }

    private fun onSdkClick(view: View) {
        WebActivity.open(
            this, getSdk()
        )
    }

    /**
     * Opens the page only when the login check passes. The session token is appended as a query
     * parameter, so a base URL `X` with token `T` becomes `X?token=T`.
     */
    private fun onPersonalInfoClick(view: View) {
        if (WxLoginDialog.showLoginIfNeeded(this)) {
            WebActivity.open(
                this,
                getPersonal() + "?token=" + AccountManager.getInstance().getToken()
            )
        }
    }

}
