/*
 * Collects a six-character invite code and submits it through TaskHelper.bindInviteCode. The field
 * is prefilled from the clipboard when its first item is exactly six characters. The submit button
 * starts disabled, and the code view's completion listener enables it only for a six-character
 * input. Submitting covers the request with a LoadingDialog2 and closes this dialog only on
 * success.
 */
package app.dialog

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.databinding.DialogInviteCodeBinding
import com.elvolio.xianying.helper.TaskHelper
import com.elvolio.xianying.view.invitecode.VerificationCodeView

class ChallengeDetailDialog(
    context: Context,
    private val callback: (isSuccess: Boolean) -> Unit
) : Dialog(context) {

    companion object {}

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private val binding = DialogInviteCodeBinding.inflate(LayoutInflater.from(context))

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

        binding.imgClose.setOnClickListener {
            onCancelClick(it)
        }

        binding.textConfirm.setOnClickListener {
            onSubmitClick(it)
        }

        setupCodeInput()
    }

    // ===== 验证码输入 =====
    private fun setupCodeInput() {
        binding.textConfirm.isEnabled = false  // 初始禁用确定按钮

        binding.verificationCode.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun onInputComplete() {
                // Checked again on every completion event, so the button turns off again whenever
                // the content is not exactly six characters.
                if (binding.verificationCode.inputContent.length == 6) {
                    binding.textConfirm.isEnabled = true
                } else {
                    binding.textConfirm.isEnabled = false
                }
            }
        })

        val content = readClipboardText(context)
        // Any other clipboard length, including the empty string from readClipboardText, leaves
        // the code view untouched.
        if (content.length == 6) {
            binding.verificationCode.setOutText(content)
        }
    }

    /**
     * Returns the first clip item's text, or an empty string when there is no primary clip, no
     * items, or no text in the first item.
     */
    private fun readClipboardText(context: Context): String {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboard.hasPrimaryClip()) {
            val clip = clipboard.primaryClip
            if (clip != null && clip.itemCount > 0) {
                val text = clip.getItemAt(0).text
                if (text != null) return text.toString()
            }
        }
        return ""
    }

    // 提交邀请码
    private fun onSubmitClick(view: View) {
        val dialog = LoadingDialog2(context)
        dialog.show()

        val content = binding.verificationCode.inputContent
        TaskHelper.bindInviteCode(content) { isSuccess ->
            dialog.dismiss()
            callback(isSuccess == true)
            // On failure only the loading dialog closes, which leaves this dialog open with the
            // entered code for another attempt.
            if (isSuccess == true) {
                dismiss()
                ToastUtils.showToast("邀请成功")
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
}
