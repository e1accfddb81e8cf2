/*
 * Hosts a short-video draw feed from the video SDK as a child fragment and times how long videos
 * play toward the user's task challenge. Loading starts in onViewCreated: if the SDK has already
 * started, the widget loads at once; otherwise SDK init begins and an AppEventFlagged event with
 * shown set later triggers the load. showIfReady runs loadWidget at most once, and loadWidget
 * waits in 100 ms steps until the SDK is initialized. The draw listener starts, cancels and
 * reports the ViewTimeReporter countdown as videos play, pause and end. Lifecycle and visibility
 * calls are forwarded to the widget's fragment, and the challenge timer is re-armed whenever this
 * fragment becomes visible.
 */
package com.elvolio.xianying.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.startup.FloatAdLoader
import app.cheat.ViewTimeReporter
import config.ServerConfigManager
import network.MultipartPart
import app.report2.UserManager
import app.user.request.UserRequest
import log.Logger
import core.AppContextHolder
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.geduo.lingying.R
import com.elvolio.xianying.databinding.FragmentSmallVideoBinding
import bus.PreloadEvent as BusEvent
import bus.EventBus
import event.AppEventFlagged

class SmallVideoFragment : Fragment() {
    private var binding: FragmentSmallVideoBinding? = null
    private var widget: IDPWidget? = null
    /**
     * Set right after loadWidget is called, even when that call only schedules a retry, so later
     * events or a started SDK cannot create a second widget.
     */
    private var hasShownOnce = false
    /**
     * Kept as a field so the same lambda instance is passed to both register and unregister; any
     * event other than a shown AppEventFlagged is ignored.
     */
    private val eventCallback: (BusEvent) -> Unit = { future ->
        when(future){
            is AppEventFlagged -> {
                if (future.shown) {
                    showIfReady()
                }
            }
        }
    }

    /**
     * Created on first use, whether from a listener callback or a lifecycle method.
     */
    private val controller by lazy {
        ViewTimeReporter()
    }

    private val drawListener: IDPDrawListener = object : IDPDrawListener {
        override fun onDPRequestStart(map: Map<String, Any>?) {
            Log.d(TAG, "onDPRequestStart")
        }

        override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
            Log.d(TAG, "onDPRequestSuccess")
        }

        override fun onDPRequestFail(i: Int, msg: String, map: Map<String, Any>?) {
            Log.d(TAG, "onDPRequestFail")
        }

        override fun onDPRefreshFinish() {
            Log.d(TAG, "onDPRefreshFinish")
        }

        override fun onDPVideoPlay(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoPlay")
            // Play and continue start the countdown and pause cancels it, so time only accrues
            // while a video is playing.
            controller.startCountDown()
        }

        override fun onDPVideoPause(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoPause")
            controller.cancelCountDown()
        }

        override fun onDPVideoContinue(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoContinue")
            controller.startCountDown()
        }

        override fun onDPPageChange(i: Int) {
            Log.d(TAG, "onDPPageChange: $i")
        }

        override fun onDPVideoOver(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoOver " + map)
            // The index falls back to 0 when it is missing or not an Int; the countdown is
            // cancelled only after the view time has been reported.
            controller.reportCurrentIndexVideoViewTime((map["group_id"] as Long),(map["index"] as? Int) ?: 0,(map["video_duration"] as Int))
            controller.cancelCountDown()
        }

        override fun onDPVideoCompletion(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoCompletion: ")
        }

        override fun onDPClose() {
            Log.d(TAG, "onDPClose")
        }

        override fun onDPClickAvatar(map: Map<String, Any>) {
            Log.d(TAG, "onDPClickAvatar")
        }

        override fun onDPClickAuthorName(map: Map<String, Any>) {
            Log.d(TAG, "onDPClickAuthorName")
        }

        override fun onDPClickLike(b: Boolean, map: Map<String, Any>) {
            Log.d(TAG, "onDPClickLike")
        }

        override fun onDPClickComment(map: Map<String, Any>) {
            Log.d(TAG, "onDPClickComment")
        }

        override fun onDPClickShare(map: MutableMap<String, Any>?) {
            Log.d(TAG, "onDPClickShare " + map)
        }

