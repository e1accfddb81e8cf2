/*
 * Serializable withdrawal option whose getShowAmount turns the RMB amount into display text,
 * dropping the decimal part when the value is whole.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

data class DialogWithdrawListItem(
    val amount: String,
    val disabled: Int,
    val tips: String,
    val withdrawal_amount: Long,
    val withdrawal_rmb_amount: Double,
    var isChecked: Boolean,
    var type: Int = 1
) :Serializable {
    fun getShowAmount():String{
        // Whole values print without a fraction: 12.0 gives "12", while 0.5 fails the check and
        // gives "0.5".
        if (withdrawal_rmb_amount.toInt().toDouble() == withdrawal_rmb_amount){
            return withdrawal_rmb_amount.toInt().toString()
        }else{
            return withdrawal_rmb_amount.toString()
        }
    }
}
