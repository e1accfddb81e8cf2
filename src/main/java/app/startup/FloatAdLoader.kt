package app.startup

import app.user.request.UserRequest
import com.elvolio.xianying.bean.UserInfoBean
import com.elvolio.xianying.view.HomeFloatView
import com.elvolio.xianying.view.TaskView

/**
 * Fills a screen's float view and top task bar from a fresh /v1/user/info (which also updates the
 * cached user and challenge), then calls back: load and refresh with the answer (null when the
 * request failed), observe with whether it arrived.
 */
object FloatAdLoader {

    fun load(floatView: HomeFloatView?, taskView: TaskView?, callback: ((UserInfoBean?) -> Unit)? = null) {
        UserRequest.fetchUserInfo { bean ->
            if (bean != null) {
                taskView?.bindData(bean.user, bean.user_challenge)
                floatView?.bindChallenge(bean.user_challenge)
            }
            callback?.invoke(bean)
        }
    }

    fun refresh(floatView: HomeFloatView?, taskView: TaskView?) {
        load(floatView, taskView)
    }

    fun observe(floatView: HomeFloatView?, taskView: TaskView?, callback: (Boolean) -> Unit) {
        load(floatView, taskView) { callback(it != null) }
    }
}
