/*
 * Shows the challenge task tab: a header with the balance, withdrawal totals, avatar and current
 * task text, plus a task list placed inside a child panel fragment. updateContent fills the header
 * from the state cached in UserManager, then requests the challenge list through TaskHelper. It
 * merges that list with the cached current challenge, keeps exactly one lottery entry, sorts the
 * result and passes it to renderChallenges, which binds a long-lived ChallengeListAdapter to the
 * RecyclerView found in the panel's view. Taps go through onChallengeTaskClick to
 * handleChallengeAction, which picks a dialog from the task's status fields. Event-bus and
 * registry subscriptions follow the view lifecycle and the hidden state, and matching events
 * trigger a refresh while the tab is shown.
 */
package com.elvolio.xianying.main

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.AppContextHolder
import bus.BusEventSubscriber
import bus.EventBus
import bus.PreloadEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.ChallengeTaskBean
import com.elvolio.xianying.bean.ChallengeTaskListBean
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.databinding.FragmentTaskBinding
import com.elvolio.xianying.helper.TaskHelper
import com.elvolio.xianying.main.adapter.ChallengeListAdapter
import com.elvolio.xianying.view.HomeFloatView
import config.ServerConfigManager
import app.dialog.ChallengeDetailDialog
import app.dialog.LoginDialog
import app.dialog.LoginPromptDialog
import app.dialog.LotteryDialog
import app.dialog.PocketMoneyDialog
import app.dialog.TaskTipDialog
import event.ChallengeEvent
import event.ChallengeUpdatedEvent
import router.Router
import session.ChallengeEventListener
import session.ChallengeListenerRegistry
import session.UserSession
import app.startup.FloatAdLoader
import storage.SpUtils
import app.report2.UserManager

/**
 * Main task tab fragment.
 */
class TabTaskFragment : Fragment(), ChallengeEventListener, BusEventSubscriber {

    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through ?. so callbacks
     * that arrive after the view is gone change nothing.
     */
    private var binding: FragmentTaskBinding? = null
    /**
     * Not part of the binding: it lives in the child panel's view, so renderChallenges and
     * onResume look it up again because that view can be recreated.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Makes only the first float-loader callback from onResume pass showTips = true, so the
     * challenge tips dialog can appear at most once per fragment instance.
     */
    private var firstLoad = true
    private var tabType: Int = 1
    /**
     * Not cleared in onDestroyView, so the same adapter and its items survive view recreation and
     * are simply rebound to the new RecyclerView.
     */
    private var adapter: ChallengeListAdapter? = null

    /**
     * Posted with an 8000 ms delay when the invite popup is shown; clearing the animation first
     * stops the shake before the view is hidden.
     */
    private val hideLoadingRunnable = Runnable {
        binding?.layoutInviteFriendPop?.clearAnimation()
        binding?.layoutInviteFriendPop?.visibility = View.GONE
    }

    private fun bindListeners() {
        // The same two registrations are also made when the tab is shown again in onHiddenChanged,
        // and onDestroyView or hiding undoes them.
        EventBus.getDefault().register(this)
        ChallengeListenerRegistry.register(this)

        binding?.imageSetting?.setOnClickListener { openSettings(it) }
        binding?.textFillInviteCode?.setOnClickListener { onActionClick(it) }
        binding?.imageVip?.visibility = View.GONE
        binding?.textWithdrawButton?.setOnClickListener { onWelfareClick(it) }
        binding?.textTaskButton?.setOnClickListener { onStartChallengeClick(it) }
        binding?.textRules?.setOnClickListener { toggleDetailPanel(it) }
    }

    private fun openSettings(view: View) {
        Router.navigate("/elvolio/setting")
    }

    /**
     * Toggles the rule web view; if the binding is gone, panel is null and both branches do
     * nothing.
     */
    private fun toggleDetailPanel(view: View) {
        val panel = binding?.webviewRule
        if (panel?.visibility == View.VISIBLE) {
            panel.visibility = View.GONE
        } else {
            panel?.visibility = View.VISIBLE
        }
    }

    /**
     * A logged-out user only gets the login prompt; the detail dialog opens only for a logged-in
     * session.
     */
    private fun onActionClick(view: View) {
        if (!UserSession.getInstance().isLoggedIn) {
            activity?.let { LoginPromptDialog(it).show() }
            return
        }
        activity?.let { ChallengeDetailDialog(it) { }.show() }
    }

