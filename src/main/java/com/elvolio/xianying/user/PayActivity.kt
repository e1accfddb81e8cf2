/*
 * Shows a grid of paid plans, marks one as checked and mirrors its price, then buys the checked
 * plan. The plan list comes from DramaHttpUtils.getCsjPayList, and item clicks move the check mark
 * and the shown price. A pay click runs a login check, then agreement confirmation, then order
 * creation with the plan's combo_id, then DJXSdk payment with the returned sign. The protocols
 * list is filled once by loadProtocols and shared by the two agreement links and the pay flow,
 * which read entries by position.
 */
package com.elvolio.xianying.user

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOrder
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXProtocol
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvolio.mylibrary.utils.ClickDebouncer
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.CsjPayItem
import com.elvolio.xianying.bean.getAutoRenewall
import com.elvolio.xianying.bean.getPersonal
import com.elvolio.xianying.databinding.ActivityPayBinding
import com.elvolio.xianying.helper.DramaHttpUtils
import com.elvolio.xianying.user.adapter.PayListAdapter
import app.dialog.ConfirmDialog2
import app.dialog.LoadingDialog
import app.dialog.WxLoginDialog
import app.text.ColorClickableSpan
import app.text.SpanTextBuilder

@Route(path = "/elvolio/pay")
class PayActivity : AppCompatActivity() {

    companion object {

    }

    private var binding: ActivityPayBinding? = null
    private var listAdapter: PayListAdapter? = null
    /**
     * Empty until the first loadProtocols call and then kept for the activity's life; the two
     * agreement links read positions 0 and 1.
     */
    private var protocols: MutableList<DJXProtocol> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding?.imageBack?.setOnClickListener(this::onBackClick)
        if (binding?.recyclerView?.layoutManager == null) {
            // Three plans per row.
            binding?.recyclerView?.layoutManager = GridLayoutManager(this, 3)
        }
        if (listAdapter == null) {
            listAdapter = PayListAdapter()
            listAdapter?.setOnItemClickListener(this::onItemClick)
            binding?.recyclerView?.adapter = listAdapter
        }
        binding?.payButtonLayout?.setOnClickListener(this::onPayClick)
        // The grid is filled only when the returned list has at least one item. That first item is
        // preselected and its price shown, so the pay flow finds a checked plan; e.g. plans priced
        // 9.9 and 29.9 show 9.9.
        DramaHttpUtils.getCsjPayList {
            it?.let { bean ->
                val list = bean.list
                val item = list.firstOrNull()
                item?.let { it2 ->
                    binding?.payButtonLayout?.visibility = View.VISIBLE
                    it2.isChecked = true
                    binding?.money?.text = "${it2.rmb_amount}"
                    listAdapter?.setList(list)
                }
            }
        }
        val diamond = SpanTextBuilder.create().apply {
            val colorPrimary = Color.parseColor("#0099FF")
            append("会员服务协议")
                .bindTo(binding?.protocol, ColorClickableSpan(colorPrimary) {
                    // Opens the first agreement's url; does nothing if the list is empty.
                    loadProtocols {
                        it?.let { list ->
                            val protocol = list.firstOrNull()
                            protocol?.let { it1 ->
                                WebActivity.open(this@PayActivity, it1.url)
                            }
                        }
                    }
                }).append("  |  ").append("个人信息授权与保护声明")
                .bindTo(binding?.protocol, ColorClickableSpan(colorPrimary) {
                    loadProtocols {
                        it?.let { list ->
                            if (list.size > 1) {
                                val item = list[1]
                                val url = item.url
                                WebActivity.open(this@PayActivity, url)
                            }
                        }
                    }
                })
        }
        val text = diamond.build()
        // Shows the built text in full, so both agreement titles and their spans stay visible.
        binding?.protocol?.text = text
        // Called without a callback only to fill protocols up front.
        loadProtocols(null)
    }

    /**
     * The pay page's two agreements, in the order the protocol line shows them: the VIP service
     * (auto-renewal) agreement, then the personal information statement. Built once from the app's
     * config and kept in protocols.
     */
    private fun loadProtocols(callback: ((MutableList<DJXProtocol>?) -> Unit)?) {
        // Filling only when empty makes repeated calls reuse the same entries; each id is position
        // plus one, so the two entries get ids 1 and 2.
        if (protocols.isEmpty()) {
            listOf(getAutoRenewall(), getPersonal()).forEachIndexed { index, address ->
                protocols.add(DJXProtocol().apply {
                    id = index + 1L
                    url = address
                })
            }
        }
        // Runs at once, on the caller's thread, with the shared list.
        callback?.invoke(protocols)
    }

    private fun onPayClick(view: View) {
        // Stops before any dialog when showLoginIfNeeded returns false.
        if (!WxLoginDialog.showLoginIfNeeded(this)) {
            return
        }
        // Shown before the checked plan and the agreements are looked up.
        val loading = LoadingDialog(this)
        loading.show()
        val list = listAdapter?.data
        list?.let {
            // The plan marked in onCreate or in onItemClick.
            val itemChecked = it.firstOrNull { item -> item.isChecked }
            itemChecked?.let { item ->
                loadProtocols { protocols ->
                    protocols?.let { se ->
                        val ids = mutableListOf<String>()
                        // Collects the ids as strings, e.g. "1" and "2".
                        se.forEach { protocol ->
                            ids.add("${protocol.id}")
                        }
                        if (se.isNotEmpty()) {
                            confirmProtocols(ids) {
                                if (it == true) {
                                    val combo_id = item.combo_id
                                    // Loading is dismissed on any response, including null;
                                    // payment starts only for a non-null order, using its sign.
                                    DramaHttpUtils.createCsjOrder(combo_id) { s ->
                                        loading.dismiss()
                                        s?.let { bean ->
                                            DJXSdk.service().pay(bean.sign,
                                                object : IDJXService.IDJXCallback<DJXOrder> {
                                                    override fun onSuccess(
                                                        order: DJXOrder?,
                                                        others: DJXOthers?
                                                    ) {
                                                        // Success is reported only with a toast.
                                                        Toast.makeText(this@PayActivity, "支付成功", Toast.LENGTH_LONG).show()
                                                    }

                                                    override fun onError(error: DJXError) {
                                                        // The toast carries the SDK's error code and
                                                        // message.
                                                        Toast.makeText(this@PayActivity, "支付失败：${error.code}, ${error.msg}", Toast.LENGTH_LONG).show()
                                                    }
                                                })
                                        }
                                    }
                                } else {
                                    // Declining closes the loading dialog without creating an
                                    // order.
                                    loading.dismiss()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast expects CsjPayItem rows and runs before the debounce check.
        val item = adapter.getItem(position) as CsjPayItem
        if (ClickDebouncer.isFastClick()) {
            return
        }
        // Clears every check first so only the tapped plan stays checked, then redraws the whole
        // grid.
        listAdapter?.data?.forEach { it.isChecked = false }
        item.isChecked = true
        listAdapter?.notifyDataSetChanged()
        binding?.money?.text = "${item.rmb_amount}"
    }

    /**
     * Asks the user to agree to the agreements before an order is made; true only on agreement.
     */
    fun confirmProtocols(list: MutableList<String>, callback: ((Boolean?) -> Unit)?) {
        // The dialog's result is passed to the callback unchanged.
        ConfirmDialog2(
            this,
            "会员服务协议",
            "请阅读并同意《会员服务协议》及《个人信息授权与保护声明》",
            confirmText = "同意并支付"
        ) { callback?.invoke(it) }.show()
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
