/*
 * Drives one rewarded unlock video for the drama screen. It forwards show and reward results to
 * the SDK's CustomAdCallback, sends a trace event at each step, asks the server to credit and then
 * close the red packet, and finally shows the reward result. All state lives in Ref boxes owned by
 * the caller, so this listener and the reporters it creates read and write the same show bean,
 * view-ad record, reward flag and finish results. Calls are expected in the order
 * onRewardVideoShow, onRewardVerify, onAdClosed; trace fields fall back to 0 or empty strings when
 * no show has been recorded.
 */
package com.elvolio.xianying.csj.drama

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.helper.DramaHttpUtils
import app.dialog.RewardDialog
import app.dialog.UnlockVideoDialog
import app.report2.UserManager
import app.user.request.UserRequest
import ad.banner.RewardVideoAdManager
import ad.banner.RewardVideoAdCallback
import config.ServerConfigManager
import log.Logger
import kotlin.jvm.internal.Ref
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * showBeanRef and viewAdRef are filled on show. rewardedRef, finishRef, pendingFlag and
 * pendingBeanRef decide what deliverPendingFinish shows. toastRef holds a message shown on close
 * in place of the default toast.
 */
class RewardAdListener(
    private val showBeanRef: Ref.ObjectRef<RewardVideoShowBean?>,
    private val viewAdRef: Ref.ObjectRef<ViewAdBean?>,
    private val customCallback: IDJXDramaUnlockListener.CustomAdCallback,
    private val activity: DramaDetailActivity,
    private val rewardedRef: Ref.BooleanRef,
    private val finishRef: Ref.ObjectRef<DramaAdFinishBean?>,
    private val toastRef: Ref.ObjectRef<String?>,
    private val pendingFlag: Ref.BooleanRef,
    private val pendingBeanRef: Ref.ObjectRef<DramaAdFinishBean?>,
    private val finishShownRef: Ref.BooleanRef
) : RewardVideoAdCallback() {

    override fun onAdClosed() {
        Logger.d("DramaDetailActivity", "unlock reward video onAdClose")
        // The close trace records whether a reward arrived, using rewardedRef as set by
        // onRewardVerify; if the ad closes without a verify, it is still false.
        UserRequest.reportRewardTrace(
            "ad_close",
            "red_packet",
            "reward",
            viewAdRef.element?.ad_id?.toLong() ?: 0L,
            showBeanRef.element?.mediaAdSlotId ?: "",
            showBeanRef.element?.mediaAdSdkName ?: "",
            viewAdRef.element?.ad_token ?: "",
            viewAdRef.element?.ad_time?.toLong() ?: 0L,
            showBeanRef.element?.ecpm ?: "",
            showBeanRef.element?.clickTimes?.toLong() ?: 0L,
            if (this.rewardedRef.element) "reward_arrived" else "not_reward_arrived"
        )
        // A non-empty toastRef message takes priority; the not-completed toast appears only when
        // no reward was recorded and no message is pending.
        if (!TextUtils.isEmpty(this.toastRef.element)) {
            ToastUtils.show(this.toastRef.element)
        } else if (!this.rewardedRef.element) {
            ToastUtils.show("未完成广告任务，无法获得奖励")
        }
        // The red packet is closed even when no reward arrived; the close reporter gets this
        // listener along with the shared refs, so it can reach the result methods below.
        DramaHttpUtils.closeRedPacket(
            showBeanRef.element, viewAdRef.element,
            CloseSuccessReporter(
                viewAdRef, showBeanRef, this.finishRef, this.rewardedRef,
                this.pendingFlag, this.pendingBeanRef, this
            )
        )
    }

    override fun onRewardVideoShow(showBean: RewardVideoShowBean) {
        super.onRewardVideoShow(showBean)
        // The unlock counter goes up on every reward video show, whether or not a reward later arrives.
        UnlockVideoDialog.unlockCount += 1
        // Stored so that later traces and the credit request use this show's slot, SDK name, ecpm
        // and click count.
        showBeanRef.element = showBean
        // Fetched from RewardVideoAdManager at show time; it supplies ad_id, ad_token and ad_time
        // for every later trace.
        viewAdRef.element = RewardVideoAdManager.getRedPacketViewAd()
        // Falls back to "0" when either the show bean or its ecpm is null, so onShow always gets a
        // non-null value.
        val ecpm =
            if (showBeanRef.element == null) "0" else showBeanRef.element!!.ecpm
                ?: "0"
        customCallback.onShow(ecpm)
    }

    override fun onRewardVerify(rewarded: Boolean, rewardType: Int, bundle: Bundle?) {
        // The unlock dialog is dismissed first, whether or not the reward was granted.
        activity.unlockDialog?.dismiss()
        val rewardResult = DJXRewardAdResult(rewarded)
        // Recorded before anything else runs, so onAdClosed, onSkipped and deliverPendingFinish
        // see the verified result.
        this.rewardedRef.element = rewarded
        // 奖励到账方法回调
        UserRequest.reportRewardTrace(
            "business_on_reward_arrived",
            "red_packet",
            "reward",
            viewAdRef.element?.ad_id?.toLong() ?: 0L,
            showBeanRef.element?.mediaAdSlotId ?: "",
            showBeanRef.element?.mediaAdSdkName ?: "",
            viewAdRef.element?.ad_token ?: "",
            viewAdRef.element?.ad_time?.toLong() ?: 0L,
            showBeanRef.element?.ecpm ?: "",
            showBeanRef.element?.clickTimes?.toLong() ?: 0L,
            "",
            0L,
            "",
            rewarded,
            "",
            "rewardType=" + rewardType + ";bundle=" + bundle
        )
        // The SDK is told the verify result before, and independently of, the server request
        // below.
        customCallback.onRewardVerify(rewardResult)
        // Without a reward, no credit request is made and finishRef is left as it was.
        if (!rewarded) {
            ToastUtils.show("广告未完整观看，暂未发放奖励")
            return
        }
        // Outside risk mode, handleRedPacket gets activity.rewardMode, a success reporter holding
        // finishRef and this listener, and a failure reporter holding toastRef. In risk mode no
        // credit request is made and only a skip trace is sent.
        if (!ServerConfigManager.isRiskMode()) {
            UserRequest.reportRewardTrace(
                "handle_request_start",
                "red_packet",
                "reward",
                viewAdRef.element?.ad_id?.toLong() ?: 0L,
                showBeanRef.element?.mediaAdSlotId ?: "",
                showBeanRef.element?.mediaAdSdkName ?: "",
                viewAdRef.element?.ad_token ?: "",
                viewAdRef.element?.ad_time?.toLong() ?: 0L,
                showBeanRef.element?.ecpm ?: "",
                showBeanRef.element?.clickTimes?.toLong() ?: 0L
            )
            // 调用API
            DramaHttpUtils.handleRedPacket(
                showBeanRef.element, RequestSuccessReporter(
                    viewAdRef, showBeanRef, finishRef, this
                ),
                RequestFailReporter(viewAdRef, showBeanRef, toastRef),
                activity.rewardMode
            )
        } else {
            UserRequest.reportRewardTrace(
                "handle_skip_1024",
                "red_packet",
                "reward",
                viewAdRef.element?.ad_id?.toLong() ?: 0L,
                showBeanRef.element?.mediaAdSlotId ?: "",
                showBeanRef.element?.mediaAdSdkName ?: "",
                viewAdRef.element?.ad_token ?: "",
                viewAdRef.element?.ad_time?.toLong() ?: 0L,
                showBeanRef.element?.ecpm ?: "",
                showBeanRef.element?.clickTimes?.toLong() ?: 0L,
                "skip_1024"
            )
        }
    }

    /**
     * A skip after a verified reward sends nothing, so the SDK never gets a false result after a
     * true one from this path.
     */
    override fun onSkipped() {
        if (!this.rewardedRef.element) {
            customCallback.onRewardVerify(DJXRewardAdResult(false))
        }
    }

    /**
     * Unlike onSkipped, a dismissal always reports a failed reward to the SDK, even after a
     * successful verify.
     */
    override fun onAdDismissed() {
        customCallback.onRewardVerify(DJXRewardAdResult(false))
    }

    fun showFinishResult(dramaAdFinishBean: DramaAdFinishBean) {
        // Once finishShownRef is set, every later call returns here without showing anything.
        if (this.finishShownRef.element) return
        // rewardMode is set by UnlockChoiceHandler: "pool" takes the pool branch, and any other
        // value, including "realtime", takes the real-time branch.
        val isPool = activity.rewardMode == "pool"
        //上一个人民币
        val oldRedPacketAmount =
            UserManager.getCurrentUser()?.red_packet_amount ?: 0.0

        // In pool mode the flag is set before the amount is checked, so a zero pool amount still
        // uses up the single display with only a toast.
        if (isPool) {
            // 池化模式：直接展示入池结果
            this.finishShownRef.element = true

            // The pool amount is shifted four decimal places and truncated; for example,
            // pool_amount_coin 12345 shows 1.2345 and 5 shows 0.0005.
            if (dramaAdFinishBean.pool_amount_coin > 0) {
                // 关闭当前已显示的奖励弹窗
                val existed = activity.rewardDialog
                // Any reward dialog still on screen is dismissed, and the new one replaces
                // activity.rewardDialog, so only one is shown at a time.
                if (existed != null && existed.isShowing()
                ) activity.rewardDialog?.dismiss()
                // 显示个人奖池入账弹窗
                val poolRewardMsg = "奖励已进入个人奖池\n本次入池 ${
                    BigDecimal.valueOf(dramaAdFinishBean.pool_amount_coin)
                        .movePointLeft(4)
                        .setScale(4, RoundingMode.DOWN)
                        .toPlainString()
                }元"
                val rewardDialog = RewardDialog(
                    activity,
                    2,
                    poolRewardMsg
                )
                rewardDialog.show()
                activity.rewardDialog = rewardDialog
            } else {
                ToastUtils.show("本次奖池入账金额暂未获取，请稍后查看个人奖池")
            }
        } else {
            // A zero award only shows the server message and leaves finishShownRef unset, so a
            // later call can still show a dialog.
            if (dramaAdFinishBean.award_amount == 0) {
                ToastUtils.show(dramaAdFinishBean.message)
            } else {
                // The task layout is rebound with the returned user before the dialog opens.
                this.finishShownRef.element = true
                // 实时模式
                activity.viewBinding?.layoutTask?.bindData(dramaAdFinishBean.user, null, true)
                val oldDialog = activity.rewardDialog
                if (oldDialog != null && oldDialog.isShowing()
                ) activity.rewardDialog?.dismiss()
                val message = dramaAdFinishBean.message
                val targetView =
                    activity.viewBinding?.layoutTask?.mBinding?.imageWithdraw
                val targetTextView =
                    activity.viewBinding?.layoutTask?.mBinding?.textWithdrawMoney
                // The previous amount comes from the current user, or 0.0 when there is none; it
                // is passed to the dialog with the result's new red_packet_amount and the withdraw
                // image and text views.
                val oldMoney = oldRedPacketAmount
                val newMoney = dramaAdFinishBean.user.red_packet_amount

                val rewardDialog = RewardDialog(
                    activity,
                    2,
                    message,
                    targetView,
                    targetTextView,
                    oldMoney,
                    newMoney
                )
                rewardDialog.show()
                activity.rewardDialog = rewardDialog
            }
        }
    }

    /**
     * Chooses which finish result to show. Once a reward is verified and finishRef is set, that
     * result is shown; otherwise, when pendingFlag is set, pendingBeanRef is shown, falling back
     * to finishRef; when neither applies, nothing is shown. Example: rewardedRef false,
     * pendingFlag true, pendingBeanRef null and finishRef set shows the finishRef result.
     */
    fun deliverPendingFinish() {
        // 奖励已到账且结果已返回时展示该结果，否则展示待处理的结果
        val target = if (this.rewardedRef.element && this.finishRef.element != null) {
            this.finishRef.element
        } else if (this.pendingFlag.element) {
            this.pendingBeanRef.element ?: this.finishRef.element
        } else null
        // A null target is skipped; showFinishResult still applies its own single-display guard.
        target?.let { showFinishResult(it) }
    }
}
