/*
 * Hosts a short-drama recommendation feed widget from the DJX SDK in a child fragment and keeps
 * the barrage view, the task timer in PlayerController, the floating ad/task view and the collect
 * button in step with it. The widget is built only once the SDK has started, either at once in
 * onViewCreated or later when a flagged AppEventFlagged arrives on the event bus. Draw-listener
 * callbacks write the current drama id, episode index and durations into fields, which progress
 * reports, barrage updates and the collect button then read. Lifecycle and visibility changes are
 * forwarded to the widget's fragment, and they pause or restart the timer and barrage.
 */
package com.elvolio.xianying.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import barrage.drawing.BarrageDrawer as BarrageConfig
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.geduo.lingying.R
import com.elvolio.xianying.csj.drama.DramaDetailActivity
import com.elvolio.xianying.csj.utils.BarrageVideoUtils
import com.elvolio.xianying.databinding.FragmentRecommendBinding
import com.elvolio.xianying.databinding.LayoutDramaFlowOverBinding
import com.elvolio.xianying.helper.DramaHttpUtils
import config.ServerConfigManager
import app.dialog.LoadingDialog
import app.dialog.LoginPromptDialog
import app.djx.DJXHolder as DjxWidgetFactory
import event.AppEventFlagged
import event.ChallengeUpdatedEvent
import bus.EventBus
import bus.PreloadEvent
import http.HttpCallback
import log.Logger
import session.UserSession
import app.startup.FloatAdLoader
import app.cheat.ViewTimeReporter as PlayerController

import app.report2.UserManager
import app.user.request.UserRequest

class RecommendFlowFragment : Fragment() {

    private val controller by lazy { PlayerController() }

    private var binding: FragmentRecommendBinding? = null
    private var widget: IDJXWidget? = null
    private var flowHelper: BarrageConfig? = null

    /**
     * Playback fields set by onDJXVideoPlay; episodeIndex is set to -1 on request start and on
     * video over, so no episode counts as current until the next play callback.
     */
    private var dramaId = 0L
    private var episodeIndex = 1
    private var videoDuration = 0
    /**
     * Length of the current video in whole seconds, set from onDurationChange.
     */
    private var durationSeconds: Int = 0

