/*
 * Shows a paged grid of dramas, the user's pool figures, and a card for at most one running task
 * with its stage milestones. Two server calls feed the screen. fetchInfo loads the running task
 * and pool into runningTask and canLoad, and requestDramas pages the list into dramas and the
 * adapter. Both end in refreshTaskView, which rebuilds the card from runningTask and borrows a
 * missing title or cover from dramas. Responses come back on the UI thread and are dropped once
 * the view is gone or a newer request has replaced them; login and logout events arrive through
 * the listener registered between onViewCreated and onDestroyView.
 */
package com.elvolio.xianying.main

import app.report2.UserManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ClickGuard
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.MustGetDramaBean
import com.elvolio.xianying.bean.MustGetInfoBean
import com.elvolio.xianying.bean.MustGetStageBean
import com.elvolio.xianying.bean.MustGetTaskBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.databinding.FragmentMustGetBinding
import com.elvolio.xianying.helper.DramaHttpUtils
import com.elvolio.xianying.main.adapter.HomeBannerPagerAdapter
import com.elvolio.xianying.main.adapter.MustGetDramaAdapter
import config.ServerConfigManager
import app.dialog.ConfirmDialog
import app.dialog.WatchDramaDialog
import app.dialog.WelfareRuleDialog
import java.math.BigDecimal
import java.math.RoundingMode
import app.ads.MainTabManager
import app.reward.MustGetHttpUtils
import app.reward.RangeUtils
import session.ChallengeEventListener
import session.ChallengeListenerRegistry
import session.UserSession

class MustGetFragment : Fragment(), ChallengeEventListener {
    /**
     * Non-null only from onCreateView to onDestroyView; every asynchronous callback checks it
     * before touching views.
     */
    private var binding: FragmentMustGetBinding? = null
    private var adapter: MustGetDramaAdapter? = null
    /**
     * Next page to ask for; reset to 1 on refresh and advanced only after a successful response
     * that reports more pages.
     */
    private var page = 1
    private var hasMore = true
    /**
     * True while a list request is in flight; a refresh asked for meanwhile is parked in
     * pendingRefresh instead of starting a second request.
     */
    private var loading = false
    private var pendingRefresh = false
    /**
     * Bumped by each non-retry refresh and by onDestroyView; a list response or scheduled retry
     * that captured an older value is ignored.
     */
    private var requestToken = 0
    /**
     * Incremented on every fetchInfo call, so only the newest getInfo response or retry is
     * applied.
     */
    private var infoRequestSeq = 0
    /**
     * Retries spent on the current failing refresh, capped at 2.
     */
    private var retryCount = 0
    /**
     * True from the start of fetchInfo until its outcome settles, and stays true while a retry is
     * pending; drama selection is refused while it is true.
     */
    private var canLoad = true
    private var runningTask: MustGetTaskBean? = null
    /**
     * True while startTask is in flight, so a second start is refused.
     */
    private var submitting = false
    /**
     * Local copy of what the adapter shows; refreshTaskView searches it and selectDrama removes
     * the chosen entry from it.
     */
    private var dramas: List<MustGetDramaBean> = emptyList()
    /**
     * Carries list retries only; info retries use infoHandler, so clearing this one on refresh
     * leaves them queued.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val infoHandler = Handler(Looper.getMainLooper())
    private var bannerAdapter: HomeBannerPagerAdapter? = null

    /**
     * Works on the task held when the dialog opens; does nothing when there is none.
     */
    private fun confirmAbandonTask() {
        val task = runningTask ?: return
        ConfirmDialog(
            requireContext(),
            "确定放弃本轮吗？",
            "放弃后本轮进度将停止。已到账奖励会保留，未使用的个人奖池会返还；平台补贴部分不返还。",
            "确认放弃",
            "继续观看",
            {
                // The server call runs only after the user confirms in the dialog.
                MustGetHttpUtils.cancelTask(task.id) { ok ->
                    activity?.runOnUiThread {
                        // The reply can arrive after the view is destroyed, so views are touched
                        // only while it still exists.
                        if (!isAdded || binding == null) return@runOnUiThread
                        if (ok) {
                            runningTask = null
                            refreshTaskView()
                            fetchInfo()
                            // Clearing loading lets the refresh start at once; its token bump then
                            // makes any in-flight list response be ignored.
                            loading = false
                            requestDramas(true)
                            ToastUtils.show("已放弃本轮参与")
                        } else {
                            ToastUtils.show("操作失败，请稍后重试")
                        }
                    }
                }
            },
            {},
        ).show()
    }

