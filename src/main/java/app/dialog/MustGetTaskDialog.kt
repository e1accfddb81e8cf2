/*
 * Builds a task progress dialog entirely in code, with no layout file. The init block first works
 * out clamped episode counts, a percentage, stages sorted by stage_percent and two coin sums. It
 * then assembles a gradient header, a card with a stage track and a task card with statistics and
 * buttons, and finally sizes the window. The private helpers are small factories. They turn dp
 * values into pixels through dpToPx and coin amounts into text through formatCoin. They rely only
 * on the dialog's context, so init can call them while it builds the views.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.xianying.bean.MustGetStageBean
import com.elvolio.xianying.bean.MustGetTaskBean
import app.reward.RangeUtils
import java.math.RoundingMode

/**
 * onContinue runs after the dialog has closed. onStageReward receives this dialog and never
 * dismisses it, so closing is up to the caller. When onStageReward is null, no stage reward button
 * appears.
 */
class MustGetTaskDialog(
    context: Context,
    task: MustGetTaskBean,
    onContinue: () -> Unit,
    onStageReward: ((Dialog) -> Unit)?
) : Dialog(context) {

    init {
        // Negative counts are treated as zero. The total is kept at least 1, so progressPercent is
        // never given a total of zero.
        val completed = task.completed_episodes.coerceAtLeast(0)
        val total = task.total_episodes.coerceAtLeast(1)
        val progress = RangeUtils.progressPercent(completed, total)
        // Sorting here fixes the order in which markers are added, and onLayout depends on that
        // order to match child index to stage index.
        val stages = task.stages.sortedWith(StageComparator())
        // Each stage's coin is clamped to zero before summing, so a negative award cannot lower
        // the total. Stages with status 20 feed the amount cell, and stages with status 10 feed
        // the reward button.
        val eligibleCoin = stages.filter { it.status == 20 }.sumOf { it.awarded_coin.coerceAtLeast(0L) }
        val receivedCoin = stages.filter { it.status == 10 }.sumOf { it.awarded_coin.coerceAtLeast(0L) }

        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = createRoundedBackground(Color.rgb(255, 128, 31), 20)
            // The background is a rounded shape, so clipping to its outline trims child corners to
            // the 20dp radius.
            clipToOutline = true
        }

        // The FrameLayout stacks three children by gravity: the emoji at the top center, the pill
        // title in the middle and the close icon at the top end. Its height is fixed at 84dp when
        // it is added to root.
        val header = FrameLayout(context).apply {
            background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.rgb(255, 91, 44), Color.rgb(255, 169, 48))
            )
            setPadding(dpToPx(18), dpToPx(20), dpToPx(18), dpToPx(18))
            addView(
                createTextView("🎁", 30f, Color.WHITE, bold = true).apply {
                    gravity = Gravity.CENTER
                    setShadowLayer(dpToPx(2).toFloat(), 0f, dpToPx(1).toFloat(), Color.rgb(209, 72, 20))
                },
                FrameLayout.LayoutParams(dpToPx(54), dpToPx(36), Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                    .apply { topMargin = dpToPx(2) }
            )
            addView(
                createTextView("参与进度", 21f, Color.WHITE, bold = true).apply {
                    gravity = Gravity.CENTER
                    background = GradientDrawable().apply {
                        setColor(Color.rgb(239, 79, 52))
                        cornerRadius = dpToPx(22).toFloat()
                        setStroke(dpToPx(2), Color.rgb(255, 222, 159))
                    }
                    setPadding(dpToPx(26), 0, dpToPx(26), 0)
                    setShadowLayer(dpToPx(2).toFloat(), 0f, dpToPx(1).toFloat(), Color.rgb(209, 72, 20))
                },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(42), Gravity.CENTER)
            )
            addView(
                ImageView(context).apply {
                    setImageResource(R.drawable.ic_app_dialog_close)
                    // Closing here skips onContinue; only the continue button calls it.
                    setOnClickListener { dismiss() }
                    contentDescription = "关闭"
                },
                FrameLayout.LayoutParams(dpToPx(42), dpToPx(42), Gravity.TOP or Gravity.END)
            )
        }
        root.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(84)))

        val progressCard = createCard().apply {
            setPadding(dpToPx(18), dpToPx(16), dpToPx(18), dpToPx(13))
        }
        progressCard.addView(
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(
                    createTextView("累计任务进度", 17f, Color.rgb(48, 49, 52), bold = true),
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                )
                addView(createTextView("当前进度：$progress%", 13f, Color.rgb(239, 102, 39), bold = true))
            }
        )
        // The track gets a fixed 86dp height, which the stage markers fill through MATCH_PARENT.
        progressCard.addView(
            createStageProgress(stages, progress),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(86)).apply { topMargin = dpToPx(12) }
        )
        root.addView(progressCard, createCardParams())

        val taskCard = createCard().apply {
            setPadding(dpToPx(17), dpToPx(16), dpToPx(17), dpToPx(16))
        }
        taskCard.addView(
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(
                    ImageView(context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        background = createRoundedBackground(Color.rgb(255, 232, 215), 10)
                        clipToOutline = true
                        // A blank cover falls back to a bundled image. Otherwise ImageLoader loads
                        // the URL and shows the placeholder meanwhile.
                        if (task.cover.isNotBlank()) {
                            ImageLoader.instance.loadRoundImage(context, task.cover, this, 10, true, true, true, true, R.drawable.img_drama_loading_placeholder)
                        } else {
                            setImageResource(R.mipmap.icon_task_item_logo)
                        }
                    },
                    LinearLayout.LayoutParams(dpToPx(52), dpToPx(70))
                )
                addView(
                    LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        setPadding(dpToPx(12), 0, 0, 0)
                        addView(
                            createTextView(
                                task.title.ifBlank { "本轮必得短剧" },
                                17f,
                                Color.rgb(45, 46, 49),
                                bold = true
                            )
                        )
                        addView(
                            createTextView(
                                "共 ${task.total_episodes.coerceAtLeast(0)} 集",
                                13f,
                                Color.rgb(143, 145, 149)
                            ).apply {
                                setPadding(0, dpToPx(5), 0, 0)
                            }
                        )
                    },
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                )
            }
        )
        taskCard.addView(
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dpToPx(18), 0, dpToPx(15))
                addView(
                    createStatCell("已观看", "${completed.coerceAtMost(total)}集", highlight = false),
                    LinearLayout.LayoutParams(0, dpToPx(74), 1f)
                )
                addView(
                    createStatCell("当前进度", "$progress%", highlight = false),
                    LinearLayout.LayoutParams(0, dpToPx(74), 1f).apply { leftMargin = dpToPx(7) }
                )
                // A weight of 1.25 against 1 for each of the other two cells makes the amount cell
                // the widest of the three.
                addView(
                    createStatCell("已获得金额", "¥${formatCoin(eligibleCoin)}", highlight = true),
                    LinearLayout.LayoutParams(0, dpToPx(74), 1.25f).apply { leftMargin = dpToPx(7) }
                )
            }
        )
        taskCard.addView(
            createTextView(
                "总共可得金额    ¥${formatCoin(task.target_coin)}",
                15f,
                Color.rgb(88, 91, 96),
                bold = true
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dpToPx(13), 0, dpToPx(13), 0)
                background = createRoundedBackground(Color.rgb(247, 247, 248), 9)
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(42))
        )
        // The button appears only when the status-10 sum is positive and a callback exists. A sum
        // of zero hides it.
        if (receivedCoin > 0L && onStageReward != null) {
            taskCard.addView(
                createRewardButton(
                    "领取阶段奖励 ¥${formatCoin(receivedCoin)}"
                ) {
                    onStageReward(this@MustGetTaskDialog)
                },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(48)).apply { topMargin = dpToPx(12) }
            )
        }
        taskCard.addView(
            createRewardButton("继续观看") {
                // Dismissing first means onContinue runs with the dialog already closed.
                dismiss()
                onContinue()
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(48)).apply { topMargin = dpToPx(16) }
        )
        root.addView(taskCard, createCardParams(bottomMargin = 16))

        setContentView(root)
        // Tapping outside also closes the dialog without calling either callback.
        setCanceledOnTouchOutside(true)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER)
        window?.apply {
            // The width is 94% of the screen in integer math, so 1080 px gives 1015 px.
            attributes = attributes?.apply {
                width = DensityUtils.screenWidth(context) * 94 / 100
            }
        }
    }

    /**
     * Returns a plain bar when there are no stages. Otherwise it returns a FrameLayout in which a
     * bar lies under an overlay of markers, one per stage, each placed at its stage_percent.
     */
    private fun createStageProgress(stages: List<MustGetStageBean>, progress: Int): View {
        if (stages.isEmpty()) {
            return ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100
                this.progress = progress
                progressTintList = ColorStateList.valueOf(Color.rgb(255, 77, 91))
                progressBackgroundTintList = ColorStateList.valueOf(Color.rgb(255, 229, 217))
            }
        }
        // The bar is 7dp tall with 14dp side margins, and onLayout uses the same 14dp inset so
        // that marker centers land on the bar.
        return FrameLayout(context).apply {
            addView(
                ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                    max = 100
                    this.progress = progress
                    progressTintList = ColorStateList.valueOf(Color.rgb(255, 82, 91))
                    progressBackgroundTintList = ColorStateList.valueOf(Color.rgb(255, 231, 218))
                },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(7), Gravity.CENTER).apply {
                    leftMargin = dpToPx(14)
                    rightMargin = dpToPx(14)
                }
            )
            addView(
                object : FrameLayout(context) {
                    // Places each stage marker over the progress track at its stage percentage
                    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
                        val inset = dpToPx(14)
                        // The track width is clamped at zero so that a very narrow view never
                        // gives negative positions.
                        val trackWidth = (right - left - inset * 2).coerceAtLeast(0)
                        // The child at an index belongs to the stage at that index, because
                        // markers are added in the same sorted order by forEach below.
                        for (index in 0 until childCount) {
                            val child = getChildAt(index)
                            val percent = stages[index].stage_percent.coerceIn(0, 100)
                            // With density 1 and a 300 px width, the inset is 14 and the track is
                            // 272. A stage at 50% then centers at 14 + 136 = 150, so a 50 px
                            // marker starts at 125.
                            val centerX = inset + trackWidth * percent / 100
                            // The left edge is kept inside the view, so a stage at 0% with center
                            // 14 would start at -11 and is moved to 0.
                            val childLeft = (centerX - child.measuredWidth / 2).coerceIn(0, width - child.measuredWidth)
                            child.layout(
                                childLeft,
                                (height - child.measuredHeight) / 2,
                                childLeft + child.measuredWidth,
                                (height + child.measuredHeight) / 2
                            )
                        }
                    }
                }.apply {
                    stages.forEach { stage ->
                        val completedStage = stage.status == 20 || progress >= stage.stage_percent
                        addView(
                            LinearLayout(context).apply {
                                orientation = LinearLayout.VERTICAL
                                gravity = Gravity.CENTER
                                addView(
                                    createTextView(
                                        "¥${formatCoin(stage.cumulative_coin)}",
                                        9f,
                                        if (completedStage) {
                                            Color.rgb(239, 104, 43)
                                        } else {
                                            Color.rgb(151, 153, 157)
                                        },
                                        bold = true
                                    ),
                                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(26))
                                )
                                addView(
                                    TextView(context).apply {
                                        text = if (completedStage) "✓" else "¥"
                                        textSize = if (completedStage) 12f else 11f
                                        gravity = Gravity.CENTER
                                        setTypeface(typeface, Typeface.BOLD)
                                        setTextColor(if (completedStage) Color.WHITE else Color.rgb(255, 255, 255))
                                        background = createRoundedBackground(
                                            if (completedStage) Color.rgb(255, 166, 43) else Color.rgb(182, 185, 189),
                                            50
                                        )
                                        // Elevation lifts the round badge above the track.
                                        elevation = dpToPx(2).toFloat()
                                    },
                                    LinearLayout.LayoutParams(dpToPx(28), dpToPx(28))
                                )
                                addView(
                                    createTextView(
                                        "${stage.stage_percent}%",
                                        10f,
                                        if (completedStage) Color.rgb(239, 104, 43) else Color.rgb(151, 153, 157)
                                    ),
                                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(22))
                                )
                            },
                            FrameLayout.LayoutParams(dpToPx(50), ViewGroup.LayoutParams.MATCH_PARENT)
                        )
                    }
                },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    /**
     * Builds the full-width gradient pill used for both action buttons; its click handler is the
     * given lambda.
     */
    private fun createRewardButton(text: String, onClick: () -> Unit): TextView {
        return TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 16f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(Color.WHITE)
            background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.rgb(255, 132, 38), Color.rgb(255, 79, 49))
            ).apply { cornerRadius = dpToPx(26).toFloat() }
            setOnClickListener { onClick() }
        }
    }

    private fun createCard(): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = createRoundedBackground(Color.WHITE, 18)
        }
    }

    /**
     * Multiplies by screen density and truncates, so 14dp at density 2.75 gives 38.5, which
     * becomes 38 px.
     */
    private fun dpToPx(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    /**
     * Clamps the amount to zero, then divides by 10000 to four places using half-up rounding. For
     * example, 12345 becomes "1.2345", 5 becomes "0.0005" and a negative value becomes "0.0000".
     */
    private fun formatCoin(value: Long): String =
        value.coerceAtLeast(0L).toBigDecimal()
            .divide(10000.toBigDecimal(), 4, RoundingMode.HALF_UP)
            .toPlainString()

    /**
     * Every text made here is limited to one line and ends with an ellipsis, so long titles or
     * amounts are cut off rather than wrapped.
     */
    private fun createTextView(
        text: String,
        size: Float,
        color: Int,
        bold: Boolean = false
    ): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = size
            setTextColor(color)
            if (bold) {
                setTypeface(typeface, Typeface.BOLD)
            }
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Each card gets 14dp side margins and a 13dp top margin. The bottom margin is given in dp and
     * applied only when it is positive, so the default of 0 leaves the layout default in place.
     */
    private fun createCardParams(
        bottomMargin: Int = 0
    ): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = dpToPx(14)
            rightMargin = dpToPx(14)
            this.topMargin = dpToPx(13)
            if (bottomMargin > 0) {
                this.bottomMargin = dpToPx(bottomMargin)
            }
        }
    }

    /**
     * The radius is given in dp and converted here, so callers pass values such as 10 or 18
     * directly.
     */
    private fun createRoundedBackground(color: Int, radius: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            cornerRadius = dpToPx(radius).toFloat()
        }
    }

    /**
     * Stacks a grey label over a bold value. When highlight is true, the cell gets a warmer
     * background and a smaller orange value.
     */
    private fun createStatCell(label: String, value: String, highlight: Boolean): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            background = createRoundedBackground(
                if (highlight) Color.rgb(255, 244, 235) else Color.rgb(249, 249, 250),
                10
            )
            addView(createTextView(label, 12f, Color.rgb(135, 137, 141)))
            addView(
                createTextView(
                    value,
                    if (highlight) 15f else 17f,
                    if (highlight) Color.rgb(238, 91, 35) else Color.rgb(65, 67, 72),
                    bold = true
                ).apply { setPadding(0, dpToPx(5), 0, 0) }
            )
        }
    }
}
