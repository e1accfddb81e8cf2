/*
 * Shows a welfare panel made of a banner carousel, a daily check-in card, a last-week rank reward
 * card and a withdraw rank list with four period tabs. refreshData starts four independent
 * requests when the fragment is resumed or unhidden; each callback hops to the UI thread, caches
 * its result in a field and binds its own card, so the cards can fill in any order. Claim and sign
 * clicks call the server and then reload only the affected card. Banner auto-scroll is one
 * Runnable reposted on the shared main handler every 4000 ms, and it is cancelled on pause, hide
 * and view destruction.
 */
package com.elvolio.xianying.main

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ClickDebouncer
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.BannerBean
import com.elvolio.xianying.bean.WelfareCheckinDayBean
import com.elvolio.xianying.bean.WelfareCheckinInfoBean
import com.elvolio.xianying.bean.WelfareRankRewardInfoBean
import com.elvolio.xianying.databinding.FragmentWelfareTabBinding
import com.elvolio.xianying.helper.DramaHttpUtils
import com.elvolio.xianying.helper.TaskHelper
import com.elvolio.xianying.main.adapter.HomeBannerPagerAdapter
import com.elvolio.xianying.main.adapter.WithdrawRankAdapter
import app.dialog.GroupQrDialog
import app.dialog.PocketMoneyDialog
import app.dialog.WelfareRuleDialog as RuleDialog
import app.dialog.WxLoginDialog
import config.ServerConfigManager
import app.reward.WelfareApi
import app.report2.UserManager
import core.AppContextHolder

class WelfareTabFragment : Fragment() {

    companion object {
        fun newInstance() = WelfareTabFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; late async callbacks go through safe
     * calls, so their view updates do nothing once the view is gone.
     */
    private var binding: FragmentWelfareTabBinding? = null
    /**
     * Both adapters outlive the view, so a recreated view reattaches the same instances (see
     * setupBanner and loadWithdrawRank).
     */
    private var bannerAdapter: HomeBannerPagerAdapter? = null
    private var withdrawRankAdapter: WithdrawRankAdapter? = null

    /**
     * Latest server responses; checkinInfo stays null until the first load, and while null,
     * check-in button taps are ignored.
     */
    private var checkinInfo: WelfareCheckinInfoBean? = null
    private var rankRewardInfo: WelfareRankRewardInfoBean? = null
    /**
     * An empty or blank rule hides the matching rule icon and makes showRule return without a
     * dialog.
     */
    private var checkinRule = ""
    private var rankRule = ""

    private var bannerList: List<BannerBean> = emptyList()
    /**
     * Current rank period as used by setupTabClicks: 1 daily, 2 weekly, 3 monthly, 4 last week; it
     * is kept across refreshes and written by loadWithdrawRank.
     */
    private var rankTab = 1
    /**
     * A single instance, so that removeCallbacks in stopAutoScroll cancels exactly the task that
     * startAutoScroll posted.
     */
    private val autoScrollTask = AutoScrollTask()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWelfareTabBinding.inflate(inflater, container, false)
        // A clickable root consumes taps on empty areas instead of letting them reach views behind
        // this panel.
        binding?.root?.isClickable = true
        initViews()
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cancels the timer before the binding is cleared; AutoScrollTask also checks the binding
        // in case it runs in between.
        stopAutoScroll()
        super.onDestroyView()
        binding = null
    }

    /**
     * With show/hide transactions, onResume does not fire on switching, so this is where reloading
     * and scrolling restart or stop.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshData()
            // bannerList is still the previous load here; setBanners restarts the timer again when
            // the fresh list arrives.
            if (bannerList.size > 1) {
                startAutoScroll()
            }
        } else {
            stopAutoScroll()
        }
    }

    override fun onPause() {
        super.onPause()
        stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        // isVisible is false for a hidden fragment, so a hidden panel does not reload or scroll
        // when the activity resumes.
        if (isVisible) {
            refreshData()
            if (bannerList.size > 1) {
                startAutoScroll()
            }
        }
    }

    private fun initViews() {
        binding?.layoutCustomerService?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            GroupQrDialog.show3(activity, 2)
        }
        binding?.imageCheckinRule?.setOnClickListener { showRule("签到规则", checkinRule) }
        binding?.imageRankRewardRule?.setOnClickListener { showRule("上周榜规则", rankRule) }
        binding?.textCheckinAction?.setOnClickListener { onSignClaimClick() }
        binding?.textRankRewardClaim?.setOnClickListener { onRankClaimClick() }

        setupBanner()
        setupTabClicks()

        // Keeps any layout manager already set from the layout.
        if (binding?.recyclerviewWithdrawRank?.layoutManager == null) {
            binding?.recyclerviewWithdrawRank?.layoutManager = LinearLayoutManager(context)
        }

        // Sets only the tab visuals; the chosen list itself loads through refreshData, which reads
        // rankTab.
        selectRankTab(rankTab)
    }

    /** Reloads the panel's cards when its view exists (the task tab calls it when shown). */
    fun refreshPanel() {
        if (binding != null) refreshData()
    }

