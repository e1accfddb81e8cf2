package app.dialog

/**
 * The SMS code send state that RealNameDialog restores: the phone and send-time preference keys and the
 * resend interval, the same ones BindPhoneDialog keeps, so one countdown holds across both dialogs.
 */
object SmsCodeCache {
    fun lastSendKey(): String = BindPhoneDialog.captchaSendKey

    fun phoneKey(): String = BindPhoneDialog.captchaPhoneKey

    fun countdownMillis(): Long = BindPhoneDialog.captchaIntervalMillis
}
