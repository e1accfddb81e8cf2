/*
 * Shows a message with a single watch button. Tapping the button closes the dialog and then runs
 * onWatchDrama. The layout's secondary view is hidden. Tapping outside also closes the dialog, but
 * without running the handler.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.databinding.DialogMustGetConditionBinding

class WatchDramaDialog(context: Context, message: String, private val onWatchDrama: () -> Unit) :
    Dialog(context) {

    private val binding: DialogMustGetConditionBinding =
        DialogMustGetConditionBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.messageText.text = message
        binding.secondaryView.visibility = View.GONE
        binding.watchButton.setOnClickListener {
            dismiss()
            onWatchDrama()
        }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER)
        window?.attributes = window?.attributes?.apply {
            // The width is four fifths of the screen width, so 1080 px gives 864 px.
            width = DensityUtils.getScreenWidth(context) * 4 / 5
        }
    }
}
