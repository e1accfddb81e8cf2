/*
 * Shows a paged list of withdrawal records that supports pull-to-refresh and pull-up loading.
 * onCreate inflates the binding and calls initViews. initViews wires pull-down to loadPage(false)
 * and pull-up to loadPage(true), attaches a WithdrawLogAdapter backed by the shared list, and
 * loads the first page. In its callback, loadPage replaces or extends list, pushes it to the
 * adapter, picks a display state through showState and ends the matching refresh or load-more
 * animation.
 */
package com.elvolio.xianying.user

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.xianying.bean.RewardItem
import com.elvolio.xianying.databinding.ActivityWithdrawLogBinding
import com.elvolio.xianying.helper.TaskHelper
import com.elvolio.xianying.user.adapter.WithdrawLogAdapter
import header.RefreshHeaderView
import titlebar.TitleBarListener
import footer.RefreshFooterView
import com.scwang.smart.refresh.layout.api.RefreshFooter as Footer
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener as SimpleFooterListener

@Route(path = "/elvolio/withdraw/Record")
class WithdrawLogActivity : AppCompatActivity() {
    /**
     * Has a private setter; it is assigned once in onCreate and read through safe calls everywhere
     * else.
     */
    var binding: ActivityWithdrawLogBinding? = null
        private set
    private var adapter: WithdrawLogAdapter? = null
    /**
     * The same list object is handed to the adapter; loadPage clears it on refresh and appends to
     * it on load-more, then passes it back through setList.
     */
    private val list = mutableListOf<RewardItem>()
    /**
     * A 1-based page index; it is reset to 1 on refresh and advanced before each load-more
     * request, so after one refresh and two pull-ups it is 3.
     */
    private var pageNumber = 1
    private var pageSize = 20
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawLogBinding.inflate(
            layoutInflater
        )
        setContentView(binding!!.root)
        initViews()
    }

    private fun initViews() {
        binding?.titleBar?.setOnTitleBarListener(object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }

        })
        // Load-more is enabled so the pull-up listener below can trigger loadPage(true).
        binding?.refreshLayout?.setEnableLoadMore(true)
        binding?.refreshLayout?.setRefreshHeader(RefreshHeaderView(this))
        binding?.refreshLayout?.setRefreshFooter(RefreshFooterView(this))
        binding?.refreshLayout?.setOnLoadMoreListener { refreshLayout -> // 上拉加载
            loadPage(true)
        }
        binding?.refreshLayout?.setOnRefreshListener { refreshLayout -> // 下拉刷新
            loadPage(false)
        }
        binding?.refreshLayout?.setOnMultiListener(object : SimpleFooterListener() {
            override fun onFooterMoving(
                footer: Footer,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                extendHeight: Int
            ) {
            }
        })
        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding?.recyclerview?.setLayoutManager(linearLayoutManager)
        // Item animations are turned off, so setList swaps rows without transition effects.
        binding?.recyclerview?.setItemAnimator(null)
        // The guard keeps a single adapter bound to list even if initViews runs again.
        if (adapter == null) {
            adapter = WithdrawLogAdapter(list)
            binding?.recyclerview?.setAdapter(adapter)
        }
        adapter?.setOnItemClickListener { _, _, _ -> }
        loadPage(false)
    }

    /**
     * When loadMore is true it requests the next page and appends it; when false it restarts from
     * page 1 and replaces the list.
     */
    private fun loadPage(loadMore: Boolean) {
        if (loadMore) {
            pageNumber += 1
        } else {
            pageNumber = 1
        }
        TaskHelper
            .getWithdrawLog(
                pageNumber,
                pageSize
            ) { bean ->
                if (bean?.list.isNullOrEmpty()) {
                    // Reached when bean is null or its list is empty. On refresh the list is
                    // emptied and state 3 is shown; on load-more the footer switches to
                    // no-more-data and the rows already loaded stay.
                    if (!loadMore) {
                        list.clear()
                        adapter?.setList(list)
                        showState(3)
                        binding?.refreshLayout?.finishRefresh()
                    } else {
                        binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                    // The early return means the !! below only runs once the page is known to be
                    // non-empty.
                    return@getWithdrawLog
                }
                // Refresh discards old rows before adding page 1, while load-more keeps them, so
                // page 2 at size 20 fills positions 20 to 39.
                if (!loadMore) {
                    list.clear()
                }
                list.addAll(bean!!.list)
                adapter?.setList(list)
                showState(2)
                if (!loadMore) {
                    binding?.refreshLayout?.finishRefresh()
                } else {
                    binding?.refreshLayout?.finishLoadMore()
                }
            }
    }

    // 2: list has content, 3: list is empty
    private fun showState(state: Int) {
        // Both states re-enable pull-down refresh and make layoutResult visible; they differ only
        // in whether layoutNoResult is shown.
        if (state == 2) {
            binding?.refreshLayout?.setEnableRefresh(true)
            binding?.layoutResult?.setVisibility(View.VISIBLE)
            binding?.layoutNoResult?.setVisibility(View.GONE)
            binding?.recyclerview?.setVisibility(View.VISIBLE)
        } else if (state == 3) {
            binding?.refreshLayout?.setEnableRefresh(true)
            binding?.layoutResult?.setVisibility(View.VISIBLE)
            binding?.layoutNoResult?.setVisibility(View.VISIBLE)
            binding?.recyclerview?.setVisibility(View.VISIBLE)
        }
    }
}