    private fun onWelfareClick(view: View) {
        if (!UserSession.getInstance().isLoggedIn) {
            activity?.let { LoginDialog(it, 1).show() }
            return
        }
        context?.let { PocketMoneyDialog.loadList(it) }
    }

    /**
     * Returns quietly when detached. For a logged-in user, a cached challenge with withdrawal_type
     * 20 opens the pocket-money list in mode 2 instead of the normal challenge handling.
     */
    private fun onStartChallengeClick(view: View?) {
        if (context == null) return
        if (!UserSession.getInstance().isLoggedIn) {
            LoginDialog(context!!, 2).show()
            return
        }
        if (UserManager.getChallenge()?.withdrawal_type == 20) {
            context?.let { PocketMoneyDialog.loadList(it, 2) }
        } else {
            handleChallengeAction(UserManager.getChallenge())
        }
    }

    /**
     * A task counts as lottery if any of three tests passes: the is_lottery flag equals 1, the
     * status is 33, 35 or 36, or the name with all whitespace removed contains one of three fixed
     * substrings. Example: is_lottery 0 with status 36 is still lottery. Removing whitespace first
     * lets a name with spaces inside those substrings still match.
     */
    private fun isLotteryTask(challenge: UserChallenge): Boolean {
        val normalizedName = challenge.activity_name.replace(Regex("\\s"), "")
        val relatedStatus = challenge.status == 36 || challenge.status == 33 || challenge.status == 35
        val looksLikeLottery = normalizedName.contains("\u8d22\u795e")
                || normalizedName.contains("\u8f6c\u76d8")
                || normalizedName.contains("\u62bd\u5956")
        return challenge.is_lottery == 1 || relatedStatus || looksLikeLottery
    }

    /**
     * Shared entry point for list taps and the adapter's itemClickCallback, so both paths apply
     * the same login gate.
     */
    private fun onChallengeTaskClick(challenge: UserChallenge) {
        if (!UserSession.getInstance().isLoggedIn) {
            LoginDialog(requireContext(), 2).show()
            return
        }
        handleChallengeAction(challenge)
    }

    private fun renderChallenges(challenges: List<UserChallenge>) {
        val panelView = getWelfarePanelView()
        // If the panel's view does not exist yet, the previously found RecyclerView is kept, and
        // it may be null.
        recyclerView = panelView?.findViewById<RecyclerView>(R.id.task_challenge_recycler) ?: recyclerView
        if (recyclerView?.layoutManager == null) {
            recyclerView?.layoutManager = LinearLayoutManager(context)
        }
        if (adapter == null) {
            // Created once with a mutable copy of the list; later calls pass new lists through
            // setTasks instead of creating another adapter.
            adapter = ChallengeListAdapter(challenges.toMutableList()).apply {
                setOnItemClickListener { baseAdapter, view, position ->
                    onChallengeItemClick(baseAdapter, view, position)
                }
            }
        } else {
            adapter?.setTasks(challenges)
        }
        // Reassigned on every render so the callbacks always point at this fragment's methods;
        // completeCallback forces a full refresh.
        adapter?.itemClickCallback = ::onChallengeTaskClick
        adapter?.completeCallback = { updateContent(true) }
        adapter?.scheduleCountdown()
        recyclerView?.adapter = adapter
        val challengeHost = getWelfarePanelView()?.findViewById<View>(R.id.task_challenge_host)
        // The whole challenge host is hidden when the list is empty, so an empty panel shows no
        // header.
        challengeHost?.visibility = if (challenges.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onChallengeItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getOrNull ignores positions outside the current data, for example a tap on a row that
        // was removed before the click was handled.
        val item = adapter?.data?.getOrNull(position)
        if (item != null) {
            onChallengeTaskClick(item)
        }
    }

    private fun getWelfarePanelView(): View? {
        // The tag must match the one used in onCreateView; this returns null until the panel
        // fragment exists and its view has been created.
        val panelFragment = childFragmentManager.findFragmentByTag("task_welfare_panel")
        return panelFragment?.view
    }

    /**
     * Only the two challenge event types matter. A refresh runs only while the tab is shown and a
     * current challenge is cached, so hidden or detached instances skip the network request.
     */
    override fun onEvent(event: PreloadEvent?) {
        if (event !is ChallengeUpdatedEvent && event !is ChallengeEvent) {
            return
        }
        if (!isVisible || isHidden || UserManager.getChallenge() == null) {
            return
        }
        updateContent(true)
    }

    override fun onChallengeChanged() {
    }

    override fun onChallengeCleared() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTaskBinding.inflate(inflater, container, false)
        // A clickable root consumes touches on empty areas, so they do not fall through to views
        // beneath this fragment.
        binding!!.root.isClickable = true
        binding?.homeFloatView?.visibility = View.GONE
        binding?.layoutTaskTopVersion?.visibility = View.GONE
        binding?.textInviteFriend?.visibility = View.GONE
        binding?.textWithdrawPerson?.visibility = View.GONE
        binding?.layoutFrameRank?.visibility = View.GONE
        // commitNow adds the panel fragment at once, but its view is made only after this view
        // exists; onResume looks up the panel's list and refreshes the panel.
        childFragmentManager.beginTransaction()
            .replace(R.id.task_welfare_container, WelfareTabFragment.newInstance(), "task_welfare_panel")
            .commitNow()
        // Tapping the invite text toggles the textWithdrawPerson view, which the rest of the
        // fragment keeps hidden.
        binding?.textInviteFriend?.setOnClickListener { toggleHostPanel(it) }
        bindListeners()
        return binding!!.root
    }

