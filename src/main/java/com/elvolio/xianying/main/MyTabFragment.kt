/*
 * The "My" tab screen: it inflates FragmentMyBinding, wires each entry row to a router path or a
 * web page, and shows invite tips from UserManager. Rows that need a signed-in user first call
 * WxLoginDialog.showLoginIfNeeded and act only when it returns true. Which rows appear depends on
 * ServerConfigManager flags, which are re-applied whenever the tab becomes visible, and a
 * user-info fetch then rebinds the tips. One login listener is registered per view in
 * onCreateView, kept in a field, and removed in onDestroyView.
 */
package com.elvolio.xianying.main

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import session.ChallengeListenerRegistry
import app.report2.UserManager
import session.ChallengeEventListener as UserStateListener
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.databinding.FragmentMyBinding
import com.elvolio.xianying.user.SettingActivity
import config.ServerConfigManager
import storage.SpUtils
import router.Router as AppRouter
import app.dialog.WxLoginDialog
import app.user.request.UserRequest

class MyTabFragment : Fragment() {

    private var binding: FragmentMyBinding? = null
    private var loadingDialog: WxLoginDialog? = null
    /** The login listener of the current view, removed with that view. */
    private var userStatusListener: UserStateListener? = null

    /**
     * Re-run on every refresh, so a change in server config shows up the next time the tab is
     * shown or resumed.
     */
    private fun updateButtonVisibility() {
        // 微信提现按钮已隐藏
        binding?.layoutPay?.visibility = View.INVISIBLE
        val serverConfig = ServerConfigManager
        // The withdrawal flag swaps two layouts: either the challenge, red packet and withdraw
        // rows with the default image, or the single background alone.
        if (serverConfig.isShowWithdrawal()) {
            binding?.layoutChallenge?.visibility = View.VISIBLE
            binding?.layoutRedpacket?.visibility = View.VISIBLE
            binding?.layoutWithdraw?.visibility = View.VISIBLE
            binding?.imageDefault?.visibility = View.VISIBLE
            binding?.layoutSingleBg?.visibility = View.GONE
        } else {
            binding?.layoutChallenge?.visibility = View.GONE
            binding?.layoutWithdraw?.visibility = View.GONE
            binding?.layoutRedpacket?.visibility = View.GONE
            binding?.layoutSingleBg?.visibility = View.VISIBLE
            binding?.imageDefault?.visibility = View.GONE
        }
        // The share flag is an integer here, so only the value 1 shows the invite row; 0 or any
        // other value hides it.
        if (serverConfig.isShareEnabled() == 1) {
            binding?.layoutFriend?.visibility = View.VISIBLE
        } else {
            binding?.layoutFriend?.visibility = View.GONE
        }
    }

    private fun bindUserName() {
        binding?.friendDesc?.text = UserManager.getInviteTips()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be set before initListeners runs, because every listener setup goes
        // through binding?. and would silently do nothing on null.
        binding = FragmentMyBinding.inflate(inflater, container, false)
        val root = binding!!.root
        // A clickable root consumes taps on empty areas, so they do not fall through to views
        // underneath this fragment.
        root.isClickable = true
        initListeners()
        return root
    }

    override fun onDestroyView() {
        // Each onCreateView registers a fresh listener, so removing the stored one here keeps the
        // registry from holding listeners of destroyed views.
        ChallengeListenerRegistry.removeListener(userStatusListener)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isHidden is read after the super call, so only a change to shown triggers a refresh.
        if (!isHidden) {
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden tab skips the refresh on resume; it refreshes later through onHiddenChanged
        // when shown.
        if (isVisible) {
            refreshData()
        }
    }

    private fun initListeners() {
        // 监听用户登录状态变化
        ChallengeListenerRegistry.addUserStatusListener(object : UserStateListener {
            override fun onLogin() {
                bindUserName()
            }

            // On an access failure the user info is fetched again, and the tips are rebound once
            // the fetch calls back.
            override fun onAccessFail() {
                loadingDialog?.dismiss()
                UserRequest.fetchUserInfo { bindUserName() }
            }
        }.also { userStatusListener = it })

        // This is applied only once per view, unlike the flags handled in updateButtonVisibility.
        if (ServerConfigManager.isHideDrama()) {
            binding?.layoutHistory?.visibility = View.GONE
        }
        binding?.layoutUser?.setOnClickListener { v: View? ->
            // 登录后才能进入
            if (WxLoginDialog.showLoginIfNeeded(getActivity())) {
                AppRouter.navigate("/elvolio/user/info")
            }
        }

        // 跳转到设置页面
        binding?.layoutSetting?.setOnClickListener { v: View? ->
            AppRouter.navigate("/elvolio/setting")
        }

        // 跳转到播放记录页面
        binding?.layoutHistory?.setOnClickListener { v: View? ->
            if (WxLoginDialog.showLoginIfNeeded(getActivity())) {
                AppRouter.navigate("/elvolio/history")
            }
        }

        // 跳转到提现记录
        binding?.layoutWithdraw?.setOnClickListener { v: View? ->
            // 登录后才能进入
            if (WxLoginDialog.showLoginIfNeeded(getActivity())) {
                AppRouter.navigate("/elvolio/withdraw/Record")
            }
        }

        // 跳转到挑战提现记录（type 1）
        binding?.layoutRedpacket?.setOnClickListener { v: View? ->
            // 登录后才能进入
            if (WxLoginDialog.showLoginIfNeeded(getActivity())) {
                val bundle = Bundle()
                // Both challenge rows open the same route, and only this type value tells the
                // target page which record list to show (1 here, 2 below).
                bundle.putInt("type", 1)
                AppRouter.navigateWithBundle("/elvolio/withdraw/challenge/Record", bundle)
            }
        }

        // 跳转到挑战提现记录（type 2）
        binding?.layoutChallenge?.setOnClickListener { v: View? ->
            // 登录后才能进入
            if (WxLoginDialog.showLoginIfNeeded(getActivity())) {
                val bundle = Bundle()
                bundle.putInt("type", 2)
                AppRouter.navigateWithBundle("/elvolio/withdraw/challenge/Record", bundle)
            }
        }

        // 跳转到支付页面
        binding?.layoutPayButton?.setOnClickListener { v: View? ->
            AppRouter.navigate("/elvolio/pay")
        }

        // 跳转到邀请页面
        binding?.layoutFriend?.setOnClickListener { v: View? ->
            if (WxLoginDialog.showLoginIfNeeded(getActivity())) {
                // The invite page address carries the app id, the current session token and the
                // two device identifiers stored in SpUtils as query parameters.
                val url = Uri.parse("https://www.shortvideo.example/invite_wallet")
                    .buildUpon()
                    .appendQueryParameter("app_id", "6")
                    .appendQueryParameter("token", UserManager.getInstance().getToken())
                    .appendQueryParameter("oaid", SpUtils.getOaid())
                    .appendQueryParameter("android_id", SpUtils.getAndroidId())
                    .build()
                    .toString()
                WebActivity.open(getActivity(), url, "邀请收益")
            }
        }

        // 跳转到功能设置
        binding?.layoutFeedback?.setOnClickListener { v: View? ->
            val activity = getActivity()
            // getActivity() is null when the fragment is detached, so the feedback screen is
            // opened only while an activity is attached.
            if (activity != null) {
                SettingActivity.showFeedback(activity)
            }
        }
        bindUserName()
    }

    private fun refreshData() {
        updateButtonVisibility()
        bindUserName()
        // The tips are bound right away from the current UserManager state, then bound again after
        // the fresh user info arrives.
        UserRequest.fetchUserInfo { bindUserName() }
    }

    companion object
}
