/*
 * Hosts the novel SDK's story-home widget as a child fragment inside fl_container, with reward ads
 * in custom mode. `loadWidget` runs in `onViewCreated` if the DJX SDK has already started.
 * Otherwise it runs later, when a successful AppEventFlagged preload event arrives through
 * EventBus. Lifecycle and visibility calls are passed on to the widget's fragment. The reader
 * listener fills `chapterUnlockMap` when a story is entered, and the locker interceptor and
 * `onChapterSelected` read from it. The unlock listener plays a reward video through
 * `TaskAdHelper` when server config enables novel ads, and otherwise reports the unlock as
 * successful at once.
 */
package com.elvolio.xianying.main

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.databinding.StoryFragMainBinding
import com.elvolio.xianying.helper.TaskHelper
import app.reward.TaskAdHelper
import config.ServerConfigManager
import ad.banner.RewardVideoAdCallback
import common.ActivityTracker
import log.Logger
import bus.EventBus
import bus.PreloadEvent
import event.AppEventFlagged

class MyStoryHomeFragment  : Fragment(){
    private var _binding: StoryFragMainBinding? = null
    /**
     * Throws NullPointerException if used while `_binding` is null, that is, before `onCreateView`
     * has run.
     */
    private val binding get() = _binding!!
    /**
     * Stays null until `loadWidget` gets a factory from NovSdk, so every forwarding call uses safe
     * calls.
     */
    private var _widget: IDJXWidget? = null

    /**
     * Keys are chapter numbers as decimal strings ("1", "2", ...). Insertion order is kept, so the
     * first true entry is the earliest chapter added.
     */
    private val chapterUnlockMap = LinkedHashMap<String, Boolean>()

    /**
     * Held in a field so the same lambda instance is passed to `addListener` and `removeListener`.
     * Events of any other type, and unsuccessful ones, are ignored.
     */
    private val chapterEventHandler: (PreloadEvent) -> Unit = { preloadEvent ->
        if (preloadEvent is AppEventFlagged && preloadEvent.success) {
            loadWidget()
        }
    }

    private fun createLockerInterceptor(): INovLockerInterceptor {
        return object : INovLockerInterceptor {
            override fun onInterceptPage(page: NovPage): Boolean {
                // An unknown chapter id gives null, and null == true is false, so only page 0 of
                // chapters marked true is intercepted.
                return chapterUnlockMap[page.chapterId] == true && page.pageIndex == 0
            }

        }
    }

