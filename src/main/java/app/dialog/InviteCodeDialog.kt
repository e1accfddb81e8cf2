/*
 * Shows a modal dialog for entering a six-character invite code and sizes its window to four
 * fifths of the screen width. On opening, it fills the code from the clipboard when the
 * clipboard's first text item is exactly six characters long. The confirm button stays disabled
 * until the code view reports completion with six characters. Confirming shows a LoadingDialog and
 * sends the entered code to TaskHelper.bindInviteCode. SubmitCallback then closes the loading
 * dialog, passes the result to the caller's callback and, on success only, dismisses the dialog
 * and shows a toast.
 */
package app.dialog

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.databinding.DialogInviteCodeBinding
import com.elvolio.xianying.helper.TaskHelper
import com.elvolio.xianying.view.invitecode.VerificationCodeView

/**
 * 填写邀请码对话框
 */
class InviteCodeDialog(context: Context,
                       private val callback: (Boolean) -> Unit) : Dialog(context) {

    /**
     * Property initializers and init blocks run in declaration order, so binding is inflated
     * before init calls initViews.
     */
    private var binding: DialogInviteCodeBinding = DialogInviteCodeBinding.inflate(LayoutInflater.from(context))

    init{
        // 设置 Window 样式
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // 初始化视图
        initViews()

        // 设置 Window 属性
        window?.apply {
            val params: WindowManager.LayoutParams = attributes
            // Multiplying before dividing keeps integer precision, for example a 1080 px wide
            // screen gives 864 px.
            params.width = ScreenUtils.getScreenWidth(context) * 4 / 5
            attributes = params
            setGravity(Gravity.CENTER)

            // 设置 Window 背景
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Only the first clip item is read. An empty string comes back when there is no clip, no
     * items, or no text in that item.
     */
    private fun readClipboard(context: Context) : String {
        // 获取剪切板管理器
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // 检查剪切板是否有内容
        if (clipboard.hasPrimaryClip()) {

            // 获取剪切板的内容
            val clipData = clipboard.primaryClip
            if ((clipData !=null) && (clipData.itemCount > 0)) {
                // 获取剪贴板中的第一条数据
                val item = clipData.getItemAt(0)

                // 将剪贴板中的内容转为文本
                val text = item.text

                // 检查文本
                if (text != null) {
                    return text.toString()
                }
            }
        }

        // 返回
        return ""
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * 初始化控件及逻辑
     */
    private fun initViews() {
        this.setContentView(binding.root)

        // 设置点击外部不关闭
        this.setCanceledOnTouchOutside(false)

        // 控制关闭
        binding.imgClose.setOnClickListener { onCancelClicked(this,it) }

        // 确认填写
        binding.textConfirm.setOnClickListener { onSubmitClicked(this,it) }

        // 初始化输入选择
        setupCodeInput()
    }

    /**
     * 设置输入代码及剪切板
     */
    private fun setupCodeInput() {
        // Starts disabled so an empty or partial code cannot be submitted.
        binding.textConfirm.isEnabled = false

        // 设置完成监听器，在输入完成后执行某些操作
        binding.verificationCode.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun onInputComplete() {
                // Rechecked on every completion event, so content shorter than six characters
                // turns the button off again.
                if (binding.verificationCode.getInputContent().length == 6) {
                    binding.textConfirm.isEnabled = true
                } else {
                    binding.textConfirm.isEnabled = false
                }
            }
        })

        // 读取剪切板并自动输入(需要6位长度)
        val code = readClipboard(context)
        // Clipboard text of any other length is ignored and the field stays empty.
        if (code.length == 6) {
            binding.verificationCode.setOutText(code)
        }
    }

    /**
     * 执行显示
     */
    public override fun show() {
        super.show()
    }

    /**
     * 取消对话框按钮点击回调
     */
    private fun onCancelClicked(dialog: InviteCodeDialog,view: View) {
        dialog.dismiss()
    }

    /**
     * 确定按钮点击回调，提交邀请码
     */
    private fun onSubmitClicked(dialog: InviteCodeDialog,view: View) {
        val loading = LoadingDialog(context)
        loading.show()

        TaskHelper.bindInviteCode(dialog.binding.verificationCode.getInputContent()) {
            // Anything other than true counts as failure.
            SubmitCallback(loading, dialog)(it == true) }
    }

    /**
     * A nested class with no link to an enclosing instance. It reaches the dialog's private
     * callback through the dialog reference passed to it.
     */
    class SubmitCallback(
        private val loading: LoadingDialog,
        private val dialog: InviteCodeDialog
    ) : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            loading.dismiss()
            dialog.callback(result)
            // On failure the dialog stays open so the code can be edited and submitted again.
            if (result) {
                dialog.dismiss()
                ToastUtils.showOnTopActivity("邀请成功")
            }
        }
    }
}