    /**
     * The rank list loads only when ServerConfigManager.isShowWelfare() allows it; otherwise its
     * section is hidden and rankTab is left unchanged.
     */
    private fun refreshData() {
        loadBanners()
        loadCheckinInfo()
        loadRankRewardInfo()
        if (ServerConfigManager.isShowWelfare()) {
            loadWithdrawRank(rankTab)
        } else {
            binding?.layoutWithdrawRecord?.visibility = View.GONE
        }
    }
    /**
     * Dispatches on the server's button_action: "withdraw" opens the pocket-money list, "sign"
     * signs in, and "claim" claims the round reward. All three require login and show the WeChat
     * login dialog otherwise. Any other value, such as "done", does nothing.
     */
    private fun onSignClaimClick() {
        if (ClickDebouncer.isFastClick()) return
        val info = checkinInfo ?: return
        when (info.button_action) {
            "withdraw" -> {
                if (!UserManager.getInstance().isLogin()) {
                    activity?.let { WxLoginDialog(it).show() }
                    return
                }
                val context = context ?: return
                PocketMoneyDialog.loadList(context)
            }
            "sign" -> {
                if (!UserManager.getInstance().isLogin()) {
                    activity?.let { WxLoginDialog(it).show() }
                    return
                }
                // A non-blank msg is shown as the server sent it; otherwise a success toast
                // appears. The card is reloaded in both cases so it matches the server state.
                WelfareApi.fetchCheckinSign { msg ->
                    activity?.runOnUiThread {
                        if (!msg.isNullOrBlank()) {
                            ToastUtils.showOnTopActivity(msg)
                        } else {
                            ToastUtils.showOnTopActivity("签到成功")
                        }
                        loadCheckinInfo()
                    }
                }
            }

            "claim" -> {
                if (!UserManager.getInstance().isLogin()) {
                    activity?.let { WxLoginDialog(it).show() }
                    return
                }
                WelfareApi.fetchCheckinClaim { reward, msg ->
                    activity?.runOnUiThread {
                        if (!msg.isNullOrBlank()) {
                            ToastUtils.showOnTopActivity(msg)
                        } else {
                            // With a null reward the toast shows only its fixed prefix.
                            ToastUtils.showOnTopActivity("恭喜领取${reward?.award_rmb_text.orEmpty()}")
                        }
                        loadCheckinInfo()
                    }
                }
            }
        }
    }

    private fun onRankClaimClick() {
        if (ClickDebouncer.isFastClick()) return
        if (!UserManager.getInstance().isLogin()) {
            activity?.let { WxLoginDialog(it).show() }
            return
        }
        // Same pattern as the check-in claim, but it reloads the rank reward card.
        WelfareApi.fetchRankRewardClaim { rankInfo, msg ->
            activity?.runOnUiThread {
                if (!msg.isNullOrBlank()) {
                    ToastUtils.showOnTopActivity(msg)
                } else {
                    ToastUtils.showOnTopActivity("恭喜领取${rankInfo?.award_rmb_text.orEmpty()}")
                }
                loadRankRewardInfo()
            }
        }
    }

    /**
     * Rebuilds the day strip from scratch on every bind. Each day is a 36dp column holding a 32dp
     * square with the label under it, plus a 4dp end margin; 7 days therefore take 7 × (36 + 4) =
     * 280dp. Status 1 shows a check mark, status 2 shows the label highlighted, and any other
     * status shows the label dimmed.
     */
    private fun renderCheckinDays(days: List<WelfareCheckinDayBean>?) {
        val container = binding?.layoutCheckinDays ?: return
        container.removeAllViews()
        if (days.isNullOrEmpty()) return

        val itemWidth = ScreenUtils.dp2px(context, 36f)
        val itemGap = ScreenUtils.dp2px(context, 4f)
        days.forEach { day ->
            val itemLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    marginEnd = itemGap
                }
            }

