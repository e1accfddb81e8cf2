/*
 * Predicates for whether a reward result counts; pending or cancelled results never do.
 */
@file:JvmName("RewardRules")

package app.ads

/**
 * useCoinPool selects the checked amount: award 5 with pool 0 is false when it is set.
 */
fun isRewardSatisfied(
    awardAmount: Int,
    poolAmountCoin: Long,
    rewardPending: Boolean,
    rewardCancelled: Boolean,
    useCoinPool: Boolean,
): Boolean =
    !rewardPending && !rewardCancelled && if (useCoinPool) poolAmountCoin > 0L else awardAmount > 0

fun isCoinPoolAvailable(
    poolAmount: Int,
    rewardPending: Boolean,
    rewardCancelled: Boolean,
): Boolean =
    poolAmount > 0 && !rewardPending && !rewardCancelled
