/*
 * Shows a full-screen, top-anchored dialog for a daily ad-watching lottery. It fills the status,
 * pool and detail text and the action label from the bean. One test picks the detail text, the
 * button label, and whether the action click calls onAdWatched: status "watching" with ad_num
 * below required_ad_num. The rule and winners links open WelfareRuleDialog; rules are cleaned by
 * formatRules, and winners are fetched through UserRequest. When useLargeLayout is set,
 * applyLayout resizes margins and views before any text is set.
 */
package app.dialog

import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.user.request.UserRequest
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.bean.ActivityJinZhuBean
import com.elvolio.xianying.databinding.DialogJinzhuBinding
import dialog.FeedAdDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PigLotteryDialog(
    context: Context,
    private val bean: ActivityJinZhuBean,
    private val useLargeLayout: Boolean = false,
    private val onAdWatched: (() -> Unit)? = null
) : FeedAdDialog(context) {

    /**
     * Inflated without a parent; its root becomes the content view in init, so every later view
     * lookup goes through this binding.
     */
    private val binding: DialogJinzhuBinding = DialogJinzhuBinding.inflate(LayoutInflater.from(context))

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        // Only layout params change here, so running it before the texts are set does not affect
        // their content.
        if (useLargeLayout) applyLayout()

        binding.textStatus.text = bean.status_text
        binding.textPool.text = "本期奖池 ¥${bean.pool_amount}"
        // Three cases, for example: "watching" with ad_num 1 and required_ad_num 3 gives "1/3" and
        // the ad hint; "watching" with 3 of 3 gives only the draw-time line; any other status
        // gives the fixed intro plus draw time.
        binding.textDetail.text = when {
            bean.status == "watching" && bean.ad_num < bean.required_ad_num ->
                "今日有效广告：${bean.ad_num}/${bean.required_ad_num}\n看满3个广告即可获得抽奖资格"
            bean.status == "watching" ->
                "次日${getDrawTimeText()}自动开奖，中奖奖金自动到账"
            else ->
                "每天固定3个有效广告\n次日${getDrawTimeText()}自动开奖，中奖奖金自动到账"
        }
        binding.textAction.text = when {
            bean.status == "watching" && bean.ad_num < bean.required_ad_num -> "去看广告"
            bean.status == "watching" -> "今日已完成"
            else -> "知道了"
        }

        binding.textAction.setOnClickListener { onWatchClick(it) }
        binding.textRule.setOnClickListener { onRuleClick(context, it) }
        binding.textWinners.setOnClickListener { onWinnersClick(context, it) }
        binding.imageClose.setOnClickListener { onCloseClick(it) }

        // The window covers the whole screen in pixels and is pinned to the top; the transparent
        // background set earlier lets the layout's own shapes show.
        window?.let { w ->
            val params = w.attributes
            params.width = DensityUtils.getScreenWidth(context)
            params.height = DensityUtils.getScreenHeight(context)
            window?.attributes = params
            window?.setGravity(Gravity.TOP)
        }
    }

    /**
     * Both branches dismiss first; onAdWatched runs only while ads are still owed, and only if a
     * callback was passed.
     */
    private fun onWatchClick(v: View) {
        if (bean.status == "watching" && bean.ad_num < bean.required_ad_num) {
            dismiss()
            onAdWatched?.invoke()
        } else {
            dismiss()
        }
    }

    private fun onRuleClick(context: Context, v: View) {
        // ifBlank also treats whitespace-only text from the server as missing, so the built-in
        // numbered rules are used instead.
        val rules = bean.rule_desc.ifBlank { getDefaultRules() }
        WelfareRuleDialog(context, "活动规则", formatRules(rules)).show()
    }

    private fun onWinnersClick(context: Context, v: View) {
        // The callback's bean shadows the dialog's field. A null response, a null list and an
        // empty list all lead to the "no winners" message.
        UserRequest.fetchJinZhuWinners { bean ->
            val list = bean?.list?.takeIf { it.isNotEmpty() }
            if (list == null) {
                WelfareRuleDialog(context, "中奖名单", "最近30天暂无中奖名单").show()
            } else {
                WelfareRuleDialog(context, "中奖名单", "").apply {
                    showWinners(list)
                }.show()
            }
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.
     */
    private fun dpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    private fun applyTopMargin(view: View, dp: Int) {
        view.updateLayoutParams<ConstraintLayout.LayoutParams> { topMargin = dpToPx(dp) }
    }

    /**
     * draw_end_at is read as epoch seconds, scaled to milliseconds for Date, and shown in the
     * device's default zone; zero or negative falls back to "00:30".
     */
    fun getDrawTimeText(): String {
        if (bean.draw_end_at <= 0) return "00:30"
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(bean.draw_end_at * 1000))
    }

    // Turns the HTML rules into plain text with one numbered item per line.
    fun formatRules(rules: String): String {
        // Trace: "1、abc 2.def" becomes "\n1. abc\n2. def" after the number step, and trim removes
        // the leading newline; any run of blank lines collapses to one break.
        return Html.fromHtml(rules, Html.FROM_HTML_MODE_LEGACY)
            .toString()
            .replace('\u00A0', ' ')
            .replace(Regex("[ \\t]+"), " ")
            .replace(Regex("[ \\r\\n]*([1-9]\\d*)[.、．]\\s*"), "\n$1. ")
            .replace(Regex("\\n{2,}"), "\n")
            .trim()
    }

    /**
     * Widens the card margins to 48 dp per side and enlarges the header, the texts' spacing and
     * the action button.
     */
    fun applyLayout() {
        binding.layoutContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = dpToPx(48)
            marginEnd = dpToPx(48)
        }

        binding.viewHeader.updateLayoutParams {
            height = dpToPx(108)
        }

        applyTopMargin(binding.textStatus, 12)
        applyTopMargin(binding.textPool, 10)
        applyTopMargin(binding.textDetail, 8)
        applyTopMargin(binding.textAction, 16)
        binding.textAction.updateLayoutParams {
            width = dpToPx(190)
            height = dpToPx(40)
        }
        applyTopMargin(binding.textRule, 8)

        // The 44 dp close button loses its padding so the image fills its bounds, and it sits
        // flush with the end edge.
        binding.imageClose.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = dpToPx(44)
            height = dpToPx(44)
            topMargin = dpToPx(14)
            marginEnd = 0
        }
        binding.imageClose.setPadding(0, 0, 0, 0)
    }

    /**
     * Used only when rule_desc is blank; trimIndent strips the shared indent, and formatRules
     * later puts each numbered item on its own line.
     */
    fun getDefaultRules(): String {
        return """
            1. 每日观看三个金猪广告即获得抽奖资格；
            2. 奖池金额由全体参与养猪的玩家进行累计；
            3. 参加的人越多，奖池总奖金越高，快邀请您的好友参与养猪；
            4. 小金猪每日一期，次日00：30之后公布昨天的养猪锦鲤；
            5. 每天最多抽取3名养猪锦鲤，平分奖池内所有金额；
            6. 锦鲤奖金自动到账，请留意中奖名单；
            7. 锦鲤奖金上限200元，多出部分计入下一期奖池；
            8. 小金猪作为活动福利，奖金不参与邀请分成。
        """.trimIndent()
    }
}