    private fun createReaderListener(): INovReaderListener {
        return object : INovReaderListener {
            override fun onBackPressed(context: Activity, story: NovStory, callback: INovReaderListener.INovBackCallback) {
                // A story not on the shelf gets a dialog: confirm adds it to the shelf and then
                // finishes, cancel only finishes. A story already on the shelf finishes at once.
                if (!story.isFavorite) {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle("要加入书架吗")
                    builder.setMessage("加入书架，方便下次查看哦。")
                    builder.setPositiveButton("确认") { dialog, which ->
                        dialog.dismiss()
                        callback.onShelf()
                        callback.onFinished()
                    }
                    builder.setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                        callback.onFinished()
                    }
                    builder.show()
                } else {
                    callback.onFinished()
                }

            }


            override fun isDelegateBackPressed(): Boolean {
                return false
            }


            override fun onBookEnd(map: Map<String?, Any?>) {
                Logger.log("MyStoryHomeFragment", "onBookEnd map=$map")
            }

            override fun onChapterSelected(map: Map<String?, Any?>): Pair<Boolean?, String>? {
                Logger.log("MyStoryHomeFragment", "onChapterSelected map=$map")
                // The cast throws if the map has no String under "chapterId".
                val chapterId = map["chapterId"] as String
                // After `onEnter` this is chapter "1". If the map is empty or has no true entry,
                // the method returns null.
                val freeEntry = chapterUnlockMap.entries.firstOrNull { it.value } ?: return null
                val isLocked = chapterUnlockMap[chapterId] == true
                // For example, with a 5-chapter story, selecting "3" returns (true, "1") and
                // selecting "9" returns (false, "1").
                return Pair(isLocked, freeEntry.key)
            }

            override fun onEnter(map: Map<String?, Any?>) {
                Logger.log("MyStoryHomeFragment", "onEnter map=$map")
                val storyInfo = map["storyInfo"] as NovStory
                // `until` excludes `chapterCount`, so chapters 1..total are marked. A total of 0
                // marks nothing.
                val chapterCount = storyInfo.total + 1
                for (i in 1 until chapterCount) {
                    chapterUnlockMap[i.toString()] = true
                }
            }


            override fun onExit(map: Map<String?, Any?>) {
                Logger.log("MyStoryHomeFragment", "onExit map=$map")
            }


            override fun onPageSelected(map: Map<String?, Any?>) {
                Logger.log("MyStoryHomeFragment", "onPageSelected map=$map")
            }
        }
    }

    private fun createUnlockListener(): INovUnlockListener {
        return object : INovUnlockListener {
            override fun onUnlockStart(storyInfo: NovStory, pageInfo: NovPage) {
                Logger.log("MyStoryHomeFragment", "onUnlockStart story=$storyInfo, page=$pageInfo")
            }

            override fun onUnlockEnd(isSuccess: Boolean, status: INovUnlockListener.UnlockErrorStatus?, story: NovStory?, page: NovPage?) {
                Logger.log("MyStoryHomeFragment", "onUnlockEnd isSuccess=$isSuccess status=$status story=$story, page=$page")
            }

            override fun onShowCustomAd(callback: INovUnlockListener.CustomAdCallback) {
                // In the ad path the SDK gets its result later through the ad callbacks. The other
                // branch calls `onShow` with an empty ECPM and reports success right away.
                if (ServerConfigManager.isNovelAd()) {

                    // 激励视频阶段拿到的展示数据（需要传递到后续回调）
                    var showBean: RewardVideoShowBean? = null
                    // Toast 文案（需要在 onAdClosed 延迟展示）
                    var toastText = ""
                    // 本次广告是否已成功发奖（避免奖励阶段取消时再次走 skipped 回调）
                    var rewarded = false

                    // Throws NullPointerException at the `!!` below if no current activity is
                    // tracked.
                    val topActivity = ActivityTracker.topManager().currentActivity()
                    // ========== 触发激励广告（故事解锁章节） ==========
                    TaskAdHelper.showAd(
                        topActivity!!,
                        3,
                        -1,
                        object : RewardVideoAdCallback() {

                            override fun onRewardVideoShow(bean: RewardVideoShowBean) {
                                super.onRewardVideoShow(bean)
                                // 记录展示数据，供 onRewardVerify 奖励上报使用
                                showBean = bean
                                // 通知广告平台：自定义广告已开始展示，并传入 ECPM（千次展示收益）
                                callback.onShow(
                                    showBean?.ecpm ?: "0"
                                )
                            }

                            override fun onRewardVerify(valid: Boolean, rewardAmount: Int, option: Bundle?) {
                                // 标记奖励已到账，后续 onSkipped 不再重复回调失败
                                rewarded = true
                                // `rewarded` is set before this report, so a later
                                // `onSkipped` does not also report failure.
                                val rewardResult = NovRewardAdResult(valid, null, 2, null)
                                callback.onRewardVerify(rewardResult)

                                val bean: RewardVideoShowBean? = showBean
                                // The first lambda ignores its argument. The second stores the
                                // toast text so `onAdClosed` can show it.
                                TaskHelper.handleNovel(bean, { BUser ->
                                }, { toast ->
                                    toastText = toast
                                })
                            }

                            override fun onAdClosed() {
                                Logger.log("MyStoryHomeFragment", "unlock reward video onAdClose")

                                // 有奖励文案时展示文案，未发奖时提示未完成任务
                                if (!TextUtils.isEmpty(toastText)) {
                                    ToastUtils.show(toastText)
                                } else if (!rewarded) {
                                    ToastUtils.show("未完成广告任务，无法获得奖励")
                                }
                            }


                            override fun onAdDismissed() {
                                // 向上回调 false，表示本次解锁未成功
                                val rewardResult = NovRewardAdResult(false, null, 2, null)
                                callback.onRewardVerify(rewardResult)
                            }
                            override fun onSkipped() {
                                // 仅在未发奖时回调失败，避免奖励成功后重复回调失败
                                if (!rewarded) {
                                    val rewardResult = NovRewardAdResult(false, null, 2, null)
                                    callback.onRewardVerify(rewardResult)
                                }
                            }
                        }
                    )
                } else {
                    callback.onShow(
                        ""
                    )
                    callback.onRewardVerify(
                        NovRewardAdResult(true, null, 2, null)
                    )
                }
            }
        }
    }

    /**
     * Always returns null.
     */
    fun getTitleView(): TextView? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = StoryFragMainBinding.inflate(inflater, container, false)
        // A clickable root consumes touches, so they do not fall through to views beneath this
        // fragment.
        binding.root.isClickable = true
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the `addListener` call in `onViewCreated`.
        EventBus.getInstance().removeListener(chapterEventHandler)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val widget: IDJXWidget? = _widget

        // Before `loadWidget` has produced a widget, this and the forwarding calls below do
        // nothing.
        widget?.fragment?.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        val widget: IDJXWidget? = _widget

        widget?.fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        val widget: IDJXWidget? = _widget

        widget?.fragment?.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getInstance().addListener(chapterEventHandler)
        // If the SDK has not started, loading waits for the preload event that
        // `chapterEventHandler` handles.
        if (DJXSdk.isStartSuccess()) {

            loadWidget()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        ((_widget?.fragment)?.setUserVisibleHint(isVisibleToUser))
    }

    fun loadWidget() {
        // Each call builds a new config and new listeners, but they all share `chapterUnlockMap`.
        // A null factory leaves `_widget` null, and then nothing is attached.
        _widget = NovSdk.factory()?.let { factory ->
            val config = NovReaderConfig().apply {
                setRewardAdMode(NovReaderConfig.NovRewardAdMode.MODE_CUSTOM)
                setUnlockListener(createUnlockListener())
                setReaderListener(createReaderListener())
                setLockerInterceptor(createLockerInterceptor())
            }
            factory.createStoryHome(NovWidgetHomeParams(config))
        }
        // Gives the new widget the host's current visibility hint so both start in the same state.
        _widget?.fragment?.setUserVisibleHint(userVisibleHint)
        if (null != _widget) {
            val beginTransaction = childFragmentManager.beginTransaction()
            // `replace` removes any widget fragment an earlier call put in fl_container, so
            // repeated loads leave only one.
            beginTransaction.replace(R.id.fl_container, _widget!!.fragment)
            // Runs the transaction synchronously and does not throw if state was already saved,
            // because the event can trigger a load at any time.
            beginTransaction.commitNowAllowingStateLoss()
        }

    }

    companion object
}
