/*
 * Coroutine exception handler that, only on API 26 and 27, hands each uncaught coroutine exception
 * to the handler returned by Thread's static getUncaughtExceptionPreHandler. findPreHandler looks
 * that method up by reflection and caches the outcome in preHandler; handleException calls it with
 * no receiver and forwards the exception. On other API levels handleException does nothing.
 */
package app.crash

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    // Holds this instance until the reflective lookup has run, then the found method or null
    @Volatile
    private var preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val sdkInt = Build.VERSION.SDK_INT
        // Only API 26 and 27 forward to the thread's pre-handler
        if (26 <= sdkInt && sdkInt < 28) {
            // invoke(null) works because findPreHandler only returns a public static method; a
            // return value that is not a handler becomes null through as? and nothing is
            // forwarded.
            val method = findPreHandler()
            var exceptionHandler = null as Thread.UncaughtExceptionHandler?
            exceptionHandler = (if (method != null) method.invoke(null) else null) as? Thread.UncaughtExceptionHandler?
            if (exceptionHandler != null) {
                exceptionHandler.uncaughtException(Thread.currentThread(), exception)
            }
        }
    }

    /**
     * Caches null as well, so a failed lookup, or a method that is not public and static, is not
     * retried; any Throwable from getDeclaredMethod counts as absent.
     */
    fun findPreHandler(): Method? {
        val tempHandler = preHandler
        return if (tempHandler != this) {
            tempHandler as Method?
        } else {
            var handler: Method? = null
            try {
                var hasPreHandler = true
                val method =
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                if (!Modifier.isPublic(method.modifiers) || !Modifier.isStatic(method.modifiers)) {
                    hasPreHandler = false
                }
                handler = if (hasPreHandler) method else null
            } catch (ignored: Throwable) {
                handler = null
            }
            preHandler = handler
            return handler
        }
    }
}
