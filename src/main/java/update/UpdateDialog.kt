/*
 * Shows a full-screen, top-aligned update prompt for an UpdateBean, with a download button, a
 * progress bar and a feed ad. When force_update is 1, the download runs inside the dialog. The
 * UpdateManager callback then drives the progress text: state 2 means downloading, 8 means
 * finished, and any other state means failure. Closing, back and outside taps are blocked in that
 * mode. Otherwise the download starts with no callback and the dialog closes at once.
 */
package update

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import core.AppContextHolder
import com.elvolio.mylibrary.update.UpdateBean
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.xianying.databinding.DialogUpdateAppBinding
import dialog.FeedAdDialog as BaseDialog

/**
 * 升级版本对话框
 */
class UpdateDialog(
    mContext: Context,
    private val data: UpdateBean,
    private val onDismiss: (() -> Unit)? = null
) : BaseDialog(mContext) {

    /**
     * Assigned in setupViews from init, and nullable until then.
     */
    private var binding: DialogUpdateAppBinding? = null
    /**
     * Starts at -1 and is set to 2 on a forced click. Each callback then overwrites it, so repeat
     * clicks are ignored only while it is 2.
     */
    private var downloadState: Int = -1


    /**
     * The base dismiss runs before onDismiss, including when the download button or the close
     * button dismisses.
     */
    override fun dismiss() {
        super.dismiss()
        onDismiss?.invoke()
    }

    override fun show() {
        super.show()

    }

    /**
     * This block must stay below the property declarations. Kotlin runs initializers in source
     * order, so a later `binding = null` would wipe what setupViews assigns.
     */
    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews(mContext)
        window?.apply {
            attributes = attributes.apply {
                // Width and height come from the screen size, so the transparent window covers the
                // whole screen.
                width = ScreenUtils.getScreenWidth(this@UpdateDialog.context)
                height = ScreenUtils.getScreenHeight(this@UpdateDialog.context)
            }
            setGravity(Gravity.TOP)
        }
    }

    private fun setupViews(context: Context) {
        binding = DialogUpdateAppBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)

        // 关闭按钮
        binding?.imgClose?.setOnClickListener {
            dismiss()
        }

        binding?.layoutDownload?.setOnClickListener {
            if (data.force_update == 1) {
                // Ignores clicks while a download is reported as running, so the download is not
                // started twice.
                if (downloadState == 2) return@setOnClickListener
                downloadState = 2
                // UpdateManager passes this callback to its downloader only when it first creates
                // that downloader. A dialog opened after that gets no progress updates.
                UpdateManager.getInstance().downloadApk(context, data) { state, progress ->
                    downloadState = state
                    when (state) {
                        // Shows the progress bar and the percent in the text, for example progress
                        // 45 gives 45%.
                        2 -> {
                            binding?.layoutProgress?.visibility = View.VISIBLE
                            binding?.customProgressBar?.setProgress(progress.toFloat())
                            binding?.textProgress?.text = "下载中$progress%"
                        }

                        // Finished: the bar is filled to 100.
                        8 -> {
                            binding?.customProgressBar?.setProgress(100.toFloat())
                            binding?.textProgress?.text = "立即安装"
                        }

                        else -> {
                            // Any other state shows a failure text. downloadState is no longer 2,
                            // so the next click retries.
                            binding?.textProgress?.text = "下载失败"
                        }
                    }
                }
            } else {
                // A non-forced update downloads without progress feedback, and the dialog closes
                // right away.
                UpdateManager.getInstance().downloadApk(context, data, null)
                dismiss()
            }
        }

        // 设置强制更新
        if (data.force_update == 1) {
            // A forced update cannot be closed by an outside tap, by cancel or by the hidden close
            // icon.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            binding!!.imgClose.visibility = View.GONE

            // Returns true for the back key, which consumes it. All other keys pass through.
            this.setOnKeyListener { _, keyCode, _ ->
                return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        // 加载横幅广告
        binding!!.bannerContainer?.let {
            // The ad is attached only when the layout provides a banner container.
            attachFeedAd(context, it)
        }


        // 设置背景色
        binding!!.customProgressBar.setBackgroundColor(Color.LTGRAY)
        // 设置进度条颜色
        binding!!.customProgressBar.setColors(Color.parseColor("#F98501"), Color.parseColor("#FF5201"))
        // 设置圆角半径
        binding!!.customProgressBar.setCornerRadius(
            ScreenUtils.dpToPx(
                AppContextHolder.getInstance()
                    .getContext(), 20f
            )
        )
    }

}
