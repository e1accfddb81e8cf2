/*
 * Shows an unlock-episode dialog at four fifths of the screen width; setup shows only
 * normalContent. Every control reports through onResult: 1 from both slides, the unlock button and
 * the direct-reward button, 2 from the two close controls (which also dismiss), and 3 from the
 * pool button. In safe mode, on every fifth value of the shared unlockCount, the two ad buttons
 * are replaced by a slide control. countdownTask ticks on the main handler and is removed on skip,
 * unlock, review slide and dismiss, so a pending tick is dropped.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.xianying.databinding.DialogUnlockSyvelixVideoBinding
import config.ServerConfigManager
import dialog.FeedAdDialog
import ng.max.slideview.SlideView

/**
 * 解锁视频弹窗
 */
class UnlockVideoDialog(
    context: Context,
    private var rewardType: Int,
    private var tipRewardMoney: String,
    var onResult: ((Int) -> Unit)?
) : FeedAdDialog(context) {
    private var binding = DialogUnlockSyvelixVideoBinding.inflate(LayoutInflater.from(context))
    /**
     * Seconds left; each countdownTask run takes one off before acting.
     */
    private var countdown = 3

    companion object {
        /**
         * Lives in the companion, so one count is shared by all instances and is read when a
         * dialog is built.
         */
        var unlockCount = 0
    }

    /**
     * From 3, the first run shows "2s" and reposts itself after 1000 ms, the next shows "1s", and
     * the third reaches 0, dismisses and reports 1.
     */
    private val countdownTask = object : Runnable {
        override fun run() {
            countdown--
            if (countdown == 0) {
                dismiss()
                onResult?.invoke(1)
            } else {
                binding.reviewButton.text = "解锁短剧 ${countdown}s"
                MainHandler.getHandler().postDelayed(this, 1000)
            }
        }
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initView()
        afterInit()
        window?.let {
            val lp = it.attributes
            // E.g. a screen 1080 px wide gives 1080 * 4 / 5 = 864 px; the height is left as the
            // layout sets it.
            lp.width = DensityUtils.getScreenWidth(context) * 4 / 5
            it.attributes = lp
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }


    fun afterInit() {

    }

    private fun initView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.normalContent.visibility = View.VISIBLE
        binding.reviewContent.visibility = View.GONE

        binding.reviewClose.setOnClickListener { onSkipClick(it) }
        binding.reviewSlide.setOnSlideCompleteListener { onSlideSuccess(it) }
        binding.reviewButton.setOnClickListener { onUnlockTitleClick(it) }

        binding.closeText.setOnClickListener {
            onDismissClick(it)
        }
        binding.slideView.setOnSlideCompleteListener {
            onSlideSuccessSecondary(it)
        }

        // Checks the count after the next unlock, e.g. unlockCount 4 gives 5 % 5 == 0, so in safe
        // mode only the slide control appears.
        if (ServerConfigManager.isSafeModel() && (unlockCount + 1) % 5 == 0) {
            binding.syvelixAdButton.visibility = View.GONE
            binding.syvelixAdPoolButton.visibility = View.GONE
            binding.slideView.visibility = View.VISIBLE
        } else {
            binding.syvelixAdButton.visibility = View.VISIBLE
            binding.syvelixAdPoolButton.visibility = View.VISIBLE
            binding.slideView.visibility = View.GONE
        }

        // Only firstTipText uses rewardType; tipRewardMoney is not read anywhere in this class.
        val tipDramaFormat = "看广告可解锁【${rewardType}】集"
        binding.dramaIndexText.text = "解锁短剧"
        binding.syvelixAdButton.text = "直接领取奖励"
        binding.syvelixAdPoolButton.text = "叠加到个人奖池"
        binding.firstTipText.text = tipDramaFormat
        binding.secondTipText.text = "奖励可直接到账，也可叠加至个人奖池"
        binding.syvelixAdButton.setOnClickListener { onDirectRewardClick(it) }
        binding.syvelixAdPoolButton.setOnClickListener { onStackRewardClick(it) }
    }

    private fun onSkipClick(it: View) {
        // The countdown is cancelled before result 2 is reported, so it cannot later report 1 for
        // the same dialog.
        MainHandler.getHandler().removeCallbacks(countdownTask)
        onResult?.invoke(2)
        dismiss()
    }

    private fun onSlideSuccess(it: SlideView) {
        // Reports 1 but leaves the dialog open; the caller must dismiss it.
        MainHandler.getHandler().removeCallbacks(countdownTask)
        onResult?.invoke(1)
    }

    private fun onUnlockTitleClick(it: View) {
        MainHandler.getHandler().removeCallbacks(countdownTask)
        // Resets the label so it stops showing the last countdown second.
        binding.reviewButton.text = "解锁短剧"
        onResult?.invoke(1)
    }


    private fun onDismissClick(it: View) {
        // Reports 2 and then dismisses; dismiss also removes any pending countdown.
        onResult?.invoke(2)
        dismiss()
    }

    private fun onSlideSuccessSecondary(it: SlideView) {
        // Like the other unlock paths, this does not dismiss the dialog.
        onResult?.invoke(1)
    }

    private fun onDirectRewardClick(it: View) {
        onResult?.invoke(1)
    }

    private fun onStackRewardClick(it: View) {
        // The only path that reports 3.
        onResult?.invoke(3)
    }


    //显示
    override fun show() {
        super.show()
    }

    // 隐藏
    override fun dismiss() {
        // Removing the callback first stops a tick that was already posted from running after the
        // dialog has closed.
        MainHandler.getHandler().removeCallbacks(countdownTask)
        super.dismiss()
    }
}
