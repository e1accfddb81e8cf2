/*
 * Collects a 4-digit code to set, check or clear the adolescent-mode password kept in SpUtils
 * under key_adolescent_password, with the on/off flag under key_adolescent_mode. The stored
 * password and isUnlockMode together pick the flow. In unlock mode the code must match the stored
 * password. Without a stored password the code is saved and the mode is switched on. With a stored
 * password a match switches the mode off. Confirm runs only after the code view reports complete
 * input of exactly 4 characters.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.databinding.DialogAdolescentPasswordBinding
import com.elvolio.xianying.view.invitecode.VerificationCodeView
import storage.SpUtils

/**
 * callback gets true after an unlock or after the mode is switched on, and false after it is
 * switched off; closing the dialog or entering a wrong code never calls it.
 */
class AdolescentPasswordDialog(
    context: Context,
    private val isUnlockMode: Boolean = false,
    private val callback: (Boolean) -> Unit
) : Dialog(context) {

    private val binding by lazy { DialogAdolescentPasswordBinding.inflate(LayoutInflater.from(context)) }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()
        if (window != null) {
            val params = window!!.getAttributes()
            params.width = DensityUtils.getScreenWidth(context) * 4 / 5
            window?.setAttributes(params)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // In unlock mode the back key is swallowed and updateUi hides the close icon, so the only
        // way out is the correct password.
        if (this.isUnlockMode) {
            setOnKeyListener(AdolescentBackKeyListener())
        }
        binding.imageClose.setOnClickListener { onCloseClick(it) }
        binding.textConfirm.setOnClickListener { onConfirmClick(it) }
        updateUi()
    }

    private fun updateUi() {
        if (this.isUnlockMode) {
            binding.imageClose.setVisibility(View.GONE)
            binding.textTitle.setText("输入密码")
            binding.textSubTitle.setText("青少年模式保护中，请家长输入密码解锁")
        } else {
            SpUtils.getBoolean("key_adolescent_mode", false)
            val password = SpUtils.getString("key_adolescent_password", "")
            // With no stored password the title and description keep the layout's own text, which
            // belongs to the set-password case.
            if (!TextUtils.isEmpty(password)) {
                binding.textTitle.setText("输入密码")
                binding.textSubTitle.setText("关闭青少年模式，请家长输入密码")
            }
        }
        // The button starts disabled with the same orange at alpha 0x4D; each completion event
        // re-checks the length, so only exactly 4 characters enables it.
        binding.textConfirm.getHelper()?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
        binding.textConfirm.setEnabled(false)
        binding.verificationCode.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun onInputComplete() {
                if (binding.verificationCode.getInputContent().length == 4) {
                    binding.textConfirm.setEnabled(true)
                    binding.textConfirm.getHelper()?.setBackgroundColor(Color.parseColor("#FF6F00"))
                } else {
                    binding.textConfirm.setEnabled(false)
                    binding.textConfirm.getHelper()?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
                }
            }
        })
    }

    private fun onConfirmClick(view: View?) {
        if (this.isUnlockMode) {
            // A wrong code shows a toast and returns before dismiss(), so the dialog stays open
            // for another try.
            if (!checkPassword(SpUtils.getString("key_adolescent_password", "")!!)) {
                return
            }
            callback.invoke(true)
        } else {
            val password = SpUtils.getString("key_adolescent_password", "")
            // An empty stored password means first use: the entered code becomes the password and
            // the flag is set to true.
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show("设置成功并开启青少年模式")
                SpUtils.putString("key_adolescent_password", binding.verificationCode.getInputContent())
                SpUtils.putBoolean("key_adolescent_mode", true)
                callback.invoke(true)
            } else {
                // Switching off only clears the flag; the stored password stays, so the next open
                // of the dialog asks for it again.
                if (!checkPassword(password!!)) {
                    return
                }
                ToastUtils.show("已关闭青少年模式")
                SpUtils.putBoolean("key_adolescent_mode", false)
                callback.invoke(false)
            }
        }
        dismiss()
    }

    private fun checkPassword(password: String): Boolean {
        val isEqual = password == binding.verificationCode.getInputContent()
        if (!isEqual) {
            ToastUtils.show("请输入正确的密码")
        }
        return isEqual
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    companion object AdolescentPasswordDialogCompanion

    class AdolescentBackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returning true only for back consumes that key; every other key gets normal dialog
            // handling.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
