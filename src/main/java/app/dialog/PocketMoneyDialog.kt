/*
 * Shows a full-screen withdrawal dialog for one of two pools, built from a list that loadList
 * fetches. loadList picks the endpoint by type, stamps that type onto every returned item and
 * opens the dialog. bindContent then reads the type back from the first item to choose the header
 * art, the tip texts and which balance is shown. Tapping withdraw takes the first checked adapter
 * item, checks the cached balance and submits it; a positive amount in the reply refreshes the
 * cached user, posts ChallengeUpdatedEvent, calls onSuccess and opens a result dialog on
 * hostContext.
 */
package app.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.reward.InviteWithdrawApi
import app.report2.UserManager
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.DialogWithdrawListBean
import com.elvolio.xianying.bean.DialogWithdrawListItem
import com.elvolio.xianying.databinding.DialogPocketMoneyBinding
import com.elvolio.xianying.dialog.adapter.PocketMoneyAdapter
import dialog.FeedAdDialog
import event.ChallengeUpdatedEvent
import bus.EventBus
import network.ApiClient
import http.HttpCallback
import app.text.SpanTextBuilder as SpanBuilder

/**
 * 零钱奖池弹框
 */
class PocketMoneyDialog(
    context: Context,
    private var listBean: DialogWithdrawListBean,
    private val onSuccess: (() -> Unit)?
) : FeedAdDialog(context) {

    private var binding = DialogPocketMoneyBinding.inflate(LayoutInflater.from(context))
    private var adapter: PocketMoneyAdapter? = null
    private var items: List<DialogWithdrawListItem>? = null
    /**
     * Starts at 1 but bindContent overwrites it, so every later read uses the type taken from the
     * list items.
     */
    private var type = 1

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        bindListeners()
        bindContent()


        // Stretches the window to the full screen size and pins it to the top, so the layout
        // supplies its own dimmed area and centring.
        window?.let { window ->
            val layoutParams = window.attributes.apply {
                width = DensityUtils.getScreenWidth(context)
                height = DensityUtils.getScreenHeight(context)
            }
            window.attributes = layoutParams
            window.setGravity(Gravity.TOP)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        super.show()
    }

    private fun bindListeners() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.closeImage.setOnClickListener {
            onCancelClick(it)
        }
        binding.withdrawText.setOnClickListener {
            onWithdrawClick(it)
        }
    }

    private fun bindContent() {

        // A null or empty list falls back to type 1, the pocket-money layout.
        val firstItemType = listBean.list?.getOrNull(0)?.type ?: 1
        this.type = firstItemType

        when (type) {
            1 -> {
                binding.titleText.setBackgroundResource(R.mipmap.icon_pocket_money_title)
                binding.imageView2.setImageResource(R.mipmap.icon_withdarw_dialog_title)
                // Expiry days come from the cached user; when the user or the field is null, 30 is
                // shown.
                binding.bottomTipText.text =
                    "${UserManager.getUser()?.red_packet_expired_days ?: 30}天后余额归零，开始下期活动"

                binding.withdrawPersonTipText.text = SpanBuilder.create()
                    .append("近一天已有")
                    .append(listBean.withdrawal_user_num.toString())
                    .color(ContextCompat.getColor(context, R.color.color_F98501))
                    .append("人提现成功")
                    .build()
                binding.bottomTipText.visibility = View.VISIBLE
                binding.tipText.visibility = View.VISIBLE
                binding.tipText.text = "观看红包广告即可赚取零钱"
                binding.withdrawPersonTipText.visibility = View.VISIBLE
            }

            else -> {
                binding.titleText.setBackgroundResource(R.mipmap.icon_pocket_money_title2)
                binding.imageView2.setImageResource(R.mipmap.icon_home_login_bg)
                binding.bottomTipText.visibility = View.GONE
                binding.tipText.visibility = View.GONE
                binding.withdrawPersonTipText.visibility = View.GONE
            }
        }
        // The amount shown is the cached money for the same type the withdraw check later uses.
        val moneyStr = UserManager.getMoney(type).toString()
        binding.moneyText.text = moneyStr

        // The rules link is only made visible and clickable when rule text exists; otherwise it
        // keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(listBean.activity_rule)) {
            binding.rulesText.visibility = View.VISIBLE
            binding.rulesText.setOnClickListener { onRuleClick(it) }
        }

        items = listBean.list
        // With a null list no adapter is set, so the grid stays empty and withdraw taps do nothing
        // because adapter is null.
        items?.let {
            adapter = PocketMoneyAdapter(it.toMutableList())
            binding.recycleView.adapter = adapter
        }
        // Two columns are set whether or not an adapter was attached.
        val layoutManager = GridLayoutManager(context, 2)
        binding.recycleView.layoutManager = layoutManager
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onWithdrawClick(view: View) {
        // Only the first checked item counts; with none checked the tap is ignored.
        val selectedItem = adapter?.data?.firstOrNull { it.isChecked }
        selectedItem?.let { item ->
            val hasType = UserManager.getBalance(type)
            // Checked against the cached balance before any request, e.g. balance 50 with
            // withdrawal_amount 100 opens WithdrawNotEnoughDialog and nothing is submitted.
            if (hasType == 0 || hasType < item.withdrawal_amount) {
                WithdrawNotEnoughDialog(context, item).show()
                return@let
            }
            InviteWithdrawApi.submitWithdraw(item.withdrawal_amount, type,
                fn = {
                    if ((it?.withdrawal_amount ?: 0) > 0) {
                        // Success needs a reply whose withdrawal_amount is above zero; a null
                        // reply or a zero amount leaves the dialog open with no message. The event
                        // is posted only after the cached user and challenge have been replaced.
                        dismiss()
                        UserManager.setUser(it!!.user)
                        UserManager.setUserChallenge(it.user_challenge)
                        EventBus.getDefault().post(ChallengeUpdatedEvent())

                        onSuccess?.invoke()
                        // With no host context the withdrawal still succeeds, but no result dialog
                        // appears.
                        val h = hostContext
                        if (h != null) {
                            // Type 1 shows the RMB amount from the reply; other types show the
                            // server's withdrawal_message, or an empty title when it is null.
                            if (type == 1) {
                                RewardDialog(
                                    h, 2, "恭喜您，成功提现${it.withdrawal_rmb_amount}元"
                                ).show()
                            } else {
                                TaskTipDialog(
                                    h,
                                    title = it.withdrawal_message ?: "",
                                    buttonText = "知道了",
                                    type = 1
                                ).show()
                            }
                        }
                    }
                },
                realNameCallback = { code, message ->
                    if (code == 40058) {
                        // Only code 40058 opens WithdrawErrorDialog with the pool type and
                        // message; any other code is shown as a toast.
                        val h = hostContext
                        if (h != null) {
                            WithdrawErrorDialog(
                                h,
                                type,
                                message
                            ).show()
                        }
                    } else {
                        ToastUtils.showToast(message)
                    }
                })
        }
    }

    private fun onRuleClick(view: View) {
        // Reached only from a click, which happens after construction has finished, so by then
        // hostContext has been assigned.
        val h = hostContext!!

        TipsDialog(
            h,
            type,
            listBean.activity_rule
        ).show()
    }

    companion object {
        /**
         * Type 1 loads the pocket-money list and any other value loads the challenge list. The
         * dialog is built only after the response arrives, so onSuccess is passed through to it
         * unchanged.
         */
        fun loadList(context: Context, type: Int = 1, onSuccess: (() -> Unit)? = null) {
            //列表类型：1：零钱奖池，2:闯关奖池
            ApiClient.getInstance().request(
                DialogWithdrawListBean::class.java,
                if (type == 1) "/v1/withdrawal/list" else "/v1/withdrawal/challenge/list",
                object : HttpCallback<DialogWithdrawListBean>() {
                    override fun onError(code: Int, errorMsg: String) {
                        super.onError(code, errorMsg)
                        // A failed request shows the server's message and opens no dialog.
                        ToastUtils.showToast(errorMsg)
                    }

                    override fun onSuccess(t: DialogWithdrawListBean?) {
                        super.onSuccess(t)
                        // Writing the requested type onto each item is what lets bindContent
                        // recover the type from the first item.
                        t?.let { listBean ->
                            listBean.list?.forEach { item ->
                                item.type = type
                            }
                            val moneyPoolView = PocketMoneyDialog(
                                context,
                                listBean,
                                onSuccess
                            )
                            moneyPoolView.show()
                        }

                    }
                })
        }


    }

    /**
     * Kotlin runs initializers in declaration order, so this is assigned after the init block; it
     * must not be read during construction.
     */
    private var hostContext: Context? = context

}
