package app.djx

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener

/**
 * Ad listener handed to the SDK in place of the caller's; holds the wrapped one, if any.
 */
class ImageLoader(val delegate: IDJXAdListener? = null) : IDJXAdListener()
