/*
 * Thin wrappers over ARouter's singleton. navigateWithBundle and open only forward to navigate and
 * navigateUri, and a bundle left out defaults to null.
 */
package router

import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the app's screens by their ARouter paths. */
object Router {

    fun getInstance(): ARouter = ARouter.getInstance()

    fun navigate(path: String, bundle: Bundle? = null) {
        ARouter.getInstance().build(path).with(bundle).navigation()
    }

    fun navigateWithBundle(path: String, bundle: Bundle?) = navigate(path, bundle)

    fun navigateUri(uri: Uri) {
        ARouter.getInstance().build(uri).navigation()
    }

    fun open(uri: Uri) = navigateUri(uri)
}
