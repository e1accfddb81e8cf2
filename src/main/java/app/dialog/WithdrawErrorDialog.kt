/*
 * Shows a centered tip dialog, four fifths of the screen wide, with the given tips text. When type
 * is 2 the header uses the login background image, and any other type uses the withdraw title
 * image. The auth button closes the dialog and routes to the user-info page. The close icon only
 * dismisses.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.DisplayUtils
import com.elvolio.xianying.databinding.DialogWithdrawRealNameTipsBinding
import router.Router

class WithdrawErrorDialog(
    context: Context,
    val type: Int,
    private val tips: String
) : Dialog(context) {

    /**
     * Inflated on first access, which happens in setupViews() during init, before the window size
     * is set.
     */
    private val binding by lazy { DialogWithdrawRealNameTipsBinding.inflate(LayoutInflater.from(context)) }
    private var imageViews: MutableList<ImageView>? = null

    init {
        setupViews()
        if (window != null) {
            val params = window!!.getAttributes()
            params.width = DensityUtils.getScreenWidth(context) * 4 / 5
            // The height fills the screen below the status bar; the cast requires context to be an
            // Activity, otherwise construction throws ClassCastException.
            params.height = DisplayUtils.getScreenLongSide(context) - DisplayUtils.getStatusBarHeight((context as Activity))
            window?.setAttributes(params)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.imgClose.setOnClickListener { onCloseClick(it) }
        binding.layoutKnow.setOnClickListener { onAuthClick(it) }
        bindContent()
    }

    private fun bindContent() {
        imageViews = mutableListOf()
        if (type == 2) {
            binding.imageBg.setImageRes(R.mipmap.icon_home_login_bg)
        } else {
            binding.imageBg.setImageRes(R.mipmap.icon_withdarw_dialog_title)
        }
        binding.textTitle.setText(tips)
    }

    private fun ImageView.setImageRes(resId: Int) {
        setImageResource(resId)
    }

    private fun onAuthClick(view: View?) {
        // The dialog is closed first, then the route opens with the dialogType key set to "auth".
        dismiss()
        val bundle = Bundle().apply {
            putString("dialogType", "auth")
        }
        Router.navigate("/elvolio/user/info", bundle)
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    companion object RealNameTipsDialogCompanion
}
