/*
 * Shows a centered result dialog whose background image and tip text depend on type and tips, and
 * whose ad area is hidden, filled by BannerAdController, or handed to the parent's feed ad.
 * Construction inflates the layout, binds the views and sizes the window. show then posts
 * animationRunnable 200 ms later, which runs playAnimations: eight red images fly in turn to
 * anchorView, anchorView bounces and amountView rolls from fromAmount to toAmount. dismiss
 * destroys the banner and removes the pending runnable, so a dialog closed within those 200 ms
 * never starts its animations.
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
import app.ads.BannerAdController
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.DisplayUtils
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.xianying.databinding.DialogWithdrawSuccessBinding
import dialog.FeedAdDialog
import java.math.BigDecimal
import log.Logger

/**
 * 提现成功提示弹窗。
 * 功能：
 * 1. 居中展示提现结果信息，并控制面板尺寸。
 * 2. 根据入参切换标题、文案与广告展示方式。
 * 3. 展示后播放红包飞向目标视图和金额滚动的动画。
 */
class RewardDialog(
    context: Context,
    private val type: Int,
    private val tips: String,
    private val anchorView: View? = null,
    private val amountView: TextView? = null,
    private val fromAmount: Double = 0.0,
    private val toAmount: Double = 0.0,
    private val showBanner: Boolean = false,
    private val hideAds: Boolean = false,
) : FeedAdDialog(context) {

    /**
     * Inflated without a parent; initView installs its root as the content view before any view is
     * touched.
     */
    private val binding = DialogWithdrawSuccessBinding.inflate(LayoutInflater.from(context))

    /**
     * Filled by bindViews with exactly eight images, in the order they fly; the list index sets
     * each image's start delay.
     */
    private var redImages: MutableList<ImageView>? = null

    /**
     * Non-null only when the banner branch of initView ran; dismiss destroys it and clears it so
     * it is released once.
     */
    private var adHelper: BannerAdController? = null

    /**
     * Invoked only through animationRunnable, so playAnimations runs on the main handler after
     * show's delay.
     */
    val dismissCallback: () -> Unit = { playAnimations() }

    // 同一个 Runnable 实例用于投递和移除，保证关闭时能取消尚未执行的动画
    private val animationRunnable = Runnable { dismissCallback() }

    /**
     * Set on the first show and never reset, so hasShown stays true after dismiss.
     */
    private var shown: Boolean = false

    private val animators = ArrayList<Animator>()

    /**
     * initView runs first so the content view exists before the window attributes are changed.
     */
    init {
        initView()
        if (window != null) {
            val lp = getWindow()!!.attributes // 获取对话框当前的参数值
            // Integer arithmetic, e.g. a 1080 px wide screen gives 1080 * 4 / 5 = 864 px.
            lp.width = DensityUtils.getScreenWidth(context) * 4 / 5 // 宽度
            // Needs an Activity context to read the status bar height; the panel fills the screen
            // height below the status bar.
            lp.height = DisplayUtils.getScreenLongSide(context) - DisplayUtils.getStatusBarHeight(context as Activity)
            getWindow()!!.attributes = lp
            getWindow()?.setGravity(Gravity.CENTER)
            getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun initView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.imgClose.setOnClickListener { onCloseClick(it) }
        binding.layoutKnow.setOnClickListener { onBottomCloseClick(it) }

        bindViews()
        val activity = context as? Activity
        // hideAds takes priority over showBanner, and the banner also needs an Activity context;
        // otherwise the feed ad path gets the container and the close button.
        if (hideAds) {
            binding.imgClose.visibility = View.GONE
            binding.bannerContainer.visibility = View.GONE
        } else if (showBanner && activity != null) {
            adHelper = BannerAdController(activity, binding.bannerContainer).apply {
                loadAd()
            }
        } else {
            showDialogFeedAd(context, binding.bannerContainer, binding.imgClose)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onBottomCloseClick(view: View) {
        dismiss()
    }

    /**
     * 将图片从当前位置平移并缩小到 parent 的中心。
     */
    private fun flyToTarget(image: ImageView?, parent: View, delayMs: Int) {
        if (image == null) return

        // Worked example: parent at window (100, 400), size 200x100, gives centre (200, 450). An
        // image at (40, 60), size 60x60, gets tX = 160 - 30 = 130 and tY = 390 - 30 = 360, so its
        // centre lands on the parent's centre.
        val parentCenter = IntArray(2)
        parent.getLocationInWindow(parentCenter)
        val pX = parentCenter[0] + (parent.width / 2)
        val pY = parentCenter[1] + (parent.height / 2)
        val child = IntArray(2)
        image.getLocationInWindow(child)
        val sX = child[0]
        val sY = child[1]
        val tX = (pX - sX) - image.width / 2
        val tY = (pY - sY) - (image.height / 2)

        AnimatorSet().apply {

            // Translation has only an end value, so it starts from the image's current
            // translation; scaling shrinks it to 30% around its pivot.
            play(ObjectAnimator.ofFloat(image, "translationX", tX.toFloat()))
                .with(ObjectAnimator.ofFloat(image, "translationY", tY.toFloat()))
                .with(ObjectAnimator.ofFloat(image, "scaleX", 1f, 0.3f))
                .with(ObjectAnimator.ofFloat(image, "scaleY", 1f, 0.3f))

            duration = 500
            // Each image becomes visible when its own delayed start fires and disappears on
            // arrival.
            addListener(VisibilityAnimatorListener(image))
            startDelay = delayMs.toLong()
            animators.add(this)
            start()
        }
    }

    fun getType() = type

    override fun show() {
        super.show()
        shown = true
        // Positions and sizes in flyToTarget are read when this runnable fires, not at
        // construction.
        MainHandler.getHandler().postDelayed(animationRunnable, 200)
    }

    private fun bounceView(view: View) {
        AnimatorSet().apply {
            // Seven keyframes over 1200 ms give three dips to 60%. The 500 ms start delay matches
            // the first image's arrival (0 ms delay + 500 ms flight).
            play(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.6f, 1f, 0.6f, 1f,0.6f,1f))
                .with(ObjectAnimator.ofFloat(view, "scaleY",  1f, 0.6f, 1f, 0.6f, 1f,0.6f,1f))
            duration = 1200
            addListener(BounceAnimatorListener())
            startDelay = 500
            animators.add(this)
            start()
        }
    }

    fun hasShown(): Boolean = shown

    private fun setImage(view: ImageView, resId: Int) {
        view.setImageResource(resId)
    }

    private fun bindViews() {
        redImages = mutableListOf()
        redImages?.add(binding.imgVRed1)
        redImages?.add(binding.imgVRed2)
        redImages?.add(binding.imgVRed3)
        redImages?.add(binding.imgVRed4)
        redImages?.add(binding.imgVRed5)
        redImages?.add(binding.imgVRed6)
        redImages?.add(binding.imgVRed7)
        redImages?.add(binding.imgVRed8)
        // Only type 1 selects the first background; every other value gets the second.
        if (type == 1) {
            setImage(binding.imageBg, R.mipmap.icon_home_login_bg)
        } else {
            setImage(binding.imageBg, R.mipmap.icon_withdarw_dialog_title)
        }
        binding.textTitle.text = tips
    }

    /**
     * 红包依次飞向 anchorView，随后 anchorView 弹跳，金额从 fromAmount 滚动到 toAmount。
     */
    private fun playAnimations() {
        // Without an anchor nothing animates, not even the amount text.
        if (anchorView == null) return
        // The bounce and amount roll start alongside the first flight; the last image starts at 7
        // * 150 = 1050 ms.
        redImages?.takeIf { it.isNotEmpty() }?.let { images ->
            images.indices.forEach { index ->
                images[index].let { image ->
                    flyToTarget(image, anchorView, index * 150)
                }
            }
            bounceView(anchorView)
            animators.add(animateAmount(amountView, fromAmount, toAmount))
        }
    }

    override fun dismiss() {
        adHelper?.destroy()
        adHelper = null
        super.dismiss()
        // Removing the same Runnable instance cancels a still-pending animation start when the
        // dialog closes early.
        MainHandler.getHandler().removeCallbacks(animationRunnable)
        animators.forEach { it.end() }
        animators.clear()
        anchorView?.clearAnimation()
        redImages?.forEach { it.clearAnimation() }
    }

    class BounceAnimatorListener :
        AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: android.animation.Animator) {
            super.onAnimationEnd(animation)
        }
    }

    /**
     * 动画开始时显示视图，结束时隐藏视图。
     */
    class VisibilityAnimatorListener(private val view: ImageView) :
        AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: android.animation.Animator) {
            super.onAnimationStart(animation)
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: android.animation.Animator) {
            super.onAnimationEnd(animation)
            view.visibility = View.GONE
        }
    }

    /**
     * animateAmount keeps no dialog state and works on any TextView, including null, which only
     * runs the animator.
     */
    companion object {

        /**
         * 金额动画结束后显示最终金额。
         */
        class AmountAnimatorEndListener(
            private val view: TextView?,
            private val value: Double,
        ) :
            AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view?.let {
                    // The final text uses Double.toString, e.g. 12.5 shows "12.5元", replacing the
                    // last float-formatted frame.
                    val formattedValue = value.toString()
                    it.text = "${formattedValue}元"
                }
            }
        }

        fun animateAmount(view: TextView?, fromVal: Double, toVal: Double): ValueAnimator {
            val animator = ValueAnimator.ofFloat(fromVal.toFloat(), toVal.toFloat()).apply {
                duration = 1400

                // 计算 toVal 的小数位数（基于原始字符串）
                val toBigDecimal = BigDecimal(toVal.toString())
                // Scale comes from the Double's string form: 12.5 gives "12.5" and scale 1, 10.25
                // gives scale 2, and 3.0 gives "3.0" and scale 1.
                val decimalPlaces = toBigDecimal.scale()
                Logger.debug("WithdrawSuccessDialog", "scale=${decimalPlaces}")

                addUpdateListener { a ->
                    val value = a.animatedValue as Float
                    view?.let {

                        // 动态格式化数值
                        val formattedValue = String.format("%.${decimalPlaces}f", value)
                        // 更新 TextView 的文本
                        it.text = "${formattedValue}元"
                    }
                }
                // Guarantees the text ends on the exact toVal rather than the float-rounded last
                // frame.
                addListener(AmountAnimatorEndListener(view, toVal))
            }
            animator.start()
            return animator
        }
    }
}
