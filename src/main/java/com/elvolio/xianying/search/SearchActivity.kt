/*
 * A search screen: each edit to the input, after 200 ms of no further edits, asks the server for
 * title suggestions, and an explicit search (keyboard action, search button, a history or
 * recommendation tag, or a suggestion row) runs a paged drama search. Two shared fields keep these
 * paths from overwriting each other: `searching` stops a pending suggestion run while results are
 * loading, and `titleRequestSeq` makes any suggestion reply discard itself once the input is
 * cleared or a search starts. `updateViewState` moves the screen between four layouts, and the
 * footer of the refresh layout drives load-more by advancing `page`. History and recommendation
 * tags are loaded once at startup, and history can be cleared on the server after a confirm
 * dialog.
 */
package com.elvolio.xianying.search

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.elvolio.mylibrary.utils.KeyboardUtils
import com.elvolio.mylibrary.utils.StatusBarUtils
import com.elvolio.mylibrary.utils.ThreadUtils
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.bean.SearchTitleBean
import com.elvolio.xianying.databinding.ActivitySearchBinding
import flowview.FlowLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter as Footer
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener as SimpleFooterListener
import footer.RefreshFooterView

/**
 * Registered with ARouter under this path, so other code can open the screen by path rather than
 * by class.
 */
