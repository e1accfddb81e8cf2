/*
 * Binds challenge tasks into RecyclerView rows: each row gets a keyword-chosen title and cover, a
 * daily progress bar, an optional grid of invite avatars and one action button whose label and
 * enabled state follow a fixed priority of task states. A main-thread runnable counts every task's
 * countdown down once a second while the list is attached to a window. When a lottery task reaches
 * zero, its key goes into syncingKeys and completeCallback fires. setTasks then swaps in the new
 * list, clears syncingKeys and moves keys that were syncing and still have no countdown into
 * readyKeys, which gives the button a continue label until dismissReadyTask drops the key.
 */
package com.elvolio.xianying.main.adapter

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.startup.TextSanitizer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.geduo.lingying.R
import com.elvolio.mylibrary.baseView.QkTextView
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.Invite
import com.elvolio.xianying.bean.UserChallenge
import core.AppContextHolder
import config.ServerConfigManager
import app.text.SpanTextBuilder as SpanBuilder
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Rows are rebound through notifyDataSetChanged, both from the tick and from dismissReadyTask, so
 * any state shown in a row has to be read again on every convert call.
 */
class ChallengeListAdapter(list: MutableList<UserChallenge>?) :
    BaseQuickAdapter<UserChallenge, BaseViewHolder>(R.layout.item_challenge_task, list) {

    /**
     * Keys from taskKeyOf for lottery tasks whose countdown just hit zero. While a key is here the
     * tick skips the task and its button shows the syncing state; setTasks empties the set.
     */
    private val syncingKeys = mutableSetOf<String>()
    /**
     * Keys of lottery tasks that were syncing and came back from setTasks with no countdown.
     * Because the set is keyed by taskKeyOf and not by object, a key survives list replacement
     * until dismissReadyTask runs or a later list gives the task a positive countdown.
     */
    private val readyKeys = mutableSetOf<String>()
    /**
     * Fired once per tick, however many lottery countdowns reached zero in that tick; its listener
     * is the path by which fresh data reaches setTasks.
     */
    var completeCallback: (() -> Unit)? = null
    /**
     * Receives the bound item, but only when its button was enabled at click time.
     */
    var itemClickCallback: ((UserChallenge) -> Unit)? = null

    /**
     * Main looper, so ticks run on the same thread as binding and the two key sets are never
     * touched concurrently.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Ticks the countdowns of the shown list once per second
    private val countdownTask = object : Runnable {
        override fun run() {
            var hasUpdate = false
            var hasActiveCountdown = false
            data.forEach { item ->
                val key = taskKeyOf(item)
                // A syncing task keeps its countdown frozen until setTasks replaces the list.
                if (item.countdown > 0 && !syncingKeys.contains(key)) {
                    item.countdown--
                    if (item.countdown == 0 && isLotteryTask(item)) {
                        syncingKeys.add(key)
                        hasUpdate = true
                    } else if (item.countdown > 0) {
                        hasActiveCountdown = true
                    }
                }
            }
            // Rebinds every row on each tick so the mm:ss labels refresh.
            notifyDataSetChanged()
            if (hasUpdate) {
                completeCallback?.invoke()
            }
            if (hasActiveCountdown) {
                // Reposts itself only while some countdown is still running; after it stops,
                // scheduleCountdown must be called to start it again.
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Pauses the tick while the RecyclerView is off-window and resumes it on reattach, so no
     * countdown advances for a list that is not shown.
     */
    private val windowStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            scheduleCountdown()
        }

        override fun onViewDetachedFromWindow(v: View) {
            handler.removeCallbacks(countdownTask)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnAttachStateChangeListener(windowStateListener)
        // setAdapter, even with this same adapter, first detaches it and so removes the tick; a
        // list that is already on screen starts it again here.
        if (recyclerView.isAttachedToWindow) scheduleCountdown()
    }

    /**
     * Drops the listener and any pending tick so the handler keeps no reference to this adapter
     * after it leaves the RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnAttachStateChangeListener(windowStateListener)
        handler.removeCallbacks(countdownTask)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    public override fun convert(helper: BaseViewHolder, item: UserChallenge) {
        val layoutParams = helper.itemView.layoutParams as? RecyclerView.LayoutParams
        if (layoutParams != null) {
            // The last row gets no bottom margin and every other row gets 12dp; the value is set
            // on each bind because views are recycled between positions.
            layoutParams.bottomMargin = if (helper.adapterPosition == data.size - 1) {
                0
            } else {
                DensityUtils.dp2px(context, 12f)
            }
            helper.itemView.layoutParams = layoutParams
        }
        val scrollView = helper.getView<ScrollView>(com.kwad.sdk.R.id.scrollView)
        val layoutInvite = helper.getView<LinearLayout>(R.id.layout_invite)
        val viewLine = helper.getView<View>(R.id.view_line)
        // Status 30 shows the invite grid; the grid is rebuilt from empty on each bind because
        // recycled views still hold the old avatars.
        if (item.status == 30) {
            // Invite avatars, padded with empty slots up to invite_num, seven per row
            layoutInvite.removeAllViews()
            val list = mutableListOf<Invite>()
            val inviteNum = item.invite_num
            if (!item.invite_list.isNullOrEmpty()) {
                for (invite in item.invite_list) {
                    list.add(invite)
                }
            }
            // Pads up to invite_num with blank slots: 3 invites and invite_num 8 add 5 blanks. If
            // invite_num is not above the list size, the range is empty and nothing is added.
            for (i in list.size + 1..inviteNum) {
                list.add(Invite("", "", 0))
            }
            // Ceiling of size / 7: 8 slots give 2 rows.
            val row = if (list.size % 7 == 0) {
                list.size / 7
            } else {
                list.size / 7 + 1
            }
            var layout: LinearLayout? = null
            // 1-based number of the row being created; the last row skips the 6dp bottom margin.
            var count = 1
            list.forEachIndexed { index, invite ->
                if (index % 7 == 0) {
                    layout = LinearLayout(context).apply {
                        gravity = Gravity.CENTER
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        if (count != row) {
                            params.bottomMargin = DensityUtils.dp2px(context, 6f)
                        }
                        this.layoutParams = params
                    }
                    count++
                }
                ImageView(context).apply {
                    val min = DensityUtils.dp2px(context, 33f)
                    val params = LinearLayout.LayoutParams(min, min)
                    params.marginEnd = DensityUtils.dp2px(context, 10f)
                    this.layoutParams = params
                    if (TextUtils.isEmpty(invite.avatar)) {
                        ImageLoader.getInstance().loadResource(this, R.mipmap.icon_default_head)
                    } else {
                        ImageLoader.getInstance().loadUrl(this, "${ServerConfigManager.instance.getOssHost()}${invite.avatar}")
                    }
                    layout?.addView(this)
                }
                // A new row layout has no parent yet and is added once; later avatars in that row
                // find a parent and skip this step.
                if (layout?.parent == null) {
                    layoutInvite.addView(layout)
                }
            }
            // Height in dp: 1 row is 33 and 2 rows are 72. From 3 rows up it is capped at 111,
            // which is exactly three rows (3×33 + 2×6), and further rows scroll.
            val height = if (row < 3) {
                (row * 33 + 6 * (row - 1)).toFloat()
            } else {
                111f
            }
            val params = scrollView.layoutParams
            if (params != null) {
                params.height = DensityUtils.dp2px(context, height)
                scrollView.layoutParams = params
            }
            viewLine.visibility = View.VISIBLE
            scrollView.visibility = View.VISIBLE
            // While a finger is down or moving, the parent is asked not to intercept, so the inner
            // grid scrolls instead of the outer list. Returning false leaves the ScrollView's own
            // touch handling in place.
            scrollView.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE -> view.parent.requestDisallowInterceptTouchEvent(true)
                    MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
                }
                false
            }
        } else {
            viewLine.visibility = View.GONE
            scrollView.visibility = View.GONE
        }
        val textButton = helper.getView<QkTextView>(R.id.text_button)
        val lotteryTask = isLotteryTask(item)
        val progressTask = helper.getView<ProgressBar>(R.id.progress_task)
        val textTaskDays = helper.getView<TextView>(R.id.text_task_days)
        val taskActivityId = item.activity_id
        // Non-lottery tasks are always ready; a lottery task needs a positive activity_id before
        // anything but the syncing label is shown.
        val readyForSync = !lotteryTask || taskActivityId > 0
        val showProgress = readyForSync
        // Floored at 1 so the percentage below never divides by zero.
        val dailyTotal = max(item.daily_total, 1)
        val showTaskProgress =
            !lotteryTask || (showProgress && item.daily_total > 0)
        val showProgressControls = showTaskProgress
        // Clamped into 0..dailyTotal: daily_num 3 of daily_total 4 gives a progress of 75.
        val dailyProgress = min(max(item.daily_num, 0), dailyTotal)
        progressTask.visibility = if (showProgressControls) View.VISIBLE else View.GONE
        textTaskDays.visibility = if (showProgressControls) View.VISIBLE else View.GONE
        progressTask.max = 100
        progressTask.progress = (dailyProgress * 100 / dailyTotal).coerceIn(0, 100)
        val doneToday = lotteryTask && item.daily_status == 25
        val countingDown = item.countdown > 0
        val syncing = lotteryTask && syncingKeys.contains(taskKeyOf(item))
        val readyToDraw = lotteryTask && readyKeys.contains(taskKeyOf(item))
        // Status codes 36, 33 and 35 in either field mean a draw is available.
        val drawable =
            lotteryTask && (item.daily_status in setOf(36, 33, 35) || item.status in setOf(36, 33, 35))
        val playing =
            lotteryTask && ((item.daily_status in setOf(10, 15)) || (item.daily_status == 0 && item.status == 20))
        // Feeds only baseEnabled: a lottery task whose daily_status matches none of the listed
        // codes gets a button label but stays disabled.
        val baseVisible = !lotteryTask || doneToday || drawable ||
            playing || (item.daily_status in setOf(20, 30, 40))
        // The label chain below is chosen separately from this flag, so a state's colour does not
        // decide whether the button can be clicked; non-lottery tasks must also be unfinished and
        // below their daily total.
        val baseEnabled = readyForSync && !doneToday && !countingDown &&
            !syncing && baseVisible && (lotteryTask || (item.status != 50 && !item.today_is_finish && item.daily_num < dailyTotal))
        // The first matching state wins. For example, a lottery task with countdown 90 and a
        // drawable status shows "01:30" on grey, not the draw label, and is disabled.
        if (!readyForSync) {
            textButton.helper.setGradientColors(Color.parseColor("#454D59"), Color.parseColor("#454D59")).commit()
            textButton.setTextColor(Color.parseColor("#C8CFDA"))
            textButton.text = "同步中"
        } else if (doneToday) {
            textButton.helper.setGradientColors(Color.parseColor("#454D59"), Color.parseColor("#454D59")).commit()
            textButton.setTextColor(Color.parseColor("#C8CFDA"))
            textButton.text = "今日已完成"
        } else if (countingDown) {
            textButton.helper.setGradientColors(Color.parseColor("#454D59"), Color.parseColor("#454D59")).commit()
            textButton.setTextColor(Color.parseColor("#C8CFDA"))
            val minute = item.countdown / 60
            val second = item.countdown % 60
            // 125 seconds gives minute 2 and second 5, shown as "02:05".
            textButton.text = String.format(Locale.getDefault(), "%02d:%02d", minute, second)
        } else if (syncing) {
            textButton.helper.setGradientColors(Color.parseColor("#454D59"), Color.parseColor("#454D59")).commit()
            textButton.setTextColor(Color.parseColor("#C8CFDA"))
            textButton.text = "同步中"
        } else if (drawable) {
            textButton.helper.setGradientColors(Color.parseColor("#F98401"), Color.parseColor("#FF5201")).commit()
            textButton.setTextColor(Color.WHITE)
            textButton.text = item.lottery_button.ifBlank { "去抽奖" }
        } else if (playing && readyToDraw) {
            textButton.helper.setGradientColors(Color.parseColor("#F98401"), Color.parseColor("#FF5201")).commit()
            textButton.setTextColor(Color.WHITE)
            textButton.text = "继续"
        } else if (playing) {
            textButton.helper.setGradientColors(Color.parseColor("#F98401"), Color.parseColor("#FF5201")).commit()
            textButton.setTextColor(Color.WHITE)
            textButton.text = "看广告"
        } else if (lotteryTask) {
            textButton.helper.setGradientColors(Color.parseColor("#F98401"), Color.parseColor("#FF5201")).commit()
            textButton.setTextColor(Color.WHITE)
            textButton.text = TextSanitizer.sanitizeAdText(item.button_text.ifBlank { "继续" })
        } else if (item.status != 50 && !item.today_is_finish && item.daily_num < dailyTotal) {
            textButton.helper.setGradientColors(Color.parseColor("#F98401"), Color.parseColor("#FF5201")).commit()
            textButton.setTextColor(Color.WHITE)
            textButton.text = TextSanitizer.sanitizeAdText(item.button_text.ifBlank { "立即参与" })
        } else {
            textButton.helper.setGradientColors(Color.parseColor("#454D59"), Color.parseColor("#454D59")).commit()
            textButton.setTextColor(Color.parseColor("#C8CFDA"))
            textButton.text = "今日任务已完成"
        }
        textButton.isEnabled = baseEnabled
        // The whole row is enabled or disabled along with the button.
        helper.itemView.isEnabled = baseEnabled
        textButton.setOnClickListener {
            // Checked again at click time because the listener keeps this bind's item and button.
            if (textButton.isEnabled) {
                itemClickCallback?.invoke(item)
            }
        }
        // All texts of the task joined into one string for keyword matching; lowercasing with
        // Locale.ROOT affects only letters that have case.
        val badge = listOf(
            item.activity_name,
            item.activity_desc,
            item.daily_text,
            item.daily_tips,
            item.bar_text,
            item.bar_tips,
            item.button_text,
            item.lottery_button
        ).joinToString(" ").lowercase(Locale.ROOT)
        val rewardTitle = badge.contains("追剧") || badge.contains("每日领红包") || badge.contains("领红包")
        // Order matters: lottery first, then the piggy, ranking and red-packet keywords, else the
        // cleaned activity name.
        val title = when {
            lotteryTask -> "财神大转盘"
            badge.contains("小金猪") || badge.contains("金猪") || badge.contains("养猪") -> "小金猪"
            badge.contains("排行榜") || badge.contains("排行") || badge.contains("榜单") || badge.contains(
                "周榜"
            ) || badge.contains("提现榜") -> "排行榜"
            rewardTitle -> "聚宝盆专属红包"
            else -> TextSanitizer.sanitizeAdText(item.activity_name)
        }
        // Cover order differs from the title order: check-in comes before piggy, and the single
        // character "榜" is enough for the ranking icon.
        val cover = when {
            lotteryTask -> R.drawable.ic_task_caishen_wheel
            badge.contains("签到") || badge.contains("打卡") -> R.drawable.ic_task_checkin
            badge.contains("小金猪") || badge.contains("金猪") || badge.contains("养猪") -> R.drawable.ic_task_piggy
            badge.contains("排行") || badge.contains("榜") -> R.drawable.ic_task_rank
            badge.contains("每日领红包") -> R.drawable.ic_task_red_packet
            badge.contains("红包") || badge.contains("提现") || badge.contains("现金") || badge.contains("金额") -> R.drawable.ic_task_cash_reward
            badge.contains("邀请") || badge.contains("好友") || badge.contains("分享") -> R.drawable.ic_task_invite_redpacket
            badge.contains("广告") || badge.contains("视频") || badge.contains("短剧") || badge.contains("观看") -> R.drawable.ic_task_watch_video
            else -> R.drawable.ic_task_daily
        }
        helper.setText(R.id.tv_title, title)
        helper.setImageResource(R.id.img_cover, cover)
        // The reward title always gets this fixed description instead of the task's own.
        val desc = if (title == "聚宝盆专属红包") {
            "完成聚宝盆奖励提升，领取专属红包"
        } else {
            TextSanitizer.sanitizeAdText(item.activity_desc)
        }
        // The description is parsed as HTML, so markup in activity_desc is rendered rather than
        // shown as text.
        val sequence = Html.fromHtml(desc)
        helper.setText(R.id.text_tip, sequence)
        val textTip = helper.getView<TextView>(R.id.text_tip)
        val lowerDesc = sequence.toString()
        // 11dp when the plain text is longer than 8 characters and total_days is not 1, otherwise
        // 14dp. The value is converted to px because the size is set in COMPLEX_UNIT_PX.
        val s = if (lowerDesc.length > 8 && item.total_days != 1) 11f else 14f
        textTip.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DensityUtils.dp2px(AppContextHolder.getInstance().context, s).toFloat()
        )
        // Floored at 0 rather than 1 here, so a task with daily_total 0 reads "0/0" while its bar
        // used a total of 1.
        val total = max(item.daily_total, 0)
        val current = min(max(item.daily_num, 0), total)
        helper.setText(
            R.id.text_task_days, SpanBuilder.builder()
                .append(current.toString())
                .color(ContextCompat.getColor(context, com.kwad.sdk.R.color.white))
                .append("/")
                .color(ContextCompat.getColor(context, com.kwad.sdk.R.color.white))
                .append(total.toString()).build()
        )
    }

    /**
     * Whitespace is stripped before matching, so a name with spaces between its characters still
     * matches the keywords.
     */
    fun isLotteryTask(item: UserChallenge): Boolean {
        val keyword = item.activity_name.replace("\\s".toRegex(), "")
        return item.is_lottery == 1 || item.status in setOf(36, 33, 35) || keyword.contains("财神") || keyword.contains(
            "转盘"
        ) || keyword.contains("抽奖")
    }

    /**
     * Uses activity_id when it is positive, else the row id: activity_id 0 with id 17 gives "17".
     */
    fun taskKeyOf(item: UserChallenge): String {
        return item.activity_id.takeIf { it > 0 }?.toString() ?: item.id.toString()
    }

    /**
     * Removing first keeps at most one tick pending; the first decrement comes one second after
     * the call.
     */
    fun scheduleCountdown() {
        handler.removeCallbacks(countdownTask)
        // Only a task with time left that is not syncing starts the loop.
        val needUpdate = data?.filterNotNull()?.any { it.countdown > 0 && !syncingKeys.contains(taskKeyOf(it)) } == true
        if (needUpdate) {
            handler.postDelayed(countdownTask, 1000)
        }
    }

    fun setTasks(tasks: List<UserChallenge>) {
        // The snapshot is taken before the set is cleared; without it, no key could move from
        // syncing to ready.
        val oldSyncing = syncingKeys.toSet()
        setList(tasks)
        syncingKeys.clear()
        tasks.forEach { task ->
            val key = taskKeyOf(task)
            // A key that was syncing and now has no countdown becomes ready; a task given a new
            // positive countdown loses its ready flag, and other keys are left unchanged.
            if (oldSyncing.contains(key) && task.countdown <= 0 && isLotteryTask(task)) {
                readyKeys.add(key)
            } else if (task.countdown > 0) {
                readyKeys.remove(key)
            }
        }
        scheduleCountdown()
    }

    fun dismissReadyTask(task: UserChallenge) {
        // Rebinds only when the key was actually present.
        if (readyKeys.remove(taskKeyOf(task))) {
            notifyDataSetChanged()
        }
    }

    companion object
}
