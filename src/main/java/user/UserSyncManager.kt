package user

import app.report2.UserManager
import app.user.request.UserRequest
import session.UserSession

/** Brings the signed-in user's account and details (/v1/user/detail) into the user store. */
object UserSyncManager {

    fun syncUser() {
        if (!UserSession.get().isLoggedIn()) return
        UserRequest.fetchUserDetail { detail ->
            detail ?: return@fetchUserDetail
            UserManager.setUser(detail.user)
            UserManager.setUserInfo(detail.user_info)
        }
    }
}