@Route(path = "/elvolio/search")
class SearchActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySearchBinding

    private var resultAdapter: SearchResultListAdapter? = null
    private var titleKeyAdapter: SearchTitleKeyAdapter? = null
    private var historyAdapter: com.elvolio.mylibrary.views.flowlayout.TagAdapter<String>? = null
    private var recommendAdapter: com.elvolio.mylibrary.views.flowlayout.TagAdapter<String>? = null

    /**
     * Holds every result page loaded so far: a fresh search clears it, load-more appends to it,
     * and the whole list is passed to `setList` each time.
     */
    private val resultList = mutableListOf<DramaItemBean>()
    /**
     * Taken from the launching intent and shown as the input hint; a blank submission searches
     * this value instead, and if it is also empty the search is refused with a toast.
     */
    private var hintKeyword: String = ""
    /**
     * True from the moment `performSearch` starts a request until its callback runs; while it is
     * true, a pending debouncer run returns without asking for suggestions.
     */
    private var searching: Boolean = false
    private val titleList = mutableListOf<SearchTitleBean>()
    private val historyList = mutableListOf<String>()
    private val recommendList = mutableListOf<String>()
    private var confirmDialog: app.dialog.ConfirmDialog? = null

    /**
     * One-based page number: reset to 1 for a fresh search and incremented before each load-more
     * request.
     */
    private var page = 1
    private val pageSize = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarLight(this, true)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        setupExtra()
    }

    private fun setupExtra() {
    }

    private fun initViews() {
        hintKeyword = intent?.getStringExtra("hint_keywords") ?: ""
        binding.editInput.hint = hintKeyword
        binding.editInput.requestFocus()
        ThreadUtils.getMainHandler().postDelayed({ showSoftInput() }, 200)

        initRefreshLayout()
        initRecyclerViews()
        initTagLayouts()

        binding.editInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString()?.trim() ?: ""
                val empty = TextUtils.isEmpty(keyword)
                // Clearing the text cancels the pending debouncer and bumps the sequence, so a
                // suggestion reply already on its way is dropped rather than replacing the history
                // view.
                if (empty) {
                    ThreadUtils.getMainHandler().removeCallbacks(debouncer)
                    titleRequestSeq++
                    binding.imageInputClear.visibility = View.GONE
                    updateViewState(0)
                } else {
                    binding.imageInputClear.visibility = View.VISIBLE
                    // Every non-empty edit restarts the 200 ms timer, so only the last keyword
                    // typed in a burst is sent.
                    scheduleSearch(keyword)
                }
            }
        })

        binding.editInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is consumed; any other action returns false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val input = binding.editInput.text?.toString()?.trim() ?: ""
                    performSearch(input)
                    return true
                }
                return false
            }
        })

        binding.imageInputClear.setOnClickListener {
            // Setting empty text goes through `afterTextChanged`, which hides this clear icon and
            // returns to state 0.
            binding.editInput.setText("")
            KeyboardUtils.showKeyboard(binding.editInput)
        }
        binding.imageBack.setOnClickListener { finish() }
        binding.searchText.setOnClickListener {
            val input = binding.editInput.text?.toString()?.trim() ?: ""
            performSearch(input)
        }
        binding.imageDeleteHistory.setOnClickListener {
            confirmDialog = app.dialog.ConfirmDialog(this, "删除所有搜索历史", "确定删除?", "确定", "取消", {
                run {
                    confirmDialog?.dismiss()
                    val loading = app.dialog.NetLoadingDialog(this)
                    com.elvolio.xianying.helper.DramaHttpUtils.clearSearchHistory { success ->
                        loading.dismiss()
                        // `success` is nullable, and anything but `true`, including null, leaves
                        // the history untouched, though the loading dialog is dismissed first in
                        // every case.
                        if (success != true) return@clearSearchHistory
                        // The list is emptied and the section hidden as soon as the request
                        // succeeds.
                        binding.searchHistoryLayout.visibility = View.GONE
                        historyList.clear()
                        historyAdapter?.notifyDataChanged()
                        com.elvolio.mylibrary.utils.ToastUtils.showOnTopActivity("删除成功")
                    }
                }
            })
            confirmDialog?.show()
        }
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh is turned off, so the layout only pages search results through its
        // footer.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setRefreshFooter(RefreshFooterView(this))
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            val input = binding.editInput.text?.toString() ?: ""
            loadSearchResults(input, true)
        }
        // footer movement is ignored
        binding.refreshLayout.setOnMultiListener(object : SimpleFooterListener() {
            override fun onFooterMoving(footer: Footer?, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {
            }
        })
    }

    private fun initRecyclerViews() {
        binding.searchRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.searchRecyclerView.itemAnimator = null
        // Adapters are created once, but the click listeners are set again on every call.
        if (resultAdapter == null) {
            resultAdapter = SearchResultListAdapter()
            binding.searchRecyclerView.adapter = resultAdapter
        }
        resultAdapter?.setOnItemClickListener { adapter, view, position -> onResultItemClick(adapter, view, position) }

        binding.searchTitleRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.searchTitleRecyclerView.itemAnimator = null
        if (titleKeyAdapter == null) {
            // The adapter keeps a reference to `titleList`, so the debouncer changes that list in
            // place and then notifies.
            titleKeyAdapter = SearchTitleKeyAdapter(titleList)
            binding.searchTitleRecyclerView.adapter = titleKeyAdapter
        }
        titleKeyAdapter?.setOnItemClickListener { adapter, view, position -> onTitleItemClick(adapter, view, position) }
    }

    private fun initTagLayouts() {
        // `getView` reads `historyList` by position, so the list must be changed in place and
        // followed by `notifyDataChanged` for the tags to match.
        historyAdapter = object : com.elvolio.mylibrary.views.flowlayout.TagAdapter<String>(historyList) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val tv = layoutInflater.inflate(com.geduo.lingying.R.layout.item_search_history, parent, false) as TextView
                tv.text = historyList[position]
                return tv
            }
        }
        binding.historyFlowLayout.adapter = historyAdapter
        binding.historyFlowLayout.setOnTagClickListener(object : com.elvolio.mylibrary.views.flowlayout.TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // This `setText` schedules a suggestion run through the text watcher, which
                // `performSearch` cancels straight away.
                binding.editInput.setText(historyList[position])
                binding.editInput.setSelection(binding.editInput.text?.length ?: 0)
                performSearch(historyList[position])
                return true
            }
        })

        recommendAdapter = object : com.elvolio.mylibrary.views.flowlayout.TagAdapter<String>(recommendList) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val tv = layoutInflater.inflate(com.geduo.lingying.R.layout.item_search_history, parent, false) as TextView
                tv.text = recommendList[position]
                return tv
            }
        }
        binding.recommendFlowLayout.adapter = recommendAdapter
        binding.recommendFlowLayout.setOnTagClickListener(object : com.elvolio.mylibrary.views.flowlayout.TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                binding.editInput.setText(recommendList[position])
                binding.editInput.setSelection(binding.editInput.text?.length ?: 0)
                performSearch(recommendList[position])
                return true
            }
        })

        // Called only after both tag adapters exist, so the callback's notify calls reach them.
        loadSearchHistory()
    }

    private fun onTitleItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        performSearch(titleList[position].title)
    }

    private val clearAction: () -> Unit = {}
    /**
     * One instance is reused with its `keyword` overwritten, so `removeCallbacks(debouncer)`
     * always cancels whatever run is still pending.
     */
    private inner class SearchDebouncer(var keyword: String) : Runnable {
        override fun run() {
            if (searching) return
            // The sequence is captured when the request is sent: if it was 3 and the user then
            // clears the input or searches (making it 4), the reply sees 3 != 4 and is ignored.
            val seq = titleRequestSeq
            com.elvolio.xianying.helper.DramaHttpUtils.searchTitle(keyword) { list ->
                if (seq != titleRequestSeq) return@searchTitle
                // A null or empty suggestion list changes nothing, leaving the current view in
                // place.
                if (list?.isNotEmpty() == true) {
                    updateViewState(1)
                    titleList.clear()
                    titleList.addAll(list.filterNotNull())
                    // The focused row is saved before the full rebind and focused again in a post,
                    // so focus comes back once the list has been laid out again.
                    val child = binding.searchTitleRecyclerView.focusedChild
                    titleKeyAdapter?.notifyDataSetChanged()
                    binding.searchTitleRecyclerView.post { child?.requestFocus() }
                }
            }
        }
    }

    /**
     * Property initializers run during construction, before `onCreate`, so both fields are ready
     * even though the code above them already uses them.
     */
    private val debouncer: SearchDebouncer = SearchDebouncer("")
    private var titleRequestSeq = 0

    /**
     * Example: typing "a", "ab", "abc" less than 200 ms apart removes the first two posts, and one
     * run sends "abc".
     */
    private fun scheduleSearch(keyword: String) {
        debouncer.keyword = keyword
        ThreadUtils.getMainHandler().removeCallbacks(debouncer)
        ThreadUtils.getMainHandler().postDelayed(debouncer, 200)
    }

    // 0: history and recommendations, 1: title suggestions, 2: results, 3: empty result
    private fun updateViewState(state: Int) {
        // State 0 only makes the recommendation and history sections visible when their lists have
        // items and never hides them, so their hidden state stays as `loadSearchHistory` or the
        // history clear left it; a value outside 0–3 changes nothing.
        when (state) {
            0 -> {
                binding.refreshLayout.visibility = View.VISIBLE
                binding.searchTitleRecyclerView.visibility = View.GONE
                binding.searchRecyclerView.visibility = View.GONE
                binding.searchResultLayout.visibility = View.GONE
                binding.noSearchResultLayout.visibility = View.GONE
                if (recommendList.isNotEmpty()) {
                    binding.recommendLayout.visibility = View.VISIBLE
                }
                if (historyList.isNotEmpty()) {
                    binding.searchHistoryLayout.visibility = View.VISIBLE
                }
            }
            1 -> {
                binding.refreshLayout.visibility = View.GONE
                binding.searchTitleRecyclerView.visibility = View.VISIBLE
                binding.searchResultLayout.visibility = View.GONE
                binding.noSearchResultLayout.visibility = View.GONE
                binding.recommendLayout.visibility = View.GONE
                binding.searchHistoryLayout.visibility = View.GONE
                binding.searchRecyclerView.visibility = View.GONE
            }
            2 -> {
                binding.refreshLayout.visibility = View.VISIBLE
                binding.refreshLayout.setEnableLoadMore(true)
                binding.searchResultLayout.visibility = View.VISIBLE
                binding.noSearchResultLayout.visibility = View.GONE
                binding.searchRecyclerView.visibility = View.VISIBLE
                binding.searchTitleRecyclerView.visibility = View.GONE
                binding.recommendLayout.visibility = View.GONE
                binding.searchHistoryLayout.visibility = View.GONE
            }
            // Same as state 2, plus the no-result layout shown on top of the result list.
            3 -> {
                binding.refreshLayout.visibility = View.VISIBLE
                binding.refreshLayout.setEnableLoadMore(true)
                binding.searchResultLayout.visibility = View.VISIBLE
                binding.noSearchResultLayout.visibility = View.VISIBLE
                binding.searchRecyclerView.visibility = View.VISIBLE
                binding.searchTitleRecyclerView.visibility = View.GONE
                binding.recommendLayout.visibility = View.GONE
                binding.searchHistoryLayout.visibility = View.GONE
            }
        }
    }

    private fun performSearch(input: String) {
        ThreadUtils.getMainHandler().removeCallbacks(debouncer)
        // Blank input falls back to the hint: with input "  " and hint "X", the search runs for
        // "X" and "X" is written into the box.
        var keyword = if (TextUtils.isEmpty(input.trim())) hintKeyword else input
        if (TextUtils.isEmpty(keyword)) {
            com.elvolio.mylibrary.utils.ToastUtils.showOnTopActivity("请输入剧名")
            return
        }
        // Set before the request so a suggestion run that fires before the results arrive returns
        // early.
        searching = true
        binding.editInput.setText(keyword)
        binding.editInput.setSelection(keyword.length)
        // Removed a second time because the `setText` above fires `afterTextChanged`, which posts
        // the debouncer again; the sequence bump then voids any suggestion reply still on its way.
        ThreadUtils.getMainHandler().removeCallbacks(debouncer)
        titleRequestSeq++
        KeyboardUtils.hideKeyboard(binding.editInput)
        loadSearchResults(keyword, false)
    }

    private fun loadSearchResults(keyword: String, loadMore: Boolean) {
        // A fresh search asks for page 1, and each load-more asks for 2, 3 and so on; the counter
        // goes up before the request and is not rolled back if that request returns nothing.
        page = if (loadMore) page + 1 else 1
        // A fresh search clears the footer's no-more-data state so paging can start again.
        if (!loadMore) binding.refreshLayout.setNoMoreData(false)
        com.elvolio.xianying.helper.DramaHttpUtils.searchDrama(keyword, page) { bean ->
            searching = false
            if (bean?.list?.isNotEmpty() == true) {
                if (loadMore) resultList.addAll(bean.list) else { resultList.clear(); resultList.addAll(bean.list) }
                resultAdapter?.setList(resultList)
                updateViewState(2)
                // Both branches finish the footer's load-more state the same way.
                if (loadMore) binding.refreshLayout.finishLoadMore() else binding.refreshLayout.finishLoadMore()
            } else {
                // An empty first page shows state 3: a blank `empty_message` gives the image and a
                // default prompt, otherwise the message is rendered as HTML and the image is
                // hidden.
                if (!loadMore) {
                    resultList.clear()
                    resultAdapter?.setList(resultList)
                    if (TextUtils.isEmpty(bean?.empty_message)) {
                        binding.imageEmpty.visibility = View.VISIBLE
                        binding.noResultMessage.text = "请输入关键字搜索短剧"
                    } else {
                        binding.imageEmpty.visibility = View.GONE
                        binding.noResultMessage.text = android.text.Html.fromHtml(bean?.empty_message ?: "")
                    }
                    updateViewState(3)
                } else {
                    // An empty later page ends paging and shows the footer's no-more-data state.
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            bean?.let {
                // Checked after both branches, so `has_more == false` stops paging even when the
                // page did have results.
                if (!it.has_more) binding.refreshLayout.setNoMoreData(true)
            }
        }
    }

    private fun onResultItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    private fun loadSearchHistory() {
        // Items are appended, not replaced, and a null reply hides both sections; only
        // `initTagLayouts` calls this, so it runs once per activity.
        com.elvolio.xianying.helper.DramaHttpUtils.getSearchHistory("") { bean ->
            if (bean?.history_list?.isNotEmpty() == true) {
                historyList.addAll(bean.history_list)
                historyAdapter?.notifyDataChanged()
                binding.searchHistoryLayout.visibility = View.VISIBLE
            } else binding.searchHistoryLayout.visibility = View.GONE
            if (bean?.recommend_list?.isNotEmpty() == true) {
                recommendList.addAll(bean.recommend_list)
                recommendAdapter?.notifyDataChanged()
                binding.recommendLayout.visibility = View.VISIBLE
            } else binding.recommendLayout.visibility = View.GONE
        }
    }

    private fun showSoftInput() {
        KeyboardUtils.showKeyboard(binding.editInput)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending debouncer run so it doesn't send a suggestion request after the activity
        // is gone.
        ThreadUtils.getMainHandler()?.removeCallbacks(debouncer)
    }

    companion object
}
