/*
 * Shows a centered confirmation dialog with a title, a message and cancel, close and confirm
 * buttons. Cancel and close only dismiss. Confirm dismisses and then invokes the caller's
 * callback, so the callback never runs for the other two buttons.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.databinding.DialogTipsConfirmBinding

class MessageDialog(
    context: Context,
    private val title: String,
    private val tips: String,
    private val callback: () -> Unit
) : Dialog(context) {

    companion object {}

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private val binding = DialogTipsConfirmBinding.inflate(LayoutInflater.from(context))

    init {
        setupViews()
        if (window != null) {
            val params = window!!.attributes
            // Four fifths of the screen width, computed with integer math: a 1080 px screen gives
            // 864 px.
            params.width = DensityUtils.screenWidth(context) * 4 / 5
            window!!.attributes = params
            window!!.setGravity(Gravity.CENTER)
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun setupViews() {
        setContentView(binding.root)
        // Outside taps do nothing, so the dialog leaves only through its buttons or the platform's
        // default back handling.
        setCanceledOnTouchOutside(false)

        // 点击取消
        binding.layoutCancel.setOnClickListener {
            // 取消逻辑：直接关闭弹窗
            onCancelClick(it)
        }

        // 点击关闭按钮
        binding.imgClose.setOnClickListener {
            // 关闭逻辑：与取消相同，直接关闭弹窗
            onCloseClick(it)
        }

        // 点击确定
        binding.textConfirm.setOnClickListener {
            // 确认逻辑：执行回调
            onConfirmClick(it)
        }

        bindText()
    }

    /**
     * 取消按钮点击：直接关闭弹窗
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * 关闭按钮点击：直接关闭弹窗
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * 确定按钮点击：关闭弹窗并执行回调
     */
    private fun onConfirmClick(view: View) {
        // Dismiss comes before the callback, so the dialog is already closing by the time the
        // caller's code runs.
        dismiss()
        callback.invoke()
    }

    @SuppressLint("SetTextI18n")
    private fun bindText() {
        binding.textTitle.text = title
        binding.textTip.text = tips
    }
}
