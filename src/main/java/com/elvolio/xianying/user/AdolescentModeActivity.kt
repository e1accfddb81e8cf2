/*
 * Screen for turning youth mode on or off. It reads the mode flag and stored password from SpUtils
 * and shows a protocol line whose link opens the protocol page. Before a first password is set,
 * the protocol row must be selected. If a password is already stored, enabling happens in place
 * and starts the use timer. In every other case, disabling included, a password dialog decides the
 * new mode, updates the timer and label, and closes the screen.
 */
package com.elvolio.xianying.user

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.getAdolescentProtocol
import com.elvolio.xianying.databinding.ActivityAdolescentSettingBinding
import storage.SpUtils
import app.text.ColorClickableSpan
import android.text.method.LinkMovementMethod as LinkMovementHelper
import app.text.SpanTextBuilder
import app.dialog.AdolescentPasswordDialog
import core.AppContextHolder
import titlebar.TitleBarListener
import app.report2.AdolescentManager

/**
 * 青少年模式设置界面
 */
@Route(path = "/elvolio/adolescent")
class AdolescentModeActivity : AppCompatActivity() {
    private var binding: ActivityAdolescentSettingBinding? = null
    /**
     * Mirrors the stored key_adolescent_mode flag; it decides between the in-place enable path and
     * the password dialog.
     */
    private var adolescentModeEnabled = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdolescentSettingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding?.titleBar?.setOnTitleBarListener(object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }

            override fun onTitleClick(titleBar: TitleBar?) {
                super.onTitleClick(titleBar)
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
            }

        })
        init()
    }

    private fun init() {
        val spanBuilder = SpanTextBuilder.builder().append("您已阅读并同意")
            .append("儿童个人信息保护指引")
        val spannableString = spanBuilder.setClickSpan(
            binding?.textProtocol,
            ColorClickableSpan(Color.parseColor("#0099FF")) {
                WebActivity.open(this, getAdolescentProtocol())
            }).build()
        // LinkMovementMethod lets the click span inside the text receive taps.
        binding?.textProtocol?.movementMethod = LinkMovementHelper.getInstance()
        binding?.textProtocol?.text = spannableString
        binding?.layoutProtocol?.setOnClickListener {
            // The protocol row works as a checkbox: the text view's selected state is the consent
            // flag that the button handler reads.
            binding?.textProtocol?.isSelected = !(binding?.textProtocol?.isSelected ?: false)
        }
        adolescentModeEnabled = SpUtils.getBoolean("key_adolescent_mode", false)
        if (adolescentModeEnabled) {
            binding?.layoutButton?.text = "关闭青少年模式"
        }
        // oldPassword is read once here, so the in-place enable check below uses the value from
        // when the screen opened. The consent check reads storage again on each tap.
        val oldPassword = SpUtils.getString("key_adolescent_password", "")
        if (!TextUtils.isEmpty(oldPassword)) {
            // Once a password exists, the consent row is hidden, because consent is then no longer
            // checked.
            binding?.layoutProtocol?.visibility = View.GONE
        }
        binding?.layoutButton?.setOnClickListener {
            if (TextUtils.isEmpty(SpUtils.getString("key_adolescent_password", ""))) {
                if (binding?.textProtocol?.isSelected == false) {
                    ToastUtils.showOnTopActivity(
                        AppContextHolder.getInstance().getContext()
                            .getString(R.string.str_withdraw_protocol_tip2)
                    )
                    return@setOnClickListener
                }
            }
            if (!adolescentModeEnabled && !TextUtils.isEmpty(oldPassword)) {
                // 已设置过密码，直接开启模式
                ToastUtils.showOnTopActivity("已开启青少年模式")
                AdolescentManager.startUseTimer()
                binding?.layoutButton?.text = "关闭青少年模式"
                adolescentModeEnabled = true
                // Persisting the flag keeps the button label correct the next time the screen
                // opens, since init reads it back.
                SpUtils.putBoolean("key_adolescent_mode", adolescentModeEnabled)
                return@setOnClickListener
            }
            // The callback's boolean is the new mode: true starts the use timer and false stops
            // it. In both cases the consent row is hidden and the screen closes.
            val dialog = AdolescentPasswordDialog(this) { openMode ->
                adolescentModeEnabled = openMode
                if (openMode) {
                    AdolescentManager.startUseTimer()
                    binding?.layoutButton?.text = "关闭青少年模式"
                }else{
                    AdolescentManager.stopUseTimer()
                    binding?.layoutButton?.text = "开启青少年模式"
                }
                binding?.layoutProtocol?.visibility = View.GONE
                finish()
            }
            dialog.show()
        }
    }

    companion object
}
