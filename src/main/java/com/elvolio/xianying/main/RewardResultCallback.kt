/*
 * Takes the result and bean from the ad session's finished callback and updates the red packet
 * fragment's pending records, reward display and toasts. isClaim chooses between the claim path
 * and the ad path in each step. Cleanup for an unavailable or incomplete ad with no bean runs
 * before the account check. All later steps, including the final refreshes, are skipped when the
 * signed-in account no longer matches the token captured at construction. A positive amount shows
 * the reward; otherwise the result decides between a claimed or found notification and a toast.
 */
package com.elvolio.xianying.main

import session.UserSession
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.DramaAdFinishBean

class RewardResultCallback(
    private val isClaim: Boolean,
    private val fragment: RedPacketGroupFragment,
    private val packetId: Long,
    private val accountToken: String
) : (RedPacketPoolAdSession.Result, DramaAdFinishBean?) -> Unit {
    override fun invoke(result: RedPacketPoolAdSession.Result, bean: DramaAdFinishBean?) {
        handleResult(result, bean)
    }

    private fun handleResult(result: RedPacketPoolAdSession.Result, bean: DramaAdFinishBean?) {
        val safeResult = result
        val safeBean = bean

        // With no bean and a result of UNAVAILABLE or INCOMPLETE, a claim marks a "cancel" pending
        // key and an ad drops its pending "ad" entry; this happens even if the account has since
        // changed.
        if (safeBean == null && (safeResult == RedPacketPoolAdSession.Result.UNAVAILABLE || safeResult == RedPacketPoolAdSession.Result.INCOMPLETE)) {
            if (isClaim) {
                RedPacketGroupFragment.markPendingKeyStatic(fragment, "cancel", packetId, accountToken)
            } else {
                RedPacketGroupFragment.dropPendingPacket(fragment, "ad", packetId, accountToken)
            }
        }
        
        if (accountToken != UserSession.getInstance().getAccountToken()) {
            return
        }
        
        // Only a positive amount counts: a claim uses award_amount converted to Long, an ad uses
        // pool_amount_coin as it is. A claim with award_amount 0 gives null and falls through to
        // the result-based branch.
        val amount = when {
            isClaim && safeBean != null && safeBean.award_amount > 0 -> safeBean.award_amount.toLong()
            !isClaim && safeBean != null && safeBean.pool_amount_coin > 0 -> safeBean.pool_amount_coin
            else -> null
        }
        
        if (amount != null) {
            val rewardType = if (isClaim) "claim" else "ad"
            val msg = if (isClaim) "已到账红包余额" else "已存入个人奖池"
            RedPacketGroupFragment.startClaimTimer(fragment)
            if (RedPacketGroupFragment.isRewardWindowAllowedStatic(fragment)) {
                RedPacketGroupFragment.triggerFloatAd(fragment)
            }
            // Pending entries are dropped only if the reward is actually shown; a claim also drops
            // its "cancel" entry.
            if (RedPacketGroupFragment.tryShowRewardFromMap(fragment, rewardType, packetId, mapOf("amount_coin" to amount), msg)) {
                RedPacketGroupFragment.dropPendingPacket(fragment, rewardType, packetId, accountToken)
                if (isClaim) {
                    RedPacketGroupFragment.dropPendingPacket(fragment, "cancel", packetId, accountToken)
                }
            }
        } else {
            when (safeResult) {
                // With no amount, COMPLETED or PLAYBACK_ERROR still notify the fragment that the
                // packet was claimed or found.
                RedPacketPoolAdSession.Result.COMPLETED, RedPacketPoolAdSession.Result.PLAYBACK_ERROR -> {
                    if (isClaim) {
                        RedPacketGroupFragment.notifyClaimedPacket(fragment, packetId, accountToken)
                    } else {
                        RedPacketGroupFragment.notifyFoundPacket(fragment, packetId, accountToken)
                    }
                }
                else -> {
                    // Also reached with a non-null bean whose amount is zero; the message depends
                    // only on UNAVAILABLE versus INCOMPLETE.
                    val reason = if (safeResult == RedPacketPoolAdSession.Result.UNAVAILABLE) "暂无广告，请稍后再来" else "广告未完整观看，暂未发放奖励"
                    if (isClaim) {
                        RedPacketGroupFragment.markPendingKeyStatic(fragment, "cancel", packetId, accountToken)
                        RedPacketGroupFragment.refreshClaimStateNow(fragment)
                    } else {
                        RedPacketGroupFragment.dropPendingPacket(fragment, "ad", packetId, accountToken)
                    }
                    // The toast appears only while the fragment allows reward windows.
                    if (RedPacketGroupFragment.isRewardWindowAllowedStatic(fragment)) {
                        ToastUtils.show(fragment.requireContext(), reason)
                    }
                }
            }
        }

        // These refreshes run on every path that passes the account check.
        RedPacketGroupFragment.refreshClaimStateNow(fragment)
        RedPacketGroupFragment.refreshPendingAdsNow(fragment)
    }
}
