/*
 * Pure integer helpers that clamp episode numbers and percentages; they hold no state.
 */
package app.reward

object RangeUtils {

    fun isValidEpisode(episode: Int, totalEpisodes: Int): Boolean {
        return episode > 0 && episode <= totalEpisodes.coerceAtLeast(0)
    }

    fun progressPercent(watched: Int, total: Int): Int {
        val safeTotal = total.coerceAtLeast(1)
        val safeWatched = watched.coerceIn(0, safeTotal)
        // Any nonzero watch shows at least 1%: watched 1 of total 300 gives 100/300 = 0, raised to
        // 1. The Long product avoids overflow.
        return if (safeWatched == 0) 0 else ((safeWatched * 100L) / safeTotal).toInt().coerceIn(1, 100)
    }

    fun nextEpisode(current: Int, total: Int, required: Int): Int {
        val next = (current.coerceAtLeast(0) + 1).coerceAtMost(total.coerceAtLeast(1))
        // current 3, total 10, required 2 gives next 4, capped to 2.
        return if (required > 0) next.coerceAtMost(required).coerceAtLeast(1) else next.coerceAtLeast(1)
    }

    fun isUnlockMatch(expectedTaskId: Long, responseTaskId: Long, unlocked: Int, required: Int): Boolean {
        return expectedTaskId > 0L && responseTaskId == expectedTaskId && required > 0 && unlocked >= required
    }
}
