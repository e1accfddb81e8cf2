/*
 * Shows a centred login prompt whose wording depends on type and on a reward amount taken from the
 * current user or from server config. Construction inflates the binding, then initView sets the
 * content, wires the clicks, registers with ChallengeListenerRegistry and fills the text. Login
 * starts only after the protocol row is selected. Each dismissal runs the callback at most once
 * and unregisters the dialog.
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
import share.ShareHelper as LoginManager
import dialog.FeedAdDialog as BaseDialog
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.getPrivacy
import com.elvolio.xianying.bean.getUserProtocol
import com.elvolio.xianying.databinding.DialogHomeLoginBinding
import config.ServerConfigManager
import core.AppContextHolder
import session.ChallengeListenerRegistry
import session.ChallengeEventListener as UserStateListener
import app.text.ColorClickableSpan
import android.text.method.LinkMovementMethod as LinkMovementHelper
import app.text.SpanTextBuilder
import app.report2.UserManager

class HomeLoginDialog(context: Context, type: Int, callback: (() -> Unit)? = null) :
    BaseDialog(context), UserStateListener {
    var type: Int = type
        private set
    private var binding: DialogHomeLoginBinding
    private var callback: (() -> Unit)? = null


    /**
     * The binding must be inflated before initView, which passes its root to setContentView. The
     * width is multiplied before dividing, so a 1080 px screen gives 864 px.
     */
    init {
        binding = DialogHomeLoginBinding.inflate(LayoutInflater.from(context))
        this.callback = callback
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initView()
        if (window != null) {
            val windowLayoutParams = window!!.attributes
            windowLayoutParams.width = ScreenUtils.getScreenWidth(context) * 4 / 5
            window?.attributes = windowLayoutParams
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    private fun onLoginClick(view: View?) {
        // The selected state of the protocol row is the agreement flag; without it only a toast
        // appears and no login starts.
        if (!binding.layoutProtocol.isSelected) {
            ToastUtils.showOnTopActivity(
                AppContextHolder.getInstance().getContext().getString(R.string.str_withdraw_protocol_tip)
            )
            return
        }
        LoginManager.getInstance().login()
    }

    private fun onAgreeToggleClick(view: View?) {
        binding.layoutProtocol.isSelected = !binding.layoutProtocol.isSelected
        // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when
        // agreement is toggled.
        binding.textFloatTip.visibility =
            if (binding.layoutProtocol.isSelected) View.INVISIBLE else View.VISIBLE
    }

    override fun dismiss() {
        super.dismiss()
        // The callback is cleared after its first call, so a later dismiss, such as from
        // onLoginSuccess after a close, does not run it again.
        if (null != callback) {
            callback?.invoke()
        }
        callback = null
        ChallengeListenerRegistry.unregister(this)
    }

    private fun initView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // 设置监听控制
        if (ServerConfigManager.isForceLogin()) {
            setOnKeyListener(BackKeyListener())
        }
        binding.imgClose.setOnClickListener { view -> this.onCloseClick(view) }
        binding.layoutLogin.setOnClickListener { view -> this.onLoginClick(view) }
        // This registration is undone in dismiss. Until then, login and logout events reach this
        // dialog.
        ChallengeListenerRegistry.register(this)
        bindContent()
    }

    override fun onLoginSuccess() {
        dismiss()
    }

    private fun bindContent() {
        if (ServerConfigManager.isForceLogin()) {
            binding.imgClose.visibility = View.GONE
        } else {
            binding.imgClose.visibility = View.VISIBLE
        }
        // The server challenge amount is used when there is no user or when the amount string is
        // exactly "0".
        var amount = UserManager.getUser()?.amount ?: "0"
        if ("0" == amount) {
            amount = ServerConfigManager.getChallengeAmount().toString()
        }
        // Type 2 uses the withdrawal wording, with the amount in the title and no subtitle. Any
        // other type uses the new-user reward wording.
        if (type == 2) {
            // 提现
            binding.layoutLogin.text = "登录提现"
            binding.textTitle.text = "立即登录 提现${amount}元"
            binding.textSubTitle.visibility = View.GONE
            binding.imageBg.setImageResource(R.mipmap.icon_home_login_bg)
        } else {
            binding.layoutLogin.text = "登录领取"
            binding.textTitle.text = "登录领取 新人红包"
            // The subtitle is shown only for a positive amount; otherwise it keeps the visibility
            // set by the layout.
            if (amount.toDouble() > 0) {
                binding.textSubTitle.visibility = View.VISIBLE
                binding.textSubTitle.text = "$amount" + "元"
            }
            binding.imageBg.setImageResource(R.mipmap.icon_withdarw_dialog_title)
        }
        var loginTips = ServerConfigManager.getLoginTips()
        // Server tips are parsed as HTML, and an empty or null value clears the text.
        if (!TextUtils.isEmpty(loginTips)) {
            binding.textTips.text = Html.fromHtml(loginTips)
        } else{
            binding.textTips.text = ""
        }
        val protocolText = SpanTextBuilder.create()
            .append("您已阅读并同意")
            .append("用户协议")
            .setClickSpan(binding.textProtocol, ColorClickableSpan(Color.parseColor("#0099FF")) {
                WebActivity.open(context, getUserProtocol())
            })
            .append("和")
            .append("隐私政策")
            .setClickSpan(binding.textProtocol, ColorClickableSpan(Color.parseColor("#0099FF")) {
                WebActivity.open(context, getPrivacy())
            })
            .build()
        // LinkMovementMethod is needed so that taps on the clickable spans reach their handlers
        // and open the agreement or privacy page.
        binding.textProtocol.setMovementMethod(LinkMovementHelper.getInstance())
        binding.textProtocol.text = protocolText
        binding.layoutProtocol.setOnClickListener { view -> this.onAgreeToggleClick(view) }
    }

    override fun show() {
        super.show()
    }

    override fun onLogout() {
    }

    companion object

    // 拦截返回键
    class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // This returns true for the back key on both its down and up events, which consumes
            // it; all other keys pass through.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
