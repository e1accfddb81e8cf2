/*
 * Shows a horizontal category strip above a three-column drama grid, both filled from the DJXSdk
 * service. initViews wires up search, the grid adapter and the refresh layout callbacks, then asks
 * for the categories. When they arrive, "推荐" is put first and selected, and updateCategories binds
 * the strip and loads that first category. Every drama load goes through requestDramas, which
 * keeps the page count and picks the recommend or the category call. The nested callbacks pass
 * results to updateDramaList, which either replaces or appends the grid contents.
 */
package com.elvolio.xianying.main.adapter.csj

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.elvolio.mylibrary.utils.ClickGuard
import com.elvolio.xianying.bean.HomeCategoryBean
import com.elvolio.xianying.databinding.FragmentShortPlayBinding
import app.djx.DJXHolder as DramaNavigator
import event.AppEventFlagged
import bus.EventBus
import bus.PreloadEvent
import app.startup.FloatAdLoader
import footer.RefreshFooterView as ShortPlayLoadMoreFooter
import header.RefreshHeaderView as ShortPlayRefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener as FooterMoveListener
import log.Logger
import com.scwang.smart.refresh.layout.api.RefreshFooter
import router.Router

/**
 * 短剧 - 穿山甲
 */
class TabShortPlayCsjFragment : Fragment() {
    /**
     * Set in onCreateView. Other members reach it through safe calls, and use !! only in code that
     * runs after inflation.
     */
    private var binding: FragmentShortPlayBinding? = null
    private var filterAdapter: FilterKeysCsjAdapter? = null
    private var dramaAdapter: HomeDramaCsjAdapter? = null
    /**
     * Page number for category requests, starting at 1. A refresh resets it to 1 and each
     * load-more raises it before the request, so a refresh followed by two load-mores asks for 1,
     * then 2, then 3.
     */
    private var page = 1
    /**
     * Name of the selected category. The refresh and load-more lambdas read it when they fire, not
     * when they are created.
     */
    private var category = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShortPlayBinding.inflate(inflater, container, false)
        // A clickable root takes any touch that no child handles, so the touch does not fall
        // through to views beneath the fragment.
        binding!!.root.isClickable = true
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Refreshes the float ad whenever a hide/show transaction makes the fragment shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            FloatAdLoader.refresh(binding?.homeFloatView, binding?.taskView)
        }
    }

    override fun onResume() {
        super.onResume()
        // The isVisible guard keeps a resume from refreshing the float ad while the fragment is
        // hidden.
        if (isVisible) {
            FloatAdLoader.refresh(binding?.homeFloatView, binding?.taskView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // On a flagged PreloadEvent the whole setup runs again. Existing adapters and layout
        // managers are kept, so the rerun only re-attaches handlers and requests the categories
        // again.
        EventBus.getInstance().observe { event: PreloadEvent ->
            if (event is AppEventFlagged && event.needRefresh) {
                initViews()
            }
        }
    }

    fun getTaskTitleView(): TextView? {
        return binding?.taskView?.mBinding?.textTask
    }

    private fun initViews() {
        binding?.searchLayout?.setOnClickListener {
            Router.navigate("/elvolio/search")
        }
        val layoutManager = binding?.recyclerView?.layoutManager
        // A layout manager is created only when none exists, so repeated initViews calls keep the
        // current one.
        if (layoutManager == null) {
            binding!!.recyclerView.layoutManager = GridLayoutManager(context, 3)
        }
        if (dramaAdapter == null) {
            dramaAdapter = HomeDramaCsjAdapter()
        }
        // The kept adapter goes on the list of each new view as well.
        binding?.recyclerView?.adapter = dramaAdapter
        // Item handler for the grid: it casts the item to DJXDrama, drops rapid repeat taps via
        // ClickGuard, and then opens the drama with 0 and null.
        dramaAdapter?.setOnItemClickListener { adapter, view, position ->
            val drama = adapter.getItem(position) as DJXDrama
            if (ClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }
            DramaNavigator.openDramaDetail(drama, 0, null)

        }
        // The refresh layout gets a header, a pull lambda that reloads page 1 of the current
        // category, B(true), a footer, and a load-more lambda for the next page.
        binding?.refreshLayout?.setRefreshHeader(ShortPlayRefreshHeader(context))
        binding?.refreshLayout?.setOnRefreshListener { requestDramas(true, category) }
        binding?.refreshLayout?.setEnableRefresh(true)
        binding?.refreshLayout?.setRefreshFooter(ShortPlayLoadMoreFooter(context))
        binding?.refreshLayout?.setOnLoadMoreListener { requestDramas(false, category) }
        // Passes the footer's drag offset to scrollerLayout as its sticky offset, so the sticky
        // part moves with the footer.
        binding?.refreshLayout?.setOnMultiListener(object : FooterMoveListener() {
            override fun onFooterMoving(amount: RefreshFooter?, show: Boolean, rate: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
                binding?.scrollerLayout?.setStickyOffset(offset)
            }
        })
        // Dramas are not requested here. The first drama load starts only after the category list
        // comes back.
        requestCategories(true)
    }

    private fun updateDramaList(isRefresh: Boolean, dramaList: MutableList<DJXDrama>) {
        if (isRefresh) {
            // The old items are cleared before the new list is inserted at index 0, so a refresh
            // replaces the grid instead of adding to it.
            dramaAdapter?.data?.clear()
            dramaAdapter?.addData(0, dramaList)
            binding?.recyclerView?.scrollToPosition(0)
            binding?.refreshLayout?.finishRefresh()
        } else {
            // Appends after the last current item; if the adapter is missing, the index falls back
            // to 0.
            dramaAdapter?.addData(dramaAdapter?.data?.size ?: 0, dramaList)
            binding?.refreshLayout?.finishLoadMore()
        }
    }

    private fun requestDramas(isRefresh: Boolean, category: String) {
        if (isRefresh) page = 1
        else page++
        if (DJXSdk.isStartSuccess()) {
            // "推荐" always calls the recommend endpoint with the fixed arguments 1 and 18. Any
            // other category asks for 18 items on the current page, so a second load-more in one
            // category requests page 3.
            if ("推荐" == category) {
                DJXSdk.service().requestAllDramaByRecommend(page, 18, RecommendDramaCallback(isRefresh, this))
            } else {
                DJXSdk.service().requestDramaByCategory(category, page, 18, 0, DramaCategoryCallback(isRefresh, this))
            }
        }
    }

    private fun requestCategories(refresh: Boolean) {
        val startSuccess = DJXSdk.isStartSuccess()
        Logger.log("ShortPlayFragment", "requestDramaCategoryList startSuccess = $startSuccess")
        if (startSuccess)
            DJXSdk.service().requestDramaCategoryList(object : IDJXService.IDJXCallback<List<String?>?> {
                override fun onSuccess(data: List<String?>?, others: DJXOthers?) {
                    val homeCategoryBeans = mutableListOf<HomeCategoryBean?>()
                    // When data is null nothing is built and the strip is not updated. Otherwise
                    // each name becomes an unselected bean.
                    data?.listIterator()?.let {
                        while (it.hasNext()) {
                            val homeCategoryBean = HomeCategoryBean()
                            homeCategoryBean.name = it.next() ?: ""
                            homeCategoryBeans.add(homeCategoryBean)
                        }

                        val homeCategoryBean = HomeCategoryBean()
                        homeCategoryBean.name = "推荐"
                        homeCategoryBean.isSelected = true
                        // The selected "推荐" entry is inserted at index 0, so it always leads the
                        // strip, even when the SDK returns no names.
                        homeCategoryBeans.add(0, homeCategoryBean)
                        updateCategories(homeCategoryBeans)
                    }
                }

                override fun onError(error: DJXError) {
                    Logger.log("ShortPlayFragment", "request failed, code = " + error.code + ", msg = " + error.msg)
                }
            })
    }

    private fun updateCategories(homeCategoryBeans: MutableList<HomeCategoryBean?>) {

        binding?.filterContainer?.setHasFixedSize(true)

        val layoutManager = binding?.filterContainer?.layoutManager
        if (layoutManager == null) {
            binding!!.filterContainer.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        val adapter = binding?.filterContainer?.adapter
        // The strip adapter is created only once. Later calls just hand the new list to N.
        if (adapter == null) {
            filterAdapter = FilterKeysCsjAdapter()
            binding?.filterContainer?.adapter = filterAdapter
        }
        filterAdapter?.setList(homeCategoryBeans)

        // Tap handler: it calls C(false) on the refresh layout, deselects every category, and
        // marks and stores the tapped one. It then redraws the whole strip, reloads page 1, and
        // shows recommendView only for "推荐".
        filterAdapter?.setOnItemClickListener { adapter, view, position ->
            binding?.refreshLayout?.setNoMoreData(false)
            val homeCategoryBean = adapter.getItem(position) as HomeCategoryBean
            filterAdapter?.data?.forEach {
                it.isSelected = false
            }
            homeCategoryBean.isSelected = true
            category = homeCategoryBean.name
            adapter.notifyDataSetChanged()
            requestDramas(true, homeCategoryBean.name)
            binding?.guessLikeText?.visibility = if (homeCategoryBean.name != "推荐") View.GONE else View.VISIBLE
        }
        // Index 0 always holds the "推荐" entry inserted above, so !! holds and the first load is
        // the recommend list.
        requestDramas(true, homeCategoryBeans[0]!!.name)
    }

    /**
     * Holds a fragment reference to route results back. A null or empty result calls n() on the
     * refresh layout during load-more and leaves the grid unchanged during refresh. Non-empty
     * results are cast to MutableList and passed to updateDramaList.
     */
    class DramaCategoryCallback(private val isRefresh: Boolean, private val fragment: TabShortPlayCsjFragment) : IDJXService.IDJXCallback<List<DJXDrama?>?> {
        override fun onSuccess(data: List<DJXDrama?>?, others: DJXOthers?) {
            Logger.log("ShortPlayFragment", "request success, drama size = " + (data?.size))
            if (data.isNullOrEmpty()) {
                if (!isRefresh) fragment.binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                fragment.updateDramaList(isRefresh, data as MutableList<DJXDrama>)
            }
        }

        override fun onError(error: DJXError) {
            Logger.log("ShortPlayFragment", "drama category: request failed, code = " + error.code + ", msg = " + error.msg)
            if (!isRefresh) {
                fragment.page--
                fragment.binding?.refreshLayout?.finishLoadMore()
            }
        }
    }

    /**
     * Same handling as DramaCategoryCallback, for results of the recommend request.
     */
    class RecommendDramaCallback(private val isRefresh: Boolean, private val fragment: TabShortPlayCsjFragment) : IDJXService.IDJXCallback<List<DJXDrama>?> {
        override fun onSuccess(data: List<DJXDrama>?, others: DJXOthers?) {
            Logger.log("ShortPlayFragment", "requestAllDramaByRecommend request success, drama size = " + (data?.size))
            if (data.isNullOrEmpty()) {
                if (!isRefresh) fragment.binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                fragment.updateDramaList(isRefresh, data as MutableList<DJXDrama>)
            }
        }

        override fun onError(error: DJXError) {
            if (!isRefresh) {
                fragment.page--
                fragment.binding?.refreshLayout?.finishLoadMore()
            }
        }

    }

    companion object {
        /**
         * Lives in the companion object, so every fragment instance shares one value, which is set
         * only through setTabVisible.
         */
        private var tabVisible = false

        fun setTabVisible(visible: Boolean) {
            tabVisible = visible
        }

        fun isCsjEnabled(): Boolean = tabVisible
    }
}
