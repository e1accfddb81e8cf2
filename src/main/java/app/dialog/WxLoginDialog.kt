/*
 * Shows a centred login dialog that starts WeChat login only after the user has ticked the
 * protocol agreement. The selected state of layoutProtocol is the agreement flag:
 * onAgreementToggle flips it and onLoginClick checks it. The companion helper lets callers gate an
 * action on the login state in AccountManager.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import session.UserSession as AccountManager
import core.AppContextHolder
import share.ShareHelper as LoginManager
import app.text.ColorClickableSpan
import android.text.method.LinkMovementMethod as LinkMovementHelper
import app.text.SpanTextBuilder
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.getPrivacy
import com.elvolio.xianying.bean.getUserProtocol
import com.elvolio.xianying.databinding.DialogWxLoginBinding

class WxLoginDialog(context: Context) : Dialog(context) {

    private val binding = DialogWxLoginBinding.inflate(LayoutInflater.from(context))

    init {
        // The transparent background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()
        window?.apply {
            val attributes = this.attributes
            val width = DensityUtils.getScreenWidth(context)
            // Width is 4/5 of the screen in integer arithmetic, e.g. 1081 px gives 4324 / 5 = 864
            // px.
            attributes.width = width * 4 / 5
            this.attributes = attributes
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onLoginClick(view: View) {
        // Until the protocol layout is selected, a tip toast is shown and the dialog stays open.
        if (!binding.layoutProtocol.isSelected) {
            ToastUtils.showOnTopActivity(AppContextHolder.getInstance().getContext().getString(R.string.str_withdraw_protocol_tip))
            return
        }

        // The dialog is dismissed before the WeChat login call.
        dismiss()
        LoginManager.getInstance().loginWithWechat()
    }

    private fun onAgreementToggle(view: View) {
        binding.layoutProtocol.isSelected = !binding.layoutProtocol.isSelected
        // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when it
        // toggles.
        binding.textFloatTip.visibility = if (binding.layoutProtocol.isSelected) View.INVISIBLE else View.VISIBLE
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun setupViews() {
        setContentView(binding.root)
        // Outside taps do not cancel, so the dialog closes through the close image or a started
        // login.
        setCanceledOnTouchOutside(false)

        binding.imgClose.setOnClickListener {
            onCloseClick(it)
        }
        // The ?. call skips the listener when the binding has no layoutLogin view.
        binding.layoutLogin?.setOnClickListener {
            onLoginClick(it)
        }
        // Both linked phrases get white clickable spans that open the user agreement or privacy
        // page in WebActivity.
        val protocolStr =  SpanTextBuilder.create()
            .append("您已阅读并同意")
            .append("用户协议").setClickSpan(binding.textProtocol, ColorClickableSpan(Color.parseColor("#FFFFFF")) { _ ->
                WebActivity.open(context, getUserProtocol())
            })
            .append("和")
            .append("隐私政策").setClickSpan(binding.textProtocol, ColorClickableSpan(Color.parseColor("#FFFFFF")) { _ ->
                WebActivity.open(context, getPrivacy())
            })
            .build()
        // Without a movement method, the spans in the text would not receive taps.
        binding.textProtocol.movementMethod = LinkMovementHelper.getInstance()
        binding.textProtocol.text = protocolStr
        binding.layoutProtocol.setOnClickListener {
            onAgreementToggle(it)
        }

        refresh()
    }

    fun refresh() {
    }

    override fun show() {
        super.show()

    }

    companion object {

        /**
         * Returns true when already logged in; otherwise shows this dialog if context is non-null
         * and returns false so the caller can stop.
         */
        fun showLoginIfNeeded(context: Context?): Boolean {
            if (!AccountManager.getInstance().isLoggedIn()) {
                context?.let {
                    WxLoginDialog(it).show()
                }
                return false
            }
            return true
        }

    }

}
