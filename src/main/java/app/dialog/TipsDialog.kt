/*
 * Shows HTML tip text in a centered dialog with a transparent background. Its width is four fifths
 * of the screen, and its height is the long side minus the status bar. init first runs setupViews,
 * which sets the content, makes both the close image and the confirm area dismiss, and renders
 * tipsHtml as styled text. Then init sizes the window. type is only kept for callers through
 * getType.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.DisplayUtils
import com.elvolio.xianying.databinding.DialogWebviewHtmlTipsBinding

class TipsDialog(
    context: Context,
    private val type: Int,
    private val tipsHtml: String
) : Dialog(context) {

    private val binding: DialogWebviewHtmlTipsBinding = DialogWebviewHtmlTipsBinding.inflate(LayoutInflater.from(context))
    private var imageViews: MutableList<ImageView>? = null

    init {
        setupViews()

        window?.let {
            val lp = it.attributes
            lp.width = DensityUtils.getScreenWidth(context) * 4 / 5
            // The context must be an Activity for the status-bar lookup; any other Context fails
            // this cast during construction.
            lp.height = DisplayUtils.getScreenLongSide(context) - DisplayUtils.getStatusBarHeight(context as Activity)

            window?.attributes = lp
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun onBackClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        dismiss()
    }

    private fun setupViews() {
        setContentView(binding.root)
        // Taps outside do nothing, so only the two wired views or a cancel closes the dialog.
        setCanceledOnTouchOutside(false)

        binding.imgClose.setOnClickListener { v -> onBackClick(v) }
        binding.layoutKnow.setOnClickListener { v -> onConfirmClick(v) }

        populateContent()
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun populateContent() {
        imageViews = mutableListOf()
        // Html.fromHtml turns tags into styled spans inside a TextView; the HTML is not run in a
        // web view.
        binding.textTipsHtml.text = Html.fromHtml(tipsHtml)
    }

    fun getType(): Int = type

    override fun show() {
        super.show()
    }

    companion object
}
