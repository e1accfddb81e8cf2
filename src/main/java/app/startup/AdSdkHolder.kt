package app.startup

import android.app.Activity
import android.widget.TextView
import bus.EventBus
import event.ChallengeUpdatedEvent

/** After login and binding, the current tab's task entry shows the signed-in user's data. */
object AdSdkHolder {

    fun updateTitleView(activity: Activity, titleView: TextView?) {
        if (activity.isFinishing || titleView == null) return
        // The task entries rebind the user and challenge that the store now holds.
        EventBus.getInstance().post(ChallengeUpdatedEvent())
    }
}
