/*
 * Shows the signed-in user's invite balance, friend income and invite code, and lets the user copy
 * the code, open wallet pages in a web view, show a poster or open the friend list. onCreateView
 * inflates the binding, fills it from the cached user and wires the click handlers. onResume
 * refills those values and then asks for friend counts over the network. The binding is nulled in
 * onDestroyView, so each write goes through a null-safe call and the async callback checks that
 * the view still exists. The web pages, poster and friend list open only when
 * LoginPromptDialog.showIfLoggedOut returns true.
 */
package com.elvolio.xianying.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.databinding.FragmentInviteTabBinding
import com.elvolio.xianying.helper.TaskHelper
import app.dialog.FriendPosterDialog
import app.dialog.LoginPromptDialog
import storage.SpUtils
import router.Router
import session.UserSession
import app.report2.UserManager
import java.util.Locale

class InviteTabFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null between those calls; that is
     * why every access uses a safe call.
     */
    private var binding: FragmentInviteTabBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInviteTabBinding.inflate(inflater, container, false)
        // Fills the views from the locally cached user right away; onResume repeats this each time
        // the fragment comes back.
        refreshInviteViews()
        binding?.copyCodeButton?.setOnClickListener {
            copyInviteCode()
        }
        binding?.incomeDetailEntry?.setOnClickListener {
            openWebPage("/invite_wallet/detail", "我的收益")
        }
        binding?.inviteWalletEntry?.setOnClickListener {
            openWebPage("/invite_wallet", "邀请钱包")
        }
        binding?.posterEntry?.setOnClickListener {
            val context = activity ?: return@setOnClickListener
            if (LoginPromptDialog.showIfLoggedOut(context)) {
                FriendPosterDialog.showPoster(context)
            }
        }
        binding?.friendListEntry?.setOnClickListener {
            if (LoginPromptDialog.showIfLoggedOut(activity)) {
                Router.navigate("/elvolio/friend/list")
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        refreshInviteViews()
        loadInviteStats()
    }

    private fun refreshInviteViews() {
        val user = UserManager.getUser()
        // A missing user or balance shows as ¥0.00. For example, 12.5 formats as ¥12.50, with the
        // decimal mark taken from the device locale.
        val balance = user?.invite_balance_amount ?: 0.0
        binding?.balanceText?.text = String.format(Locale.getDefault(), "¥%.2f", balance)
        binding?.walletBalanceText?.text = String.format(Locale.getDefault(), "¥%.2f", balance)
        binding?.friendIncomeText?.text = "¥${String.format(Locale.getDefault(), "%.2f", user?.friend_rmb_income ?: 0.0)}"
        val inviteCode = user?.invite_code.orEmpty()
        // The copy button is hidden when the code is empty or whitespace, which matches the early
        // return in copyInviteCode.
        binding?.copyCodeButton?.isVisible = inviteCode.isNotBlank()
        binding?.inviteCodeText?.text = inviteCode
    }

    private fun copyInviteCode() {
        val inviteCode = UserManager.getUser()?.invite_code.orEmpty()
        // Reads the code from the cached user again rather than from the text view; a blank code
        // means there is nothing to copy.
        if (inviteCode.isBlank()) return
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", inviteCode))
        ToastUtils.showOnTopActivity("邀请码已复制")
    }

    private fun loadInviteStats() {
        if (!UserSession.getInstance().isLoggedIn()) return
        // Only the summary counts on the returned data are read here, not any list entries.
        TaskHelper.getFriendList(1, 1) { data ->
            // The view may be gone by the time the request returns
            if (!isAdded || binding == null || data == null) return@getFriendList
            binding?.activeCountText?.text = data.active_count.toString()
            binding?.yesterdayInviteText?.text = "昨日邀请\n+${data.yesterday_invite_count}"
            binding?.todayInviteText?.text = "今日邀请\n+${data.today_invite_count}"
            binding?.halfYearInviteText?.text = "近半年邀请\n+${data.half_year_invite_count}"
            binding?.friendTotalText?.text = "${data.total}位好友"
        }
    }

    private fun openWebPage(path: String, title: String) {
        // A logged-out user gets the login prompt instead of the page.
        if (!LoginPromptDialog.showIfLoggedOut(activity)) return
        // Appends path to the base address, then adds app_id, the session token, oaid and
        // android_id as query parameters; Uri.Builder encodes each value.
        val url = Uri.parse("https://www.shortvideo.example$path").buildUpon()
            .appendQueryParameter("app_id", "6")
            .appendQueryParameter("token", UserSession.getInstance().getToken())
            .appendQueryParameter("oaid", SpUtils.getOaid())
            .appendQueryParameter("android_id", SpUtils.getAndroidId())
            .build()
            .toString()
        WebActivity.open(activity, url, title)
    }
}
