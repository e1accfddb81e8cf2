/*
 * Formats a non-negative reward in ten-thousandths into a fixed two-line message.
 */
package app.ads

import java.math.BigDecimal

object PoolRewardFormatter {
    fun formatPoolReward(poolReward: Long): String {
        require(poolReward >= 0L) { "Pool reward must not be negative" }

        val amount = BigDecimal.valueOf(poolReward, 4).stripTrailingZeros()
        // For example, 15000 shows as 1.50 and 12345 keeps 1.2345.
        val displayAmount = amount.setScale(maxOf(2, amount.scale()))
        return "\u672c\u6b21\u7d2f\u79ef ${displayAmount.toPlainString()} \u5143\n\u5df2\u5b58\u5165\u4e2a\u4eba\u5956\u6c60"
    }
}
