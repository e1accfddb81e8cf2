/*
 * Shows a centered dialog warning the user before they leave, built from a view-binding layout.
 * The binding is inflated when the object is created, so initViews can attach it and set its text
 * and image before the window is sized. The confirm button closes the dialog and then runs
 * onConfirm; the other two buttons only close it.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.databinding.DialogInviteVideoRetainBinding

class InviteVideoRetainDialog(
    mContext: Context,
    private val retainType: Int,
    private val onConfirm: () -> Unit
) :
    Dialog(mContext) {

    /**
     * This is declared above init, so it is already inflated when init calls initViews.
     */
    private val binding = DialogInviteVideoRetainBinding.inflate(LayoutInflater.from(context))

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initViews()
        window?.apply {
            val params = attributes.apply {
                // The multiply runs before the integer divide, so a 1080 px screen gives 1080 * 4
                // / 5 = 864 px.
                width = DensityUtils.screenWidth(context) * 4 / 5
            }
            attributes = params
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun initViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.imgClose.setOnClickListener { dismiss() }
        binding.textCancel.setOnClickListener { dismiss() }
        binding.textContinue.setOnClickListener {
            // The dialog closes first, and then the caller's action runs.
            dismiss()
            onConfirm()
        }
        updateContent()
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun updateContent() {
        val title: Int
        val content: String
        // Type 1 and type 2 each pick a title image and a message. Any other value keeps the
        // second image and shows empty text.
        when (retainType) {
            1 -> {
                title = R.mipmap.icon_withdarw_dialog_title
                content = "短剧未解锁,退出将无法解锁短剧"
            }

            2 -> {
                title = R.mipmap.icon_home_login_bg
                content = "广告未完成,退出无法完成任务"
            }

            else -> {
                title = R.mipmap.icon_home_login_bg
                content = ""
            }
        }
        binding.textTitle.text = content
        binding.imageBg.setImageResource(title)
    }

    override fun show() {
        super.show()
    }

    companion object
}
