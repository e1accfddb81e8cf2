/*
 * Shows a centred dialog whose background image and title depend on type and tips, then plays a
 * reward animation 200 ms after show. In that animation eight red-packet images fly one after
 * another into the anchor view, the anchor pulses, and amountView counts up from amount to
 * targetAmount. Every animator started here is collected in animators, so dismiss can cancel the
 * pending start, end all running animations and clear view animations. The constructor casts its
 * context to Activity, so it must be given an Activity.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dialog.FeedAdDialog as BaseDialog
import log.Logger
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DisplayUtils
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.mylibrary.utils.ThreadUtils
import com.elvolio.xianying.databinding.DialogWithdrawSuccessBinding
import java.math.BigDecimal

class WithdrawSuccessDialog : BaseDialog {
    private val binding: DialogWithdrawSuccessBinding
    private var anchorView: View? = null
    /**
     * Set by show and never reset by dismiss.
     */
    private var hasShown: Boolean = false
    private var tips: String
    private var redImages: MutableList<ImageView>? = null
    /**
     * A value of 1 selects the login background image; every other value selects the withdraw
     * title image.
     */
    var type: Int
        private set
    // One instance, so removeCallbacks cancels the pending post
    private val dismissRunnable = Runnable { showRedPacketAnimations() }
    private var amount : Double = 0.0
    private var amountView: TextView? = null
    private var targetAmount: Double = 0.0
    /**
     * Collects every animator started by this dialog so that dismiss can end them all.
     */
    private val animators = ArrayList<Animator>()

    constructor(
        context: Context, type: Int, tips: String, anchor: View? = null,
        amountView: TextView? = null,
        amount: Double = 0.0, targetAmount: Double = 0.0
    ) : super(
        context
    ) {
        binding = DialogWithdrawSuccessBinding.inflate(LayoutInflater.from(context))
        this.type = type
        this.tips = tips
        this.anchorView = anchor
        this.amountView = amountView
        this.amount = amount
        this.targetAmount = targetAmount
        setupViews()
        val window = getWindow()
        if (window != null) {
            val params = window.attributes
            val parentWidth = ScreenUtils.getScreenWidth(context)
            // Width is four fifths of the screen width, e.g. 1080 px gives 864 px. Height is the
            // long screen side minus the status bar, e.g. 2400 − 80 = 2320.
            params.width = parentWidth * 4 / 5
            params.height = DisplayUtils.getScreenLongSide(context) -
                    DisplayUtils.getStatusBarHeight(context as Activity)
            window.attributes = params
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Removing the posted runnable means a dismiss within the 200 ms delay stops the animation
        // from ever starting.
        ThreadUtils.getMainHandler().removeCallbacks(dismissRunnable)
        for (a in animators) {
            // end() moves each animator to its final state and fires its end listeners, so flown
            // images end up GONE and the amount text shows the final value.
            a.end()
        }
        // The list is cleared so that a second dismiss finds nothing left to end.
        animators.clear()
        if (this.anchorView != null) {
            this.anchorView!!.clearAnimation()
        }
        if (this.redImages != null) {
            for (img in this.redImages!!) {
                img.clearAnimation()
            }
        }
    }

    override fun show() {
        super.show()
        this.hasShown = true
        ThreadUtils.getMainHandler().postDelayed(this.dismissRunnable, 200.toLong())
    }

    fun hasShown(): Boolean {
        return this.hasShown
    }

    /**
     * Both scale axes go through 1 → 0.6 seven times in 1200 ms, which gives three dips of about
     * 200 ms per segment, starting 500 ms after the call.
     */
    private fun bounce(button: View) {
        val animator = AnimatorSet()
        animator.play(
            ObjectAnimator.ofFloat(
                button,
                "scaleX",
                *floatArrayOf(1f, .6f, 1f, .6f, 1f, .6f, 1f)
            )
        ).with(
            ObjectAnimator.ofFloat(
                button,
                "scaleY",
                *floatArrayOf(1f, .6f, 1f, .6f, 1f, .6f, 1f)
            )
        )
        animator.setDuration(1200)
        animator.addListener(object : AnimatorListenerAdapter() {
            public override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        })
        animator.startDelay = 500
        animators.add(animator)
        animator.start()
    }

    private fun setupViews() {
        setContentView(binding.getRoot())
        this.setCanceledOnTouchOutside(false)
        binding.imgClose.setOnClickListener { this.onConfirmClick(it) }
        binding.layoutKnow.setOnClickListener { this.onCloseClick(it) }
        initRedImages()
        showDialogFeedAd(getContext(), binding.bannerContainer, binding.imgClose)
    }

    /**
     * Moves the image so that its centre lands on the target centre. For example, a target at
     * x=500 with width 100 has its centre at 550; an image at x=100 with width 40 gets dx = 550 −
     * 100 − 20 = 430. Integer division can drop half a pixel.
     */
    private fun flyToTarget(img: ImageView?, target: View, delay: Int) {
        if (img == null) {
            return
        }
        val targetLocation = intArrayOf(0, 0)
        target.getLocationInWindow(targetLocation)
        val targetX = targetLocation[0] + target.getWidth() / 2
        val targetY = targetLocation[1] + target.getHeight() / 2

        val startLocation = intArrayOf(0, 0)
        img.getLocationInWindow(startLocation)
        val startX = startLocation[0]
        val startY = startLocation[1]

        val dx = (targetX - startX - img.getWidth() / 2).toFloat()
        val dy = (targetY - startY - img.getHeight() / 2).toFloat()

        var animator = AnimatorSet()
        // A single value animates from the current translation, so the image starts where it sits.
        animator.play(ObjectAnimator.ofFloat(img, "translationX", dx))
            .with(ObjectAnimator.ofFloat(img, "translationY", dy))
            .with(ObjectAnimator.ofFloat(img, "scaleX", 1f, 0.3f))
            .with(ObjectAnimator.ofFloat(img, "scaleY", 1f, 0.3f))
        animator.setDuration(500)
        animator.addListener(object : AnimatorListenerAdapter() {
            public override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                img.setVisibility(View.VISIBLE) // 开始时显示
            }

            public override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The image is hidden once it arrives, and also when dismiss ends the animation
                // early.
                img.setVisibility(View.GONE)
            }
        })
        animator.setStartDelay(delay.toLong())
        animators.add(animator)
        animator.start()
    }

    private fun setIcon(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }

    /**
     * List order sets the stagger: imgVRed1 leaves at 0 ms and imgVRed8 at 7 × 150 = 1050 ms, so
     * the last one arrives at 1550 ms.
     */
    private fun initRedImages() {
        this.redImages = ArrayList()
        this.redImages?.add(binding.imgVRed1)
        this.redImages?.add(binding.imgVRed2)
        this.redImages?.add(binding.imgVRed3)
        this.redImages?.add(binding.imgVRed4)
        this.redImages?.add(binding.imgVRed5)
        this.redImages?.add(binding.imgVRed6)
        this.redImages?.add(binding.imgVRed7)
        this.redImages?.add(binding.imgVRed8)
        if (this.type == 1) {
            setIcon(binding.imageBg, R.mipmap.icon_home_login_bg)
        } else {
            setIcon(binding.imageBg, R.mipmap.icon_withdarw_dialog_title)
        }
        binding.textTitle.setText(this.tips)
    }

    private fun showRedPacketAnimations() {
        // Without an anchor nothing runs, including the amount count-up.
        if (this.anchorView != null && this.redImages != null && !redImages!!
                .isEmpty()
        ) {
            for (i in redImages!!.indices) {
                flyToTarget(this.redImages!![i], anchorView!!, i * 150)
            }
            bounce(anchorView!!)
            // animateAmount has already started the animator; it is added to the list only so
            // dismiss can end it.
            animators.add(animateAmount(amountView, this.amount, this.targetAmount))
        }
    }

    private fun onConfirmClick(view: View) {
        this.dismiss()
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    companion object {
        /**
         * Interpolates as Float from amount to targetAmount over 1400 ms. The number of decimals
         * shown is the scale of targetAmount's string form, e.g. 12.5 gives "12.5", scale 1 and
         * the format "%.1f". A whole number such as 3.0 also gives scale 1.
         */
        fun animateAmount(amountView: TextView?, amount : Double,targetAmount: Double): ValueAnimator {
            val animator = ValueAnimator.ofFloat(
                amount.toFloat(),  // 开始
                targetAmount.toFloat()   // 结束
            )
            animator.duration = 1400

            // 使用 BigDecimal 获取小数位数
            val bigDecimal = BigDecimal(targetAmount.toString())
            val decimalPlaces = bigDecimal.scale()

            Logger.log("WithdrawSuccessDialog", "scale=$decimalPlaces")

            animator.addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                if (amountView != null) {
                    // String.format uses the default locale, so some locales show a comma as the
                    // decimal separator.
                    val formatted = String.format("%." + decimalPlaces + "f", animatedValue)  // 动态保留 scale 位小数
                    amountView.setText(formatted + "元")
                }
            }

            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The final text comes from Double.toString rather than the Float frames, so
                    // it shows the exact target, e.g. "12.5元", even if the last frame rounded
                    // differently.
                    amountView?.text = targetAmount.toString() + "元"  // 精确结果
                }
            })
            animator.start()
            return animator
        }
    }
}
