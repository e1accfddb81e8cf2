/*
 * Collects a phone number and a verification code, sends the code with UserRequest.sendMobileCode
 * and submits both with UserRequest.bindMobile. After a successful send, CaptchaSendCallback
 * stores the phone and the send time in SpUtils and starts CaptchaCountDownTimer, which locks the
 * send button for the interval. bindListeners reads the same keys at construction, so the
 * countdown and phone carry over to a new dialog instance. Text watchers recolor the buttons as
 * the lengths change, and bind is enabled once the phone has 11 characters and the code 4. A
 * successful bind updates UserManager, calls callback(true) and dismisses.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.UserDetailBean
import com.elvolio.xianying.databinding.DialogBindPhoneBinding
import app.report2.UserManager
import app.user.request.UserRequest
import storage.SpUtils
import http.HttpCallback
import android.text.TextUtils

/**
 * 绑定手机号弹窗。
 * 功能：
 * 1. 展示手机号输入、验证码发送和绑定提交入口。
 * 2. 控制验证码倒计时和按钮可用状态。
 * 3. 在绑定成功后刷新用户资料并通知外部页面处理后续回调。
 */
class BindPhoneDialog(
    context: Context,
    val callback: (Boolean) -> Unit
) : Dialog(context) {

    private val binding = DialogBindPhoneBinding.inflate(LayoutInflater.from(context))

    /**
     * At most one timer runs; startCountdown cancels the previous one before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        // Set again after sizing, so the transparent background holds on both paths.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initViews()
        if (window != null) {
            val lp = getWindow()!!.attributes // 获取对话框当前的参数值
            lp.width = DensityUtils.getScreenWidth(context) * 4 / 5 // 宽度
            getWindow()!!.attributes = lp
            getWindow()?.setGravity(Gravity.CENTER)
            getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun dismiss() {
        countDownTimer?.cancel()
        super.dismiss()
    }

    private fun bindPhone() {
        val phone = binding.editInputPhone.text.toString()
        val code = binding.editInputCode.text.toString()
        // On error only a toast is shown; the dialog stays open and callback is not called, so it
        // receives only true here.
        UserRequest.bindMobile(phone, code, object : HttpCallback<UserDetailBean>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                ToastUtils.show(errorMsg)
            }

            override fun onSuccess(content: UserDetailBean) {
                val pi = UserManager
                // The user and user info are stored before callback runs, so the caller sees the
                // updated profile.
                pi.setUser(content.user)
                pi.setUserInfo(content.user_info)
                ToastUtils.show("手机号绑定成功")
                callback(true)
                dismiss()
            }
        })
    }

    private fun sendCaptcha() {
        val phone = binding.editInputPhone.text.toString()
        // The callback holds this dialog so it can start the countdown after the response arrives.
        UserRequest.sendMobileCode(phone, CaptchaSendCallback(phone, this))
    }

    private fun initViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.imgClose.setOnClickListener { onCancelClick(it) }
        bindListeners()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onCaptchaClick(view: View) {
        sendCaptcha()
    }

    private fun onBindClick(view: View) {
        bindPhone()
    }

    /**
     * 注册点击与输入监听，并恢复未结束的验证码倒计时和上次发送的手机号。
     */
    private fun bindListeners() {
        binding.textSendCode.setOnClickListener { onCaptchaClick(it) }
        binding.textBind.setOnClickListener { onBindClick(it) }
        binding.editInputPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The length counts characters, not digits; 11 or more selects the strong send
                // color.
                val currentTextLength: Int? = s?.toString()?.length
                currentTextLength?.let { textLength ->
                    if (textLength >= 11) {
                        // Only the color changes here; whether the send button can be clicked is
                        // set by the countdown.
                        binding.textSendCode.helper?.setBackgroundColor(Color.parseColor("#FF6F00"))
                            ?.refresh()
                    } else {
                        binding.textSendCode.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
                            ?.refresh()
                    }
                    // These watchers enable the bind button when both fields are long enough and
                    // disable it again when either field is shortened.
                    if (textLength >= 11 && binding.editInputCode.text.toString().length >= 4) {
                        binding.textBind.helper?.setBackgroundColor(Color.parseColor("#FF6F00"))
                            .apply {
                                binding.textBind.isEnabled = true
                            }
                    } else {
                        binding.textBind.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
                        binding.textBind.isEnabled = false
                    }
                }
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        binding.editInputCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, which never enables the bind button.
                val currentCodeTextLength: Int = s?.toString()?.length ?: 0
                if (currentCodeTextLength >= 4 && binding.editInputPhone.text.toString().length >= 11) {
                    binding.textBind.helper?.setBackgroundColor(Color.parseColor("#FF6F00"))
                        .apply {
                            binding.textBind.isEnabled = true
                        }
                } else {
                    binding.textBind.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
                    binding.textBind.isEnabled = false
                }
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        // Resume example: a send 25000 ms ago gives diff 25000 < 60000, so the countdown restarts
        // with 35000 ms left.
        val nowTime = System.currentTimeMillis()
        val oldTime = SpUtils.getLong(Companion.captchaSendKey)
        // 0 marks no pending countdown; CaptchaCountDownTimer.onFinish writes 0 back.
        if (oldTime > 0L) {
            val diff = nowTime - oldTime
            val interval = Companion.captchaIntervalMillis
            if (diff < interval) {
                startCountdown(interval - diff)
            }
        }
        val cachedPhone = SpUtils.getString(Companion.captchaPhoneKey, "")
        if (!TextUtils.isEmpty(cachedPhone)) {
            // The watchers are already registered, so setText triggers the length check and color
            // update for the cached phone.
            binding.editInputPhone.setText(cachedPhone)
            binding.textSendCode.helper?.setBackgroundColor(Color.parseColor("#FF6F00"))
        } else {
            binding.textSendCode.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
        }
        // Runs after any cached-phone setText, so the bind button always starts disabled because
        // the code field is empty.
        binding.textBind.helper?.setBackgroundColor(Color.parseColor("#4DFF6F00"))
        binding.textBind.isEnabled = false
    }

    private fun startCountdown(ms: Long) {
        // A negative remaining time starts nothing.
        if (ms < 0) return
        countDownTimer?.cancel()
        countDownTimer = CaptchaCountDownTimer(ms, this)
        countDownTimer?.start()
    }

    override fun show() {
        val oldTime = SpUtils.getLong(Companion.captchaSendKey)
        if (countDownTimer != null && oldTime > 0L) {
            val left = Companion.captchaIntervalMillis - (System.currentTimeMillis() - oldTime)
            if (left > 0) startCountdown(left) else countDownTimer?.onFinish()
        }
        super.show()
    }

    /**
     * 验证码重发倒计时，每秒刷新发送按钮文案。
     */
    class CaptchaCountDownTimer(
        ms: Long,
        private val dialog: BindPhoneDialog
    ) :
        CountDownTimer(ms, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors, e.g. 35000 ms shows "35s" and the last tick below 1000 ms
            // shows "0s".
            val sec = millisUntilFinished / 1000
            dialog.binding.textSendCode.text = "${sec}s后重试"
            dialog.binding.textSendCode.isEnabled = false
        }

        override fun onFinish() {
            dialog.binding.textSendCode.text = "重新发送"
            dialog.binding.textSendCode.isEnabled = true
            // Clears the stored time so a new dialog does not resume an expired countdown.
            SpUtils.putLong(Companion.captchaSendKey, 0L)
        }
    }

    /**
     * 验证码发送结果回调：成功后记录手机号和发送时间，并开始倒计时。
     */
    class CaptchaSendCallback(
        private val phone: String,
        private val dialog: BindPhoneDialog
    ) : HttpCallback<String?>() {

        override fun onError(errorCode: Int, errorMsg: String?) {
            super.onError(errorCode, errorMsg)
            ToastUtils.show(errorMsg)
        }

        override fun onSuccess(content: String?) {
            ToastUtils.show("发送成功")
            // Stores the phone exactly as typed when the code was requested, to prefill the next
            // dialog.
            SpUtils.putString(Companion.captchaPhoneKey, phone)
            val nowTime = System.currentTimeMillis()
            SpUtils.putLong(Companion.captchaSendKey, nowTime)
            // A fresh send always starts the full interval, replacing any running countdown.
            dialog.startCountdown(Companion.captchaIntervalMillis)
        }
    }

    companion object {

        /**
         * These keys are read and written by bindListeners, the timer and the send callback, so
         * all instances share the state.
         */
        val captchaPhoneKey = "login_captcha_tel_key"

        val captchaSendKey = "login_captcha_send_key"

        // 验证码重发间隔（毫秒）
        val captchaIntervalMillis = 60 * 1000L
    }
}
