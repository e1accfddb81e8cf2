/*
 * Shows a paged list of withdrawal records for one of two balances, picked by the "type" intent
 * extra: 1 means red packet, any other value means the challenge balance. onCreate reads type,
 * sets the title, icon, balance text and gradient, then calls setupViews. setupViews wires the
 * refresh layout and adapter and starts the first load. loadData asks TaskHelper.getChallengeLog
 * for one page; its callback stores the rule text, replaces or appends items, and ends the pull
 * gesture.
 */
package com.elvolio.xianying.user

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.geduo.lingying.R
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.xianying.bean.WithdrawChallengeItem
import com.elvolio.xianying.databinding.ActivityWithdrawChallengeLogBinding
import com.elvolio.xianying.helper.TaskHelper
import com.elvolio.xianying.user.adapter.WithdrawChallengeLogAdapter
import app.dialog.HtmlTipsDialog
import app.dialog.PocketMoneyDialog
import app.report2.UserManager
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener as SimpleFooterListener
import header.RefreshHeaderView
import titlebar.TitleBarListener
import footer.RefreshFooterView
import com.scwang.smart.refresh.layout.api.RefreshFooter as Footer

@Route(path = "/elvolio/withdraw/challenge/Record")
class WithdrawChallengeLogActivity : AppCompatActivity() {

    companion object

    var binding: ActivityWithdrawChallengeLogBinding? = null
    private var adapter: WithdrawChallengeLogAdapter? = null

    /**
     * The adapter gets this same list when it is built, and loadData changes it in place and then
     * passes it to setList.
     */
    private var items = mutableListOf<WithdrawChallengeItem>()

    /**
     * Pages start at 1. Load-more adds one before the request and refresh resets to 1, so after
     * two load-mores page is 3 and a pull-down asks for page 1 again.
     */
    private var page = 1
    private var pageSize = 20

    private var type = 1 //提现类型:1=红包，其他=财神挑战

    private fun setupViews() {
        binding?.refreshLayout?.setEnableLoadMore(true)
        binding?.refreshLayout?.setRefreshHeader(RefreshHeaderView(this))
        binding?.refreshLayout?.setRefreshFooter(RefreshFooterView(this))

        //加载更多
        binding?.refreshLayout?.setOnLoadMoreListener {
            loadData(true)
        }

        //下拉刷新
        binding?.refreshLayout?.setOnRefreshListener {
            loadData(false)
        }

        binding?.refreshLayout?.setOnMultiListener(FooterMoveListener())

        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.recyclerview?.layoutManager = manager
        // With no item animator, a setList that replaces the rows shows no change animations.
        binding?.recyclerview?.itemAnimator = null

        // The adapter is built only once, and it keeps whatever type holds at that moment, so type
        // must already be read from the intent.
        if (adapter == null) {
            adapter = WithdrawChallengeLogAdapter(type = type, items)
            binding?.recyclerview?.adapter = adapter
        }
        adapter?.setOnItemClickListener { _, _, _ ->  }

        // The first load runs as a refresh, so it asks for page 1 and clears any earlier rows.
        loadData(false)

    }

    /**
     * When g is true the next page is appended; when it is false the list is reloaded from page 1.
     */
    private fun loadData(g: Boolean) {
        if (g) {
            page += 1
        } else {
            page = 1
        }
        TaskHelper.getChallengeLog(
            type = type,
            page = page,
            pageSize = pageSize
        ) { challengeList ->
            //提示
            rule = if (type == 1) {
                challengeList?.red_packet_rule ?: ""
            } else {
                challengeList?.challenge_rule ?: ""
            }
            // The rules link is only ever made visible here and never hidden, so once a non-empty
            // rule arrives it stays shown.
            if (!TextUtils.isEmpty(rule)) {
                binding?.textRules?.visibility = View.VISIBLE
            }
            val tempList = challengeList?.list
            // For an empty or null page, a refresh clears the rows and shows the no-result state,
            // and a load-more only stops further paging; page keeps its raised value.
            if (tempList == null || tempList.isEmpty()) {
                if (!g) {
                    items.clear()
                    adapter?.setList(items)
                    updateViewState(3)
                    binding?.refreshLayout?.finishRefresh()
                } else {
                    binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                }
            } else {
                if (!g) {
                    items.clear()
                }
                // On refresh the list was cleared just before this, so page 1 replaces the old
                // rows rather than adding to them.
                items.addAll(challengeList!!.list)
                adapter?.setList(items)
                updateViewState(2)
                if (!g) {
                    binding?.refreshLayout?.finishRefresh()
                } else {
                    binding?.refreshLayout?.finishLoadMore()
                }
            }
        }
    }

    /**
     * @param state  2=有结果显示结果布局；3=没结果，显示无结果状态
     */
    private fun updateViewState(state: Int) {
        // States 2 and 3 differ only in whether layoutNoResult is visible, and any other value
        // changes nothing.
        when (state) {
            2 -> {
                binding?.refreshLayout?.setEnableRefresh(true)
                binding?.layoutResult?.visibility = View.VISIBLE
                binding?.layoutNoResult?.visibility = View.GONE
                binding?.recyclerview?.visibility = View.VISIBLE
            }
            3 -> {
                binding?.refreshLayout?.setEnableRefresh(true)
                binding?.layoutResult?.visibility = View.VISIBLE
                binding?.layoutNoResult?.visibility = View.VISIBLE
                binding?.recyclerview?.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Holds the rule text from the latest loadData response and is read when textRules is clicked;
     * it stays empty until the first response.
     */
    private var rule = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawChallengeLogBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // If the extra is missing, type falls back to 1, the red packet view.
        type = intent?.getIntExtra("type", 1) ?: 1

        binding?.titleBar?.setCallback(object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }
        })


        binding?.textRules?.setOnClickListener {
            // The dialog gets the rule as it is at click time, so clicking before the first
            // response passes an empty string.
            HtmlTipsDialog(this, type, rule).show()
        }

        if (type == 1) {
            binding?.titleBar?.setTitle("红包明细")
            binding?.imageAllType?.setImageResource(R.mipmap.icon_withdraw_record_red_packet)
            // The balance is read from UserManager only once, here; loading more pages does not
            // update it.
            binding?.textTypeMoney?.text = "红包余额：${UserManager.instance.getUser()?.amount}元"
            binding?.layoutMoneyAmount?.helper?.setGradientColors(
                Color.parseColor("#FE2C49"),
                Color.parseColor("#FF677C")
            )
        } else {
            binding?.titleBar?.setTitle("财神明细")
            binding?.imageAllType?.setImageResource(R.mipmap.icon_withdraw_record_task)
            binding?.textTypeMoney?.text =
                "财神余额：${UserManager.instance.getUserChallenge()?.amount}元"
            binding?.layoutMoneyAmount?.helper?.setGradientColors(
                Color.parseColor("#FF7901"),
                Color.parseColor("#FFA901")
            )
        }
        binding?.textTypeWithdraw?.setOnClickListener {
            PocketMoneyDialog.loadList(this@WithdrawChallengeLogActivity, type)
        }
        // This runs last because setupViews builds the adapter and starts the load using the type
        // set above.
        setupViews()
    }

    /**
     * Overrides only onFooterMoving, with an empty body, so dragging the footer triggers nothing
     * extra.
     */
    class FooterMoveListener : SimpleFooterListener() {
        override fun onFooterMoving(footer: Footer, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {

        }
    }
}
