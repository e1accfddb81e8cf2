/*
 * Shows a full-screen lottery wheel built from prize items and reports the drawn prize to a
 * caller. launch ignores rapid repeat taps, fetches the item list and opens the dialog only when
 * that list has entries. Starting a spin shows a loading dialog while TaskHelper.getLottery picks
 * the prize. That prize is stored in result and turned into a rotation count for the wheel. When
 * the wheel stops, the stored result goes to the callback, and a tip dialog follows two seconds
 * later if the result carries a message.
 */
package app.dialog

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ClickGuard
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.mylibrary.views.wheelsruflibrary.view.WheelSurfView
import com.elvolio.xianying.bean.LotteryBean
import com.elvolio.xianying.bean.LotteryItemBean
import com.elvolio.xianying.databinding.DialogLotteryBinding
import com.elvolio.xianying.helper.TaskHelper
import com.elvolio.xianying.view.HomeFloatView
import app.reward.TaskAdHelper
import app.report2.UserManager
import dialog.FeedAdDialog
import wheel.RotateListener

class LotteryDialog(
    val mContext: Context,
    val lotteryList: List<LotteryItemBean>,
    val callback: (LotteryBean) -> Unit
): FeedAdDialog(mContext) {
    companion object {
        /**
         * A null or empty list opens nothing. The wrapping callback saves user_challenge and
         * user_withdrawal into UserManager before it forwards the result to function, if one was
         * given.
         */
        fun launch(context: Context, function: ((LotteryBean) -> Unit)?) {
            //点击防抖
            if (ClickGuard.isFastClick()) {
                return
            }
            TaskHelper.getLotteryList {
                if (it != null && it.isNotEmpty()) {
                    LotteryDialog(context, it) {
                        UserManager.setUserChallenge(it.user_challenge)
                        UserManager.setUserWithdrawal(it.user_withdrawal)
                        if (function != null) {
                            function(it)
                        }
                    }.show()
                }
            }
        }
    }
    /**
     * Written by rotateBefore once a prize arrives and read by rotateEnd and onGoClicked; it stays
     * null until a draw succeeds.
     */
    private var result: LotteryBean? = null
    private val binding: DialogLotteryBinding = DialogLotteryBinding.inflate(LayoutInflater.from(context))
    /**
     * setupView runs before the window attributes change, so the content is set first; the window
     * then fills the screen width and height and is pinned to the top.
     */
    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupView()
        window?.let { window ->
            val params = window.attributes
            params.width = DensityUtils.getScreenWidth(context)// 设置宽度为屏幕宽度
            params.height = DensityUtils.getScreenHeight(context) //  设置高度为屏幕高度
            window.attributes = params
            window.setGravity(Gravity.TOP)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

    }

    /**
     * Dismisses first, then passes user_challenge from the latest result, or null when no draw has
     * completed.
     */
    private fun onGoClicked(view: View) {
        dismiss()
        HomeFloatView.showDialogForStatus(mContext, result?.user_challenge)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        super.show()
    }
    private fun setupView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.imgClose.setOnClickListener { onGoClicked(it) }
        // Titles, colors and icons are each built per index of items, so entry i of every array
        // describes the same segment. With five items, index 0 takes the first color, 1 and 3 the
        // odd color, and 2 and 4 the even color.
        val items = lotteryList
        // 将标题转换成每个字符之间加一个空格的文本
        val wheelOfDataTitles = items.map { it.title.toCharArray().joinToString(" ") }.toTypedArray()
        
        // 生成颜色数组
        val colors = items.mapIndexed { index, lotteryItemBean ->
            when {
                // 第1项使用 #fef9f7
                index == 0 -> Color.parseColor("#fef9f7")
                // 奇数下标使用 #fbc6a9
                index % 2 != 0 -> Color.parseColor("#fbc6a9")
                // 其余偶数下标使用 #ffdecc
                else -> Color.parseColor("#ffdecc")
            }
        }.toTypedArray()
        
        // 生成 Bitmap 列表
        val bitmaps = ArrayList<Bitmap?>().apply {
            // An item whose withdrawal_amount is 0 gets a null slot instead of being skipped, so
            // the list keeps one entry per item; any other amount gets the same icon.
            items.forEachIndexed { index, item ->
                if (item.withdrawal_amount == 0) {
                    add(null)
                } else {
                    add(BitmapFactory.decodeResource(mContext.resources, R.mipmap.icon_lottery_caishen))
                }
            }
        }
        // 生成Bitmap 列表并进行旋转修正
        val realBitmaps = WheelSurfView.rotateBitmaps(bitmaps)
        binding.wheelSurfView.apply {
            // setTypeNum receives items.size, so the wheel has one segment per item.
            setConfig(
                WheelSurfView.Builder()
                    .setColors(colors)           // 设置背景颜色
                    .setTitles(wheelOfDataTitles)   // 设置标题
                    .setIcons(realBitmaps)   // 设置 Bitmap 列表
                    .setType(1)           // 设置样式类型
                    .setTextColor(Color.parseColor("#FF6F00"))    // 设置字体颜色
                    .setTypeNum(items.size)         // 设置分区数量
                    .build()
            )
            setRotateListener(object : RotateListener {
                // The callback runs at once with the stored result. The tip dialog is posted 2000
                // ms later on the main handler, so it appears after the callback. When result is
                // null, nothing is shown or reported.
                override fun rotateEnd(index: Int, description: String) {
                    // 停止时的回调
                    if (!TextUtils.isEmpty(result?.lottery_message)) {
                        MainHandler.getHandler().postDelayed({
                            TaskTipDialog(
                                mContext,
                                result!!.lottery_message!!,
                                buttonText = result?.button_text ?: "",
                                type = 9,
                                lotteryBean = result
                            ).show()
                        }, 2000)
                    }
                    result?.let { callback(it) }
                }

                // The loading dialog is dismissed whether or not a prize came back; a null
                // response leaves result unchanged and sets no rotation count.
                override fun rotateBefore(goImg: ImageView) {
                    // 启动时的回调
                    val loadingDialog = LoadingDialog2(mContext)
                    loadingDialog.show()
                    TaskHelper.getLottery {
                        loadingDialog.dismiss()
                        if (it != null) {
                            result = it
                            // 需要预加载时提前加载广告
                            if (it.is_preload == 1) {
                                (mContext as Activity?)?.let { activity ->
                                    TaskAdHelper.preloadAd(activity, 2, -1)
                                }
                            }
                            // The prize is matched to a segment by id; when no item matches, no
                            // rotation count is set.
                            val item = items.firstOrNull { item -> item.id == it.id }
                            if (item != null) {
                                val position = items.indexOf(item)
                                // 滚动到当前项
                                val rotateNum = (1).let {
                                    if (position == 0)
                                        1
                                    else
                                        it + (items.size - position)
                                }
                                setRotateNum(rotateNum)
                            }
                        }
                        
                    }
                }

                override fun rotating(valueAnimator: ValueAnimator) {

                }
            })
        }
    }
}
