/*
 * Settles a rewarded-ad payout from two server responses and calls done at most once. start
 * triggers closeRedPacket, which fills secondaryResult, and requestWithFallback triggers
 * handleRedPacket, which fills primaryResult. Each response reruns evaluate, which takes a
 * satisfying result or otherwise waits, retries or gives up. Any check that finds a different
 * session account token ends the flow with a null result.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import session.UserSession
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.helper.DramaHttpUtils

class RewardAdFlow(
    private val accountToken: String,
    private val ad: () -> ViewAdBean?,
    private val shownAd: () -> RewardVideoShowBean?,
    private val deferLoad: Boolean = false,
    private val useCoinPool: Boolean = false,
    private val done: (DramaAdFinishBean?, String?) -> Unit,
) {
    private var rewardRequested = false
    /**
     * Set by start; evaluate does nothing until then, so earlier responses are only stored.
     */
    private var finished = false
    private var rewardReady = false
    private var completed = false
    private var primaryResult: DramaAdFinishBean? = null
    private var secondaryResult: DramaAdFinishBean? = null
    private var message: String? = null
    /**
     * False while a handleRedPacket call is in flight, so evaluate cannot fall back to the
     * secondary result before it answers.
     */
    private var allowFallback = true
    private var retryCount = 0
    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        if (finished || completed) return
        finished = true
        loadPrimary()
        evaluate()
    }

    fun isSameAccount(): Boolean = accountToken == UserSession.get().getAccountToken()

    fun requestWithFallback(canFallback: Boolean) {
        if (!canFallback || rewardRequested || completed || !isSameAccount()) return
        rewardRequested = true
        // With deferLoad the request is only marked as made; no call is sent and fallback stays
        // allowed.
        if (deferLoad) return
        allowFallback = false
        DramaHttpUtils.handleRedPacket(
            shownAd(),
            {
                primaryResult = it
                allowFallback = true
                evaluate()
            },
            {
                message = it
                allowFallback = true
                evaluate()
            },
            viewAd = ad(),
        )
    }

    fun finish(result: DramaAdFinishBean?) {
        if (completed) return
        completed = true
        // The result becomes null if the account changed, but any error message is still passed.
        done(result?.takeIf { isSameAccount() }, message)
    }

    private fun loadPrimary() {
        if (!isSameAccount()) {
            finish(null)
            return
        }
        DramaHttpUtils.closeRedPacket(shownAd(), ad()) {
            secondaryResult = it
            rewardReady = true
            evaluate()
        }
    }

    private fun evaluate() {
        if (completed || !finished) return
        if (!isSameAccount()) {
            finish(null)
            return
        }
        // Primary is tried first: with primary award 0 and secondary award 5, and no coin pool,
        // secondary is chosen.
        val best = listOfNotNull(primaryResult, secondaryResult).firstOrNull {
            isRewardSatisfied(
                it.award_amount,
                it.pool_amount_coin,
                it.reward_pending,
                it.reward_cancelled,
                useCoinPool,
            )
        }
        if (best != null) {
            finish(best)
            return
        }
        // With no satisfying result, the flow waits for both the closeRedPacket response and any
        // handleRedPacket call in flight.
        if (!allowFallback || !rewardReady) return

        val candidate = listOfNotNull(primaryResult, secondaryResult).firstOrNull { it.reward_pending }
            ?: secondaryResult
            ?: primaryResult
        // A still pending reward is polled again, at most ten times.
        if (candidate?.reward_pending == true && retryCount++ < 10) {
            // Cleared so evaluate waits for the reloaded response; ten 3000 ms retries poll for
            // about 30 s past the first answer.
            rewardReady = false
            handler.postDelayed({ loadPrimary() }, 3000L)
            return
        }
        // A pending or cancelled candidate yields null; a settled one is passed on even if
        // unsatisfied, such as a zero award. After the last retry a settled secondary result
        // stands in for a primary that is still pending, as only the secondary is reloaded.
        finish((candidate?.takeUnless { it.reward_pending } ?: secondaryResult)
            ?.takeIf { !it.reward_pending && !it.reward_cancelled })
    }
}
