/*
 * Builds the main-thread coroutine dispatcher once, on a main-looper Handler created in
 * asynchronous mode where the platform allows it; any failure while building leaves mainDispatcher
 * null.
 */
package app.crash

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object MainHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val mainDispatcher: MainDispatcherBase? =
        runCatching {
            HandlerMainDispatcher(
                Looper.getMainLooper().createHandler(true)
            )
        }
            .getOrNull()

    @VisibleForTesting
    @JvmStatic
    fun Looper.createHandler(async: Boolean): Handler {
        // API 28+ uses Handler.createAsync; older levels try the constructor taking an async flag
        // and fall back to a plain Handler if it is absent, while other reflection errors
        // propagate to the caller.
        return if (async) {
            if (Build.VERSION.SDK_INT >= 28) {
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, this) as Handler
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                    ).newInstance(this, null, true)
                } catch (e: NoSuchMethodException) {
                    Handler(this) // three-argument constructor not available
                }
            }
        } else {
            Handler(this)
        }
    }
}