    // 0: not loaded yet, 1: collected, 2: not collected
    var collectStatus: Int = 0
    private var drawListener: IDJXDrawListener? = null


    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecommendBinding.inflate(inflater, container, false)
        // A clickable root consumes touches that land on it, so they do not reach views underneath
        // this fragment.
        binding?.root?.isClickable = true
        return binding!!.root!!
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unsubscribe(eventListener)
    }

    /**
     * Hiding stops the player, while onPause only pauses it; showing again restarts the barrage
     * and the task timer.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        widget?.fragment?.onHiddenChanged(hidden)
        if (!hidden) {
            startBarrageAndTask()
        } else {
            controller.cancelCountDown()
            BarrageVideoUtils.disconnect()
        }
    }

    override fun onPause() {
        super.onPause()
        widget?.fragment?.onPause()
        controller.cancelCountDown()
        BarrageVideoUtils.disconnect()
    }

    override fun onResume() {
        super.onResume()
        widget?.fragment?.onResume()
        // Only a visible fragment restarts timers on resume, so a hidden tab does not count task
        // time.
        if (isVisible) {
            startBarrageAndTask()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribing here lets a widget still be built if the SDK finishes starting after this
        // view exists.
        EventBus.getInstance().subscribe(eventListener)

        if (DJXSdk.isStartSuccess()) {
            setupWidget()
        }

        flowHelper = BarrageConfig(activity)
        binding?.danmakuContainer?.prepare()
        flowHelper?.register(binding?.danmakuContainer)
        // Reports the current view from the stored fields; a response with is_refresh == 1 posts
        // ChallengeUpdatedEvent so challenge displays can refresh.
        binding?.homeFloatView?.setNoReportTimeCallback {
            controller.reportCurrentIndexDramaViewTime(dramaId, episodeIndex, videoDuration) {
                if (it?.is_refresh == 1) {
                    EventBus.getInstance().post(ChallengeUpdatedEvent())
                }
            }
            controller.totalViewTime
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        widget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Returns null until the view is created.
     */
    fun getTaskTextView(): TextView? {
        return binding?.layoutTask?.mBinding?.textTask
    }

    fun getTaskProgress(): Int = controller.totalViewTime

    /**
     * Any other event, or a flagged event whose flag is false, is ignored.
     */
    private val eventListener: (PreloadEvent) -> Unit = { event ->
        if (event is AppEventFlagged && event.flagged) {
            setupWidget()
        }
    }


    private fun setupWidget() {
        drawListener = object : IDJXDrawListener() {
            // Builds the end-of-video overlay from the SDK's map, which must hold title, total,
            // status, index and drama_id; with no parent no overlay is shown. Example: status 0
            // and total 30 give "已完结共30集".
            override fun createCustomView(parent: ViewGroup?, map: MutableMap<String, Any?>?): View? {
                return if (parent != null) {
                    val over = LayoutDramaFlowOverBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    if (map != null) {
                        val title = map["title"].toString()
                        over.textTitle.text = title
                        val total = map["total"] as Int
                        val prefix = if (map["status"] == 0) "已完结" else "未完结"
                        over.textTip.text = "${prefix}共${total}集"

                        val index = map["index"] as Int
                        // On the last episode, such as index 30 of 30, there is nothing to
                        // continue to, so the button is hidden.
                        if (index == total) {
                            over.textNext.visibility = View.GONE
                        }
                        over.textNext.setOnClickListener {
                            val loadingDialog = LoadingDialog(parent.context)
                            loadingDialog.show()
                            // The loading dialog closes in the callback whether or not a drama
                            // came back; the player then opens at the overlay's episode with the
                            // last known duration and collect state.
                            DramaDetailActivity.requestDrama(map["drama_id"] as Long) {
                                loadingDialog.dismiss()
                                it?.apply {
                                    this.index = map["index"] as Int
                                    val bundle = Bundle()
                                    bundle.putInt("key_drama_play_duration", durationSeconds)
                                    DjxWidgetFactory.openDramaDetail(this, collectStatus, bundle)
                                }
                            }
                        }
                    }
                    over.root
                } else null
            }

            override fun onDJXRequestStart(data: MutableMap<String, Any>?) {
                super.onDJXRequestStart(data)
                episodeIndex = -1
                BarrageVideoUtils.reset()
            }

            override fun onDJXSeekTo(current: Int, seekTime: Long) {
                super.onDJXSeekTo(current, seekTime)
                BarrageVideoUtils.reset()
            }

            override fun onDJXVideoContinue(map: MutableMap<String, Any>?) {
                Logger.log("RecommendFlowFragment", "onDJXVideoContinue")
                super.onDJXVideoContinue(map)
                // Missing index falls back to the first episode.
                episodeIndex = map?.get("index") as? Int ?: 1
                loadCollectStatus(map)
                controller.startCountDown()
            }

            override fun onDJXVideoOver(map: MutableMap<String, Any>?) {
                Logger.log("RecommendFlowFragment", "onDJXVideoOver $map")
                super.onDJXVideoOver(map)
                // Resetting to 0 makes loadCollectStatus query the server again for the next
                // drama.
                collectStatus = 0
                map?.let {
                    // Uses the values in the callback map, not the fields, so the report names the
                    // episode that just ended.
                    controller.reportCurrentIndexDramaViewTime(it["drama_id"] as Long, it["index"] as Int, it["video_duration"] as Int) {
                        if (it?.is_refresh == 1) {
                            EventBus.getInstance().post(ChallengeUpdatedEvent())
                        }
                    }
                }
                controller.cancelCountDown()
                episodeIndex = -1
                BarrageVideoUtils.reset()
                // Barrage is switched on here and off again in onDurationChange once the next
                // video reports its length.
                binding?.danmakuContainer?.setBarrageEnabled(true)
            }

            override fun onDJXVideoPause(map: MutableMap<String, Any>?) {
                super.onDJXVideoPause(map)
                Logger.log("RecommendFlowFragment", "onDJXVideoPause")
                controller.cancelCountDown()
            }

            override fun onDJXVideoPlay(map: MutableMap<String, Any>?) {
                super.onDJXVideoPlay(map)
                Logger.log("RecommendFlowFragment", "onDJXVideoPlay")
                // Missing keys fall back to 0L, episode 1 and 0 duration.
                dramaId = map?.get("drama_id") as? Long ?: 0L
                episodeIndex = map?.get("index") as? Int ?: 1
                videoDuration = map?.get("video_duration") as? Int ?: 0
                // Shows the unchecked icon until the async collect check returns.
                binding?.imageZhuiju?.setImageResource(R.mipmap.icon_flow_zhuiju)
                loadCollectStatus(map)
                controller.startCountDown()
            }

            override fun onDurationChange(duration: Long) {
                super.onDurationChange(duration)
                binding?.danmakuContainer?.setBarrageEnabled(false)
                // Milliseconds to whole seconds, so 95500 ms gives 95.
                durationSeconds = duration.toInt() / 1000
                BarrageVideoUtils.onDurationChange(flowHelper, dramaId, videoDuration, episodeIndex, durationSeconds)
            }
        }
        widget = DjxWidgetFactory.createDrawWidget(ServerConfigManager.getShortPlayId().toLong(), null, drawListener, null)

        // Hands over the current visibility hint so the new widget starts in the same state as
        // this fragment.
        widget?.fragment?.setUserVisibleHint(userVisibleHint)
        widget?.let {
            childFragmentManager.beginTransaction()
                .apply {
                    replace(R.id.fl_container, it.fragment)
                    // Commits at once, even after state has been saved, so the widget is attached
                    // without waiting for the next frame.
                    commitNowAllowingStateLoss()
                }
        }
    }

    /**
     * Loads the float ad, then starts a timer for the challenge's taskNeedTime (0 when there is no
     * challenge); when it finishes, the float view shakes and fresh user info resets the timer and
     * rebinds the task views.
     */
    private fun startBarrageAndTask() {
        BarrageVideoUtils.start()
        FloatAdLoader.load(binding?.homeFloatView, binding?.layoutTask) {
            val time = UserManager.getUserChallenge()?.getTaskNeedTime() ?: 0
            controller.init(time) {
                binding?.homeFloatView?.startShake()
                UserRequest.fetchUserInfo {
                    val time = UserManager.getUserChallenge()?.getTaskNeedTime() ?: 0
                    controller.init(time)

                    binding?.layoutTask?.bindData(it?.user, it?.user_challenge)
                    binding?.homeFloatView?.bindChallenge(it?.user_challenge)
                }
            }
        }
    }

    /**
     * Needs a login; status 1 removes the star, 2 adds it with the current episode and second
     * count, and 0 does nothing because the status is not known yet. A failed request leaves
     * status and icon as they were.
     */
    private fun onCollectClick(map: MutableMap<String, Any>, view: View) {
        if (!UserSession.instance.isLogin()) {
            context?.apply { LoginPromptDialog(this).show() }
            return
        }
        when (collectStatus) {
            1 -> {
                // Removal sends the drama id as text, while addStar takes it as a Long.
                DramaHttpUtils.cancelStar(map["drama_id"].toString(), object : HttpCallback<String>() {
                    override fun onFailure(code: Int, msg: String?) {
                        super.onFailure(code, msg)
                    }

                    override fun onSuccess(data: String?) {
                        super.onSuccess(data)
                        collectStatus = 2
                        binding?.imageZhuiju?.setImageResource(R.mipmap.icon_flow_zhuiju)
                    }
                })
            }

            2 -> {
                DramaHttpUtils.addStar(map["drama_id"] as Long, map["index"] as Int, durationSeconds, object : HttpCallback<String>() {
                    override fun onFailure(code: Int, msg: String?) {
                        super.onFailure(code, msg)
                    }

                    override fun onSuccess(data: String?) {
                        super.onSuccess(data)
                        collectStatus = 1
                        binding?.imageZhuiju?.setImageResource(R.mipmap.icon_flow_zhuiju_checked)
                    }
                })
            }
        }
    }

    /**
     * With a null map the click listener is not rebound either.
     */
    private fun loadCollectStatus(map: MutableMap<String, Any>?) {
        if(map == null){
            return
        }
        // Setting 2 before the request stops repeated play or continue callbacks from sending more
        // checks for the same drama; the check runs only while the status is 0 and the user is
        // logged in.
        if (UserSession.instance.isLogin() && collectStatus == 0) {
            collectStatus = 2
            DramaHttpUtils.checkCollectStatus(map["drama_id"] as Long) {
                collectStatus = if (it?.in_star == 1) {
                    1
                } else 2
                // The reply sets the final state and icon, overwriting the interim 2.
                DramaDetailActivity.setFollowIcon(binding?.imageZhuiju, collectStatus)
            }
        }
        // Rebound on every call, so a tap always acts on the drama from the latest play or
        // continue callback.
        binding?.layoutZhuiju?.setOnClickListener { onCollectClick(map, it) }
    }
}
