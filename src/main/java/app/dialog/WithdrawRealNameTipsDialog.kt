/*
 * Shows a modal tips dialog with a caller-supplied text over one of two header images, chosen by
 * type. The window is four fifths of the screen width wide and as tall as the screen's long side
 * minus the status bar height. The close icon only dismisses the dialog. The "know" layout
 * dismisses it and then routes to the user info path with a dialogType of "auth".
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DisplayUtils
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.xianying.databinding.DialogWithdrawRealNameTipsBinding
import router.Router as AppRouter

/**
 * 提现实名提示弹窗
 */
class WithdrawRealNameTipsDialog(
    context: Context,
     val type: Int,
    private val tips: String
) : Dialog(context) {

    private val binding =
        DialogWithdrawRealNameTipsBinding.inflate(LayoutInflater.from(context))

    private var imageViews: List<ImageView>? = null

    init {
        // 初始化视图
        initViews()

        // 设置 Window 属性
        window?.let {
            val params = it.attributes
            params.width = ScreenUtils.getScreenWidth(context) * 4 / 5
            // The context is cast to Activity here, so constructing the dialog with a non-Activity
            // context throws ClassCastException.
            params.height = DisplayUtils.getScreenLongSide(context) - DisplayUtils.getStatusBarHeight(context as Activity)
            it.attributes = params
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

   override fun dismiss() {
        super.dismiss()
    }

    private fun initViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.imgClose.setOnClickListener {
            onCancelClicked(this,it)
        }
        binding.layoutKnow.setOnClickListener {
            onAuthClicked(this,it)
        }

        // 绑定数据
        bindData()
    }

    private fun setImage(imgView: ImageView, resId: Int) {
        imgView.setImageResource(resId)
    }

    private fun bindData() {

        imageViews = ArrayList()

        // 设置图片资源
        if (type == 2) {

            setImage(binding.imageBg, R.mipmap.icon_home_login_bg)

        } else {

            setImage(binding.imageBg, R.mipmap.icon_withdarw_dialog_title)
        }

        // 设置标题
        binding.textTitle.setText(tips)
    }

    public override fun show() {
        super.show()
    }

    /**
     * These handlers take the dialog explicitly because companion functions have no instance of
     * their own.
     */
    companion object {
        fun onCancelClicked(dialog: WithdrawRealNameTipsDialog, view: View) {
            dialog.dismiss()
        }

        fun onAuthClicked(dialog: WithdrawRealNameTipsDialog, view: View) {
            dialog.dismiss()
            // The bundle carries dialogType "auth" to the navigated route, and navigation happens
            // only after the dialog is dismissed.
            val bundle = Bundle()
            bundle.putString("dialogType", "auth")
            AppRouter.navigate("/elvolio/user/info", bundle)
        }
    }
}
