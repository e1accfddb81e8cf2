/*
 * Shows a full-screen, top-aligned dialog where the user enters a welfare code to bind to the
 * account. Construction inflates the layout, wires the three click targets, pre-fills the field
 * from the clipboard and hands the banner container and close button to showDialogFeedAd.
 * Confirming calls UserRequest.bindAccount behind a loading dialog; a zero result code saves the
 * returned user, dismisses and runs the optional callback.
 */
package app.dialog

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.databinding.DialogHomeBindBinding
import config.ServerConfigManager
import dialog.FeedAdDialog
import app.report2.UserManager
import app.user.request.UserRequest
import http.HttpCallback

/**
 * 绑定福利码弹窗
 */
class BindCodeDialog(mContext: Context, val callback: (() -> Unit)?) : FeedAdDialog(mContext) {
    /**
     * Keeps the constructor context for screen sizing, the ad call and the loading dialog, while
     * clipboard reading and the tips page use getContext().
     */
    private val context : Context = mContext
    /**
     * Initialized before the init block runs, so setupDialog can already set it as the content
     * view.
     */
    private val binding = DialogHomeBindBinding.inflate(LayoutInflater.from(mContext))

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupDialog()
        window?.run {
            val attrs = attributes
            attrs.width = DensityUtils.screenWidth(this@BindCodeDialog.context) //设置宽度全屏
            attrs.height = DensityUtils.screenHeight(this@BindCodeDialog.context)
            attributes = attrs
            setGravity(Gravity.TOP)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        super.show()
    }

    private fun setupDialog() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Returns true for the back key on every key event, so back never closes the dialog; with
        // outside touches also disabled, only the close button or a successful bind dismisses it.
        setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        // The close button starts hidden and is then passed to showDialogFeedAd.
        binding.imgClose.visibility = View.GONE
        bindViewsAndListeners()
        showDialogFeedAd(context, binding.bannerContainer, binding.imgClose)
    }

    private fun bindViewsAndListeners() {
        binding.textBind.setOnClickListener { view ->
            onConfirmClick(view)
        }
        binding.textHowToGet.setOnClickListener { view ->
            onServiceClick(view)
        }
        binding.imgClose.setOnClickListener { view ->
            onCloseClick(view)
        }
        val text = readClipboardText(getContext())
        // Only clipboard text of exactly 32 characters is pre-filled; anything else leaves the
        // field empty.
        if (text.length == 32) {
            binding.editThirdToken.setText(text)
        }
    }

    private fun onConfirmClick(view: View) {
        // Trimming makes whitespace-only input count as empty.
        val code = binding.editThirdToken.text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入福利码")
            return
        }
        val loadingDialog = LoadingDialog2(context)
        loadingDialog.show()
        UserRequest.bindAccount(code, object : HttpCallback<User>() {
            // Here code is the server result code, shadowing the entered code, and 0 means
            // success; the loading dialog is dismissed on both paths, and on failure the message
            // is toasted while the dialog stays open.
            override fun onResult(code: Int, msg: String, extra: String, user: User?) {
                super.onResult(code, msg, extra, user)
                loadingDialog.dismiss()
                if (code == 0) {
                    dismiss()
                    // A null user is skipped, but the success toast and callback still run.
                    user?.let {
                        UserManager.saveUser(it)
                    }
                    ToastUtils.showToast("绑定成功")
                    callback?.invoke()
                } else {
                    ToastUtils.showToast(msg)
                }
            }
        })
    }

    private fun onServiceClick(view: View) {
        WebActivity.open(getContext(), ServerConfigManager.getBindAccountTips())
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object {}

    // 读取剪切板
    private fun readClipboardText(context: Context): String {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (cm.hasPrimaryClip()) {
            val clip = cm.primaryClip
            if (clip != null && clip.itemCount > 0) {
                // Returns an empty string when there is no clip, no item, or the first item has no
                // text.
                val text = clip.getItemAt(0).text ?: return ""
                return text.toString()
            }
        }
        return ""
    }
}
