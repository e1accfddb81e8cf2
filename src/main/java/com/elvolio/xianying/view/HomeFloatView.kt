/*
 * Shows a floating daily-challenge entry on the home screen and routes taps to tip dialogs, a
 * reward-video flow, a lottery or a cash claim, chosen by the challenge's daily_status. The view
 * starts from the challenge cached in UserManager and renders its daily_text. When daily_status is
 * 20 it runs a TaskConfig countdown instead. It rebinds when the event bus delivers a
 * ChallengeUpdatedEvent, a type-2 ChallengeEvent or a CountdownEvent. Taps go through the
 * companion's handleChallengeClick, which returns new challenge objects through a callback. In the
 * reward-video branch, closure variables shared by the ad callbacks join the reward request, the
 * close request and the lottery launch, so the page advances only when daily_num grows.
 */
package com.elvolio.xianying.view

import session.UserSession
import app.reward.TaskAdHelper
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import common.ActivityTracker
import log.Logger
import bus.BusEventSubscriber
import bus.EventBus
import bus.PreloadEvent
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.TimeUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.LotteryBean
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.databinding.ViewFloatTaskBinding
import com.elvolio.xianying.helper.TaskHelper
import com.elvolio.xianying.user.PrivacySettingActivity
import app.startup.TaskConfig
import app.startup.TextSanitizer
import config.ServerConfigManager
import core.AppContextHolder
import app.dialog.LoadingDialog2
import app.dialog.LoginDialog
import app.dialog.LotteryDialog
import app.dialog.TaskTipDialog
import event.ChallengeEvent
import event.ChallengeUpdatedEvent
import event.CountdownEvent
import manager.AdReportManager
import app.report2.UserManager
import ad.banner.RewardVideoAdManager
import ad.banner.RewardVideoAdCallback

/**
 * 首页悬浮任务入口view
 */
