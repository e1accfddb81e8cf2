/*
 * Collects a real name, ID card number, phone number and SMS code, and submits them for real-name
 * authentication once the user confirms a MessageDialog. Two text watchers keep the submit button
 * enabled only while the phone field has at least 11 characters and the code field at least 4. The
 * resend countdown start time and the last phone that received a code are stored through SpUtils
 * under SmsCodeCache keys, so reopening the dialog resumes the remaining countdown. A successful
 * auth updates UserManager, calls callback with true and dismisses.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.AuthRealNameBean
import com.elvolio.xianying.bean.getFreelancing
import com.elvolio.xianying.databinding.DialogRealNameBinding
import span.ColoredClickSpan
import android.text.method.LinkMovementMethod as LinkMovement
import app.text.SpanTextBuilder as SpanBuilder
import storage.SpUtils
import app.report2.UserManager
import app.user.request.UserRequest
import http.HttpCallback

/**
 * 实名认证对话框。
 * 用户填写姓名、身份证和手机号验证码完成实名认证。
 */
class RealNameDialog(mContext: Context, val callback: (success: Boolean) -> Unit) : Dialog(mContext) {
    private val context: Context = mContext
    private val binding = DialogRealNameBinding.inflate(LayoutInflater.from(getContext()))
    /**
     * Holds the running ResendTimer; startCountdown replaces it and dismiss cancels it, so at most
     * one timer updates the send button.
     */
    private var timer: CountDownTimer? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupDialog()
        window?.run {
            val attrs = attributes
            // Width is four fifths of the screen: a 1080-pixel-wide screen gives 864.
            attrs.width = DensityUtils.screenWidth(this@RealNameDialog.getContext()) * 4 / 5
            attributes = attrs
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        super.show()
    }