    /**
     * With no task loaded yet, it shows a wait message and re-fetches info instead of opening the
     * detail screen.
     */
    private fun openRunningTask() {
        val task = runningTask
        if (task == null) {
            ToastUtils.show("正在获取必得短剧信息，请稍后再试")
            fetchInfo()
            return
        }
        DramaDetailActivity.continueMustGet(requireContext(), task.platform_collection_id, task)
    }

    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Divides by 10000 and keeps 4 decimals, rounding half up; 25000 gives "2.5000", 12345 gives
     * "1.2345", 1 gives "0.0001".
     */
    private fun formatCoin(coin: Long): String {
        return BigDecimal.valueOf(coin).divide(BigDecimal.valueOf(10000), 4, RoundingMode.HALF_UP).toPlainString()
    }

    /**
     * Rounds to 4 decimals half up; 1.23456 gives "1.2346" and 2.0 gives "2.0000".
     */
    private fun formatAmount(amount: Double): String {
        return BigDecimal.valueOf(amount).setScale(4, RoundingMode.HALF_UP).toPlainString()
    }

    private fun initBanner() {
        val b = binding ?: return
        // Nothing is set up when the binding has no banner pager.
        val pager: ViewPager2 = b.mustGetBanner ?: return
        pager.isNestedScrollingEnabled = false
        bannerAdapter = HomeBannerPagerAdapter()
        bannerAdapter!!.setOnItemClickListener { banner ->
            when (banner.jump_type) {
                1 -> WebActivity.openHtml(context, banner.content, banner.title)
                2 -> WebActivity.open(context, banner.link_url, banner.title)
            }
        }
        pager.adapter = bannerAdapter
        DramaHttpUtils.getBannerList { list ->
            activity?.runOnUiThread {
                // A null list, null entries and entries with a blank image URL are dropped; the
                // pager is hidden when none remain.
                val valid = list?.filterNotNull()?.filter { it.getFullImageUrl().isNotBlank() } ?: emptyList()
                bannerAdapter?.setBanners(valid)
                pager.visibility = if (valid.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
            }
        }
    }

    /**
     * A refresh restarts at page 1; otherwise the next page is appended while hasMore holds.
     * isRetry keeps the token and retryCount, so a retry chain stays one request and is still
     * counted.
     */
    private fun requestDramas(refresh: Boolean, isRetry: Boolean = false) {
        // While a request is in flight, a refresh is remembered and run when it returns; a
        // load-more is simply dropped.
        if (loading) {
            if (refresh) pendingRefresh = true
            return
        }
        if (refresh) {
            pendingRefresh = false
            page = 1
            hasMore = true
            if (!isRetry) {
                // Clears every pending post on this handler, which includes list retries. The
                // fetchInfo retry runs on its own handler and is kept.
                handler.removeCallbacksAndMessages(null)
                requestToken++
                retryCount = 0
            }
        }
        // Asking for more after the last page does nothing.
        if (!refresh && !hasMore) return
        loading = true
        val token = requestToken
        val reqPage = page
        // The page number is captured before the call; each page holds 18 items.
        MustGetHttpUtils.getList(reqPage, 18) { data ->
            activity?.runOnUiThread {
                // Responses of superseded requests are dropped
                if (token != requestToken) return@runOnUiThread
                if (!isAdded || binding == null) return@runOnUiThread
                loading = false
                binding?.refreshLayout?.isRefreshing = false
                // A refresh queued during this request wins: this response is discarded and a
                // fresh page 1 is requested.
                if (pendingRefresh) {
                    pendingRefresh = false
                    requestDramas(true)
                    return@runOnUiThread
                }
                // Only refreshes retry, at most twice, after 800 ms and then 1600 ms. A failed
                // load-more leaves page unchanged, so the next scroll asks for the same page
                // again.
                if (data == null) {
                    if (refresh && retryCount < 2) {
                        retryCount++
                        val retryToken = requestToken
                        handler.postDelayed({
                            // The retry is skipped if a newer refresh took over, the view is gone,
                            // or another request is already running.
                            if (retryToken != requestToken || !isAdded || binding == null || loading) return@postDelayed
                            requestDramas(true, true)
                        }, 800L * retryCount)
                    }
                    return@runOnUiThread
                }
                retryCount = 0
                binding?.textPool?.text = "当前个人奖池：${formatCoin(data.pool_coin)}元"
                binding?.textMustGetBalance?.text = "个人奖池 ${formatCoin(data.pool_coin)}元"
                // A refresh replaces the list and a load-more appends, keeping dramas in step with
                // the adapter.
                if (refresh) {
                    dramas = data.list
                    adapter?.setList(data.list)
                } else {
                    dramas = dramas + data.list
                    adapter?.addData(data.list)
                }
                refreshTaskView()
                // page advances only when more pages exist; after page 1 reports has_more true,
                // the next load-more asks for page 2.
                hasMore = data.has_more
                if (hasMore) page++
            }
        }
    }

    /**
     * Public entry point; ignored while the fragment has no view.
     */
    fun refreshData() {
        if (isAdded && binding != null) {
            fetchInfo()
            requestDramas(true)
        }
    }

    /**
     * Clears the task locally and re-fetches info; the drama list is left as it is.
     */
    override fun onLogout() {
        activity?.runOnUiThread {
            if (!isAdded || binding == null) return@runOnUiThread
            runningTask = null
            refreshTaskView()
            fetchInfo()
        }
    }

    override fun onLoginSuccess() {
        activity?.runOnUiThread {
            if (!isAdded || binding == null) return@runOnUiThread
            fetchInfo()
            requestDramas(true)
        }
    }

    /**
     * attempt counts retries of this call; canLoad is raised first so selection is blocked until
     * the response settles.
     */
    private fun fetchInfo(attempt: Int = 0) {
        canLoad = true
        val seq = ++infoRequestSeq
        MustGetHttpUtils.getInfo { data ->
            activity?.runOnUiThread {
                if (!isAdded || binding == null) return@runOnUiThread
                if (seq != infoRequestSeq) return@runOnUiThread
                // The header is updated on every current response, including failures.
                updateUserHeader()
                if (data == null) {
                    refreshTaskView()
                    // While logged in, a failure is retried up to two more times 800 ms apart with
                    // canLoad kept true. When logged out or out of attempts, canLoad drops so
                    // selection is unblocked, and the card keeps whatever task it already held.
                    if (UserSession.get().isLogin() && attempt < 2) {
                        infoHandler.postDelayed({
                            if (!isAdded || binding == null || seq != infoRequestSeq) return@postDelayed
                            fetchInfo(attempt + 1)
                        }, 800L)
                    } else {
                        canLoad = false
                    }
                    return@runOnUiThread
                }
                canLoad = false
                bindInfo(data)
            }
        }
    }

    /**
     * The padding is read once before the listener is set, so repeated inset dispatches replace
     * the status bar part instead of adding to it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMustGetBinding.inflate(inflater, container, false)
        val root = binding!!.root
        val paddingLeft = root.paddingLeft
        val paddingTop = root.paddingTop
        val paddingRight = root.paddingRight
        val paddingBottom = root.paddingBottom
        // Keep the layout's own padding and add the status bar height on top
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            view.setPadding(
                paddingLeft,
                paddingTop + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                paddingRight,
                paddingBottom,
            )
            insets
        }
        // Asks for an inset dispatch so the listener runs for this view.
        ViewCompat.requestApplyInsets(root)
        return root
    }

    /**
     * Shows the nickname (blank falls back to a default) and ID, or a logged-out label. On a
     * successful info response, bindInfo overwrites the balance text with the pool figure right
     * after this call.
     */
    private fun updateUserHeader() {
        val user = UserManager.getCurrentUser()
        binding?.textMustGetMember?.text = if (user == null) {
            "会员ID：未登录"
        } else {
            val name = user.nickname?.takeIf { it.isNotBlank() } ?: "会员"
            "$name  ·  ID ${user.user_id}"
        }
        binding?.textMustGetBalance?.text = "红包余额 ${formatAmount(user?.red_packet_amount ?: 0.0)}元"
        if (user?.avatar.isNullOrBlank()) {
            ImageLoader.get().loadResId(binding?.imageMustGetAvatar, R.mipmap.icon_default_head)
        } else {
            // The avatar value is appended to the OSS host to form the image URL.
            ImageLoader.get().load(binding?.imageMustGetAvatar, "${ServerConfigManager.getOssHost()}${user?.avatar}")
        }
    }

    private fun bindInfo(data: MustGetInfoBean) {
        runningTask = data.running_task
        // Select mode is on only when subsidy_coin is at least 50000 and no task is running; 50000
        // with no task gives true, and 60000 with a task gives false.
        adapter?.setMustGetMode(data.subsidy_coin >= 50000L && data.running_task == null)
        binding?.textPool?.text = "当前个人奖池：${formatCoin(data.pool_coin)}元"
        binding?.textMustGetBalance?.text = "个人奖池 ${formatCoin(data.pool_coin)}元"
        binding?.textMustGetAmount?.text = "${formatCoin(data.display_coin)}元"
        refreshTaskView()
    }

    /**
     * Hides the card when no task is held; otherwise it redraws every part of it from the task.
     */
    private fun refreshTaskView() {
        val task = runningTask
        val b = binding ?: return
        b.layoutRunningTaskCard.visibility = if (task == null) android.view.View.GONE else android.view.View.VISIBLE
        if (task == null) return
        // A drama matches on either its platform collection id or its collection id.
        val matchedDrama = dramas.firstOrNull {
            it.platform_collection_id == task.platform_collection_id || it.collection_id == task.collection_id
        }
        // Non-blank task fields win; blank or null ones fall back to the matched drama.
        val title = task.title?.takeIf { it.isNotBlank() } ?: matchedDrama?.title
        val cover = task.cover?.takeIf { it.isNotBlank() } ?: matchedDrama?.cover
        b.textRunningDramaTitle.text = if (title.isNullOrBlank()) "必得短剧进行中" else title
        b.imageRunningDramaCover?.let { imageView ->
            if (!cover.isNullOrBlank()) {
                ImageLoader.get().loadWithPlaceholder(
                    requireContext(),
                    imageView,
                    cover,
                    R.drawable.img_drama_loading_placeholder,
                    8,
                )
            } else {
                imageView.setImageResource(R.drawable.img_drama_loading_placeholder)
            }
        }
        // The target is at least 1 and the completed count is clamped into 0..target.
        val targetEpisode = task.total_episodes.coerceAtLeast(1)
        val completedEpisodes = task.completed_episodes.coerceIn(0, targetEpisode)
        val progress = RangeUtils.progressPercent(task.completed_episodes, targetEpisode)
        // Coin earned is the cumulative_coin of the highest stage reached. With stages at 10, 20
        // and 30 episodes worth 20000, 50000 and 80000, and 25 completed, it is 50000, shown as
        // "5.0000"; with no stage reached it is 0.
        val currentStage = task.stages
            .filter { it.target_episode <= completedEpisodes }
            .maxByOrNull { it.target_episode }
            ?.cumulative_coin ?: 0L
        val targetCoin = task.target_coin.coerceAtLeast(0L)
        b.textRunningProgressPercent.text = "$progress%"
        // The displayed counts are the raw values, floored at 0 only.
        b.textRunningEpisodeProgress.text = "已观看 ${task.completed_episodes.coerceAtLeast(0)} / ${task.total_episodes.coerceAtLeast(0)} 集"
        b.textRunningCoinProgress.apply {
            text = "进度奖励  ¥${formatCoin(currentStage)} / ¥${formatCoin(targetCoin)}"
            setTextColor(Color.rgb(255, 202, 110))
            textSize = 13f
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        b.progressRunningTask.progress = progress
        b.textRunningTaskHint.text = if (task.total_episodes > 0) {
            "完成追剧进度，逐步解锁奖励"
        } else {
            "继续观看，累计解锁奖励"
        }
        // The milestone row is optional; everything above it has already been drawn.
        val milestones = b.layoutRunningMilestones ?: return
        // Old markers are cleared so repeated refreshes do not stack them.
        milestones.removeAllViews()
        // Sorted once, so child index i in StageProgressLayout lines up with stage i of the list
        // it receives.
        val sorted = task.stages.sortedBy { it.stage_percent }
        val markerLayout = StageProgressLayout(sorted)
        sorted.forEach { stage ->
            markerLayout.addView(
                TextView(requireContext()).apply {
                    gravity = android.view.Gravity.CENTER
                    textSize = 9f
                    // A stage is coloured as reached when progress is at least its stage_percent.
                    setTextColor(if (progress >= stage.stage_percent) Color.rgb(255, 190, 96) else Color.rgb(166, 174, 187))
                    text = "${stage.stage_percent}%\n¥${formatCoin(stage.cumulative_coin)}"
                    maxLines = 2
                    setLineSpacing(2f, 1f)
                },
                FrameLayout.LayoutParams(dpToPx(58), FrameLayout.LayoutParams.WRAP_CONTENT),
            )
        }
        milestones.addView(markerLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    private fun selectDrama(drama: MustGetDramaBean) {
        // The state is checked again because it can change while the confirm dialog is open.
        if (canLoad || submitting || runningTask != null) {
            ToastUtils.show("当前已有必得短剧进行中，请完成或放弃后再参与其他短剧")
            return
        }
        if (!UserSession.get().isLogin()) {
            ToastUtils.show("请先登录")
            return
        }
        submitting = true
        MustGetHttpUtils.startTask(drama.id) { task ->
            activity?.runOnUiThread {
                submitting = false
                // A null task means the start failed: info is re-fetched and a dialog offers the
                // normal drama tab.
                if (task == null) {
                    fetchInfo()
                    WatchDramaDialog(
                        context = requireContext(),
                        message = "当前暂不满足参与条件。常见原因是个人奖池余额不足2.0000元；请先观看普通短剧积累收益后再试。",
                        onWatchDrama = { MainTabManager.getInstance().selectTab("drama") },
                    ).show()
                    return@runOnUiThread
                }
                runningTask = task
                // The chosen drama leaves the list and select mode is switched off, since a task
                // now runs.
                adapter?.setMustGetMode(false)
                dramas = dramas.filterNot { it.id == drama.id }
                adapter?.setList(dramas)
                refreshTaskView()
                DramaDetailActivity.continueMustGet(requireContext(), drama.platform_collection_id, task)
            }
        }
    }

    /**
     * Public so other code can show the same confirmation before selectDrama runs.
     */
    fun showSelectDramaConfirm(drama: MustGetDramaBean) {
        ConfirmDialog(
            context = requireContext(),
            title = "选择前提醒",
            message = "每轮只能选择一部必得短剧。确认开始后，本轮奖励档位固定，期间新增的奖池收益留到下一轮；本轮完成或放弃前不能更换其他短剧。",
            primaryText = "确认选择",
            secondaryText = "再看看",
            onPrimary = { selectDrama(drama) },
            onSecondaryClick = {},
        ).show()
    }

    /**
     * onViewCreated has already started a list request on first show, so this refresh is usually
     * parked in pendingRefresh and runs when that request returns.
     */
    override fun onResume() {
        super.onResume()
        fetchInfo()
        requestDramas(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pairs with unregister in onDestroyView, so login events only reach a live view.
        ChallengeListenerRegistry.register(this)
        adapter = MustGetDramaAdapter()
        // Three columns.
        binding?.recyclerView?.layoutManager = GridLayoutManager(requireContext(), 3)
        binding?.recyclerView?.adapter = adapter
        initBanner()
        // Loads more when scrolling down brings the last visible item within 3 of the end.
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy <= 0) return
                val lm = recyclerView.layoutManager as? GridLayoutManager ?: return
                val lastVisible = lm.findLastVisibleItemPosition()
                val totalItemCount = adapter?.itemCount ?: 0
                if (lastVisible >= totalItemCount - 3 && hasMore && !loading) {
                    requestDramas(false)
                }
            }
        })
        // Also loads more within 320 px of the scroll content's bottom; the loading flag keeps
        // this and the list listener from starting two requests.
        binding?.nestedScrollView?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val scrollView = binding?.nestedScrollView ?: return@OnScrollChangeListener
            val child = scrollView.getChildAt(0) ?: return@OnScrollChangeListener
            val bottom = child.height
            val scrollViewHeight = scrollView.height
            if (scrollY + scrollViewHeight >= bottom - 320 && hasMore && !loading) {
                requestDramas(false)
            }
        })
        adapter?.setOnItemClickListener { _, _, position ->
            if (ClickGuard.isFastClick()) return@setOnItemClickListener
            val drama = adapter?.getItem(position) as? MustGetDramaBean ?: return@setOnItemClickListener
            if (canLoad || submitting) {
                ToastUtils.show("正在确认参与状态，请稍后再试")
                return@setOnItemClickListener
            }
            if (runningTask != null) {
                ToastUtils.show("当前已有必得短剧进行中，请完成或放弃后再参与其他短剧")
                return@setOnItemClickListener
            }
            if (!UserSession.get().isLogin()) {
                ToastUtils.show("请先登录")
                return@setOnItemClickListener
            }
            // Only an explicit false blocks; a null can_start is treated as allowed.
            if (drama.can_start == false) {
                WatchDramaDialog(
                    context = requireContext(),
                    message = "当前个人奖池不足2.0000元，暂不能参与必得短剧。观看普通短剧可继续累积奖池，达到2.0000元后即可参与。",
                    onWatchDrama = { MainTabManager.getInstance().selectTab("drama") },
                ).show()
            } else {
                showSelectDramaConfirm(drama)
            }
        }
        // The button and the whole card both open the running task.
        binding?.buttonRunningContinue?.setOnClickListener { openRunningTask() }
        binding?.layoutRunningTaskCard?.setOnClickListener { openRunningTask() }
        binding?.buttonRunningCancel?.setOnClickListener { confirmAbandonTask() }
        binding?.refreshLayout?.setOnRefreshListener { requestDramas(true) }
        binding?.closeMustGetNotice?.setOnClickListener {
            binding?.layoutMustGetNotice?.visibility = android.view.View.GONE
        }
        binding?.textRule?.setOnClickListener {
            WelfareRuleDialog(
                requireContext(),
                "必得规则",
                "1.必得活动奖金分3档，2元、5元、8元；\n2.用户每轮可选择一部短剧参与必得活动；\n3.首轮必得活动官方补贴5元；\n4.选择必得短剧后，按观看进度可领取红包奖励；\n5.完整观看短剧后，本轮结束，可选择开启下一轮必得活动;\n6.当个人奖池低于2元时无法参加必得活动,，可以通过普通短剧进行叠包，增加奖池金额；\n7.推荐大家将奖池金额累计到5元以上再参与必得活动，更加划算。",
            ).show()
        }
        // Switches to the "my" tab.
        binding?.textMustGetWithdraw?.setOnClickListener {
            MainTabManager.getInstance().selectTab("my")
        }
        // Info is not fetched here; onResume does that.
        updateUserHeader()
        requestDramas(true)
    }

    /**
     * Pending retries are cancelled and the token bumped, so in-flight list responses are ignored
     * and the next view starts from clean flags.
     */
    override fun onDestroyView() {
        ChallengeListenerRegistry.unregister(this)
        handler.removeCallbacksAndMessages(null)
        infoHandler.removeCallbacksAndMessages(null)
        requestToken++
        loading = false
        pendingRefresh = false
        // With binding null, every late callback returns early.
        binding = null
        adapter = null
        super.onDestroyView()
    }

    // Places each stage label under its percentage position, kept inside the bounds
    private inner class StageProgressLayout(
        private val stages: List<MustGetStageBean>,
    ) : FrameLayout(requireContext()) {
        /**
         * Children are placed in the same order as stages, so stages must hold one entry per
         * child.
         */
        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            val width = right - left
            for (index in 0 until childCount) {
                getChildAt(index).apply {
                    // The percentage is clamped to 0..100 and multiplied before dividing in
                    // integer maths; width 1000 at 50% gives 500.
                    val centerX = width * stages[index].stage_percent.coerceIn(0, 100) / 100
                    // The label is clamped into the row; width 1000, a label 174 wide at 100%
                    // would start at 913 but is clamped to 826.
                    val childLeft = (centerX - measuredWidth / 2).coerceIn(0, width - measuredWidth)
                    layout(childLeft, 0, childLeft + measuredWidth, measuredHeight)
                }
            }
        }
    }

    companion object
}
