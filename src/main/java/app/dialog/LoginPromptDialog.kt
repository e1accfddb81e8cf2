/*
 * Prompts a logged-out user to sign in with WeChat, and the login button stays blocked until an
 * agreement checkbox is ticked. The companion's showIfLoggedOut checks UserSession and shows the
 * dialog only when no user is logged in. Inside the dialog, the selected state of llAgree alone
 * records agreement. Toggling it flips the visibility of agreeTip, and onLoginClick refuses to go
 * on until it is selected. Once it is selected, the dialog closes and ShareHelper starts the
 * WeChat login.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.getPrivacy
import com.elvolio.xianying.bean.getUserProtocol
import com.elvolio.xianying.databinding.DialogWxLoginBinding
import core.AppContextHolder
import session.UserSession
import share.ShareHelper
import span.ColoredClickSpan
import android.text.method.LinkMovementMethod as LinkMovement
import app.text.SpanTextBuilder as SpanBuilder

class LoginPromptDialog(context: Context) : Dialog(context) {

    companion object {
        /**
         * Returns true when a user is already logged in, so the caller can go on. Returns false
         * when logged out and shows the prompt only if context is non-null, so a null context
         * gives false with no dialog.
         */
        fun showIfLoggedOut(context: Context?): Boolean {
            val isLoggedIn = UserSession.get().isLoggedIn()
            if (!isLoggedIn) {
                context?.let { LoginPromptDialog(it).show() }
                return false
            }
            return true
        }
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private val binding = DialogWxLoginBinding.inflate(LayoutInflater.from(context))

    init {
        setupViews()
        if (window != null) {
            val params = window!!.attributes
            params.width = DensityUtils.screenWidth(context) * 4 / 5
            window!!.attributes = params
            window!!.setGravity(Gravity.CENTER)
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }


    }

    private fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        // 点击关闭
        binding.imgClose.setOnClickListener {
            // 关闭逻辑：直接关闭弹窗
            onCloseClick(it)
        }

        // 点击登录
        if (binding.layoutLogin != null) {
            binding.layoutLogin.setOnClickListener {
                // 登录逻辑：检查协议同意后执行
                onLoginClick(it)
            }
        }

        // Builds the agreement sentence with two white click spans on tvProtocol: one opens the
        // user protocol page in WebActivity and the other opens the privacy page.
        val agreementSpan = SpanBuilder.create()
            .append("您已阅读并同意")
            .append("用户协议")
            .setClickSpan(binding.textProtocol, ColoredClickSpan(Color.parseColor("#FFFFFF")) {
                WebActivity.open(context, getUserProtocol())
            })
            .append("和")
            .append("隐私政策")
            .setClickSpan(binding.textProtocol, ColoredClickSpan(Color.parseColor("#FFFFFF")) {
                WebActivity.open(context, getPrivacy())
            })
            .build()

        binding.textProtocol.setMovementMethod(LinkMovement.getInstance())
        binding.textProtocol.text = agreementSpan

        binding.layoutProtocol.setOnClickListener {
            // 选中状态切换
            onAgreeToggle(it)
        }

        setupExtras()
    }

    /**
     * 关闭按钮点击：直接关闭弹窗
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * 登录按钮点击：检查协议同意后关闭弹窗
     */
    private fun onLoginClick(view: View) {
        // 检查用户是否已同意用户协议
        if (!binding.layoutProtocol.isSelected) {
            // 显示错误提示
            ToastUtils.showToast(AppContextHolder.get().getContext().getString(R.string.str_withdraw_protocol_tip))
            // Stops here without dismissing, so the user can tick the agreement and tap login
            // again.
            return
        }
        // 关闭弹窗并发起登录
        dismiss()
        ShareHelper.getInstance().loginWeChat()
    }

    /**
     * 同意协议切换：切换选中状态和隐藏状态
     */
    private fun onAgreeToggle(view: View) {
        // 切换选中状态
        binding.layoutProtocol.isSelected = !binding.layoutProtocol.isSelected
        // INVISIBLE rather than GONE keeps the tip's space, so toggling agreement does not shift
        // the layout.
        binding.textFloatTip.visibility = if (binding.layoutProtocol.isSelected) View.INVISIBLE else View.VISIBLE
    }


    private fun setupExtras() {

    }
}
