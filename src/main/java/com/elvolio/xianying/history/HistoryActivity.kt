/*
 * Shows a paged list of dramas from DramaHttpUtils.getCollectDramaList, with a confirm-then-clear
 * action for the whole list and swipe deletion of single rows in HistoryAdapter. onCreate sets up
 * the views, and onResume reloads from page 1 each time the screen comes forward. The refresh
 * layout's load-more footer fetches the following pages, 20 rows at a time. The page field is
 * shared by loadPage and its callback, and it is rolled back when a further page comes back empty.
 * The screen switches between the list with its clear button and a no-data layout that hides both;
 * the adapter's empty callback and a successful clear both switch to the no-data layout.
 */
package com.elvolio.xianying.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.elvolio.mylibrary.utils.StatusBarUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.databinding.ActivityHistoryBinding
import com.elvolio.xianying.helper.DramaHttpUtils
import app.dialog.ConfirmDialog
import app.dialog.NetLoadingDialog
import footer.RefreshFooterView
import header.RefreshHeaderView
import http.HttpCallback

@Route(path = "/elvolio/history")
class HistoryActivity : AppCompatActivity() {

    private var binding: ActivityHistoryBinding? = null
    private var adapter: HistoryAdapter? = null
    /**
     * Last page number requested, counted from 1 and reset to 1 by every refresh.
     */
    private var page = 1

    /**
     * Kept as a field so the dialog's own action lambda can dismiss it.
     */
    private var confirmDialog: ConfirmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarLight(this, true)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Because the load runs here rather than in onCreate, coming back to this screen rebuilds
        // the list from page 1.
        loadPage(true)
    }

    private fun initViews() {
        binding?.imageBack?.setOnClickListener { view: View -> this.onBackClick(view) }
        binding?.textClear?.setOnClickListener { view: View -> this.onClearClick(view) }

        // These checks create the layout manager and adapter only once, even if initViews runs
        // again.
        if (binding?.recyclerView?.getLayoutManager() == null) {
            binding!!.recyclerView.setLayoutManager(
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            )
        }
        if (adapter == null) {
            // This lambda runs when a swipe deletion leaves the list empty, and it switches to the
            // same no-data state as a successful clear.
            adapter = HistoryAdapter(ArrayList()) {
                binding?.layoutNoData?.setVisibility(View.VISIBLE)
                binding?.refreshLayout?.setVisibility(View.GONE)
                binding?.textClear?.setVisibility(View.GONE)
            }
            binding?.recyclerView?.setAdapter(adapter)
        }

        binding?.refreshLayout?.setRefreshHeader(RefreshHeaderView(this))
        // Pull-to-refresh is off and auto load-more is off, so new pages load only when the user
        // pulls the footer.
        binding?.refreshLayout?.setEnableRefresh(false)
        binding?.refreshLayout?.setRefreshFooter(RefreshFooterView(this))
        binding?.refreshLayout?.setEnableAutoLoadMore(false)
        binding?.refreshLayout?.setOnLoadMoreListener {
            loadPage(
                false
            )
        }
    }

    fun onBackClick(v: View?) {
        finish()
    }

    fun onClearClick(v: View?) {
        // The trailing lambda closes the confirm dialog before clearStar is called, so the two
        // dialogs are not stacked.
        confirmDialog = ConfirmDialog(this, "清空观看记录", "确认要清空吗？", "确定", "取消", {
            run {
                confirmDialog?.dismiss()
                // The loading dialog is dismissed on both the error and success paths.
                val loadingDialog = NetLoadingDialog(this)
                DramaHttpUtils.clearStar(object : HttpCallback<String>() {
                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)
                        loadingDialog.dismiss()
                        ToastUtils.showOnTopActivity(msg)
                    }

                    override fun onSuccess(data: String?) {
                        super.onSuccess(data)
                        loadingDialog.dismiss()
                        // Setting a null list empties the adapter before the no-data layout is
                        // shown.
                        adapter?.setList(null)
                        binding?.textClear?.setVisibility(View.GONE)
                        binding?.layoutNoData?.setVisibility(View.VISIBLE)
                        binding?.refreshLayout?.setVisibility(View.GONE)
                    }
                })
            }
        })
        confirmDialog?.show()
    }

    private fun loadPage(refresh: Boolean) {
        // A refresh asks for page 1; after page 2 has loaded, a load-more asks for page 3.
        page = if (refresh) 1 else page + 1
        DramaHttpUtils.getCollectDramaList(page, 20) { data ->
            val list = data?.list
            // A null or empty result on refresh shows the no-data layout; on load-more it undoes
            // the increment, so if page 3 is empty, page goes back to 2 and the next pull asks for
            // page 3 again.
            if (list == null || list.isEmpty()) {
                if (refresh) {
                    binding?.layoutNoData?.setVisibility(View.VISIBLE)
                    binding?.refreshLayout?.setVisibility(View.GONE)
                } else {
                    page--
                    binding?.refreshLayout?.finishLoadMore()
                }
            } else {
                binding?.textClear?.setVisibility(View.VISIBLE)
                binding?.layoutNoData?.setVisibility(View.GONE)
                binding?.refreshLayout?.setVisibility(View.VISIBLE)
                updateList(refresh, list)
            }
            // Only a non-null response with has_more false stops the footer from loading further
            // pages.
            if (data != null && !data.has_more) {
                binding?.refreshLayout?.setNoMoreData(true)
            }
        }
    }

    /**
     * A refresh replaces all rows and scrolls to the top, while a load-more inserts after the
     * current rows; with 20 rows shown, new rows start at index 20.
     */
    private fun updateList(refresh: Boolean, list: List<DramaItemBean>) {
        if (refresh) {
            adapter?.data?.clear()
            adapter?.addData(0, list as Collection<DramaItemBean>)
            binding?.recyclerView?.scrollToPosition(0)
            binding?.refreshLayout?.finishRefresh()
        } else {
            // If the adapter is null, the insert index falls back to 0.
            adapter?.addData(adapter?.data?.size ?: 0, list as Collection<DramaItemBean>)
            binding?.refreshLayout?.finishLoadMore()
        }
    }
}