            val circleView = TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 12f
                layoutParams = LinearLayout.LayoutParams(
                    ScreenUtils.dp2px(context, 32f),
                    ScreenUtils.dp2px(context, 32f)
                )
                when (day.status) {
                    1 -> {
                        text = "✓"
                        setTextColor(Color.WHITE)
                        setBackgroundColor(Color.parseColor("#FF5201"))
                    }
                    2 -> {
                        text = day.label
                        setTextColor(Color.parseColor("#FF5201"))
                        setBackgroundColor(Color.parseColor("#33FFE200"))
                    }
                    else -> {
                        text = day.label
                        setTextColor(Color.parseColor("#99FFFFFF"))
                        setBackgroundColor(Color.parseColor("#1AFFFFFF"))
                    }
                }
            }
            itemLayout.addView(circleView)

            val labelView = TextView(context).apply {
                text = day.label.orEmpty()
                textSize = 10f
                setTextColor(Color.parseColor("#99FFFFFF"))
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = ScreenUtils.dp2px(context, 4f)
                }
            }
            itemLayout.addView(labelView)

            container.addView(itemLayout)
        }
    }

    /**
     * A null response returns early and leaves the previous texts on screen, unlike the rank card,
     * which hides.
     */
    private fun bindCheckin(info: WelfareCheckinInfoBean?) {
        info ?: return
        checkinRule = info.rule_desc ?: ""
        binding?.imageCheckinRule?.visibility = if (checkinRule.isNotBlank()) View.VISIBLE else View.GONE

        // For example, round_no 2, signed_count 3 and round_days 7 give "第2轮 · 3/7".
        binding?.textCheckinRound?.text = "第${info.round_no}轮 · ${info.signed_count}/${info.round_days}"
        binding?.textCheckinDesc?.text = "今日提现≥${info.withdraw_min_amount}元可签到"
        binding?.textCheckinAction?.text = info.button_text ?: "今日签到"

        renderCheckinDays(info.days)
        updateCheckinButton(info)

    }

    private fun updateCheckinButton(info: WelfareCheckinInfoBean) {
        val actionText = binding?.textCheckinAction ?: return
        // Treated as disabled when the action is "done", or when today is already signed and
        // nothing can be claimed. This only dims the button; taps still reach onSignClaimClick.
        val disabled = info.button_action == "done" || (info.today_signed && !info.can_claim)
        actionText.alpha = if (disabled) 0.6f else 1f
    }

    /**
     * A null response hides the whole card. The description is chosen in order: claimed, then
     * claimable, then ranked, then the top_n fallback. For example, rank 5 with can_claim and
     * is_claimed both false shows button_text, or "当前第5名，继续加油" if that is null.
     */
    private fun bindRankReward(info: WelfareRankRewardInfoBean?) {
        val visible = info != null
        binding?.layoutRankReward?.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible || info == null) return

        binding?.textRankRewardTitle?.text = "上周提现榜奖励"
        // rankRule is assigned in loadRankRewardInfo before this runs, so the icon follows the
        // latest response.
        binding?.imageRankRewardRule?.visibility = if (rankRule.isNotBlank()) View.VISIBLE else View.GONE

        val desc = when {
            info.is_claimed -> "奖励已领取"
            info.can_claim -> "您排名第${info.rank}，可领取${info.reward_rmb_text}"
            info.rank > 0 -> info.button_text ?: "当前第${info.rank}名，继续加油"
            else -> "上周榜前${info.top_n}名可领奖"
        }

        binding?.textRankRewardDesc?.text = desc
        binding?.textRankRewardClaim?.visibility = if (info.can_claim) View.VISIBLE else View.GONE
    }

    private fun loadCheckinInfo() {
        WelfareApi.fetchCheckinInfo { info ->
            activity?.runOnUiThread {
                // Stored even when null, which then makes onSignClaimClick ignore taps.
                checkinInfo = info
                bindCheckin(info)
            }
        }
    }

    private fun loadRankRewardInfo() {
        WelfareApi.fetchRankRewardInfo { info ->
            activity?.runOnUiThread {
                rankRewardInfo = info
                rankRule = info?.rule_desc ?: ""
                updateRankReward()
            }
        }
    }

    private fun loadWithdrawRank(tab: Int) {
        // Written before the request so that later refreshes reuse the newest tab.
        rankTab = tab
        TaskHelper.getWithdrawRank(tab) { response ->
            activity?.runOnUiThread {
                val list = response?.list
                if (!list.isNullOrEmpty()) {
                    binding?.layoutWithdrawRecord?.visibility = View.VISIBLE
                    // At most 20 rows are shown; a list of 35 shows its first 20.
                    val displayList = if (list.size > 20) list.subList(0, 20) else list
                    if (withdrawRankAdapter == null) {
                        withdrawRankAdapter = WithdrawRankAdapter(displayList)
                        binding?.recyclerviewWithdrawRank?.adapter = withdrawRankAdapter
                    } else {
                        withdrawRankAdapter?.setList(displayList)
                        // After the view is recreated, the new RecyclerView has no adapter while
                        // the kept adapter instance still exists, so it is attached again here.
                        if (binding?.recyclerviewWithdrawRank?.adapter !== withdrawRankAdapter) {
                            binding?.recyclerviewWithdrawRank?.adapter = withdrawRankAdapter
                        }
                    }
                } else {
                    binding?.layoutWithdrawRecord?.visibility = View.GONE
                }
                // Rebinds the reward card from the cached rankRewardInfo; no new request is made.
                updateRankReward()
            }
        }
    }

    private fun showRule(title: String, rule: String?) {
        if (rule.isNullOrBlank()) return
        if (ClickDebouncer.isFastClick()) return
        context?.let { RuleDialog(it, title, rule).show() }
    }

    private fun updateRankReward() {
        bindRankReward(rankRewardInfo)
    }

    /**
     * Runs for each new view. The page callback is registered on that view's pager, and the
     * adapter instance is reused.
     */
    private fun setupBanner() {
        binding?.bannerViewPager?.apply {
            isNestedScrollingEnabled = false
            registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    onBannerPageSelected(position)
                }
            })
        }

        if (bannerAdapter == null) {
            bannerAdapter = HomeBannerPagerAdapter().apply {
                setOnItemClickListener { banner ->
                    if (!ClickDebouncer.isFastClick()) onBannerClick(banner)
                }
            }
        }
        binding?.bannerViewPager?.adapter = bannerAdapter
    }

    private fun setupTabClicks() {
        binding?.layoutDailyTab?.setOnClickListener {
            if (binding?.layoutDailyTab?.isSelected == true) return@setOnClickListener
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            selectRankTab(1)
            loadWithdrawRank(1)
        }
        binding?.layoutWeeklyTab?.setOnClickListener {
            if (binding?.layoutWeeklyTab?.isSelected == true) return@setOnClickListener
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            selectRankTab(2)
            loadWithdrawRank(2)
        }
        binding?.layoutMonthTab?.setOnClickListener {
            if (binding?.layoutMonthTab?.isSelected == true) return@setOnClickListener
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            selectRankTab(3)
            loadWithdrawRank(3)
        }
        binding?.layoutLastWeekTab?.setOnClickListener {
            if (binding?.layoutLastWeekTab?.isSelected == true) return@setOnClickListener
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            selectRankTab(4)
            loadWithdrawRank(4)
        }
    }

    /**
     * Resets all four tabs to the normal style and then highlights the chosen one; any value other
     * than 1 to 3 selects the last-week tab.
     */
    private fun selectRankTab(tab: Int) {
        val binding = binding

        listOf(
            binding?.layoutDailyTab to binding?.textRankTabDay,
            binding?.layoutWeeklyTab to binding?.textRankTabWeek,
            binding?.layoutMonthTab to binding?.textRankTabMonth,
            binding?.layoutLastWeekTab to binding?.textRankTabLastWeek
        ).forEach { (layout, text) ->
            layout?.isSelected = false
            layout?.setBackgroundResource(R.drawable.bg_welfare_rank_tab_normal)
            text?.setTextColor(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.text_color_black))
            text?.visibility = View.VISIBLE
        }

        val selected = when (tab) {
            1 -> binding?.layoutDailyTab to binding?.textRankTabDay
            2 -> binding?.layoutWeeklyTab to binding?.textRankTabWeek
            3 -> binding?.layoutMonthTab to binding?.textRankTabMonth
            else -> binding?.layoutLastWeekTab to binding?.textRankTabLastWeek
        }

        selected.first?.isSelected = true
        selected.first?.setBackgroundResource(R.drawable.bg_welfare_rank_tab_selected)
        selected.second?.setTextColor(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), com.kwad.sdk.R.color.white))
        updateRankReward()
    }

    private fun setBanners(list: List<BannerBean>?) {
        // Drops banners whose full image URL is blank; a null list counts as empty.
        bannerList = list?.filter { it.getFullImageUrl().isNotBlank() } ?: emptyList()

        if (bannerList.isEmpty()) {
            stopAutoScroll()
            binding?.layoutBanner?.visibility = View.GONE
            return
        }

        binding?.layoutBanner?.visibility = View.VISIBLE
        bannerAdapter?.setBanners(bannerList)
        updateBannerIndicator(bannerList.size)
        // Jumps back to the first page without animation, matching the indicator's first dot, then
        // restarts the 4000 ms timer.
        binding?.bannerViewPager?.setCurrentItem(0, false)
        startAutoScroll()
    }

    /**
     * Draws one 6dp dot per banner, with a 4dp start margin on every dot except the first; 3
     * banners take 3 × 6 + 2 × 4 = 26dp. One banner or fewer hides the indicator.
     */
    private fun updateBannerIndicator(count: Int) {
        val indicator = binding?.bannerIndicator ?: return
        indicator.removeAllViews()
        if (count <= 1) {
            indicator.visibility = View.GONE
            return
        }

        indicator.visibility = View.VISIBLE
        val size = ScreenUtils.dp2px(context, 6f)
        val gap = ScreenUtils.dp2px(context, 4f)
        for (i in 0 until count) {
            val dot = View(context)
            val params = LinearLayout.LayoutParams(size, size)
            if (i > 0) params.marginStart = gap
            dot.layoutParams = params
            dot.setBackgroundResource(R.drawable.selector_banner_indicator)
            dot.isSelected = i == 0
            indicator.addView(dot)
        }
    }

    private fun onBannerPageSelected(position: Int) {
        val indicator = binding?.bannerIndicator ?: return
        if (bannerList.isEmpty()) return
        // The modulo keeps the index within the dot range even if the pager position reaches the
        // list size.
        val realIndex = position % bannerList.size
        for (i in 0 until indicator.childCount) {
            indicator.getChildAt(i).isSelected = i == realIndex
        }
    }

    private fun onBannerClick(item: BannerBean) {
        // Jump type 1 opens the banner's HTML content, type 2 opens its link URL, and other types
        // are ignored.
        when (item.jump_type) {
            1 -> WebActivity.openHtml(context, item.content, item.title)
            2 -> WebActivity.open(context, item.link_url, item.title)
        }
    }

    private fun loadBanners() {
        DramaHttpUtils.getBannerList { banners ->
            activity?.runOnUiThread { setBanners(banners?.filterNotNull()) }
        }
    }

    private fun startAutoScroll() {
        // Removing first means repeated starts, such as one from onResume and one from setBanners,
        // never stack two timers.
        stopAutoScroll()
        if (bannerList.size <= 1) return
        MainHandler.getHandler().postDelayed(autoScrollTask, 4000L)
    }

    private fun stopAutoScroll() {
        MainHandler.getHandler().removeCallbacks(autoScrollTask)
    }

    /**
     * Each run advances one page with wrap-around and reposts itself, forming a loop: with 3
     * banners on page 2, (2 + 1) % 3 = 0 returns to the first page. The loop ends without
     * reposting once the binding is gone or fewer than two banners remain.
     */
    private inner class AutoScrollTask : Runnable {
        override fun run() {
            val localBinding = binding ?: return
            val pager = localBinding.bannerViewPager ?: return
            if (bannerList.size <= 1) return
            val nextItem = (pager.currentItem + 1) % bannerList.size
            pager.setCurrentItem(nextItem, true)
            MainHandler.getHandler().postDelayed(this, 4000L)
        }
    }
}