class HomeFloatView(context: Context, attrs: AttributeSet?) : QkConstraintLayout(context, attrs),
    BusEventSubscriber {

    /**
     * Called at each tap; its result is passed to handleChallengeClick as noReportTimeLong. It
     * falls back to 0 when the callback is unset or was cleared on detach.
     */
    private var noReportTimeCallback: (() -> Int)? = null
    /**
     * Holds the latest shake animation so onDetachedFromWindow can cancel it; each startShake call
     * replaces it.
     */
    private var animator: ObjectAnimator? = null
    var mBinding: ViewFloatTaskBinding = ViewFloatTaskBinding.inflate(LayoutInflater.from(context), this, true)
    var mContext: Context? = context
    /**
     * The challenge a tap acts on. It starts from UserManager's cached copy and is replaced only
     * by non-null values passed to bindChallenge.
     */
    private var challenge: UserChallenge? = UserManager.getChallenge()

    init {
        // A logged-out user gets the login dialog instead. Otherwise any challenge that
        // handleChallengeClick reports back is bound with condition = true, so it is also saved
        // and broadcast.
        mBinding.contentRoot.setOnClickListener {
            if (!UserSession.getInstance().isLogin()) {
                LoginDialog(context, 2).show()
                return@setOnClickListener
            }
            mContext?.let {
                handleChallengeClick(
                    it, challenge,
                    noReportTimeCallback?.invoke() ?: 0
                ) { newChallenge -> bindChallenge(newChallenge, true) }
            }
        }
        // A null cached challenge leaves textTip with whatever the layout sets.
        bindChallenge(challenge)
        // Subscribes so that onEvent receives challenge and countdown events.
        EventBus.getInstance().register(this)
    }

    /**
     * Only the function is stored, so every tap reads a fresh value from it rather than a snapshot
     * taken here.
     */
    fun setNoReportTimeCallback(noReportValidTimeCallback: () -> Int) {
        noReportTimeCallback = noReportValidTimeCallback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getInstance().register(this)
        // Runs each time the view is attached, so a re-attached view goes through it again.
        PrivacySettingActivity.updateVisibility(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the subscription and the caller's callback, and stops any running shake.
        EventBus.getInstance().unregister(this)
        noReportTimeCallback = null
        animator?.cancel()
    }

    /**
     * Pass condition = true only for challenges that come from a server response. They are then
     * saved and a type-1 ChallengeEvent is posted. onEvent reacts only to type 2, so that post
     * does not rebind this view a second time. A null challenge changes nothing.
     */
    fun bindChallenge(challenge: UserChallenge?, condition: Boolean = false) {
        if (challenge != null) {
            this.challenge = challenge
            // A null daily_text becomes an empty string before formatting, so Html.fromHtml always
            // gets a string.
            val text = Html.fromHtml(TextSanitizer.format(challenge.daily_text ?: ""))
            if (condition) {
                UserManager.saveChallenge(challenge)
                EventBus.getInstance().post(ChallengeEvent(1))
            }
            // In this branch textTip is not written here. RefreshEventAction posts a
            // CountdownEvent, and onEvent turns that into the remaining-time text.
            if (challenge.daily_status == 20) {
                // 开始倒计时
                TaskConfig.startCountdown(challenge, ResetChallengeAction, RefreshEventAction)
            } else {
                // Stopping the countdown keeps any later CountdownEvent from overwriting the daily
                // text.
                TaskConfig.stopCountdown()
                mBinding.textTip.text = text
            }
            // The length is that of the rendered text, with markup removed. For example, a
            // four-character tip gets 10dp side padding, and a text of five or more characters
            // gets 6dp.
            if (text.length < 5) {
                val padding = DensityUtils.dp2px(AppContextHolder.getInstance().context, 10f)
                mBinding.textTip.setPadding(padding, 0, padding, 0)
            } else {
                val padding = DensityUtils.dp2px(AppContextHolder.getInstance().context, 6f)
                mBinding.textTip.setPadding(padding, 0, padding, 0)
            }
        }
    }

    fun startShake() {
        // Swings the image through 0, -10, 10 and back to 0 degrees. With repeatCount 2 it plays
        // three times, about 1.5 seconds in total.
        animator = ObjectAnimator.ofFloat(mBinding.imageCaishen, "rotation", 0f, -10f, 10f, 0f).apply {
            duration = 500 // 0.5秒
            repeatCount = 2 // 重复两次
            interpolator = AccelerateDecelerateInterpolator()
        }
        animator?.start()
    }

    /**
     * Challenge events re-read the cached copy and rebind without condition, so nothing is saved
     * or posted again. If the cache is null, the view keeps its current state.
     */
    override fun onEvent(event: PreloadEvent?) {
        if (event is ChallengeUpdatedEvent || event is ChallengeEvent && event.type == 2) { // 更新挑战状态
            val c = UserManager.getChallenge() ?: return
            bindChallenge(c)
        } else if (event is CountdownEvent) {
            // Only a positive remaining time replaces the tip text, so a finished countdown leaves
            // the last text in place.
            if (TaskConfig.getRemainTime() > 0) { // 重新赋值
                val text = TimeUtils.formatMinutesSeconds(TaskConfig.getRemainTime())
                mBinding.textTip.text = text
            }
        }
    }

    companion object {

        /**
         * Sets the cached challenge's daily_status to 10, saves it and posts
         * ChallengeUpdatedEvent, so every subscribed view rebinds from the cache. As an object
         * inside the companion it holds no reference to any view instance.
         */
        private object ResetChallengeAction : () -> Unit {
            override fun invoke() {
                UserManager.getChallenge()?.daily_status = 10
                UserManager.saveChallenge(UserManager.getChallenge())
                EventBus.getInstance().post(ChallengeUpdatedEvent())
            }
        }

        // 刷新首页浮窗倒计时
        private object RefreshEventAction : () -> Unit {
            /**
             * Every subscribed view then reads TaskConfig.getRemainTime for its text.
             */
            override fun invoke() {
                EventBus.getInstance().post(CountdownEvent())
            }
        }

        /**
         * Chooses the action from daily_status. For 20, 25 and 30 only a tip dialog opens. The 33
         * and 35 dialogs, and the lottery for 36, pass the result's user_challenge to
         * updatePageCallback. Statuses 10 and 15 play a reward video, and 40 claims cash. A null
         * challenge or any other status does nothing.
         */
        fun handleChallengeClick(context: Context, challenge: UserChallenge?, noReportTimeLong: Int, updatePageCallback: ((UserChallenge) -> Unit)) {
            if (challenge != null && challenge.daily_status == 20) {
                TaskTipDialog(context, challenge.daily_tips ?: "", type = 5).show()
            } else if (challenge != null && challenge.daily_status == 25) {
                TaskTipDialog(context, challenge.daily_tips ?: "", type = 1).show()
            } else if (challenge != null && challenge.daily_status == 30) {
                TaskTipDialog(
                    context,
                    challenge.daily_tips ?: "",
                    inviteButtonText = challenge.inviteButtonText(),
                    type = 2
                ).show()
            } else if (challenge != null && challenge.daily_status == 33) {
                TaskTipDialog(
                    context,
                    challenge.daily_tips,
                    lotteryButtonText = challenge.lotteryButtonText(),
                    type = 8,
                    onResult = { updatePageCallback.invoke(it.user_challenge) }
                ).show()
            } else if (challenge != null && challenge.daily_status == 35) {
                TaskTipDialog(
                    context,
                    challenge.daily_tips,
                    inviteButtonText = challenge.inviteButtonText(),
                    lotteryButtonText = challenge.lotteryButtonText(),
                    type = 7,
                    onResult = { updatePageCallback.invoke(it.user_challenge) }
                ).show()
            } else if (challenge != null && challenge.daily_status == 36) { // 内部调用抽奖ui
                LotteryDialog.launch(context) {
                    updatePageCallback.invoke(it.user_challenge)
                }
            } else if (challenge != null && challenge.daily_status == 10 || challenge != null && challenge.daily_status == 15) { // 去看广告
                // Set when the video shows, together with adBean. Both feed only report fields,
                // and each field falls back to 0 or an empty string while they are null.
                var mediaBean: RewardVideoShowBean? = null
                var adBean: ViewAdBean? = null
                // Filled by a failed handleChallenge request. If it is set before the ad closes,
                // it is shown instead of the generic "task not finished" toast.
                var errorMsg = ""
                // Becomes true as soon as onRewardVerify runs. It decides the reward_arrived
                // result, which challenge dispatchChallenge picks, and whether the lottery may
                // open.
                var adOK = false
                // 点击上报广告关闭成功后, 会把UserChallenge对象保存到该字段中
                var clickCloseHandleBean: UserChallenge? = null
                // The challenge returned by the handleChallenge request; it stays null in risk
                // mode or when the response carries no challenge.
                var handleBean: UserChallenge? = null
                // True once the close request has answered; from then on dispatchChallenge can
                // fall back to the close result.
                var sendReportCloseRequest = false
                var preloadFlag = false // 是否已经预加载过
                // The daily_num last passed to handleTaskStatus; -1 means none yet.
                var uiUpdateExpectDailyNum = -1
                // Together with adOK, this lets tryCompleteReward open the lottery only after both
                // the close and the reward callbacks have run.
                var adClosed = false
                // Keeps the lottery dialog from launching more than once for this ad.
                var isUnlockLottery = false

                // The callbacks below share the variables above. Which of the reward request and
                // the close request answers first is not assumed: both paths end in
                // tryCompleteReward and dispatchChallenge.
                TaskAdHelper.showAd(context as Activity, 2, -1, object : RewardVideoAdCallback() {

                    // Reports the close, picks the toast and then sends the close request. Its
                    // answer may finish the flow even when no reward response arrived.
                    override fun onAdClosed() {
                        Logger.log("HomeFloatView", "unlock reward video onAdClose")
                        adClosed = true
                        // If the reward response already returned status 36, the lottery opens
                        // here, now that the ad is closed.
                        tryCompleteReward(handleBean)
                        AdReportManager.report(
                            event = "ad_close",
                            scene = "challenge",
                            adId = adBean?.ad_id ?: 0L,
                            adSlotId = mediaBean?.mediaAdSlotId ?: "",
                            adSdkName = mediaBean?.mediaAdSdkName ?: "",
                            adToken = adBean?.ad_token ?: "",
                            adTime = adBean?.ad_time ?: 0L,
                            ecpm = mediaBean?.ecpm ?: "",
                            clickTimes = mediaBean?.clickTimes ?: 0L,
                            result = if (adOK) "reward_arrived" else "not_reward_arrived"
                        )
                        // A server error message wins over the generic toast. No toast appears
                        // when the reward arrived and there was no error.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtils.show(errorMsg)
                        } else if (!adOK) {
                            ToastUtils.show("未完成广告任务，无法获得奖励")
                        }
                        // When the close request answers, its challenge is kept for
                        // dispatchChallenge, and a lottery is tried with it as well.
                        TaskHelper.closeChallenge(mediaBean, adBean) { bean ->
                            AdReportManager.report(
                                event = "close_info_success",
                                scene = "challenge",
                                adId = adBean?.ad_id ?: 0L,
                                adSlotId = mediaBean?.mediaAdSlotId ?: "",
                                adSdkName = mediaBean?.mediaAdSdkName ?: "",
                                adToken = adBean?.ad_token ?: "",
                                adTime = adBean?.ad_time ?: 0L,
                                ecpm = mediaBean?.ecpm ?: "",
                                clickTimes = mediaBean?.clickTimes ?: 0L,
                                result = "success",
                                extra = "hasBean=${bean != null};handleBean=${handleBean != null};rewardArrived=$adOK"
                            )
                            sendReportCloseRequest = true
                            clickCloseHandleBean = bean
                            tryCompleteReward(bean)
                            dispatchChallenge()
                        }
                    }

                    override fun onRewardVideoShow(showBean: RewardVideoShowBean) {
                        super.onRewardVideoShow(showBean)
                        mediaBean = showBean
                        adBean = RewardVideoAdManager.getChallengeViewAd()
                    }

                    override fun onVideoComplete() {
                        super.onVideoComplete()
                        // Nothing is counted if the video completes before onRewardVideoShow has
                        // set mediaBean.
                        mediaBean?.let { it.clickTimes += 1 }
                    }

                    // Reports the reward and, outside risk mode, asks the server to record the
                    // completed task.
                    override fun onRewardVerify(rewardVerify: Boolean, rewardType: Int, extra: Bundle?) {
                        super.onRewardVerify(rewardVerify, rewardType, extra)
                        adOK = true
                        AdReportManager.report(
                            event = "business_on_reward_arrived",
                            scene = "challenge",
                            adId = adBean?.ad_id ?: 0L,
                            adSlotId = mediaBean?.mediaAdSlotId ?: "",
                            adSdkName = mediaBean?.mediaAdSdkName ?: "",
                            adToken = adBean?.ad_token ?: "",
                            adTime = adBean?.ad_time ?: 0L,
                            ecpm = mediaBean?.ecpm ?: "",
                            clickTimes = mediaBean?.clickTimes ?: 0L,
                            rewardVerify = rewardVerify,
                            extra = "rewardType=$rewardType;bundle=$extra"
                        )
                        // In risk mode no handleChallenge request is made, so handleBean stays
                        // null. The page then advances only through the close request's challenge.
                        if (!ServerConfigManager.isRiskMode()) {
                            AdReportManager.report(
                                event = "handle_request_start",
                                scene = "challenge",
                                adId = adBean?.ad_id ?: 0L,
                                adSlotId = mediaBean?.mediaAdSlotId ?: "",
                                adSdkName = mediaBean?.mediaAdSdkName ?: "",
                                adToken = adBean?.ad_token ?: "",
                                adTime = adBean?.ad_time ?: 0L,
                                ecpm = mediaBean?.ecpm ?: "",
                                clickTimes = mediaBean?.clickTimes ?: 0L
                            )
                            TaskHelper.handleChallenge(mediaBean, {
                                AdReportManager.report(
                                    event = "handle_request_success",
                                    scene = "challenge",
                                    adId = adBean?.ad_id ?: 0L,
                                    adSlotId = mediaBean?.mediaAdSlotId ?: "",
                                    adSdkName = mediaBean?.mediaAdSdkName ?: "",
                                    adToken = adBean?.ad_token ?: "",
                                    adTime = adBean?.ad_time ?: 0L,
                                    ecpm = mediaBean?.ecpm ?: "",
                                    clickTimes = mediaBean?.clickTimes ?: 0L,
                                    result = "success",
                                    extra = "hasBean=${it != null};dailyNum=${it?.daily_num ?: 0};dailyTotal=${it?.daily_total ?: 0}"
                                )
                                // A response without a challenge is only reported; the page is not
                                // advanced.
                                if (it != null) {
                                    Logger.log("HomeFloatView", "adVideoComplete4ChallengeTask")
                                    handleBean = it
                                    // The server asked for a preload now. preloadFlag stops
                                    // handleTaskStatus from preloading again.
                                    if (it.is_preload == 1) {
                                        preloadFlag = true
                                        TaskAdHelper.preloadAd(ActivityTracker.getInstance().currentActivity, 2, -1)
                                    }
                                    dispatchChallenge()
                                }
                            }, {
                                AdReportManager.report(
                                    event = "handle_request_fail",
                                    scene = "challenge",
                                    adId = adBean?.ad_id ?: 0L,
                                    adSlotId = mediaBean?.mediaAdSlotId ?: "",
                                    adSdkName = mediaBean?.mediaAdSdkName ?: "",
                                    adToken = adBean?.ad_token ?: "",
                                    adTime = adBean?.ad_time ?: 0L,
                                    ecpm = mediaBean?.ecpm ?: "",
                                    clickTimes = mediaBean?.clickTimes ?: 0L,
                                    result = "fail",
                                    errorMsg = it
                                )
                                // If this failure comes after the ad has closed, the toast choice
                                // has already been made and this message is not shown.
                                errorMsg = it
                            })
                        } else {
                            AdReportManager.report(
                                event = "handle_skip_1024",
                                scene = "challenge",
                                adId = adBean?.ad_id ?: 0L,
                                adSlotId = mediaBean?.mediaAdSlotId ?: "",
                                adSdkName = mediaBean?.mediaAdSdkName ?: "",
                                adToken = adBean?.ad_token ?: "",
                                adTime = adBean?.ad_time ?: 0L,
                                ecpm = mediaBean?.ecpm ?: "",
                                clickTimes = mediaBean?.clickTimes ?: 0L,
                                result = "skip_1024"
                            )
                        }
                    }

                    // Pushes the new challenge to the page and preloads the next ad if another
                    // video is due. It then shows the follow-up dialog for the status. Status 40
                    // has no dialog, so the cash is claimed here, and the next challenge is
                    // handled as in the status-40 click branch.
                    fun handleTaskStatus(serverChallenge: UserChallenge) {
                        Logger.log("HomeFloatView", "handleTaskStatus")
                        updatePageCallback.invoke(serverChallenge)
                        if (!preloadFlag && (serverChallenge.daily_status == 10 || serverChallenge.daily_status == 15)) {
                            TaskAdHelper.preloadAd(ActivityTracker.getInstance().currentActivity, 2, -1)
                        }
                        if (showDialogForStatus(context, serverChallenge)) return
                        if (serverChallenge.daily_status == 40) {
                            TaskHelper.finishChallenge {
                                it?.let { bean ->
                                    UserManager.saveWithdrawal(bean.user_withdrawal)
                                    updatePageCallback.invoke(bean.next_challenge)
                                    if (showDialogForStatus(context, bean.next_challenge)) return@let
                                    TaskTipDialog(context, bean.message ?: "", type = 1).show()
                                }
                            }
                        }
                    }

                    // Requires both callbacks to be done, a status of 36, no earlier launch and a
                    // live Activity. The challenge is pushed to the page before the lottery opens.
                    fun tryCompleteReward(challenge: UserChallenge?) {
                        // 奖励回调和关闭回调都结束后 再展示抽奖弹窗
                        if (adClosed && adOK && !isUnlockLottery
                            && challenge != null && challenge.daily_status == 36
                            && !(context as Activity).isFinishing && !context.isDestroyed
                        ) {
                            isUnlockLottery = true
                            updatePageCallback.invoke(challenge)
                            LotteryDialog.launch(context) { // 内部调用抽奖ui
                                updatePageCallback.invoke(it.user_challenge)
                            }
                        }
                    }

                    // The reward response wins once the reward has arrived. After the close
                    // request answers, its challenge is used, or the reward one if the close
                    // returned none. Before either, nothing happens.
                    fun dispatchChallenge() {
                        tryCompleteReward(handleBean)
                        val current = handleBean
                        val challenge = if (adOK && current != null) {
                            current
                        } else if (sendReportCloseRequest) {
                            clickCloseHandleBean ?: handleBean
                        } else {
                            null
                        }
                        if (challenge == null) return
                        // 仅在每日次数增加时继续处理
                        if (uiUpdateExpectDailyNum >= 0 && challenge.daily_num <= uiUpdateExpectDailyNum) return
                        // For example, a first dispatch with daily_num 3 proceeds and stores 3. A
                        // second dispatch still carrying 3 stops above, while one carrying 4
                        // proceeds.
                        uiUpdateExpectDailyNum = challenge.daily_num
                        handleTaskStatus(challenge)
                    }
                })
            } else if (challenge != null && challenge.daily_status == 40) { // 领取现金
                // The loading dialog is dismissed on any answer. A null answer shows nothing more.
                val dialog = LoadingDialog2(context)
                dialog.show()
                TaskHelper.finishChallenge {
                    dialog.dismiss()
                    it?.let { bean ->
                        UserManager.saveWithdrawal(bean.user_withdrawal)
                        updatePageCallback.invoke(bean.next_challenge)
                        if (showDialogForStatus(context, bean.next_challenge)) return@let
                        TaskTipDialog(context, bean.message ?: "", type = 1).show()
                    }
                }
            }
        }

        /**
         * Returns true when a dialog was shown, which covers statuses 10, 15, 20, 25, 30, 33 and
         * 35. It returns false for null or any other status, including 36 and 40, so callers can
         * take their own path.
         */
        fun showDialogForStatus(context: Context, bean: UserChallenge?): Boolean {
            if (bean == null) return false
            if (bean.daily_status == 10 || bean.daily_status == 25) {
                if (bean.daily_status == 10) {
                    TaskTipDialog(
                        context,
                        bean.daily_tips,
                        subTitle = bean.ad_tips_text,
                        guideMode = bean.is_slide,
                        type = 4
                    ).show()
                } else {
                    TaskTipDialog(context, bean.daily_tips ?: "", type = 1).show()
                }
                return true
            } else if (bean.daily_status == 15) {
                // Same dialog type as status 10, but with lockMode taken from is_force.
                TaskTipDialog(
                    context,
                    bean.daily_tips ?: "",
                    subTitle = bean.ad_tips_text,
                    guideMode = bean.is_slide,
                    type = 4,
                    lockMode = bean.is_force
                ).show()
                return true
            } else if (bean.daily_status == 20) {
                TaskTipDialog(context, bean.daily_tips ?: "", type = 5).show()
                return true
            } else if (bean.daily_status == 30) {
                TaskTipDialog(
                    context,
                    bean.daily_tips ?: "",
                    inviteButtonText = bean.inviteButtonText(),
                    type = 2
                ).show()
                return true
            } else if (bean.daily_status == 33) {
                // No page callback exists here, so the lottery result is handled by posting
                // ChallengeUpdatedEvent. Subscribers then re-read the cached challenge instead of
                // using the result.
                TaskTipDialog(
                    context,
                    bean.daily_tips ?: "",
                    lotteryButtonText = bean.lotteryButtonText(),
                    type = 8,
                    onResult = LotteryRefreshHandler
                ).show()
                return true
            } else if (bean.daily_status == 35) {
                TaskTipDialog(
                    context,
                    bean.daily_tips ?: "",
                    inviteButtonText = bean.inviteButtonText(),
                    lotteryButtonText = bean.lotteryButtonText(),
                    type = 7,
                    onResult = LotteryCloseHandler
                ).show()
                return true
            }
            return false
        }

        /**
         * Ignores its argument; it only makes subscribed views rebind from the cache.
         */
        private object LotteryRefreshHandler : (LotteryBean) -> Unit {
            override fun invoke(p1: LotteryBean) {
                EventBus.getInstance().post(ChallengeUpdatedEvent())
            }
        }

        /**
         * Behaves exactly like LotteryRefreshHandler; it is the one used for the status-35 dialog.
         */
        private object LotteryCloseHandler : (LotteryBean) -> Unit {
            override fun invoke(p1: LotteryBean) {
                EventBus.getInstance().post(ChallengeUpdatedEvent())
            }

        }

    }
}
