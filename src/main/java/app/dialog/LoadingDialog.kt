/*
 * Shows a centered, 200dp-wide loading dialog with the app icon and a progress bar driven by a
 * self-reposting timer. show() resets the counters and starts the timer. dismiss() stops the
 * timer, fills the bar, runs onDismiss and then closes the dialog.
 */
package app.dialog

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.databinding.DialogAdLoadingBinding
import dialog.FeedAdDialog
import log.Logger

class LoadingDialog(
    context: Context,
    private var onDismiss: (() -> Unit)? = null
) : FeedAdDialog(context) {

    private var progress = 0f
    private var progressStep = 8f
    private var progressRunnable: Runnable? = null
    /**
     * Handler() with no arguments binds to the looper of the constructing thread, so the dialog
     * must be built on a looper thread, normally the main thread.
     */
    private val handler = Handler()
    private var binding: DialogAdLoadingBinding? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupContent(context)
        if (window != null) {
            val params = window!!.getAttributes()
            params.width = DensityUtils.dp2px(context, 200f)
            window?.setAttributes(params)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun dismiss() {
        Logger.debug("rocs", "dismiss this=$this")
        // The pending tick is removed first so the runnable never updates the bar after close;
        // onDismiss runs on every dismiss() call, not just the first.
        progressRunnable?.let { handler.removeCallbacks(it) }
        binding?.customProgressBar?.setProgress(100f)
        onDismiss?.invoke()
        super.dismiss()
    }

    override fun show() {
        super.show()
        progressStep = 8f
        progress = 0f
        startProgress()
        Logger.debug("rocs", "show this=$this")
    }

    private fun setupContent(context: Context) {
        binding = DialogAdLoadingBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        ImageLoader.getInstance().loadRoundedResourceImage(context, binding!!.imageBackground, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 10)
        setCanceledOnTouchOutside(false)
    }

    private fun startProgress() {
        progress = 0f
        binding?.customProgressBar?.setProgress(0f)
        // Cancelling the earlier runnable keeps repeated show() calls from running two timers at
        // once.
        progressRunnable?.let { handler.removeCallbacks(it) }
        progressRunnable = object : Runnable {
            override fun run() {
                if (progress < 100f) {
                    // With step 8 a normal tick adds 12.5 and the threshold is 87.5, reached on
                    // the seventh tick; after that progress gains 1 per tick (88.5 … 100.5), so
                    // the bar fills about 20 ticks in.
                    if (progress >= (100f / progressStep) * (progressStep - 1f)) {
                        // 进入最后一段后每次只增加1
                        progress += 1f
                    } else {
                        progress += (100f / progressStep)
                    }
                    binding?.customProgressBar?.setProgress(progress)
                    handler.postDelayed(this, 1000L)
                }
            }
        }
        // post runs the first tick at once, so the bar reads 12.5 right after show().
        handler.post(progressRunnable!!)
    }
}
