/*
 * Shows a centered dialog at four fifths of the screen width that tells the user how much is
 * missing for a withdrawal option. setupView wires both the close image and the tip button to
 * dismiss. bindData then fills in the amount, the user's nickname, and the gap between the amount
 * and the rate for the item's type.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.bean.DialogWithdrawListItem
import com.elvolio.xianying.databinding.DialogWithdrawNotEnoughBinding
import app.report2.UserManager
import java.math.BigDecimal

class WithdrawNotEnoughDialog (
    context: Context,
    private val dialogWithdrawListItem: DialogWithdrawListItem,
    ): Dialog(context) {
    companion object {

    }
    private val binding: DialogWithdrawNotEnoughBinding = DialogWithdrawNotEnoughBinding.inflate(LayoutInflater.from(context))
    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupView()
        window?.let { window ->
            val params = window.attributes
            params.width = DensityUtils.getScreenWidth(context) * 4 / 5// 设置宽度为屏幕宽度的4/5
            window.attributes = params
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        super.show()
    }
    private fun setupView() {
        setContentView(binding.root)
        // A tap outside does not close it; only the close image or the tip button does.
        setCanceledOnTouchOutside(false)
        binding.imageClose.setOnClickListener { onCloseClicked(it) }
        binding.layoutButtonTip.setOnClickListener { onConfirmClicked(it) }
        bindData()
    }

    private fun bindData(){
        binding.textAmount.text = dialogWithdrawListItem.withdrawal_rmb_amount.toString()
        binding.textAccountValue.text = UserManager.getUser()?.nickname.toString()
        // The rate comes from UserManager by the item's type and is used as a Double.
        val rate =  UserManager.getRateByType(dialogWithdrawListItem.type).toDouble()
        // The shortage is printed with as many decimals as the longer string form of rate or amount has. A rate of 0.35
        // has scale 2, so an amount of 1.0 shows 还差0.65元.
        val scale = maxOf(BigDecimal(rate.toString()).scale(), BigDecimal(dialogWithdrawListItem.withdrawal_rmb_amount.toString()).scale())
        // The subtraction runs on the raw values and only its result is rounded to scale.
        binding.layoutButtonTip.text = "还差${String.format("%.${scale}f", dialogWithdrawListItem.withdrawal_rmb_amount - rate)}元"
    }
}
