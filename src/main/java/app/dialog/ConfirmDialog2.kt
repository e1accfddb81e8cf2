/*
 * A centered dialog that shows a title and subtitle with cancel and confirm buttons, and reports
 * which button was tapped through an optional Boolean callback before closing itself. The
 * constructor inflates the binding, wires the buttons, fills in the texts and then sizes the
 * window. Tapping outside does not close it, and the callback runs only from the two button
 * listeners.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.databinding.DialogConfirmBinding

class ConfirmDialog2(
    context: Context,
    private val title: String,
    private val subTitle: String,
    private val cancelText: String? = "取消",
    private val confirmText: String? = "确认",
    private val onResult: ((Boolean) -> Unit)? = null
) : Dialog(context) {

    private val binding = DialogConfirmBinding.inflate(LayoutInflater.from(context))

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupView()
        window?.apply {
            attributes.apply {
                // The multiplication happens before the integer division, so a 1080 px wide screen
                // gives 1080 * 4 / 5 = 864 px.
                width = DensityUtils.getScreenWidth(context) * 4 / 5
            }
            setAttributes(attributes)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun setupView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.textCancel.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still showing.
            onResult?.invoke(false)
            dismiss()
        }
        binding.textConfirm.setOnClickListener {
            onResult?.invoke(true)
            dismiss()
        }

        bindData()
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun bindData() {
        binding.textTitle.text = title

        binding.textSubTitle.text = subTitle
        binding.textCancel.text = cancelText
        binding.textConfirm.text = confirmText
        // A null or empty confirmText hides the confirm button. The cancel button stays visible
        // whatever cancelText holds.
        if (TextUtils.isEmpty(confirmText)) {
            binding.textConfirm.visibility = View.GONE
        } else {
            binding.textConfirm.visibility = View.VISIBLE
        }
    }

    companion object ConfirmDialogCompanion {

    }
}
