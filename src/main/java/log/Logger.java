/*
 * Static logging front. The debug-level names all write Log.d, warn writes Log.w directly, and the
 * info and error names hand the text to MaskedLog.logInfo and logError. Each method turns msg into
 * text with String.valueOf, so null prints as null and any other object prints through toString.
 */
package log;

import android.util.Log;

import log.masking.MaskedLog;

/** Static log calls of the app; info and error lines go through MaskedLog. */
public class Logger {

    /**
     * Tag used by the one-argument log.
     */
    private static final String DEFAULT_TAG = "Logger";

    public static void log(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logTagged(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        MaskedLog.logInfo(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        MaskedLog.logInfo(tag, String.valueOf(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        MaskedLog.logError(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        MaskedLog.logError(tag, String.valueOf(msg));
    }
}
