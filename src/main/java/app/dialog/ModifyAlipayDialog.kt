/*
 * Shows a centred dialog for entering a payment account, prefilled for editing or empty for a
 * first binding, and saves it after a second confirmation. The property initialiser inflates the
 * binding. The init block then calls setupViews, which sets the content and calls populateFields,
 * and afterwards sizes the window. Confirming opens a MessageDialog whose primary action sends the
 * input through UserRequest.editAlipayAccount. On success the returned user data is stored in
 * UserManager, callback gets true and this dialog closes.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import http.HttpCallback
import app.report2.UserManager
import app.user.request.UserRequest
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.UserDetailBean
import com.elvolio.xianying.databinding.DialogModifyAlipayAccountBinding

/**
 * A null or empty account puts the dialog in bind mode. The shown code calls callback only after a
 * successful save, and always with true.
 */
class ModifyAlipayDialog(
    private val mContext: Context,
    private var account: String?,
    val callback: (Boolean) -> Unit,
) : Dialog(mContext) {

    /**
     * Property initialisers run before the init block below, so binding already exists when
     * setupViews uses it.
     */
    private val binding = DialogModifyAlipayAccountBinding.inflate(LayoutInflater.from(context))

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()

        window?.apply {
            val layoutParams = attributes
            // Multiplying before the integer division keeps precision; a 1080 px screen gives 864
            // px.
            layoutParams.width = (DensityUtils.getScreenWidth(context) * 4 / 5)
            attributes = layoutParams
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun setupViews() {
        setContentView(binding.root)
        // Outside taps do not close the dialog, so it closes only through the close button or a
        // successful save.
        setCanceledOnTouchOutside(false)
        //取消绑定
        binding.imgClose.setOnClickListener { dismiss() }
        populateFields()
    }

    fun populateFields() {
        // TextUtils.isEmpty treats null and "" alike, so both produce the bind wording.
        binding.textTitle.text = if (!TextUtils.isEmpty(account)) "修改支付宝账号" else "绑定支付宝账号"
        binding.textBind.text = if (!TextUtils.isEmpty(account)) "修改" else "绑定"
        //回显绑定的支付宝账号
        if (!TextUtils.isEmpty(account)) {
            binding.editAlipayAccount.setText(account)
            // Puts the cursor after the echoed text; the elvis fallback only matters if account is
            // null, which this branch already excludes.
            binding.editAlipayAccount.setSelection(account?.length ?: 0)
        }
        binding.textBind.setOnClickListener { showConfirmDialog() }
        // 添加 TextWatcher 监听器
        binding.editAlipayAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // 有输入时按钮高亮可点，否则半透明禁用
                if (s?.toString()?.length != null && s.toString().length > 0) {
                    // The enabled colour is the same orange as the disabled one below, but opaque;
                    // the disabled one has alpha 0x4D.
                    binding.textBind.getHelper()?.g(Color.parseColor("#FF6F00"))
                    binding.textBind.isEnabled = true
                } else {
                    binding.textBind.getHelper()?.g(Color.parseColor("#4DFF6F00"))
                    binding.textBind.isEnabled = false
                }
            }
        })
        // This runs after the echo and after the watcher is attached, so the button starts
        // disabled until the input text next changes.
        binding.textBind.getHelper()?.g(Color.parseColor("#4DFF6F00"))
        binding.textBind.isEnabled = false
    }

    //支付宝账号绑定前,弹二次确认弹框
    fun showConfirmDialog() {
        // The account is read from the input when the second dialog is confirmed, not when it
        // opens, and only non-emptiness has been checked.
        val messageDialog = MessageDialog(mContext, "支付宝账号确认", "请确保实名认证和支付宝账号是同一实名人，否则将会无法正常提现。", callback = {
            UserRequest.editAlipayAccount(
                binding.editAlipayAccount.text.toString(),
                object : HttpCallback<UserDetailBean>() {
                    override fun onFailure(code: Int, msg: String?) {
                        super.onFailure(code, msg)
                        // On failure the server message is shown and this dialog stays open, so
                        // the user can edit and confirm again.
                        ToastUtils.show(msg)
                    }

                    override fun onSuccess(result: UserDetailBean) {
                        // Both user records are stored before callback runs, so the caller sees
                        // the updated data.
                        UserManager.setUser(result.user)
                        UserManager.setUserInfo(result.user_info)
                        ToastUtils.show("修改成功")
                        callback?.invoke(true)
                        dismiss()
                    }
                })
        })
        messageDialog.show()
    }

    companion object {
        var countdownMillis = 60000L
        var captchaSendKey: String = "login_captcha_send_key"
        var captchaTelKey: String = "login_captcha_tel_key"
    }

}