    private fun toggleHostPanel(view: View) {
        val tipsGuide = binding?.textWithdrawPerson
        if (tipsGuide?.visibility == View.VISIBLE) {
            tipsGuide.visibility = View.GONE
        } else {
            tipsGuide?.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Unsubscribes before the binding is dropped so no event reaches this fragment while it
        // has no views.
        EventBus.getDefault().unregister(this)
        ChallengeListenerRegistry.unregister(this)
        recyclerView = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Coming back from hidden re-subscribes and rebinds the float loader. Its callback hides the
     * float view and refreshes, passing the callback value as refresh and always asking for tips.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            EventBus.getDefault().register(this)
            ChallengeListenerRegistry.register(this)
            FloatAdLoader.bind(binding?.homeFloatView, null) {
                binding?.homeFloatView?.visibility = View.GONE
                updateContent(it, true)
            }
        } else {
            EventBus.getDefault().unregister(this)
            ChallengeListenerRegistry.unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The panel's view can be rebuilt while the adapter is kept, so the list is found again
        // and the existing adapter is reattached before the panel refreshes.
        val panelView = getWelfarePanelView()
        if (panelView != null) {
            val challengeHost = panelView.findViewById<View>(R.id.task_challenge_host)
            if (challengeHost != null) {
                recyclerView = panelView.findViewById(R.id.task_challenge_recycler)
                if (recyclerView?.layoutManager == null) {
                    recyclerView?.layoutManager = LinearLayoutManager(context)
                }
                adapter?.let {
                    recyclerView?.adapter = it
                }
                // The host is visible only when the kept adapter has rows; requestLayout on both
                // views makes the panel measure again after the change.
                challengeHost.visibility = if ((adapter?.itemCount ?: 0) > 0) View.VISIBLE else View.GONE
                challengeHost.requestLayout()
                panelView.requestLayout()
            }
        }
        (childFragmentManager.findFragmentByTag("task_welfare_panel") as? WelfareTabFragment)?.refreshPanel()
        // The float loader is bound only when the fragment is visible; firstLoad is cleared after
        // the first callback, so later resumes never ask for tips.
        if (isVisible) {
            FloatAdLoader.bind(binding?.homeFloatView, null) {
                binding?.homeFloatView?.visibility = View.GONE
                updateContent(it, firstLoad)
                firstLoad = false
            }
        }
    }

    /**
     * Checks run in order: an activity_id of 0 stops at once, a positive countdown only shows a
     * toast, lottery tasks take their own branch, and the rest dispatch on status. A null
     * challenge passes the first two checks but matches no branch, so nothing happens.
     */
    private fun handleChallengeAction(challenge: UserChallenge?) {
        if (challenge?.activity_id == 0) {
            return
        }
        if ((challenge?.countdown ?: 0) > 0) {
            ToastUtils.show("\u8bf7\u7b49\u5f85\u5012\u8ba1\u65f6\u7ed3\u675f")
            return
        }
        // The tapped lottery task is first removed from the adapter's ready state. A daily_status
        // of 0 on a status-20 task is treated as 10. Example: daily_status 0 with status 20
        // becomes 10, which is in the set, so the float view handler receives a copy carrying
        // daily_status 10. A copy is made only when the value changed.
        if (challenge != null && isLotteryTask(challenge)) {
            adapter?.dismissReadyTask(challenge)
            var dailyStatus = challenge.daily_status
            if (dailyStatus == 0 && challenge.status == 20) {
                dailyStatus = 10
            }
            val resolvedChallenge = if (dailyStatus != challenge.daily_status) {
                challenge.copy(daily_status = dailyStatus)
            } else {
                challenge
            }
            if (dailyStatus in setOf(10, 15, 20, 25, 30, 33, 35, 36, 40)) {
                // The updated challenge is stored and cached, and a ChallengeUpdatedEvent is
                // posted, which onEvent also receives while this tab is visible, before the
                // explicit refresh runs.
                HomeFloatView.handleChallengeClick(context!!, resolvedChallenge, 0) { updated ->
                    UserManager.updateChallenge(updated)
                    UserManager.cacheChallenge(updated)
                    EventBus.getDefault().post(ChallengeUpdatedEvent())
                    updateContent(true)
                }
            } else if (challenge.status == 33) {
                TaskTipDialog(context!!, challenge.bar_tips, buttonText = challenge.lotteryButtonText(), type = 8, onResult = { updateContent(true) }).show()
            } else if (challenge.status == 35) {
                TaskTipDialog(context!!, challenge.bar_tips, buttonText = challenge.lotteryButtonText(), type = 7, onResult = { updateContent(true) }).show()
            } else if (challenge.status == 36) {
                LotteryDialog.launch(context!!) { updateContent(true) }
            } else {
                ToastUtils.show("\u8d22\u795e\u4efb\u52a1\u72b6\u6001\u540c\u6b65\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
            }
            // Returning here keeps lottery tasks out of the status chain below.
            return
        }
        // Non-lottery tasks: status 10 shows the name and description in a type-3 dialog. Status
        // 20 picks type 4, 5 or 1 from daily_status (10 or 15, 20, otherwise). Status 30 shows
        // bar_tips in a type-2 dialog.
        if (challenge != null && challenge.status == 10) {
            TaskTipDialog(context!!, challenge.activity_name, challenge.activity_desc, type = 3).show()
        } else if (challenge != null && challenge.status == 20) {
            if (challenge.daily_status == 10 || challenge.daily_status == 15) {
                TaskTipDialog(context!!, challenge.daily_tips, subTitle = challenge.ad_tips_text, type = 4).show()
            } else if (challenge.daily_status == 20) {
                TaskTipDialog(context!!, challenge.daily_tips ?: "", type = 5).show()
            } else {
                TaskTipDialog(context!!, challenge.daily_tips ?: "", type = 1).show()
            }
        } else if (challenge != null && challenge.status == 30) {
            TaskTipDialog(context!!, challenge.bar_tips ?: "", type = 2).show()
        } else if (challenge != null && challenge.status == 35) {
            TaskTipDialog(context!!, challenge.bar_tips ?: "", type = 7, onResult = { updateContent(true) }).show()
        } else if (challenge != null && challenge.status == 33) {
            TaskTipDialog(context!!, challenge.bar_tips ?: "", type = 8, onResult = { updateContent(true) }).show()
        } else if (challenge != null && challenge.status == 36) {
            LotteryDialog.launch(context!!) { updateContent(true) }
        } else if (challenge != null && challenge.status == 40) {
            // Status 40 finishes the challenge on the server. Only a non-null response shows its
            // message, stores the returned withdrawal data and refreshes; a null response leaves
            // the screen unchanged.
            TaskHelper.finishChallenge { response: ChallengeTaskBean? ->
                if (response != null) {
                    ToastUtils.show(response.message)
                    context?.let { TaskTipDialog(it, response.message ?: "", type = 1).show() }
                    UserManager.updateWithdrawal(response.user_withdrawal)
                    updateContent(true)
                }
            }
        }
    }

    /**
     * Placeholder lottery task shown until real task data is available.
     */
    private fun createPlaceholderChallenge(): UserChallenge {
        // A new instance is built on each call; updateContent uses it before the first response
        // arrives and whenever a response holds no lottery task.
        return UserChallenge(
            "\u6b63\u5728\u540c\u6b65\u8d22\u795e\u4efb\u52a1\u72b6\u6001\uff0c\u8bf7\u7a0d\u540e\u5237\u65b0",
            0, "\u8d22\u795e\u8f6c\u76d8", 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, -987654321, 0, null, 0, 0, false, 0.0,
            false, 1, 0, "", "", 0, 0, 0.0, 0, "", "", 10, "", "", "\u540c\u6b65\u4e2d", "", "\u53bb\u62bd\u5956",
            0, 0, "", "", 0
        )
    }

    companion object {
    }

    /**
     * Returns null while the fragment has no view.
     */
    fun getAmountView(): TextView? = binding?.textMoney

    /** The same balance view, under the name NavigationController asks for. */
    fun getCoinView(): TextView? = getAmountView()

    /**
     * Refresh task page content and re-render the challenge list.
     */
    private fun updateContent(refresh: Boolean, showTips: Boolean = false) {
        // Late callbacks (user info, challenge click, countdown) reach here after a detach.
        if (!isAdded) return
        // The header always comes from cached state, so it updates at once, before any network
        // reply.
        binding?.layoutTaskTopVersion1?.visibility = View.VISIBLE
        binding?.layoutRight?.visibility = View.VISIBLE
        // bar_text is rendered as HTML; a missing challenge gives empty text rather than null.
        binding?.textTask?.text = Html.fromHtml(UserManager.getChallenge()?.bar_text ?: "")
        binding?.textTaskButton?.text = UserManager.getChallenge()?.button_text ?: ""
        binding?.textWithdrawMoney?.text = "${UserManager.getChallenge()?.amount ?: 0}\u5143"
        // A challenge with total_days equal to 1 hides the task text line; any other value,
        // including no challenge, shows it.
        if (UserManager.getChallenge()?.total_days == 1) {
            binding?.textTask?.visibility = View.GONE
        } else {
            binding?.textTask?.visibility = View.VISIBLE
        }
        binding?.textMonthWithdrawal?.text = UserManager.getWithdrawal()?.month_rmb ?: "0.0"
        binding?.textTotalWithdrawal?.text = UserManager.getWithdrawal()?.total_rmb ?: "0.0"
        val usr = UserManager.getUser()
        // The stored avatar is a path appended to the configured storage host; an empty or missing
        // avatar loads the bundled default image.
        if (!TextUtils.isEmpty(usr?.avatar)) {
            val imageUrl = "${ServerConfigManager.getOssHost()}${UserManager.getUser()?.avatar}"
            ImageLoader.get().load(binding?.imageHead, imageUrl)
        } else {
            ImageLoader.get().loadResource(binding?.imageHead, R.mipmap.icon_default_head)
        }
        binding?.textName?.text = if (TextUtils.isEmpty(UserManager.getUser()?.nickname)) "\u8bf7\u767b\u5f55" else UserManager.getUser()?.nickname ?: ""
        binding?.textRules?.visibility = View.GONE
        binding?.webviewRule?.visibility = View.GONE
        val amount = UserManager.getUser()?.amount
        // Balances longer than 4 characters use 14sp, shorter ones 16sp. Example: "12.50" has 5
        // characters, so 14sp. The value is converted to pixels because setTextSize is given
        // COMPLEX_UNIT_PX.
        val amountTextSize = if ((amount?.length ?: 0) > 4) 14f else 16f
        binding?.textMoney?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(AppContextHolder.getInstance().context, amountTextSize))
        binding?.textMoney?.text = "${amount ?: "0"}\u5143"
        // Reattaches the kept adapter on every call, so a RecyclerView found again after view
        // recreation shows the old rows before any request finishes.
        if (recyclerView?.layoutManager == null) {
            recyclerView?.layoutManager = LinearLayoutManager(context)
        }
        adapter?.let {
            recyclerView?.adapter = it
            val challengeHost = getWelfarePanelView()?.findViewById<View>(R.id.task_challenge_host)
            challengeHost?.visibility = if (it.itemCount > 0) View.VISIBLE else View.GONE
        }
        if (binding?.taskRecyclerView?.layoutManager == null) {
            binding?.taskRecyclerView?.layoutManager = LinearLayoutManager(context)
        }
        // A non-refresh call stops here once the list already has an adapter, so it sends no
        // network request.
        if (!refresh && recyclerView?.adapter != null) {
            return
        }
        // An empty or missing list first shows the placeholder lottery row, so the panel is not
        // blank while the request runs.
        if (adapter == null || adapter!!.itemCount == 0) {
            renderChallenges(listOf(createPlaceholderChallenge()))
        }
        // The callback checks isAdded again because the fragment can detach while the request is
        // in flight.
        TaskHelper.getChallengeList { response: ChallengeTaskListBean? ->
            if (response == null) {
                Log.w("ChallengeTaskList", "response=null; request failed or payload could not be parsed; keeping fallback task visible")
            }
            if (response != null && isAdded) {
                // The log line lists at most 12 tasks; carriage returns, newlines and pipes in
                // names become spaces so the " | " separator stays readable, and names are cut to
                // 40 characters.
                val summary = response.list.take(12).joinToString(" | ") { task ->
                    val taskName = task.activity_name.replace(Regex("[\\r\\n|]"), " ").take(40)
                    "activity_id=${task.activity_id},name=$taskName,is_lottery=${task.is_lottery},status=${task.status},classified_as_lottery=${isLotteryTask(task)}"
                }
                val selectedTask = UserManager.getChallenge()
                val selectedSummary = selectedTask?.let {
                    "activity_id=${it.activity_id},name=${it.activity_name.take(40)},is_lottery=${it.is_lottery},status=${it.status}"
                } ?: "none"
                Log.i("ChallengeTaskList", "response_count=${response.list.size},rv_bound=${recyclerView != null},tasks=[$summary],cached_current=$selectedSummary")
                binding?.webviewRule?.loadData(response.rule_desc, "text/html", "UTF-8")
                val currentChallenge = UserManager.getChallenge()
                // The cached current challenge is added only when it is not a lottery task, so
                // lottery entries come only from the server list.
                val fallbackChallenge = currentChallenge?.takeIf { !isLotteryTask(it) }
                // Entries are deduplicated by activity_id when it is positive, otherwise by the
                // negated id. Example: activity_id 0 with id 7 gives key -7, which cannot clash
                // with activity_id 7. The first occurrence wins, so a server entry replaces the
                // cached copy.
                val displayItems = (response.list + listOfNotNull(fallbackChallenge)).distinctBy {
                    if (it.activity_id > 0) it.activity_id else -it.id
                }
                // Only server tasks are searched; a task is ready when its daily_status is not 25,
                // its status is not 50 and it is not finished today.
                val lotteryTasks = response.list.filter { isLotteryTask(it) }
                // Prefer the first lottery task that is not finished yet
                val readyLottery = lotteryTasks.firstOrNull {
                    it.daily_status != 25 && it.status != 50 && !it.today_is_finish
                }
                // This ensures exactly one lottery row: the first ready one, else the first
                // lottery task of any state, else the placeholder.
                val lotteryItem = readyLottery
                    ?: lotteryTasks.firstOrNull()
                    ?: createPlaceholderChallenge()
                // The sort puts non-lottery before lottery, then status 50 after the rest, then
                // the current challenge first. Example: A (status 50), B (current), C gives B, C,
                // A, then the lottery row. Because the sort is stable, ties keep server order.
                val taskList = (displayItems.filter { !isLotteryTask(it) } + lotteryItem).sortedWith(
                    compareBy<UserChallenge> { isLotteryTask(it) }
                        .thenBy { it.status == 50 }
                        .thenByDescending { currentChallenge != null && it.activity_id == currentChallenge.activity_id }
                )
                renderChallenges(taskList)
                Log.i("ChallengeTaskList", "rendered_count=${taskList.size},lottery_present=${taskList.any { isLotteryTask(it) }},adapter_attached=${recyclerView?.adapter === adapter}")
                // The tips dialog needs both the caller's request and a server flag equal to 1.
                if (showTips && response.is_challenge_tips == 1) {
                    context?.let { HomeFloatView.showDialogForStatus(it, UserManager.getChallenge()) }
                }
                // When sharing is enabled and the text is not empty, the invite popup shakes, a
                // preference flag is saved, and hideLoadingRunnable hides it 8000 ms later.
                if (ServerConfigManager.isShareEnabled() == 1 && !TextUtils.isEmpty(response.share_desc)) {
                    binding?.textPopTips?.text = response.share_desc
                    binding?.layoutInviteFriendPop?.visibility = View.VISIBLE
                    val shakeAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.shake_animation2)
                    binding?.layoutInviteFriendPop?.startAnimation(shakeAnimation)
                    SpUtils.put("key_invite_friend_pop_tips", true)
                    MainHandler.get().postDelayed(hideLoadingRunnable, 8000L)
                }
            }
        }
        // Runs right away, before the request's callback, so this view is hidden again on every
        // call.
        binding?.textWithdrawPerson?.visibility = View.GONE
    }
}
