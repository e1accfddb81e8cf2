/*
 * Shows a top bar with the user's balance on the left and the current challenge on the right, and
 * sends taps on either side to login, pocket-money, tip, lottery or reward-claim dialogs. State is
 * read from UserManager at construction, on attach and whenever the EventBus delivers a challenge
 * update. bindData is the one place that writes this state to the views; on a refresh it also
 * saves the state back and posts it. The view registers with the bus on attach and unregisters on
 * detach, where it also cancels the pending tip-hiding callback.
 */
package com.elvolio.xianying.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import app.report2.UserManager
import core.AppContextHolder
import bus.BusEventSubscriber
import bus.EventBus
import bus.PreloadEvent
import com.geduo.lingying.R
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.databinding.ViewTopTaskBinding
import com.elvolio.xianying.helper.TaskHelper
import com.elvolio.xianying.user.PrivacySettingActivity
import app.dialog.LoadingDialog2
import app.dialog.LoginDialog
import app.dialog.LotteryDialog
import app.dialog.PocketMoneyDialog
import app.dialog.TaskTipDialog
import event.ChallengeEvent
import event.ChallengeUpdatedEvent
import event.TaskRefreshEvent
import session.UserSession
import storage.SpUtils
import app.startup.TextSanitizer

class TaskView(context: Context, attrs: AttributeSet?) :
    QkConstraintLayout(context, attrs), BusEventSubscriber {

    /**
     * These fields are shared by every TaskView instance: isVisible reflects whichever instance
     * last called updateButtonVisibility, and popTipShown limits the shaking tip to one showing
     * per process.
     */
    companion object {
        private var isVisible = false
        private var popTipShown = false

        fun isShowing(): Boolean = isVisible
    }
    var mBinding: ViewTopTaskBinding? = null
    private var user: User? = null
    private var challenge: UserChallenge? = null
    /**
     * Stored by setNoReportTimeCallback and dropped in onDetachedFromWindow.
     */
    private var noReportTimeCallback: (() -> Int)? = null
    init {
        mBinding = ViewTopTaskBinding.inflate(LayoutInflater.from(context), this, true)
        user = UserManager.getUser()
        challenge = UserManager.getChallenge()
        mBinding?.layoutLeft?.setOnClickListener {
            onBonusClick(context)
        }
        mBinding?.layoutRight?.setOnClickListener {
            onChallengeClick(context)
        }
        // The initial bind passes no isRefresh flag, so the values just read from UserManager are
        // not saved back or posted again.
        bindData(user, challenge)
    }

    private fun onBonusClick(context: Context) {
        if (!UserSession.getInstance().isLogin()) {
            LoginDialog(context, 1).show()
            return
        }
        PocketMoneyDialog.loadList(this.context)
    }

    // Reacts to the current challenge state: tips, lottery or claiming the reward.
    private fun onChallengeClick(context: Context) {
        if (!UserSession.getInstance().isLogin()) {
            LoginDialog(context, 2).show()
            return
        }
        // A withdrawal_type of 20 takes priority over status: the pocket-money list opens with
        // argument 2 and no status dialog appears.
        if (challenge?.withdrawal_type == 20) {
            PocketMoneyDialog.loadList(this.context, 2)
            return
        }
        // If the challenge is null, or its status has no branch here, the tap does nothing. For
        // 35, 33 and 36 the result carries a new user_challenge, which is bound with isRefresh
        // true, so it is saved and a ChallengeEvent(2) is posted.
        when (challenge?.status) {
            20 -> TaskTipDialog(this.context, challenge?.bar_tips ?: "", type = 1).show()
            30 -> TaskTipDialog(this.context, challenge?.bar_tips ?: "", type = 2).show()
            35 -> TaskTipDialog(this.context, challenge?.bar_tips ?: "", type = 7,
                onResult = { bindData(user, it.user_challenge, true) }).show()
            33 -> TaskTipDialog(this.context, challenge?.bar_tips ?: "", type = 8,
                onResult = { bindData(user, it.user_challenge, true) }).show()
            36 -> LotteryDialog.launch(context) { bindData(user, it.user_challenge, true) }
            40 -> {
                val loadingDialog = LoadingDialog2(context)
                loadingDialog.show()
                // The loading dialog is dismissed whatever the result. On a null bean no message
                // appears and the bar keeps the old challenge.
                TaskHelper.finishChallenge { bean ->
                    loadingDialog.dismiss()
                    if (bean != null) {
                        TaskTipDialog(this.context, bean.message ?: "", type = 1).show()
                        bindData(user, bean.next_challenge, true)
                    }
                }
            }
        }
    }

    override fun onEvent(event: PreloadEvent?) {
        // Only a ChallengeEvent of type 1 causes a rebind. The ChallengeEvent(2) that bindData
        // posts does not, so a refresh does not trigger itself again.
        if (event is ChallengeUpdatedEvent || (event is ChallengeEvent && event.type ==1)){
            bindData(UserManager.getUser(),UserManager.getChallenge())
        }
        if (event is TaskRefreshEvent) {
            showPopTipIfNeeded()
        }

    }
    /**
     * For example, showBonus true and showTask false shows the bar with the right side INVISIBLE,
     * so it keeps its layout space. Both false hides the whole view with GONE.
     */
    fun updateButtonVisibility(showBonus: Boolean, showTask: Boolean) {
        if (showTask || showBonus) {
            visibility = VISIBLE
            isVisible = true
            if (showBonus){
                mBinding?.layoutLeft?.visibility = VISIBLE
            } else {
                mBinding?.layoutLeft?.visibility = INVISIBLE
            }
            if (showTask){
                mBinding?.layoutRight?.visibility = VISIBLE
            } else {
                mBinding?.layoutRight?.visibility = INVISIBLE
            }
        } else {
            visibility = GONE
            isVisible = false
        }
    }
    // Hides the pop-up tip once its display time is over.
    private val hideTipRunnable = Runnable {
        mBinding?.layoutChallengePop?.clearAnimation()
        mBinding?.layoutChallengePop?.visibility = GONE
    }
    // Shows the shaking tip once for pocket-money challenges.
    private fun showPopTipIfNeeded(){
        val challenge = UserManager.getChallenge()
        if (challenge?.withdrawal_type != 20) return
        if (UserSession.getInstance().isLogin() == false) return
        // The in-memory flag is checked before the stored one. If the stored flag is already set,
        // only popTipShown is set, so later events skip the SpUtils read.
        if (!popTipShown){
            if (SpUtils.getBoolean("key_challenge_pop_tips")){
                popTipShown = true
                return
            }
            popTipShown = true
            mBinding?.layoutChallengePop?.visibility = VISIBLE
            val shakeAnim = AnimationUtils.loadAnimation(mBinding!!.layoutChallengePop.context, R.anim.shake_animation2)
            mBinding?.layoutChallengePop?.startAnimation(shakeAnim)
            SpUtils.putBoolean("key_challenge_pop_tips", true)
            // Removing before posting keeps at most one pending hide, so the tip disappears 8000
            // ms after it was shown.
            MainHandler.getHandler().removeCallbacks(hideTipRunnable)
            MainHandler.getHandler().postDelayed(hideTipRunnable, 8000)
        }
    }

    fun bindData(user: User?, challenge: UserChallenge?, isRefresh: Boolean = false) {
        // A null challenge or a null user leaves that side's views and fields unchanged, so a
        // caller can update one side alone.
        if (challenge != null){
            this.challenge = challenge
            // A null bar_text becomes empty; the text is passed through
            // TextSanitizer.sanitizeAdText before Html.fromHtml renders it as styled text.
            mBinding?.textTask?.text = Html.fromHtml(TextSanitizer.sanitizeAdText(challenge.bar_text?:""))
            mBinding?.textTaskButton?.text = challenge.button_text?:""
            mBinding?.textWithdrawMoney?.text = "${challenge.amount ?: "0"}元"
            val tips = mBinding?.textTask
            // A total_days of 1 hides the task text. Any other value, including null, shows it.
            if (challenge.total_days == 1){
                tips?.visibility = GONE
            } else {
                tips?.visibility = VISIBLE
            }
            if (isRefresh) {
                UserManager.saveChallenge(challenge)
                EventBus.getInstance().post(ChallengeEvent(2))
            }
        }

        if (user != null){
            this.user = user
            val amount = user.amount
            // The size depends on string length: "12.50" has 5 characters, so 14sp; "9.50" has 4,
            // so 16sp. It is converted to pixels and applied with COMPLEX_UNIT_PX.
            val sp = if (amount.length > 4) 14f else 16f
            mBinding?.textMoney?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.spToPx(AppContextHolder.getInstance().getContext(), sp))
            mBinding?.textMoney?.text = "${amount}元"
            if(isRefresh) {
                // On refresh the user is saved, but unlike the challenge no event is posted.
                UserManager.saveUser(user)
            }
        }
    }

    fun setNoReportTimeCallback(noReportValidTimeCallback: () -> Int) {
        noReportTimeCallback = noReportValidTimeCallback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getInstance().register(this)
        // Events arrive only while the view is registered, so rebinding here picks up anything
        // saved while it was detached.
        bindData(UserManager.getUser(), UserManager.getChallenge())
        PrivacySettingActivity.updateVisibility(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getInstance().unregister(this)
        noReportTimeCallback = null
        // Stops a pending hide from running after the view has left the window.
        MainHandler.getHandler().removeCallbacks(hideTipRunnable)
    }
}
