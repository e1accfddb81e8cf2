/*
 * Shows a small centered loading dialog, not closed by outside touches, whose label cycles through
 * four text frames while it is visible. show starts a repeating ValueAnimator that drives
 * updateFrameText. dismiss cancels the animator and then runs the optional onDismissCallback, so
 * every dismiss call also fires that callback.
 */
package app.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.databinding.DialogNetLoadBinding
import dialog.FeedAdDialog

class LoadingDialog2(
    context: Context,
    private val onDismissCallback: (() -> Unit)? = null
) : FeedAdDialog(context) {

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private var binding: DialogNetLoadBinding? = null

    private var animator: ValueAnimator? = null
    private var frames: Array<String>? = null

    init {
        setupLayout(context)

        if (window != null) {
            val params = window!!.attributes
            // Fixed at 80 dp wide whatever the screen size.
            params.width = DensityUtils.dpToPx(context, 80f)
            window!!.attributes = params
            window!!.setGravity(Gravity.CENTER)
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        super.show()
        startAnimation()
    }

    override fun dismiss() {
        super.dismiss()
        stopAnimation()
        onDismissCallback?.invoke()
    }

    private fun setupLayout(context: Context) {
        binding = DialogNetLoadBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)

        frames = arrayOf("加载中", "加载中.", "加载中..", "加载中...")

        setCanceledOnTouchOutside(false)
    }

    private fun startAnimation() {
        // Cancels any previous animator, so a repeated show never leaves two running.
        stopAnimation()
        // Animates 0 through 4 over 1000 ms and repeats forever; the value 4 maps back to frame 0
        // through index % 4, so the lookup stays within the four-element array.
        animator = ValueAnimator.ofInt(0, 4).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { updateFrameText(it) }
            duration = 1000
            start()
        }
    }

    private fun updateFrameText(animation: ValueAnimator) {
        val index = animation.animatedValue as Int
        binding?.textContent?.text = frames!![index % 4]
    }

    private fun stopAnimation() {
        if (animator != null) {
            animator!!.cancel()
            animator = null
        }
    }

}
