/*
 * Wraps an optional draw-feed listener so it can be handed to the SDK even when no listener is
 * given. Each override passes its arguments unchanged to the delegate. With a null delegate, every
 * callback does nothing.
 */
package app.djx

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener

/**
 * Draw-feed listener handed to the SDK: forwards every callback to the wrapped listener, if any.
 */
class LoginGuard(private val delegate: IDJXDrawListener?) : IDJXDrawListener() {
    /**
     * With no delegate this returns null, so the SDK gets no custom view.
     */
    override fun createCustomView(parent: ViewGroup?, map: MutableMap<String, Any>?): View? =
        delegate?.createCustomView(parent, map)

    override fun onDJXRequestStart(map: MutableMap<String, Any>?) {
        delegate?.onDJXRequestStart(map)
    }

    override fun onDJXRequestSuccess(list: MutableList<MutableMap<String, Any>>?) {
        delegate?.onDJXRequestSuccess(list)
    }

    /**
     * The page position and the map reach the delegate untouched.
     */
    override fun onDJXPageChange(position: Int, map: MutableMap<String, Any>?) {
        delegate?.onDJXPageChange(position, map)
    }

    override fun onDJXSeekTo(position: Int, timeMs: Long) {
        delegate?.onDJXSeekTo(position, timeMs)
    }

    override fun onDJXVideoPlay(map: MutableMap<String, Any>?) {
        delegate?.onDJXVideoPlay(map)
    }

    override fun onDJXVideoPause(map: MutableMap<String, Any>?) {
        delegate?.onDJXVideoPause(map)
    }

    override fun onDJXVideoContinue(map: MutableMap<String, Any>?) {
        delegate?.onDJXVideoContinue(map)
    }

    override fun onDJXVideoCompletion(map: MutableMap<String, Any>?) {
        delegate?.onDJXVideoCompletion(map)
    }

    override fun onDJXVideoOver(map: MutableMap<String, Any>?) {
        delegate?.onDJXVideoOver(map)
    }

    /**
     * Only forwards the value; nothing here reads or changes it.
     */
    override fun onDurationChange(positionMs: Long) {
        delegate?.onDurationChange(positionMs)
    }
}