    // 配置对话框内容和初始交互监听
    private fun setupDialog() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.imgClose.setOnClickListener { view ->
            onCloseClick(view)
        }
        bindContent()
    }

    // 绑定用户信息和协议文案
    private fun bindContent() {
        val user = UserManager.userInfo
        // A non-empty real_name_desc from the profile is rendered as HTML; otherwise a built-in
        // notice with two highlighted clauses is shown.
        if (!TextUtils.isEmpty(user?.real_name_desc)) {
            binding.textTip.text = Html.fromHtml(UserManager.userInfo?.real_name_desc)
        } else {
            binding.textTip.text = SpanBuilder.create()
                    .append("根据相关法规要求，个人获得现金奖励，需要申报个人所得税(")
                    .append("所涉及的个人所得税，将由我方替您缴纳,无需您个人支付，也不会从提现金额中扣减")
                    .color(ContextCompat.getColor(getContext(), R.color.button_color_FF6F00))
                    .append(")。基于上述目的，我们需要收集您的个人身份证信息进行实名认证(")
                    .append("与微信实名信息保持一致")
                    .color(ContextCompat.getColor(getContext(), R.color.button_color_FF6F00))
                    .append(" )。若未实名认证,您将无法继续提现但不会影响您使用其他功能或服务。")
                    .build()
        }
        // Only the agreement title is made clickable; tapping it opens getFreelancing() in
        // WebActivity.
        val span = SpanBuilder.create()
                .append("继续表示同意「")
                .append("灵活就业合作伙伴协议")
                .into(binding.textProtocol, ColoredClickSpan(Color.parseColor("#49ACFC")) {
                    WebActivity.open(getContext(), getFreelancing())
                })
                .append("」")
                .build()
        // LinkMovementMethod lets the click span receive touches; without it the link text would
        // not respond.
        binding.textProtocol.movementMethod = LinkMovement.getInstance()
        binding.textProtocol.text = span
        // A mobile already on the profile is filled in and the field locked.
        if (!TextUtils.isEmpty(UserManager.userInfo?.mobile)) {
            binding.editInputPhone.setText(UserManager.userInfo?.mobile)
            binding.editInputPhone.isEnabled = false
        }
        binding.textSendCode.setOnClickListener { view ->
            onSendCodeClick(view)
        }
        binding.textBind.setOnClickListener { view ->
            onSubmitClick(view)
        }
        binding.editInputPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after each phone edit; reaching 11 characters gives the send button the solid
            // tint and shorter input the translucent one, while its clickable state is left to the
            // countdown.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.toString()?.length
                if (length != null) {
                    if (length >= 11) {
                        binding.textSendCode.helper?.setColor(Color.parseColor("#FF6F00"))?.commit()
                    } else {
                        binding.textSendCode.helper?.setColor(Color.parseColor("#4DFF6F00"))?.commit()
                    }
                    // Submit needs both fields: an 11-character phone with code 1234 enables it,
                    // while code 123 keeps it disabled.
                    if (length >= 11 && binding.editInputCode.text.toString().length >= 4) {
                        binding.textBind.helper?.setColor(Color.parseColor("#FF6F00"))
                        binding.textBind.isEnabled = true
                    } else {
                        binding.textBind.helper?.setColor(Color.parseColor("#4DFF6F00"))
                        binding.textBind.isEnabled = false
                    }
                }
            }
        })
        binding.editInputCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Mirrors the phone watcher so editing either field re-evaluates the same submit rule.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.toString()?.length
                if (length != null) {
                    if (length >= 4 && binding.editInputPhone.text.toString().length >= 11) {
                        binding.textBind.helper?.setColor(Color.parseColor("#FF6F00"))
                        binding.textBind.isEnabled = true
                    } else {
                        binding.textBind.helper?.setColor(Color.parseColor("#4DFF6F00"))
                        binding.textBind.isEnabled = false
                    }
                }
            }
        })
        // 恢复验证码倒计时
        val current = System.currentTimeMillis()
        val last = SpUtils.getLong(SmsCodeCache.lastSendKey())
        // A stored time of 0 means no countdown is pending; otherwise elapsed time is subtracted,
        // so with a countdown of D ms and a code sent 15000 ms ago the timer resumes at D minus
        // 15000.
        if (last > 0) {
            val delta = current - last
            if (delta < SmsCodeCache.countdownMillis()) {
                startCountdown(SmsCodeCache.countdownMillis() - delta)
            }
        }
        // 恢复手机号
        val phone = SpUtils.getString(SmsCodeCache.phoneKey(), "")
        // The phone saved on the last successful send overwrites the profile mobile set above, and
        // setText also fires the phone watcher.
        if (!TextUtils.isEmpty(phone)) {
            binding.editInputPhone.setText(phone)
            binding.textSendCode.helper?.setColor(Color.parseColor("#FF6F00"))
        } else {
            binding.textSendCode.helper?.setColor(Color.parseColor("#4DFF6F00"))
        }
        // Placed last so the submit button starts disabled even if restoring the phone triggered
        // the watcher.
        binding.textBind.helper?.setColor(Color.parseColor("#4DFF6F00"))
        binding.textBind.isEnabled = false
    }

    // 校验输入并提交实名认证
    private fun submitRealName() {
        val phone = binding.editInputPhone.text.toString()
        val code = binding.editInputCode.text.toString()
        val idCard = binding.editCardId.text.toString()
        val realName = binding.editInputName.text.toString()
        // Only name and ID number are checked here; phone and code lengths are enforced through
        // the submit button's enabled state.
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast("请输入您的真实姓名")
            return
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast("请输入您的身份证号码")
            return
        }
        MessageDialog(context, "实名认证确认", "请确保实名认证和登录微信是同一实名人，否则将会无法正常提现。") {
            // The request is issued from the action passed to MessageDialog, not directly on
            // submit.
            UserRequest.realNameAuth(phone, code, idCard, realName, "", object : HttpCallback<AuthRealNameBean>() {
                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    ToastUtils.showToast(msg)
                }

                override fun onSuccess(onResponseBean: AuthRealNameBean) {
                    // User and user info are stored before the callback, so the caller sees the
                    // updated profile.
                    UserManager.setUser(onResponseBean.user)
                    UserManager.setUserInfo(onResponseBean.user_info)
                    ToastUtils.showToast("实名认证成功")
                    this@RealNameDialog.callback(true)
                    this@RealNameDialog.dismiss()
                }
            })
        }.show()
    }

    // 请求短信验证码
    private fun sendVerificationCode() {
        val phone = binding.editInputPhone.text.toString()
        UserRequest.sendMobileCode(phone, object : HttpCallback<String>() {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                ToastUtils.showToast(msg)
            }

            // Phone and send time are saved only after the server accepts, then a full countdown
            // starts; on error nothing is stored.
            override fun onSuccess(onResponseBean: String) {
                ToastUtils.showToast("发送成功")
                SpUtils.putString(SmsCodeCache.phoneKey(), phone)
                val current = System.currentTimeMillis()
                SpUtils.putLong(SmsCodeCache.lastSendKey(), current)
                startCountdown(SmsCodeCache.countdownMillis())
            }
        })
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSendCodeClick(view: View) {
        sendVerificationCode()
    }

    private fun onSubmitClick(view: View) {
        submitRealName()
    }

    override fun dismiss() {
        // Stops the countdown so ticks no longer touch the views after the dialog closes.
        timer?.cancel()
        timer = null
        super.dismiss()
    }

    companion object {}

    // 验证码倒计时器
    private inner class ResendTimer(millis: Long) : CountDownTimer(millis, 1000L) {
        override fun onFinish() {
            binding.textSendCode.setText("重新发送")
            binding.textSendCode.isEnabled = true
            // Resetting to 0 makes the next open skip countdown restore.
            SpUtils.putLong(SmsCodeCache.lastSendKey(), 0L)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the seconds: 45300 ms shows 45s.
            val seconds = millisUntilFinished / 1000
            binding.textSendCode.text = "${seconds}s后重试"
            binding.textSendCode.isEnabled = false
        }
    }

    // 启动或恢复验证码倒计时
    private fun startCountdown(millis: Long) {
        // Negative remaining time is ignored.
        if (millis < 0L) {
            return
        }
        // Any previous timer is cancelled first so two timers never write to the send button.
        timer?.cancel()
        timer = ResendTimer(millis).also { it.start() }
    }
}
