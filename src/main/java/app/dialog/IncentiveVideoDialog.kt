package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import dialog.FeedAdDialog as BaseDialog
import config.ServerConfigManager
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.mylibrary.utils.ThreadUtils
import com.elvolio.xianying.databinding.DialogUnlockSyvelixVideoBinding
import ng.max.slideview.SlideView

/**
 * Offers to unlock episode episodeNumber and reports the choice through callback: 1 means unlock
 * (from the countdown, the button or the slider) and 2 means the close text was tapped.
 */
class IncentiveVideoDialog(
    context: Context,
    private var episodeNumber: Int,
    private var tipRewardMoney: String,
    val callback: ((Int) -> Unit)?
) : BaseDialog(context) {
    /**
     * Inflated as the instance is built; it has to stay declared above the init block, which reads
     * it through setupViews.
     */
    private var binding: DialogUnlockSyvelixVideoBinding =
        DialogUnlockSyvelixVideoBinding.inflate(LayoutInflater.from(context))

    /**
     * Starts at 3, so the task shows "2s", then "1s", and on its third run, about three seconds
     * after it is first posted, dismisses and reports 1.
     */
    private var countdown = 3
    private val countdownTask: Runnable = object : Runnable {
        override fun run() {
            countdown--
            if (countdown == 0) {
                // 倒计时结束后，执行相应的解锁操作
                dismiss()
                callback?.invoke(1)
            } else {
                binding.syvelixAdButton.text = "解锁短剧 $countdown" + "s";
                ThreadUtils.getMainHandler().postDelayed(this, 1000)
            }
        }
    }

    override fun show() {
        super.show()
    }

    /**
     * Removing the pending task first keeps a queued countdown tick from reporting 1 after the
     * dialog is gone.
     */
    override fun dismiss() {
        ThreadUtils.getMainHandler().removeCallbacks(countdownTask)
        super.dismiss()
    }


    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()
        if (window != null) {
            val params = window!!.attributes
            // The width is four fifths of the screen width, so a 1080-pixel-wide screen gives 864.
            params.width = ScreenUtils.getScreenWidth(context) * 4 / 5
            window?.attributes = params
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private fun onWatchClick(view: View) {
        ThreadUtils.getMainHandler().removeCallbacks(countdownTask)
        callback?.invoke(2)
        dismiss()
    }

    /**
     * Unlike the close text, this reports 1 but leaves the dialog open.
     */
    private fun onUnlockClick(view: View) {
        ThreadUtils.getMainHandler().removeCallbacks(countdownTask)
        binding.syvelixAdButton.text = "解锁短剧"
        callback?.invoke(1)
    }

    companion object{
        /**
         * Shared by every instance of the dialog and read only in setupViews.
         */
        var episodeCounter = 0

    }
    private fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.closeText.setOnClickListener(this::onWatchClick)
        var seekBar = false
        binding.slideView.setOnSlideCompleteListener(this::onSlideComplete)
        // In safe model the slider replaces the button when episodeCounter + 1 is a multiple of 5,
        // e.g. a counter of 4 gives 5 % 5 == 0.
        if(ServerConfigManager.isSafeModel() && (episodeCounter + 1) % 5 == 0){
            binding.syvelixAdButton.visibility = View.GONE
            binding.slideView.visibility = View.VISIBLE
            seekBar = true
        }else{
            binding.syvelixAdButton.visibility = View.VISIBLE
            binding.slideView.visibility = View.GONE
        }

        var tip1 = "看广告可解锁【$episodeNumber】集"
        val countdownAuto = ServerConfigManager.isCountdownAuto()
        var tip2 = if (countdownAuto) {
            "解锁短剧 $countdown" + "s"
        } else {
            "解锁短剧"
        }
        if (seekBar) {
            tip2 = "解锁短剧"
        }
        var tip3 = "解锁短剧"
        binding.dramaIndexText.text = tip3
        binding.syvelixAdButton.text = tip2
        binding.firstTipText.text = ""
        binding.secondTipText.text = tip1
        // The countdown starts only when auto countdown is on and the button is shown, and it
        // starts from construction, not from show().
        if (countdownAuto && !seekBar) {
            ThreadUtils.getMainHandler().postDelayed(countdownTask, 1000)
        }
        binding.syvelixAdButton.setOnClickListener(this::onUnlockClick)
        onReady()
    }

    private fun onReady() {

    }

    /**
     * Reports 1 like the button does but does not dismiss.
     */
    private fun onSlideComplete(slideView: SlideView) {
        callback?.invoke(1)
    }
}
