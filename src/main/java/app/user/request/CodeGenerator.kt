package app.user.request

import java.security.SecureRandom

/**
 * Random codes of letters and digits, e.g. the temporary device id sent with the config request.
 */
object CodeGenerator {

    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private val random = SecureRandom()

    fun generateRandomCode(length: Int): String {
        val sb = StringBuilder(length)
        repeat(length) { sb.append(CHARS[random.nextInt(CHARS.length)]) }
        return sb.toString()
    }
}
