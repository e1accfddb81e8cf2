/*
 * Drives a short-drama tab made of a rotating search hint, a horizontal history strip, a category
 * filter row and a three-column paged drama grid inside a pull-to-refresh layout. Once the view
 * exists, initViews wires every list and loadCategories fills the categories, the first drama page
 * and the history from one reply. After that, category taps, pull-to-refresh and load-more all go
 * through loadDramas and applyDramaResult. The history strip is refilled from the collect list,
 * and loadToken makes sure only the latest reply is shown. Keyword rotation is a Runnable that
 * re-posts itself on the shared main handler.
 */
package com.elvolio.xianying.main

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvolio.mylibrary.utils.ClickGuard
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.xianying.bean.CategoryItemBean
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.databinding.FragmentShortPlayBinding
import com.elvolio.xianying.helper.DramaHttpUtils
import com.elvolio.xianying.main.adapter.FilterKeysAdapter
import com.elvolio.xianying.main.adapter.HomeDramaAdapter
import com.elvolio.xianying.main.adapter.HomeHistoryAdapter
import app.startup.FloatAdLoader
import footer.RefreshFooterView
import header.RefreshHeaderView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import session.ChallengeEventListener
import session.ChallengeListenerRegistry
import session.UserSession
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener as FooterMoveListener
import core.AppContextHolder
import bus.EventBus
import bus.PreloadEvent
import router.Router
import event.AppEventFlagged

/**
 * Registers with ChallengeListenerRegistry in onViewCreated and leaves it in onDestroyView, so its
 * callbacks can clear or reload the history strip while a view exists.
 */
class TabShortPlayFragment : Fragment(), ChallengeEventListener {

    /**
     * Set in onCreateView and nulled in onDestroyView; callbacks that can arrive later reach views
     * through ?. or check it for null first.
     */
    private var binding: FragmentShortPlayBinding? = null

    /**
     * The three adapters belong to the fragment, not to the view, so a recreated view reuses them
     * with their data.
     */
    private var filterAdapter: FilterKeysAdapter? = null
    private var dramaAdapter: HomeDramaAdapter? = null
    private var historyAdapter: HomeHistoryAdapter? = null
    /**
     * The category whose dramas the grid shows; refresh and load-more read it, and a cate_id of -1
     * lets updateVisibility show the history strip.
     */
    private var selectedCategory: CategoryItemBean? = null
    private var recommendKeywords: MutableList<String>? = null
    /**
     * Grows by one on every rotation tick; the shown keyword is scrollIndex mod size, so with 3
     * keywords an index of 4 shows keywords[1].
     */
    private var scrollIndex: Int = 0
    /**
     * Counter shared by loadCollectList, onDestroyView and onRefreshRequested; a collect-list
     * reply is applied only if the counter still equals the value its request took.
     */
    private var loadToken: Int = 0
    /**
     * One-based page of the last drama request.
     */
    private var pageNumber = 1
    private var autoScrollTask: AutoScrollTask = AutoScrollTask()

    private inner class AutoScrollTask : Runnable {
        // Holds seconds, since scheduleScroll multiplies the value by 1000 before posting.
        private var delayMillis: Long = 0
        fun setDelay(a: Long) {
            delayMillis = a
        }

        // The index moves on each tick, while the text is set on the UI thread. The keyword is
        // read from the list when that block runs.
        override fun run() {
            scrollIndex++
            //主线程刷新
            activity?.runOnUiThread {
                // The size check also keeps the modulo below from dividing by zero.
                if (recommendKeywords?.size ?: 0 > 0) {
                    binding?.searchTextSwitcher?.let {
                        it.setText(
                            recommendKeywords!![scrollIndex % recommendKeywords!!.size]
                        )
                    }
                }
            }
            // A positive delay posts the task again, so one scheduleScroll call keeps rotating
            // until the callbacks are removed.
            if (delayMillis > 0) {
                scheduleScroll(delayMillis)
            }
        }
    }

