/*
 * Shows two switches: a personalization switch whose state is read from and written straight to
 * SpUtils, defaulting to on, and a pure mode switch that requires login. The pure mode switch is
 * driven only through the `pureMode` flag: turning it on waits for a confirmation dialog, and both
 * directions then go through `submitPureMode`, which updates the cached user or rolls the switch
 * back. The companion `updateVisibility` is a separate helper that other screens can call. It
 * shows or hides a view from the same cached `is_pure` value and from server config.
 */
package com.elvolio.xianying.user

import session.UserSession as AccountManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.xianying.databinding.ActivityPrivacySettingBinding
import com.elvolio.xianying.view.HomeFloatView
import com.elvolio.xianying.view.TaskView
import config.ServerConfigManager
import app.dialog.ConfirmDialog2
import app.dialog.WxLoginDialog
import log.Logger
import app.report2.UserManager
import app.user.request.UserRequest
import storage.SpUtils
import titlebar.TitleBarHelper
import titlebar.TitleBarListener

@Route(path = "/elvolio/privacySetting")
class PrivacySettingActivity : AppCompatActivity() {

    companion object ViewVisibilityHelper {
        /**
         * The view starts GONE, so a null user or any `is_pure` other than 1 or 2 leaves it
         * hidden; only 2 shows it. A HomeFloatView then has its visibility decided by `isVerify`
         * alone, so with `is_pure` 2 and `isVerify` true it still ends GONE.
         */
        fun updateVisibility(v: View?) {
            Logger.debug("rocs", "view=$v")
//           隐藏
            v?.visibility = View.GONE

            if (UserManager.instance.user?.is_pure == 1) {
                v?.visibility = View.GONE
            } else if (UserManager.instance.user?.is_pure == 2){
                v?.visibility = View.VISIBLE
            }

//            如果是特定view
            if (v is TaskView) {
                v.updateButtonVisibility(
                    ServerConfigManager.isShowRedPacket(),
                    ServerConfigManager.isShowChallenge()
                )
            }
            if (v is HomeFloatView) {
//                如果是审核则不显示
                if (ServerConfigManager.isVerify()) {
                    v.visibility = View.GONE
                } else {
                    v.visibility = View.VISIBLE
                }
            }

        }
    }

    private var binding: ActivityPrivacySettingBinding? = null
    /**
     * Holds the state the user asked for, which can differ from the switch while the confirmation
     * dialog or the server request is pending.
     */
    private var pureMode = false
    private var confirmDialog: ConfirmDialog2? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacySettingBinding.inflate(layoutInflater)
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


//        个性化推荐默认打开
        binding?.privacySwitch?.isChecked = SpUtils.getBoolean("key_personalization", true)

        binding?.privacySwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.putBoolean("key_personalization", isChecked)
        }

//        纯净模式
        pureMode = if (AccountManager.getInstance().isLogin()) UserManager.instance.user?.is_pure == 1 else false
        binding?.pureSwitch?.isChecked = pureMode

        binding?.pureSwitchOverlay?.setOnClickListener {

            // Returns here without touching the flag or the switch when the login check does not
            // pass.
            if (!WxLoginDialog.showLoginIfNeeded(this)) {
                return@setOnClickListener
            }


//            开启纯净模式，需要二次确认
            pureMode = !pureMode
            if (pureMode) {
                confirmDialog = ConfirmDialog2(this, "开启纯净模式无法参与活动奖励", "确认是否开启") {
                    if (it) {
                        confirmDialog?.dismiss()

                        // The switch shows on as soon as the user confirms, before the server
                        // replies; `submitPureMode` may turn it off again.
                        binding?.pureSwitch?.isChecked = pureMode

                        submitPureMode(1)
                    } else {
                        // Declining restores both the flag and the switch to off.
                        pureMode = false
                        binding?.pureSwitch?.isChecked  = false
                    }
                }
                confirmDialog?.show()
            } else {
                binding?.pureSwitch?.isChecked = pureMode

                submitPureMode(2)
            }
        }
    }


    /**
     * `value` 1 means on and 2 means off. On success the cached user takes `value`, which
     * `updateVisibility` reads later. On failure the flag and the switch go back to the opposite
     * state: a failed 1 leaves them off, and a failed 2 leaves them on.
     */
    private fun submitPureMode(value: Int) {
        UserRequest.editPureModel(value) {
            if (it) {
                UserManager.instance.user?.is_pure = value
            } else {
//                回退
                pureMode = value != 1
                binding?.pureSwitch?.isChecked = value != 1
            }
        }
    }

}
