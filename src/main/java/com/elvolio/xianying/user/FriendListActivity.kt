/*
 * Shows a paged friend list with pull-to-refresh and load-more, backed by one mutable list that
 * the adapter shares. onCreate inflates the binding and wires the title bar: the right button
 * opens the invite dialog and the left button closes the screen. It then calls initListeners,
 * which sets up the refresh layout and recycler view and starts the first load. loadList picks the
 * page, requests it from TaskHelper, updates friendList and the adapter, switches the status views
 * and ends the refresh or load-more animation.
 */
package com.elvolio.xianying.user

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.xianying.bean.FriendItemBean
import com.elvolio.xianying.databinding.ActivityFriendListBinding
import com.elvolio.xianying.helper.TaskHelper
import com.elvolio.xianying.user.adapter.FriendListAdapter
import com.scwang.smart.refresh.layout.api.RefreshFooter as Footer
import app.dialog.InviteFriendDialog
import footer.RefreshFooterView
import header.RefreshHeaderView
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener as SimpleFooterListener
import titlebar.TitleBarListener

//好友列表

@Route(path = "/elvolio/friend/list")
class FriendListActivity : AppCompatActivity() {

    private var binding: ActivityFriendListBinding? = null
    private var adapter: FriendListAdapter? = null
    /**
     * The adapter is built from this same list, and loadList clears it or appends to it in place
     * rather than replacing it.
     */
    private var friendList: MutableList<FriendItemBean> = ArrayList()

    /**
     * Pages start at 1. A refresh resets to 1 and each load-more adds 1 before the request, so
     * after two load-mores the request asks for page 3.
     */
    private var page = 1
    private var pageSize = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding?.titleBar?.setOnTitleBarListener(object : TitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                InviteFriendDialog.show3(this@FriendListActivity)
            }

            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }

        })

        initListeners()
    }

    private fun initListeners() {

        binding?.refreshLayout?.let {
            it.setEnableLoadMore(true)
            it.setRefreshHeader(RefreshHeaderView(this))
            it.setRefreshFooter(RefreshFooterView(this))
            // Both listeners go through loadList. The flag decides whether the page resets,
            // whether old items are kept and which finish call ends the animation.
            it.setOnRefreshListener {
                //下拉刷新
                loadList(false)
            }
            it.setOnLoadMoreListener {
                //上拉加载更多
                loadList(true)
            }
            it.setOnMultiListener(object : SimpleFooterListener() {
                override fun onFooterMoving(
                    footer: Footer,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    footerHeight: Int,
                    maxDragHeight: Int
                ) {
                    //底部拖动无需处理
                }
            })
        }

        binding?.recyclerView?.let {
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            it.layoutManager = layoutManager
            it.itemAnimator = null
        }

        // The null check means the adapter is created and attached only once, around friendList.
        if(adapter == null){
            adapter = FriendListAdapter(friendList)
            binding?.recyclerView?.adapter = adapter
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        // The first data arrives as a refresh of page 1, with no swipe needed.
        loadList(false)
    }

    private fun loadList(isLoadMore: Boolean){
        if(isLoadMore){
            // The page stays advanced even if that page comes back empty.
            page ++
        }else{
            page = 1
        }

        TaskHelper.getFriendList(page, pageSize){
            // A null response and an empty list are handled alike. On refresh the old items are
            // dropped and status 3 is shown. On load-more the items already loaded are kept and
            // the footer ends with no more data.
            if(it?.list.isNullOrEmpty()){
                if(!isLoadMore){ //当为刷新的时候，列表为空，表示无数据
                    friendList.clear()
                    adapter?.notifyDataSetChanged()
                    showStatusViews(3)
                    binding?.refreshLayout?.finishRefresh()
                }else{
                    binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                }
            }else{
                if(!isLoadMore){
                    // Only a refresh clears the list, so load-more appends page 2 after the page 1
                    // items.
                    friendList.clear()
                }
                //更新列表
                friendList.addAll(it!!.list!!)
                adapter?.setList(friendList)

                showStatusViews(2)
                if(!isLoadMore) binding?.refreshLayout?.finishRefresh()
                else binding?.refreshLayout?.finishLoadMore()

            }
        }
    }

    /**
     * Only 2 and 3 are handled, so any other value changes nothing. Status 3 shows the no-result
     * layout and hides layoutTitle, but leaves the recycler view visible.
     */
    private fun showStatusViews(status: Int){
//        2:有数据
//        3:没有结果
        when(status){
            2 -> {
                binding?.refreshLayout?.setEnableRefresh(true)
                binding?.layoutResult?.visibility = View.VISIBLE
                binding?.layoutNoResult?.visibility = View.GONE
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.layoutTitle?.visibility = View.VISIBLE
            }
            3 -> {
                binding?.refreshLayout?.setEnableRefresh(true)
                binding?.layoutResult?.visibility = View.VISIBLE
                binding?.layoutNoResult?.visibility = View.VISIBLE
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.layoutTitle?.visibility = View.GONE
            }

        }
    }

    /**
     * Item clicks are registered in initListeners but reach this empty handler.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //点击条目暂不处理
    }
}