    /**
     * Removes any queued copy first, so only one rotation loop runs; l is in seconds, so 10 posts
     * after 10000 ms. Anything thrown is printed and swallowed.
     */
    fun scheduleScroll(l: Long) {
        try {
            MainHandler.getHandler().removeCallbacks(autoScrollTask)
            autoScrollTask.setDelay(l)
            MainHandler.getHandler().postDelayed(autoScrollTask, l * 1000)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * 30 dp turned into pixels once, when the class is first loaded, using the application
         * context.
         */
        var filterSpacingPx = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 30f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShortPlayBinding.inflate(inflater, container, false)
        val root = binding!!.root
        // A clickable root consumes touches, so they do not fall through to views beneath the
        // fragment.
        root.isClickable = true
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Rotation stops only here; a tick after onDestroyView reaches views through binding?. and
        // so changes nothing.
        MainHandler.getHandler().removeCallbacks(autoScrollTask)
    }

    override fun onDestroyView() {
        ChallengeListenerRegistry.removeListener(this)
        EventBus.getInstance().unsubscribe(eventHandler)
        // Raising the token makes any collect-list reply still in flight be dropped.
        loadToken++
        binding = null
        super.onDestroyView()
    }

    /**
     * Covers the fragment being shown again by show/hide, which does not trigger onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            return
        }
        FloatAdLoader.load(binding?.homeFloatView, binding?.taskView)
        loadCollectList()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A hidden tab skips this and is refreshed later by onHiddenChanged.
        if (!isVisible) {
            return
        }
        FloatAdLoader.load(binding?.homeFloatView, binding?.taskView)
        // Copies DramaDetailActivity.defaultEpisode into in_star of the grid item whose
        // platform_collection_id matches the current drama's id.
        dramaAdapter?.let {
            val dramaItem = it.data.firstOrNull { item ->
                (item as DramaItemBean?)?.platform_collection_id?.toLong() == DramaDetailActivity.currentDrama?.id
            } as DramaItemBean?
            dramaItem?.in_star = DramaDetailActivity.defaultEpisode
        }
        loadCollectList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are built before listeners are registered, so the first callback finds lists
        // in place.
        initViews()
        ChallengeListenerRegistry.addListener(this)
        EventBus.getInstance().subscribe(eventHandler)
    }

    private fun initSearchBar() {
        recommendKeywords = mutableListOf()
        binding?.searchTextSwitcher?.setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): View {
                val textView = TextView(activity)
                textView.setTextSize(14f)
                textView.setTextColor(Color.parseColor("#ff999999"))
                textView.setSingleLine()
                textView.setEllipsize(TextUtils.TruncateAt.END)
                return textView
            }
        })
        autoScrollTask = AutoScrollTask()
        // The hint only changes when the reply has recommended keywords: the static hint is
        // hidden, the first keyword is shown and rotation starts at 10 seconds. A null or empty
        // reply leaves the default hint.
        DramaHttpUtils.getSearchHistory("") {
            if (it?.recommend_list?.isNotEmpty() == true) {
                binding?.defaultSearchHint?.visibility = View.GONE
                recommendKeywords?.addAll(it.recommend_list)
                binding?.searchTextSwitcher?.setCurrentText(recommendKeywords!![0])
                scheduleScroll(10)
            }
        }
        // Passes the keyword shown at tap time to the search route as hint_keywords.
        binding!!.searchLayout.setOnClickListener {
           //如果当前有文字
            val currentView = binding!!.searchTextSwitcher.currentView
            val text =
                if (activity != null && currentView is TextView) currentView.text.toString() else ""
            val bundle = Bundle()
            bundle.putString("hint_keywords", text)
            Router.navigateWithBundle("/elvolio/search", bundle)
        }
    }

    /**
     * The lists and the refresh layout are set up before loadCategories, whose reply fills them.
     */
    private fun initViews() {
        initSearchBar()
        initHistory()
        initDramaList()
        initRefresh()
        loadCategories(true)
    }

    private fun initHistory() {
        if (binding?.historyRecyclerView?.layoutManager == null) {
            binding?.historyRecyclerView?.setLayoutManager(
                object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {}
            )
        }
        // Created and given its click listener once per fragment; a tap is skipped when
        // ClickGuard.isFastClick returns true.
        if (historyAdapter == null) {
            historyAdapter = HomeHistoryAdapter()
            historyAdapter?.setOnItemClickListener { baseAdapter, _, i ->
                val item = baseAdapter.getItem(i) as DramaItemBean
                if (ClickGuard.isFastClick()) {
                    return@setOnItemClickListener
                }
                DramaDetailActivity.play(activity, item)
            }
        }
        // The kept adapter goes on the list of each new view as well.
        binding?.historyRecyclerView?.setAdapter(historyAdapter)
    }

    private fun initDramaList() {
        if (binding?.recyclerView?.layoutManager == null) {
            // Three columns, matching the grid layout.
            binding!!.recyclerView.setLayoutManager(GridLayoutManager(context, 3))
        }
        if (dramaAdapter == null) {
            dramaAdapter = HomeDramaAdapter()
        }
        binding?.recyclerView?.setAdapter(dramaAdapter)
        dramaAdapter?.setOnItemClickListener { baseAdapter, _, i ->
            val dramaItemBean = baseAdapter.getItem(i) as DramaItemBean
            if (ClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }
            DramaDetailActivity.play(activity, dramaItemBean)
        }
    }

    private fun initRefresh() {
        binding?.refreshLayout?.setRefreshHeader(RefreshHeaderView(context))
        // Refresh reloads page 1 of selectedCategory; load-more asks for the next page of it.
        binding?.refreshLayout?.setOnRefreshListener { loadDramas(true, selectedCategory) }
        binding?.refreshLayout?.setEnableRefresh(true)
        binding?.refreshLayout?.setRefreshFooter(RefreshFooterView(context))
        binding?.refreshLayout?.setOnLoadMoreListener { loadDramas(false, selectedCategory) }
        binding?.refreshLayout?.setOnMultiListener(object : FooterMoveListener() {
            override fun onFooterMoving(
                footer: RefreshFooter?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {
                // Passes the footer's drag offset to the scroller layout as its sticky offset
                // while the footer is pulled.
                binding?.scrollerLayout?.setStickyOffset(offset)
            }

        })
    }

    private fun setCategoryItems(list: List<CategoryItemBean>) {
        binding?.filterContainer?.setHasFixedSize(true)
        if (binding?.filterContainer?.layoutManager == null) {
            binding!!.filterContainer.setLayoutManager(
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )
        }
        // The filter adapter is created only when the list has none, so the list is refilled in
        // place on later calls.
        if (binding?.filterContainer?.adapter == null) {
            filterAdapter = FilterKeysAdapter()
            binding?.filterContainer?.setAdapter(filterAdapter)
        }
        filterAdapter?.setList(list)
        // A tap clears the no-more-data flag, moves the selection mark to the tapped category,
        // reloads page 1 for it and updates the history strip's visibility.
        filterAdapter?.setOnItemClickListener { baseAdapter, _, i ->
            binding?.refreshLayout?.setNoMoreData(false)
            val dramaGenreCategory = baseAdapter.getItem(i) as CategoryItemBean
            filterAdapter?.data?.forEach {
                it.isSelected = false
            }
            dramaGenreCategory.isSelected = true
            selectedCategory = dramaGenreCategory
            baseAdapter.notifyDataSetChanged()
            loadDramas(true, dramaGenreCategory)
            updateVisibility()
        }
        updateVisibility()
    }

    private fun setHistoryItems(list: List<DramaItemBean>?) {
        val list = list ?: emptyList()
        historyAdapter?.setList(list)
        // The link to the full history appears only with more than two entries.
        binding?.historyMoreText?.visibility = if (list.size > 2) View.VISIBLE else View.GONE
        binding?.historyMoreText?.setOnClickListener {
            Router.navigate("/elvolio/history")
        }
        updateVisibility()
    }

    /**
     * A refresh replaces the grid contents and scrolls to the top; a page load appends at the end.
     */
    private fun applyDramaItems(refresh: Boolean, list: MutableList<DramaItemBean>) {
        if (refresh) {
            dramaAdapter?.data?.clear()
            dramaAdapter?.addData(0, list)
            binding?.recyclerView?.scrollToPosition(0)
            binding?.refreshLayout?.finishRefresh()
        } else {
            dramaAdapter?.addData(dramaAdapter?.data?.size ?: 0, list)
            binding?.refreshLayout?.finishLoadMore()
        }
    }

    private fun applyDramaResult(
        list: List<DramaItemBean>?,
        refresh: Boolean,
        hasMore: Boolean
    ) {
        // An empty page on load-more ends paging; an empty refresh only stops the spinner and
        // keeps the old items.
        if (list.isNullOrEmpty()) {
            if (!refresh) {
                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                binding?.refreshLayout?.finishRefresh()
            }
        } else {
            applyDramaItems(refresh, list as MutableList<DramaItemBean>)
        }
        // has_more false blocks further load-more whether or not the page had items.
        if (!hasMore) {
            binding?.refreshLayout?.setNoMoreData(true)
        }
    }

    private fun loadCategories(initial: Boolean) {
        // A null reply changes nothing. Otherwise the first category is selected and the grid is
        // filled from drama_list in the same reply. The history from the reply is shown, then
        // replaced by the collect list if the user is logged in.
        DramaHttpUtils.getDramaCategoryList(0, 1, 18) {
            if (it == null) {
                return@getDramaCategoryList
            }
            if (!it.list.isNullOrEmpty()) {
                selectedCategory = it.list.firstOrNull()
                selectedCategory?.isSelected = true
                setCategoryItems(it.list as MutableList<CategoryItemBean>)
                applyDramaResult(it.drama_list, true, it.drama_has_more)
            }
            setHistoryItems(it.history_list)
            loadCollectList()
        }
    }

    /**
     * Does nothing while logged out. Example: calls taking tokens 5 and 6 are both pending, and
     * the reply to 5 arrives last; it is dropped, because loadToken is 6.
     */
    private fun loadCollectList() {
        if (!UserSession.getInstance().isLoggedIn()) {
            return
        }
        val token = ++loadToken
        DramaHttpUtils.getCollectDramaList(1, 20) { listBean ->
            // Ignore responses of requests that have been superseded
            if (token != loadToken || listBean == null || !isAdded) {
                return@getCollectDramaList
            }
            setHistoryItems(listBean.list)
        }
    }

    private fun loadDramas(refresh: Boolean, item: CategoryItemBean?) {
        // From page 2, load-more asks for page 3; a null reply moves the counter back to 2, so the
        // next pull asks for page 3 again.
        if (refresh) {
            pageNumber = 1
        } else {
            pageNumber++
        }
        item?.let {
            DramaHttpUtils.getDramaList(item.cate_id, pageNumber, 18) { listBean ->
                // A failed next page is asked for again on the next pull, not shown as the end.
                if (listBean == null && !refresh) {
                    pageNumber--
                    binding?.refreshLayout?.finishLoadMore(false)
                    return@getDramaList
                }
                // A null reply on refresh counts as an empty page, and a missing has_more counts
                // as true.
                applyDramaResult(listBean?.list,refresh, listBean?.has_more ?: true)
            }
        }
    }

    /**
     * Shows history only when the "all" category (cate_id -1) is selected and the strip has
     * entries; if selectedCategory is not that category, the item marked selected in the filter
     * adapter decides.
     */
    private fun updateVisibility() {
        val isAll = selectedCategory != null && selectedCategory!!.cate_id == -1
        var isAllSelected = isAll
        if (!isAll) {
            val selectedItem = filterAdapter?.data?.firstOrNull { it.isSelected }
            isAllSelected = selectedItem != null && selectedItem.cate_id == -1
        }
        val historySize = historyAdapter?.data?.size ?: 0
        val hasHistory = historySize > 0
        binding?.historyLayout?.visibility = if (isAllSelected && hasHistory) View.VISIBLE else View.GONE
    }

    /**
     * Returns the live list, so changes the caller makes show up in rotation.
     */
    fun getRecommendKeywords(): MutableList<String>? {
        return recommendKeywords
    }

    /**
     * Kept in one field so the same instance goes to both subscribe and unsubscribe.
     */
    private val eventHandler: (PreloadEvent) -> Unit = { e ->
        if (e is AppEventFlagged) {
            val isFloatAd = e.flag
        }
    }

    /**
     * Null while the fragment has no view.
     */
    fun getTaskTextView(): TextView? {
        return binding?.taskView?.mBinding?.textTask
    }

    /**
     * Raises the token before the view check, so pending collect replies are dropped even without
     * a view, then empties the history strip.
     */
    override fun onRefreshRequested() {
        activity?.runOnUiThread {
            loadToken++
            if (!isAdded || binding == null) {
                return@runOnUiThread
            }
            setHistoryItems(emptyList())
        }
    }

    /**
     * Reloads the collect list on the UI thread, and only while attached with a view.
     */
    override fun onDataChanged() {
        activity?.runOnUiThread {
            if (!isAdded || binding == null) {
                return@runOnUiThread
            }
            loadCollectList()
        }
    }
}
