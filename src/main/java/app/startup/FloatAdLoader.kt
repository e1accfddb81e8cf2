package app.startup

import app.report2.UserManager
import app.user.request.UserRequest
import com.elvolio.xianying.view.HomeFloatView
import com.elvolio.xianying.view.TaskView
import session.UserSession

/**
 * Fills a screen's floating task entry and top task bar: a logged-in user's info is fetched afresh
 * (/v1/user/info, which updates the user store), and both views are bound to it; with no answer, or
 * logged out, they show what the store holds. The callback then gets true when fresh info arrived.
 */
object FloatAdLoader {

    fun load(floatView: HomeFloatView?, taskView: TaskView?, callback: ((Boolean) -> Unit)? = null) {
        if (!UserSession.get().isLoggedIn()) {
            bindViews(floatView, taskView)
            callback?.invoke(false)
            return
        }
        UserRequest.fetchUserInfo { info ->
            bindViews(floatView, taskView)
            callback?.invoke(info != null)
        }
    }

    fun bind(floatView: HomeFloatView?, taskView: TaskView?, callback: ((Boolean) -> Unit)? = null) =
        load(floatView, taskView, callback)

    fun refresh(floatView: HomeFloatView?, taskView: TaskView?, callback: ((Boolean) -> Unit)? = null) =
        load(floatView, taskView, callback)

    fun observe(floatView: HomeFloatView?, taskView: TaskView?, callback: ((Boolean) -> Unit)? = null) =
        load(floatView, taskView, callback)

    private fun bindViews(floatView: HomeFloatView?, taskView: TaskView?) {
        floatView?.bindChallenge(UserManager.getChallenge())
        taskView?.bindData(UserManager.getUser(), UserManager.getChallenge())
    }
}
