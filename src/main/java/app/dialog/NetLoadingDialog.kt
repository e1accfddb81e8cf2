/*
 * Shows a small centered dialog, 80dp wide, whose text cycles through four loading strings for as
 * long as it is showing. show starts a repeating ValueAnimator, and dismiss cancels it and then
 * runs onDismissCallback, so the animator exists only between those two calls. Outside touches
 * don't close it.
 */
package app.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import dialog.FeedAdDialog as BaseDialog
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.xianying.databinding.DialogNetLoadBinding

class NetLoadingDialog(
    context: Context,
    var onDismissCallback: (() -> Unit)? = null
) : BaseDialog(context) {

    private var binding: DialogNetLoadBinding? = null
    /**
     * Non-null only while the dialog is showing; stopAnimation clears it.
     */
    private var animator: ValueAnimator? = null
    private var loadingTexts: Array<String>? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initView(context)
        if (window != null) {
            val window = window!!
            val p = window.attributes
            p.width = ScreenUtils.dp2px(context, 80f)
            this.window?.attributes = p
            this.window?.setGravity(Gravity.CENTER)
            this.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun initView(context: Context) {
        binding = DialogNetLoadBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        // 初始化加载文本数组
        loadingTexts = arrayOf("加载中", "加载中.", "加载中..", "加载中...")
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        startAnimation()
    }

    override fun dismiss() {
        super.dismiss()
        stopAnimation()
        // The callback runs after the dialog is closed and the animator cancelled, so it sees no
        // running animation.
        onDismissCallback?.invoke()
    }

    private fun startAnimation() {
        // Cancels any earlier animator first, so calling show again doesn't leave two animators
        // writing to the text.
        stopAnimation()
        
        // ofInt(0, 4) over 1000ms yields values 0 through 4. The % 4 maps 4 back to index 0, and
        // the default accelerate-decelerate interpolator makes the steps unevenly timed.
        animator = ValueAnimator.ofInt(0, 4).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                binding?.textContent?.text = loadingTexts!![value % 4]
            }
            duration = 1000
            start()
        }
    }

    private fun stopAnimation() {
        animator?.let {
            it.cancel()
            animator = null
        }
    }
}
