package app.user.request

import java.security.SecureRandom

/** Random codes of letters and digits, e.g. the temp_device id sent with the first config request. */
object CodeGenerator {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private val random = SecureRandom()

    @JvmStatic
    fun generateRandomCode(length: Int): String {
        val sb = StringBuilder(length)
        repeat(length) { sb.append(CHARS[random.nextInt(CHARS.length)]) }
        return sb.toString()
    }
}