        override fun onChannelTabChange(i: Int) {
            Log.d(TAG, "onChannelTabChange, is $i")
        }
    }


    fun getTaskTitleView(): TextView?{
       return binding?.taskView?.mBinding?.textMoney
    }

    /**
     * Passed to homeFloatView in onViewCreated so it can read the accumulated view time.
     */
    fun myNoReportValidTimeCallback():Int{
        return controller.totalViewTime
    }

    private fun showIfReady() {
        if (hasShownOnce) return
        loadWidget()
        hasShownOnce = true
        // recommendLayout is only made visible when isVerify() returns true; otherwise it keeps
        // its layout-defined visibility.
        if(ServerConfigManager.isVerify()){
            binding?.recommendLayout?.visibility = View.VISIBLE
        }
    }

    private fun loadWidget() {
        // Wait until the video SDK is ready, then retry
        if (!sdk.MultipartPart.isInitialized()) {
            // The retry is posted on the view, so once the view is gone no further retry is
            // scheduled and loading stops.
            view?.postDelayed({ loadWidget() }, 100)
            return
        }
        val config = ServerConfigManager
        Logger.debug(TAG, "recommendFlowType = " + config.getVideoDrawType())
        // 小视频
        val builder = DPWidgetDrawParams.obtain()
            .adOffset(0)
            .drawContentType(config.getVideoDrawType())
            .drawChannelType(1)
            .hideChannelName(true)
            .hideFollow(true)
        // drawListener is attached here, which is how playback events reach the countdown logic.
        widget = sdk.MultipartPart.createWidget(
            builder.hideClose(true, null).listener(drawListener)
        )
        // Copies this fragment's current visibility hint so the new widget starts in the same
        // state.
        widget?.fragment?.userVisibleHint = userVisibleHint

        val currentWidget = widget
        if(currentWidget != null){
            // If this fragment is no longer attached, the widget is kept but never placed in the
            // container.
            if(!isAdded){
                return
            }
            val manager = childFragmentManager
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.fl_container, currentWidget.fragment)
            // Runs synchronously and does not throw if state has already been saved.
            transaction.commitNowAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSmallVideoBinding.inflate(inflater, container ,false)
        val root = binding!!.root
        // A clickable root consumes touches, so they do not fall through to views beneath this
        // fragment.
        root.isClickable = true
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(eventCallback)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, "onHiddenChanged $hidden")
        // The widget fragment is added as a child, so hidden changes are forwarded to it
        // explicitly.
        widget?.fragment?.onHiddenChanged(hidden)
        if(!hidden){
            refreshChallenge()
        }else{
            controller.cancelCountDown()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
        widget?.fragment?.onPause()
        controller.cancelCountDown()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        widget?.fragment?.onResume()
        // Only re-arms the timer when visible, so resuming while hidden does not restart challenge
        // timing.
        if(isVisible){
            refreshChallenge()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(eventCallback)
        // If the SDK already started, load now. Otherwise start init here and leave loading to the
        // AppEventFlagged event.
        if (DPSdk.isStartSuccess()) {
            showIfReady()
        } else {
            try {
                // Init failures are only printed; the widget then loads only if an AppEventFlagged
                // shown event arrives later.
                sdk.MultipartPart.init(AppContextHolder.getInstance().appContext)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding?.homeFloatView?.setNoReportTimeCallback(::myNoReportValidTimeCallback)
    }

    private fun refreshChallenge(){
        // When the observer fires, the controller is armed with the challenge's required time, or
        // 0 when there is no challenge. The lambda passed to it runs on timeout: it shakes the
        // float view, refetches user info, re-inits with the refreshed time and rebinds both
        // views.
        FloatAdLoader.observe(binding?.homeFloatView,binding?.taskView) { visible ->
            controller.init(UserManager.getUserChallenge()?.getTaskNeedTime() ?: 0) {
                //超时
                binding?.homeFloatView?.startShake()
                UserRequest.fetchUserInfo { model->
                    controller.init(UserManager.getUserChallenge()?.getTaskNeedTime() ?: 0)
                    binding?.taskView?.bindData(model?.user,model?.user_challenge)
                    binding?.homeFloatView?.bindChallenge(model?.user_challenge)
                }
            }
        }
    }

    companion object {
        private const val TAG = "SmallVideoFragment"
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d(TAG, "setUserVisibleHint $isVisibleToUser")
        // Keeps the child widget's visibility hint in step with this fragment.
        widget?.fragment?.userVisibleHint = isVisibleToUser
    }
}
