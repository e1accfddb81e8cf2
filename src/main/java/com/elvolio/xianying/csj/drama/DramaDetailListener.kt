/*
 * Reacts to the drama player's callbacks for a DramaDetailActivity. It builds an overlay view with
 * the title, the episode number and a follow button, and it keeps the activity's episodeIndex,
 * unlockIndex and barrageOffset in step with playback. Play and continue start the activity's task
 * countdown, while pause and over cancel it. Over also reports viewing time and pauses the danmaku
 * container. onDurationChange turns the reported position into seconds, feeds the barrage helper,
 * and preloads a reward ad once per play when 1 to 15 seconds remain before unlockIndex.
 */
package com.elvolio.xianying.csj.drama

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.dialog.WxLoginDialog
import app.reward.TaskAdHelper
import app.text.SpanTextBuilder

import log.Logger

import app.report2.UserManager

import core.AppContextHolder

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.geduo.lingying.R
import com.elvolio.xianying.csj.utils.BarrageVideoUtils
import com.elvolio.xianying.databinding.LayoutDramaDetailOverBinding
import com.elvolio.xianying.helper.DramaHttpUtils

class DramaDetailListener(private val activity: DramaDetailActivity) : IDJXDramaListener() {

    /**
     * Limits the ad preload in onDurationChange to at most one per played video; onDJXVideoPlay
     * clears it again.
     */
    private var taskTriggered: Boolean = false

