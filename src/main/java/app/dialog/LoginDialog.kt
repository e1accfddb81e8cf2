/*
 * Shows a login prompt with the reward amount, server-provided tips and a tappable user-agreement
 * and privacy line. type 2 shows the withdraw wording and any other value shows the new-user
 * red-packet wording. The dialog joins ChallengeListenerRegistry at construction and leaves it in
 * dismiss(), so a challenge dismiss event also closes it. Login starts only after the agreement
 * row is selected. A server force-login flag removes every way for the user to close the dialog.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.getPrivacy
import com.elvolio.xianying.bean.getUserProtocol
import com.elvolio.xianying.databinding.DialogHomeLoginBinding
import dialog.FeedAdDialog
import session.ChallengeEventListener
import session.ChallengeListenerRegistry
import share.ShareHelper
import span.ColoredClickSpan
import android.text.method.LinkMovementMethod as LinkMovement
import app.text.SpanTextBuilder as SpanBuilder
import app.startup.TextSanitizer
import app.report2.UserManager
import config.ServerConfigManager
import core.AppContextHolder

class LoginDialog(
    context: Context,
    val type: Int, // 2为提现弹窗
    private var callback: (() -> Unit)? = null
) : FeedAdDialog(context), ChallengeEventListener {

    private val binding by lazy { DialogHomeLoginBinding.inflate(LayoutInflater.from(context)) }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()
        if (window != null) {
            val params = window!!.getAttributes()
            params.width = DensityUtils.getScreenWidth(context) * 4 / 5
            window?.setAttributes(params)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        super.show()
    }

    /**
     * callback is cleared after its first call, so it fires at most once even when dismiss() runs
     * again, for example from onChallengeDismiss.
     */
    override fun dismiss() {
        super.dismiss()
        callback?.invoke()
        callback = null
        ChallengeListenerRegistry.unregister(this)
    }

    override fun onChallengeDismiss() {
        dismiss()
    }

    override fun onChallengeRefresh() {

    }

    private fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Under forced login the back key is swallowed and bindContent hides the close icon,
        // leaving no user path to close the dialog.
        if (ServerConfigManager.isForceLogin()) {
            setOnKeyListener(HomeLoginBackKeyListener())
        }
        binding.imgClose.setOnClickListener { onCloseClick(it) }
        binding.layoutLogin.setOnClickListener { onLoginClick(it) }
        ChallengeListenerRegistry.register(this)
        bindContent()
    }

    private fun bindContent() {
        if (ServerConfigManager.isForceLogin()) {
            binding.imgClose.setVisibility(View.GONE)
        } else {
            binding.imgClose.setVisibility(View.VISIBLE)
        }
        // 取当前用户的金额，为 "0" 时使用配置的默认金额
        val userAmount = UserManager.getCurrentUser()?.amount ?: "0"
        // A missing user also gives "0"; e.g. user amount "0" with a config amount of 0.5 shows
        // "0.5", while "12.8" from the user is shown as is.
        val displayAmount: String = if (userAmount == "0") ServerConfigManager.getChallengeAmount().toString() else userAmount
        if (type == 2) {
            binding.layoutLogin.setText("登录提现")
            binding.textTitle.setText("立即登录 提现${displayAmount}元")
            binding.textSubTitle.setVisibility(View.GONE)
            binding.imageBg.setImageResource(R.mipmap.icon_home_login_bg)
        } else {
            binding.layoutLogin.setText("登录领取")
            binding.textTitle.setText("登录领取 新人红包")
            if (displayAmount.toDouble() > 0) {
                binding.textSubTitle.setVisibility(View.VISIBLE)
                binding.textSubTitle.setText("${displayAmount}元")
            }
            binding.imageBg.setImageResource(R.mipmap.icon_withdarw_dialog_title)
        }
        // 登录说明文本，其中的“登陆”统一替换为“登录”
        val loginTips = ServerConfigManager.getLoginTips()
        if (!TextUtils.isEmpty(loginTips)) {
            val replaced = loginTips.replace("\u767b\u9646", "\u767b\u5f55")
            // The tips are sanitized first and only then parsed as HTML into styled text.
            binding.textTips.setText(Html.fromHtml(TextSanitizer.sanitizeAdText(replaced)))
        } else {
            binding.textTips.setText("")
        }

        // 用户协议和隐私政策着色并可点击打开对应网页
        val spannableString = SpanBuilder.create()
            .appendText("您已阅读并同意")
            .appendText("用户协议")
            .setClickSpan(
                binding.textProtocol, ColoredClickSpan(
                    Color.parseColor("#0099FF")
                ) {
                    WebActivity.Companion.open(context, getUserProtocol())
                }
            )

            .appendText("和")
            .appendText("隐私政策")
            .setClickSpan(
                binding.textProtocol, ColoredClickSpan(
                    Color.parseColor("#0099FF")
                ) {
                    WebActivity.Companion.open(context, getPrivacy())
                }
            )
            .build()
        // Without this movement method the two click spans would not react to taps.
        binding.textProtocol.setMovementMethod(LinkMovement.getInstance())
        binding.textProtocol.setText(spannableString)
        binding.layoutProtocol.setOnClickListener { onProtocolToggle(it) }
    }

    private fun onProtocolToggle(view: View?) {
        // The selected state of llAgreement is the only record of consent that onLoginClick reads;
        // the warning tip is shown whenever it is unselected.
        binding.layoutProtocol.setSelected(!binding.layoutProtocol.isSelected())
        if (binding.layoutProtocol.isSelected()) {
            binding.textFloatTip.setVisibility(View.INVISIBLE)
        } else {
            binding.textFloatTip.setVisibility(View.VISIBLE)
        }
    }

    private fun onLoginClick(view: View?) {
        // Without agreement a toast is shown and login does not start; after login starts this
        // method leaves the dialog open.
        if (!binding.layoutProtocol.isSelected()) {
            ToastUtils.show(AppContextHolder.getInstance().getContext().getString(R.string.str_withdraw_protocol_tip))
            return
        }
        ShareHelper.getInstance().login()
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    companion object HomeLoginDialogCompanion

    class HomeLoginBackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
