package user

import app.report2.UserManager
import app.user.request.UserRequest
import session.UserSession

/**
 * Brings the signed-in user's account detail (mobile, real name, Alipay) into the user store, beside the user info
 * that MainActivity fetches at the same time. Logged out, it asks nothing.
 */
object UserSyncManager {

    @JvmStatic
    fun syncUser() {
        if (!UserSession.getInstance().isLoggedIn()) return
        UserRequest.fetchUserDetail { detail ->
            detail ?: return@fetchUserDetail
            UserManager.setUser(detail.user)
            UserManager.setUserInfo(detail.user_info)
        }
    }
}
