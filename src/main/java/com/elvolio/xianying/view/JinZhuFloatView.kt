/*
 * A floating, draggable badge that shows the user's progress in an ad-watching activity fetched
 * with UserRequest.fetchJinZhuInfo, and opens a lottery dialog when tapped. Visibility is
 * refreshed on init, on attach, on ChallengeEvent or ChallengeUpdatedEvent from the app event bus,
 * and after an ad or a draw completes. The dismissed and featureEnabled flags gate every refresh
 * and tap, while loading blocks overlapping tap fetches. In inline mode the badge stays hidden and
 * does not move when dragged; performFloatClick lets other code start the same flow as a tap.
 */
package com.elvolio.xianying.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import bus.EventBus as AppEventBus
import bus.BusEventSubscriber
import bus.PreloadEvent
import com.elvolio.mylibrary.baseView.QkConstraintLayout
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.ActivityJinZhuBean
import com.elvolio.xianying.databinding.ViewJinzhuFloatBinding
import app.dialog.LoginPromptDialog
import app.dialog.PigLotteryDialog
import app.dialog.TaskTipDialog
import event.ChallengeEvent
import event.ChallengeUpdatedEvent
import app.user.request.UserRequest
import app.reward.RewardAdHelper
import session.UserSession

class JinZhuFloatView(
    context: Context,
    attrs: AttributeSet?
) : QkConstraintLayout(context, attrs), BusEventSubscriber {

    private val binding = ViewJinzhuFloatBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set only by the close button and never cleared in this class, so after closing, the badge
     * stays hidden for the life of this view.
     */
    private var dismissed = false
    private var featureEnabled: Boolean = true
    /**
     * True while a tap-triggered fetch is pending, so repeated taps do not start extra requests or
     * open extra dialogs.
     */
    private var loading = false
    private var dragging = false
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var startTranslationX = 0f
    private var startTranslationY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var activityBean: ActivityJinZhuBean? = null

    private var isInlineMode: Boolean = false

    /**
     * Turning inline mode on also drops any drag offset and hides the view. Turning it off only
     * restores the close button; the badge reappears after the next fetchAndUpdateVisibility.
     */
    fun setInlineMode(inlineMode: Boolean) {
        isInlineMode = inlineMode
        binding.btnClose.visibility = if (inlineMode) GONE else VISIBLE
        if (inlineMode) {
            translationX = 0f
            translationY = 0f
            visibility = GONE
        }
    }

    fun performFloatClick() {
        fetchAndShowTask()
    }

    /**
     * Enabling runs a fetch instead of showing the badge at once, so it still appears only for a
     * logged-in user with an enabled activity.
     */
    fun setFeatureEnabled(enabled: Boolean) {
        featureEnabled = enabled
        if (!enabled) {
            visibility = GONE
        } else {
            fetchAndUpdateVisibility()
        }
    }

    init {
        binding.floatBody.setOnClickListener { fetchAndShowTask() }

        // Drag once the finger moves beyond the touch slop; otherwise treat the gesture as a click.
        binding.floatBody.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dragging = false
                    touchDownX = event.rawX
                    touchDownY = event.rawY
                    startTranslationX = view.translationX
                    startTranslationY = view.translationY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - touchDownX
                    val dy = event.rawY - touchDownY
                    // Compares squared distances to avoid a square root; with a slop of 8, a move
                    // of (6, 6) gives 72 > 64 and starts a drag.
                    if (!dragging && dx * dx + dy * dy > touchSlop * touchSlop) {
                        dragging = true
                    }
                    if (dragging && !isInlineMode) {
                        // The new offset is the translation at ACTION_DOWN plus the total finger
                        // movement. Raw screen coordinates are used, so moving the view does not
                        // feed back into dx and dy.
                        moveWithinParent(view, startTranslationX + dx, startTranslationY + dy)
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    if (!dragging) {
                        // This listener consumes every event it handles, so the click listener
                        // runs only through this explicit performClick.
                        view.performClick()
                    }
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled gesture neither clicks nor keeps the drag state.
                    dragging = false
                    true
                }
                else -> false
            }
        }

        binding.btnClose.setOnClickListener {
            dismissed = true
            visibility = GONE
        }

        // Starts hidden until a fetch confirms that the activity is enabled.
        visibility = GONE
        fetchAndUpdateVisibility()
    }

    override fun onEvent(event: PreloadEvent?) {
        if (event is ChallengeUpdatedEvent || event is ChallengeEvent) {
            fetchAndUpdateVisibility()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers on attach and unregisters on detach, so events reach this view only while it
        // is attached.
        AppEventBus.get().register(this)
        fetchAndUpdateVisibility()
    }

    override fun onDetachedFromWindow() {
        AppEventBus.get().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun moveWithinParent(view: View, targetX: Float, targetY: Float) {
        // The clamp keeps the view inside its parent. For a view with left 20 and right 120 in a
        // 300-wide parent, the X range is -20..180. coerceAtLeast lifts the maximum to the minimum
        // when the view is larger than its parent, because coerceIn throws when max is less than
        // min.
        val parentView = view.parent as? View ?: return
        val minX = -view.left.toFloat()
        val maxX = (parentView.width - view.right).toFloat()
        val minY = -view.top.toFloat()
        val maxY = (parentView.height - view.bottom).toFloat()
        view.translationX = targetX.coerceIn(minX, maxX.coerceAtLeast(minX))
        view.translationY = targetY.coerceIn(minY, maxY.coerceAtLeast(minY))
    }

    private fun fetchAndShowTask() {
        if (dismissed || !featureEnabled || loading) return
        // Continues only when showIfLoggedOut returns true.
        if (!LoginPromptDialog.showIfLoggedOut(context)) return
        loading = true
        UserRequest.fetchJinZhuInfo { bean ->
            loading = false
            // loading is cleared before the checks, so a later tap can retry even when this result
            // is discarded after the feature was disabled or the view detached.
            if (!featureEnabled || !isAttachedToWindow) return@fetchJinZhuInfo
            // A null bean gets a network-failure toast, and a disabled one gets an activity-closed
            // toast.
            if (bean == null || !bean.enabled) {
                visibility = GONE
                ToastUtils.show(if (bean == null) "小金猪加载失败，请检查网络后重试" else "小金猪活动暂未开放")
                return@fetchJinZhuInfo
            }

            activityBean = bean
            setLabelText(bean)
            showTaskDialog(bean)
        }
    }

    fun fetchAndUpdateVisibility() {
        if (dismissed || !featureEnabled) return
        // A logged-out user never sees the badge, and no request is made.
        if (!UserSession.get().isLoggedIn()) {
            visibility = GONE
            return
        }
        UserRequest.fetchJinZhuInfo { bean ->
            if (dismissed || !featureEnabled) return@fetchJinZhuInfo
            activityBean = bean
            if (bean == null || !bean.enabled) {
                visibility = GONE
                return@fetchJinZhuInfo
            }
            // Even when the activity is enabled, inline mode keeps the badge hidden.
            visibility = if (isInlineMode) GONE else VISIBLE
            setLabelText(bean)
        }
    }

    private fun showTaskDialog(bean: ActivityJinZhuBean) {
        val ctx = context
        val dialog = PigLotteryDialog(ctx, bean, onAdWatched = {
            if (bean.status == "drawing") {
                UserRequest.fetchJinZhuDraw { drawBean ->
                    if (drawBean == null) {
                        ToastUtils.show("抽奖失败，请稍后再试")
                        return@fetchJinZhuDraw
                    }
                    val title = if (drawBean.is_winner) "恭喜中奖" else "本期未中奖"
                    val msg = if (drawBean.is_winner) {
                        "获得 ${drawBean.award_amount} 元，奖励已发放到红包余额"
                    } else {
                        "感谢参与，明天继续参与"
                    }
                    TaskTipDialog(ctx, title, msg, "知道了", type = 1).show()
                    // Refreshes after a draw so the label shows the new draw state.
                    fetchAndUpdateVisibility()
                }
            } else {
                observeActivityReady()
            }
        })
        dialog.show()
    }

    private fun setLabelText(bean: ActivityJinZhuBean) {
        // The default label shows ad progress, so 3 of 5 ads gives "广告 3/5". In "drawing" status
        // it is replaced by a label based on has_draw.
        binding.tvStatus.text = "广告 ${bean.ad_num}/${bean.required_ad_num}"
        if (bean.status == "drawing") {
            binding.tvStatus.text = if (bean.has_draw) "已开奖" else "去抽奖"
        }
    }

    private fun observeActivityReady() {
        val ctx = context
        // The reward ad needs an Activity; with any other context, nothing happens.
        val activity = ctx as? Activity ?: return
        RewardAdHelper.showRewardAd(activity) {
            fetchAndUpdateVisibility()
        }
    }
}
