/*
 * Shows a centred dialog with a title, a tip text, and close, cancel and confirm controls; only
 * confirm runs the caller's callback. The binding is declared before the init block, so its
 * initializer runs first and initView can use it.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.xianying.databinding.DialogTipsConfirmBinding

/**
 * @description 内容+按钮提示
 */
class TipsConfirmDialog(
    context: Context,
    private var title: String,
    private var tips: String,
    private var callback: () -> Unit
) : Dialog(context) {
    private var binding: DialogTipsConfirmBinding = DialogTipsConfirmBinding.inflate(
        LayoutInflater.from(
            context
        )
    )

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initView()
        if (window != null) {
            val windowLayoutParams = window!!.attributes
            // The dialog takes four fifths of the screen width, for example 864 px on a 1080 px
            // screen.
            windowLayoutParams.width = ScreenUtils.getScreenWidth(context) * 4 / 5
            window?.attributes = windowLayoutParams
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun onDismissClick(view: View?) {
        dismiss()
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    private fun onConfirmClick(view: View?) {
        // Because it dismisses first, the dialog is already gone before the callback runs, even if
        // the callback throws.
        dismiss()
        callback()
    }

    private fun initView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.imgClose.setOnClickListener { v: View? ->
            onDismissClick(
                v
            )
        }
        binding.layoutCancel.setOnClickListener { v: View? ->
            onCloseClick(
                v
            )
        }
        binding.textConfirm.setOnClickListener { v: View? ->
            onConfirmClick(
                v
            )
        }

        fillContent()
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun fillContent() {
        // Title and tips are applied once, during construction.
        binding.textTitle.text = title
        binding.textTip.text = tips
    }

    override fun show() {
        super.show()
    }

    companion object
}
