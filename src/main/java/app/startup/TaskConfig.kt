package app.startup

import android.os.Handler
import android.os.Looper
import com.elvolio.xianying.bean.UserChallenge

/**
 * The wait before a challenge's next ad (daily_status 20): the challenge's countdown in seconds, ticking
 * once a second on the main thread. One countdown runs at a time; binding the same challenge again keeps it.
 */
object TaskConfig {

    private val handler = Handler(Looper.getMainLooper())
    private var remain = 0
    private var activityId = 0
    private var onEnd: (() -> Unit)? = null
    private var onTick: (() -> Unit)? = null

    private val ticker = object : Runnable {
        override fun run() {
            remain--
            if (remain > 0) {
                onTick?.invoke()
                handler.postDelayed(this, 1000)
            } else {
                val end = onEnd
                stopCountdown()
                end?.invoke()
            }
        }
    }

    /** Starts counting down [challenge]'s countdown; [onTick] runs each second left, [onEnd] once at zero. */
    fun startCountdown(challenge: UserChallenge, onEnd: () -> Unit, onTick: () -> Unit) {
        this.onEnd = onEnd
        this.onTick = onTick
        if (remain > 0 && activityId == challenge.activity_id) return
        handler.removeCallbacks(ticker)
        activityId = challenge.activity_id
        remain = challenge.countdown
        if (remain > 0) {
            onTick()
            handler.postDelayed(ticker, 1000)
        } else {
            stopCountdown()
            onEnd()
        }
    }

    fun stopCountdown() {
        handler.removeCallbacks(ticker)
        remain = 0
        onEnd = null
        onTick = null
    }

    /** Seconds left, 0 when no countdown runs. */
    fun getRemainTime(): Int = remain

    /** The wait the tips dialog shows: the seconds left. */
    fun getNeedTime(): Int = remain
}