    override fun createCustomView(parent: ViewGroup?, data: MutableMap<String, Any>?): View? {
        // The custom overlay is built only when the activity was started with
        // key_drama_insert_custom_view set to true; otherwise the SDK default from super is
        // returned. A null parent or null data yields no view at all.
        if (activity.intent.getBooleanExtra("key_drama_insert_custom_view", false)) {
            if (parent == null) {
                return null
            }

            data ?: return null

            val inflater = LayoutInflater.from(parent.context)
            // The root is not attached here; it is returned to the caller instead.
            val binding = LayoutDramaDetailOverBinding.inflate(inflater, parent, false)

            binding.textTitle.text = data["title"].toString()
            binding.textIndex.text = "第${data["index"]}集"

            activity.binding?.layoutBottom?.visibility = View.VISIBLE
            // Besides the overlay, this also fills the activity's bottom bar, so it is refreshed
            // each time the SDK asks for a custom view. For example, title X with total 80 gives
            // 《X》共80集.
            activity.binding?.textSelectDramaTip?.text = "《${data["title"]}》共${data["total"]}集"

            // One gallery opener instance is shared by the select-drama row and the right-side
            // drama button.
            val openDramaGallery: (View) -> Unit = OpenGalleryLambda(activity)

            activity.binding?.layoutSelectDrama?.setOnClickListener(openDramaGallery)
            activity.binding?.layoutRightDrama?.setOnClickListener(openDramaGallery)
            // The label is built from 总共, the total and 集, with the button_color_FF6F00 color set
            // right after the total is appended.
            activity.binding?.textRightText?.text = SpanTextBuilder.create()
                .append("总共")
                .append(data["total"].toString())
                .setForegroundColor(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.button_color_FF6F00))
                .append("集")
                .build()

            // When logged out, the icon stays as the layout inflated it. followState 1 selects the
            // checked image.
            if (UserManager.getInstance().isLoggedIn()) {
                if (DramaDetailActivity.followState == 1) {
                    binding.imageZhuiju.setImageResource(R.mipmap.icon_flow_zhuiju_checked)
                } else {
                    binding.imageZhuiju.setImageResource(R.mipmap.icon_flow_zhuiju)
                }
            }
            binding.imageZhuiju.setOnClickListener {
                onFollowClick(activity, data, binding, it)
            }
            return binding.root
        }
        return super.createCustomView(parent, data)
    }

    /**
     * Logged-out users get WxLoginDialog instead of a request. Otherwise followState picks the
     * direction: 1 cancels the star by drama_id as a string, and any other value adds one. Adding
     * uses drama_id cast to Long, index cast to Int and the current barrageOffset, so those map
     * entries must hold exactly those types or a ClassCastException is thrown.
     */
    private fun onFollowClick(
        activity: DramaDetailActivity,
        data: MutableMap<String, Any>,
        binding: LayoutDramaDetailOverBinding,
        it: View
    ) {
        if (!UserManager.getInstance().isLoggedIn()) {
            WxLoginDialog(activity).show()
            return
        }
        if (DramaDetailActivity.followState == 1) {
            DramaHttpUtils.cancelDramaStar(
                data["drama_id"].toString(),
                UnfollowCallback(binding)
            )
        } else {
            DramaHttpUtils.addDramaStar(
                data["drama_id"] as Long,
                data["index"] as Int,
                activity.barrageOffset,
                FollowCallback(binding)
            )
        }
    }

    override fun onDJXRequestStart(params: MutableMap<String, Any>?) {
        super.onDJXRequestStart(params)

        // A new request resets episodeIndex to -1, the same no-episode value that onDJXVideoOver
        // sets.
        activity.episodeIndex = -1
    }

    override fun onDJXRequestSuccess(dramas: MutableList<MutableMap<String, Any>>?) {
        super.onDJXRequestSuccess(dramas)
        Logger.log("DramaDetailActivity", "111")
    }

    override fun onDJXPageChange(position: Int, data: MutableMap<String, Any>?) {
        super.onDJXPageChange(position, data)
    }

    override fun onDJXSeekTo(position: Int, progress: Long) {
        super.onDJXSeekTo(position, progress)
        // A seek clears the barrage helper's state before the next onDurationChange feeds it
        // again.
        BarrageVideoUtils.reset()
    }

    override fun onDJXVideoPlay(map: MutableMap<String, Any>?) {
        super.onDJXVideoPlay(map)

        activity.taskController.startCountdown()
        // A missing or non-Int index falls back to episode 1. unlockIndex takes the video_duration
        // entry, or 0 if absent, and onDurationChange compares it with the elapsed seconds.
        activity.episodeIndex = map?.get("index") as? Int ?: 1
        activity.unlockIndex = map?.get("video_duration") as? Int ?: 0
        taskTriggered = false
    }

    override fun onDJXVideoPause(params: MutableMap<String, Any>?) {
        super.onDJXVideoPause(params)
        activity.taskController.cancelCountdown()
    }

    override fun onDJXVideoContinue(params: MutableMap<String, Any>?) {
        super.onDJXVideoContinue(params)

        // Continue refreshes episodeIndex the same way play does, but it leaves taskTriggered and
        // unlockIndex untouched.
        activity.episodeIndex = params?.get("index") as? Int ?: 1
        activity.taskController.startCountdown()
    }

    override fun onDJXVideoCompletion(params: MutableMap<String, Any>?) {
        super.onDJXVideoCompletion(params)
    }

    override fun onDJXVideoOver(params: MutableMap<String, Any>?) {
        super.onDJXVideoOver(params)

        // Viewing time is reported only when params exist. drama_id, index and video_duration are
        // hard-cast, so a missing or differently typed entry throws before the cleanup below runs.
        if (params != null) {
            activity.taskController.reportDramaViewTime(
                params["drama_id"] as Long,
                params["index"] as Int,
                params["video_duration"] as Int,
                ReportRefreshLambda.REFRESH_CALLBACK
            )
        }
        activity.taskController.cancelCountdown()
        activity.episodeIndex = -1
        BarrageVideoUtils.reset()
        activity.binding?.danmakuContainer?.setPaused(true)
    }

    override fun onDurationChange(duration: Long) {
        super.onDurationChange(duration)
        activity.binding?.danmakuContainer?.setPaused(false)
        // The duration is treated as milliseconds and truncated to whole seconds; for example,
        // 47800 gives a barrageOffset of 47.
        activity.barrageOffset = duration.toInt() / 1000

        // Example: unlockIndex 60 and barrageOffset 50 give remain 10, which is inside 1..15, so
        // the preload runs. At a remain of 0 or below, or above 15, nothing is preloaded.
        val remain = activity.unlockIndex - activity.barrageOffset

        // 剩余1~15秒时只触发一次
        if (!taskTriggered && remain in 1..15) {
            taskTriggered = true
            TaskAdHelper
                .preloadAd(activity, 1, activity.episodeIndex)
        }

        // Each tick also passes the drama id (0 when drama is null), unlockIndex, episodeIndex and
        // the offset to the barrage helper.
        BarrageVideoUtils.onDurationChange(
            activity.danmuHelper,
            activity.drama?.id ?: 0L,
            activity.unlockIndex,
            activity.episodeIndex,
            activity.barrageOffset
        )
    }
}
