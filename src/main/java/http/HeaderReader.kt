/*
 * Reads header lines until an empty line and builds OkHttp Headers from them leniently; a single
 * limit, shrinking as lines are read, caps the whole block rather than each line.
 */
package http

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

class HeaderReader(private val source: BufferedSource) {
    companion object {
        const val HEADERS_LIMIT: Long = 256 * 1024
    }

    private var headerLimit = HEADERS_LIMIT

    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            addHeaderLenient(result, line)
        }
        return result.build()
    }

    private fun readLine(): String {
        val line = source.readUtf8LineStrict(headerLimit)
        // Later lines get only the room that earlier lines left.
        headerLimit -= line.length
        return line
    }
}
