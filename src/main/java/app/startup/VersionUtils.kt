package app.startup

/** Version names as comparable numbers: "1.2.10" is 1_002_010_000, so newer versions give larger numbers. */
object VersionUtils {

    @JvmStatic
    fun parse(version: String?): Long {
        val parts = version.orEmpty().trim().split('.')
        var number = 0L
        for (i in 0 until 4) {
            val digits = parts.getOrNull(i)?.takeWhile { it.isDigit() }
            number = number * 1000 + (digits?.toLongOrNull() ?: 0L).coerceAtMost(999)
        }
        return number
    }
}
