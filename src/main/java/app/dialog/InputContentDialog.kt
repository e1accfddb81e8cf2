/*
 * Shows a bottom-anchored, full-width dialog whose text field is prefilled with the given content,
 * then submits the edited text through UserRequest.editNickname. Building the dialog inflates the
 * binding, wires the confirm button, fills the field and schedules the soft keyboard. On confirm
 * the dialog closes itself and a LoadingDialog2 covers the request. The caller's callback receives
 * the trimmed text only when the result code is 0.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.KeyboardUtils
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.databinding.DialogChangeInputContentBinding
import http.HttpCallback
import app.user.request.UserRequest

class InputContentDialog(
    context: Context,
    private val content: String,
    val callback: (view: String) -> Unit
) : Dialog(context) {

    companion object {}

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Declared between the two init blocks so the binding is already inflated when the second
     * block calls setupViews; Kotlin runs initializers in declaration order.
     */
    private val binding = DialogChangeInputContentBinding.inflate(LayoutInflater.from(context))

    init {
        setupViews()
        if (window != null) {
            val params = window!!.attributes
            params.width = DensityUtils.screenWidth(context)
            window!!.attributes = params
            window!!.setGravity(Gravity.BOTTOM)
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        // 点击确定
        binding.textFinish.setOnClickListener {
            // Trimmed, so input made only of spaces counts as empty and is rejected below while
            // this dialog stays open.
            val nickname = binding.editContent.text.toString().trim()
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showToast("请输入昵称")
                return@setOnClickListener
            }

            // This dialog closes before the request starts, so on a non-zero code the user sees
            // only the returned message and has to reopen the dialog to retry.
            dismiss()
            val dialog = LoadingDialog2(context)
            dialog.show()
            UserRequest.editNickname(nickname, object : HttpCallback<String>() {
                override fun onResult(
                    code: Int,
                    msg: String?,
                    url: String?,
                    rawResponse: String?
                ) {
                    super.onResult(code, msg, url, rawResponse)
                    dialog.dismiss()
                    ToastUtils.showToast(msg)
                    if (code == 0) {
                        callback.invoke(nickname)
                    }
                }
            })
        }

        fillContent()
    }

    private fun focusInputField() {
        KeyboardUtils.showKeyboard(binding.editContent)
    }

    private fun fillContent() {
        binding.editContent.setText(content)
        binding.editContent.requestFocus()

        MainHandler.get().postDelayed({
            focusInputField()
        }, 200)
    }
}
