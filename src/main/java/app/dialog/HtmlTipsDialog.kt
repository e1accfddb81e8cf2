/*
 * Shows a centered, non-cancellable-by-outside-touch dialog that renders the given HTML string in
 * a text view. Construction inflates the binding and wires both buttons to dismiss. It then sizes
 * the window to four fifths of the screen width and the long screen side minus the status bar.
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
import com.elvolio.mylibrary.utils.DisplayUtils
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.xianying.databinding.DialogWebviewHtmlTipsBinding

/**
 * HTML 提示弹窗
 */
class HtmlTipsDialog(
    context: Context,
    val type: Int,
    private val tipsHtml: String
) : Dialog(context) {

    companion object {
    }

    private var binding: DialogWebviewHtmlTipsBinding

    private var imageViews: MutableList<ImageView>? = null


    init {
        // The binding must exist before initViews runs, since that call sets it as the content
        // view.
        binding = DialogWebviewHtmlTipsBinding.inflate(LayoutInflater.from(context))
        initViews()
        if (window != null) {
            val lp = window!!.attributes
            // For example, a 1080 px wide screen gives an 864 px wide dialog.
            lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5
            // The context must be an Activity, or this cast throws ClassCastException.
            lp.height = DisplayUtils.getScreenLongSide(context) -
                    DisplayUtils.getStatusBarHeight((context as Activity))
            window?.attributes = lp
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }


    private fun onCloseClick(view: View?) {
        dismiss()
    }

    private fun onConfirmClick(view: View?) {
        dismiss()
    }

    fun initViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.imgClose.setOnClickListener { v -> onCloseClick(v) }
        binding.layoutKnow.setOnClickListener { v -> onConfirmClick(v) }
        loadTips()
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun loadTips() {
        imageViews = ArrayList();
        // Tags in tipsHtml are parsed into styled text rather than shown literally.
        binding.textTipsHtml.text = Html.fromHtml(tipsHtml)
    }

    override fun show() {
        super.show()
    }
}
