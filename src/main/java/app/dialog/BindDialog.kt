/*
 * A full-screen, top-aligned dialog that takes a token, sends it through UserRequest.bindAccount
 * and, when the server accepts it, caches the returned user and runs the optional onBind callback.
 * The init block inflates the layout and wires listeners through setupView, sizes the window and
 * only then stores the callback. The token field is pre-filled from the clipboard when the
 * clipboard holds exactly 32 characters. Back presses and outside touches cannot close it, and the
 * close image starts GONE before being passed to showDialogFeedAd.
 */
package app.dialog

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import dialog.FeedAdDialog as BaseDialog
import config.ServerConfigManager
import http.HttpCallback
import app.report2.UserManager
import app.user.request.UserRequest
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.databinding.DialogHomeBindBinding

/**
 * onBind is kept in the property of the same name and handed to BindCallback through callback.
 */
class BindDialog(private val mContext: Context, onBind: (() -> Unit)?) : BaseDialog(mContext) {
    private val binding: DialogHomeBindBinding
    private var onBind : (() -> Unit)? = null

    init {
        binding = DialogHomeBindBinding.inflate(LayoutInflater.from(mContext))
        getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        setupView()
        val window = getWindow()
        if (window != null) {
            val params = window.attributes
            val parentWidth = ScreenUtils.getScreenWidth(mContext)
            val parentHeight = ScreenUtils.getScreenHeight(mContext)
            // Width and height are the full screen size in pixels, so together with TOP gravity
            // the dialog covers the screen.
            params.width = parentWidth
            params.height = parentHeight
            window.attributes = params
            window.setGravity(Gravity.TOP)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Stored after setupView, which is fine because the callback is only read once a bind
        // request returns.
        this.onBind = onBind
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        super.show()
    }

    val callback: (() -> Unit)?
        get() = onBind

    /**
     * Returns the text of the first clip item, or an empty string when there is no clip, the clip
     * has no items or that item has no text.
     */
    fun getClipboardText(context: Context): String {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboardManager.hasPrimaryClip()) {
            val clipData = clipboardManager.primaryClip
            if (clipData != null && clipData.getItemCount() > 0) {
                val item = clipData.getItemAt(0)
                val text = item.text
                return if (text != null) text.toString() else ""
            }
        }
        return ""
    }

    private fun setupView() {
        setContentView(binding.getRoot())
        this.setCanceledOnTouchOutside(false)
        this.setOnKeyListener(BackKeyListener())
        binding.imgClose.setVisibility(View.GONE)
        setupListeners()
        showDialogFeedAd(mContext, binding.bannerContainer, binding.imgClose)
    }

    private fun setupListeners() {
        binding.textBind.setOnClickListener { onBindClick(it) }
        binding.textHowToGet.setOnClickListener { onRuleClick(it) }
        binding.imgClose.setOnClickListener { onCancelClick(it) }

        // 剪贴板内容为 32 位时自动填入
        var clipboard = getClipboardText(this.getContext())
        // Only an exact length of 32 UTF-16 chars qualifies; the text is not trimmed, so a
        // trailing space or newline gives 33 and nothing is filled in.
        if (clipboard.length == 32) {
            binding.editThirdToken.setText(clipboard)
        }
    }

    private fun onBindClick(view: View?) {
        // Trimming makes a whitespace-only entry count as empty, which shows a toast and sends no
        // request.
        val token = binding.editThirdToken.getText().toString().trim()
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showOnTopActivity("请输入福利码")
            return
        }

        // BindCallback dismisses this loading dialog on both the success and the error path.
        val loading = NetLoadingDialog(mContext)
        loading.show()
        UserRequest.bindAccount(token, BindCallback(loading, this))
    }

    private fun onRuleClick(view: View?) {
        WebActivity.open(context, ServerConfigManager.instance.getBindAccountTips())
    }

    private fun onCancelClick(view: View?) {
        this.dismiss()
    }

    private class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // 禁止物理返回键
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
            return false
        }
    }

    /**
     * On errCode 0 it closes the dialog, caches the user if one came back, shows a toast and runs
     * the callback; any other code only shows errMsg and leaves the dialog open so the user can
     * retry.
     */
    class BindCallback(
        private val loading: NetLoadingDialog,
        private val dialog: BindDialog
    ) : HttpCallback<User>() {
        override fun onResult(
            errCode: Int,
            errMsg: String?,
            traceId: String?,
            pt: User?
        ) {
            super.onResult(errCode, errMsg, traceId, pt)
            loading.dismiss()
            if (errCode == 0) {
                dialog.dismiss()
                if (pt != null) {
                    UserManager.instance.cacheUser(pt)
                }
                ToastUtils.showOnTopActivity("绑定成功")
                val onBind = dialog.callback
                onBind?.invoke()
            } else {
                ToastUtils.showOnTopActivity(errMsg)
            }
        }
    }

    companion object
}
