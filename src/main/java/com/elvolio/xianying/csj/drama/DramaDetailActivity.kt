/*
 * Hosts the short-drama SDK's detail player and, in must-get mode, ties episode progress to a
 * server task. The companion helpers fetch the drama, with one retry, before the screen opens. In
 * must-get mode, onCreate matches the task from a fresh intent snapshot or from
 * MustGetHttpUtils.getInfo, and init refuses to build the widget until taskMatched is set. An
 * unlock runs from a confirm dialog through showMustGetAd, requestUnlockVerify and
 * grantUnlockReward, which resumes or rebuilds the paused player fragment under a watchdog. Shared
 * episode fields link these steps to swipe blocking, the feed ad and the lifecycle callbacks that
 * replay deferred fragment work.
 */
package com.elvolio.xianying.csj.drama

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import app.dialog.LoadingDialog as AdLoadingDialog
import app.dialog.ConfirmDialog
import app.dialog.LoadingDialog
import app.dialog.MustGetTaskDialog
import app.dialog.PlayerSpeedDialog
import app.dialog.RewardDialog
import app.dialog.UnlockVideoDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXCustomView
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaAdCustomProvider
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.CommonDialog
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.DramaItemBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.MustGetAdViewBean
import com.elvolio.xianying.bean.MustGetTaskBean
import com.elvolio.xianying.bean.ViewAdBean
import com.elvolio.xianying.csj.utils.BarrageVideoUtils
import com.elvolio.xianying.databinding.DramaActivityDetailBinding
import com.elvolio.xianying.dialog.BarrageDialog
import com.elvolio.xianying.helper.MustGetCompletionQueue
import app.reward.RangeUtils
import app.reward.MustGetHttpUtils
import app.reward.TaskAdHelper
import app.startup.FloatAdLoader
import app.cheat.ViewTimeReporter as PlayerController
import app.report2.UserManager
import barrage.drawing.BarrageDrawer as BarrageConfig
import log.Logger
import session.UserSession
import storage.SpUtils
import config.ServerConfigManager
import app.djx.ImageLoader as DramaAdListener
import app.djx.DramaListenerWrapper
import ad.banner.FeedAdManager
import ad.banner.RewardVideoManager
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Opened through the router path above or through the companion's play, playDrama and
 * continueMustGet, which show a loading dialog and request the drama before handing it to their
 * callbacks.
 */
@Route(path = "/elvolio/video/detail")
class DramaDetailActivity : AppCompatActivity() {

    /**
     * Set in onCreate; every access goes through a safe call, so code that runs before inflation
     * or after release does nothing rather than failing.
     */
    var viewBinding: DramaActivityDetailBinding? = null
    /**
     * Becomes true only after the player fragment has been committed, and rebuildWidget clears it
     * so that init builds a fresh widget.
     */
    private var initialized: Boolean = false
    /**
     * Set when init found the FragmentManager state already saved; onPostResume clears it and
     * calls init again.
     */
    private var initDeferred = false
    /**
     * Read by isEpisodeBlocked: a forward move to nextEpisode is allowed only while this is true.
     */
    var completionAccepted: Boolean = false
    /**
     * Private main-thread handler used only for the feed ad fallback, so cancelFeedAdFallback
     * removes exactly the runnable this screen posted.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Built on first use because it needs the activity as context for its SharedPreferences
     * storage; entries are keyed by account id and task id.
     */
    private val completionQueue by lazy { MustGetCompletionQueue(MustGetCompletionQueue.SharedPreferencesStorage(this)) }
    /**
     * startTaskTimer initialises it on every resume, taskElapsed reads its total and onDestroy
     * cancels its countdown.
     */
    internal val taskTimer by lazy { PlayerController() }

    var infoDialog: PlayerSpeedDialog? = null
    /**
     * The one pending fallback reload; kept so that a new schedule or a cancel removes the
     * previous runnable first.
     */
    private var pendingFeedAdRunnable: Runnable? = null
    /**
     * Server task for this screen; most readers also require taskMatched and an id equal to
     * taskId, so a stale or foreign task counts as absent.
     */
    var mustGetTask: MustGetTaskBean? = null
    var taskMatched = false
    var currentDramaInstance: DJXDrama? = null
    /**
     * Episode a feed ad was last requested for; refreshFeedAd skips a second load for the same
     * episode, and resetting this to 0 forces a new request.
     */
    var feedAdEpisode = 0
    /**
     * Episode on which the user closed the feed ad; refreshFeedAd keeps the container gone for
     * that episode and clears this value once the episode changes.
     */
    var hiddenFeedEpisode = 0
    /**
     * While true, rebuildAfterUnlock ignores further calls.
     */
    var rebuildScheduled = false
    /**
     * Episode whose widget rebuild could not run yet because the activity was not resumed or its
     * state was saved; onPostResume replays it.
     */
    private var pendingRebuildEpisode = 0
    /**
     * Episode whose fragment resume could not be committed yet; onPostResume and the resume
     * watchdog retry it.
     */
    var pendingResumeEpisode = 0
    /**
     * Each showMustGetAd call takes the next number from flowCounter and makes it active, so a
     * watchdog from an older flow sees that it has been superseded and stops.
     */
    private var flowCounter = 0L
    var activeFlowId = 0L
    /**
     * Target episode of the most recent must-get ad flow.
     */
    var adTargetEpisode = 0
    /**
     * Compared with an unlock target to see whether playback has started; grantUnlockReward and
     * rebuildAfterUnlock reset it to 0, so only a tick that arrives after the unlock counts.
     */
    var firstTickEpisode = 0
    var lastTickEpisode = 0
    var lastTickPosition = 0
    var lastTickDuration = 0
    var lastTickTime = 0L
    /**
     * An episode the server has already unlocked; isEpisodeBlocked lets the user move forward to
     * it even without an accepted completion.
     */
    var recoveryEpisode = 0
    /**
     * When positive, createDramaWidget opens this episode from its start instead of the drama's
     * index and saved position.
     */
    var resumeEpisode = 0
    /**
     * Episode whose denial is being handled. onCreate also checks it once the server task arrives,
     * so a denial recorded before the task loaded is answered at that point.
     */
    var deniedEpisode = 0
    var rewardDialog: RewardDialog? = null
    /**
     * Episode the open denial prompt asks to unlock. It stops a second denial for the same target
     * from stacking another prompt, and choosing not to unlock resets it to 0.
     */
    var unlockRequestTarget = 0
    private val episodeList = mutableListOf<Int>()
    var currentEpisode = 1 // 当前播放的集数
    /**
     * onCreate starts both nextEpisode and activeEpisode at the drama's index, raised to at least
     * 1; a forward swipe is judged against activeEpisode + 1.
     */
    var nextEpisode = 1
    var activeEpisode = 1
    /**
     * Maps an episode to a pair of durations, kept in ascending episode order.
     * restoreCompletionQueue fills both slots with the stored duration.
     */
    val completedEpisodes = TreeMap<Int, Pair<Int, Int>>()
    /**
     * Must-get progress reports: the episode whose report is in flight (0 for none), the highest
     * episode the server confirmed, the time of the last report and the completed episode awaiting
     * confirmation.
     */
    var inFlightEpisode = 0
    var reportedEpisode = 0
    var lastReportTime = 0L
    var completionEpisode = 0
    /**
     * Latest playback position and length in seconds; the barrage dialog takes the position, and a
     * rebuild resets both values to 0.
     */
    var playbackPositionSec: Int = 0
    var durationSec: Int = 0
    /**
     * Gesture state for handleForwardSwipeBoundary: the ACTION_DOWN point and whether the current
     * gesture has already been stopped.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var swipeBlocked = false
    /**
     * Created in onCreate and registered with the danmaku container, which is prepared first.
     */
    var danmuController: BarrageConfig? = null
    var unlockDialog: UnlockVideoDialog? = null
    /**
     * Descriptor of the most recently issued must-get ad, stored when the server returns a usable
     * ad.
     */
    var pendingAdBean: MustGetAdViewBean? = null
    /**
     * Numeric user id captured in restoreCompletionQueue; while it is null, queue writes and
     * removals return at once.
     */
    private var memberId: String? = null
    /**
     * One close button reused across feed ad loads; addFeedCloseButton moves it into the current
     * container.
     */
    private var closeButton: TextView? = null
    private var rewardButton: ImageView? = null
    /**
     * Must-get feed ad container under the player; the layout has none, so initFeedAd adds it.
     */
    private var feedAdContainer: FrameLayout? = null
    /**
     * Player widget created by createDramaWidget; its fragment fills fl_container, and
     * rebuildWidget destroys it and sets it to null before init runs again.
     */
    var djxWidget: IDJXWidget? = null

    // Episode confirmed in the unlock dialog; consumed once by showCustomAd.
    val confirmedUnlockTarget = AtomicInteger(0)

    /**
     * Reset to realtime each time the standard unlock dialog opens.
     */
    var rewardMode = "realtime"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this window is shown, so long episodes do not dim
        // the screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        CommonDialog.init(this, true)
        val binding = DramaActivityDetailBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
        // Must-get setup runs before the drama is read: restoreCompletionQueue sets memberId, and
        // the feed container and reward button must exist before any task callback updates them.
        if (isMustGetMode) {
            restoreCompletionQueue()
            initFeedAd()
            addRewardButton()
            // elapsedRealtime is the monotonic clock since boot. For example, a snapshot stamped
            // at 100000 and read at 112000 is 12000 ms old, which is inside the accepted window,
            // while a missing stamp or a negative age fails the check.
            val snapshotAt = intent.getLongExtra("key_must_get_snapshot_time", 0L)
            val snapshotAge = SystemClock.elapsedRealtime() - snapshotAt
            // The intent's task is reused only on a fresh creation, not a state restore, within 30
            // s of the snapshot, for this task id and this drama, and with status 10; anything
            // else falls through to a server query.
            val entryTask = (intent.getSerializableExtra("key_must_get_entry_task") as? MustGetTaskBean)
                ?.takeIf {
                    savedInstanceState == null
                        && snapshotAt > 0L
                        && snapshotAge in 0L..30_000L
                        && it.id == taskId
                        && currentDrama?.id == it.platform_collection_id
                        && it.status == 10
                }
            if (entryTask != null) {
                mustGetTask = entryTask
                taskMatched = true
                updateContentDescription(entryTask)
                Logger.info(
                    TAG,
                    "[MGDIAG] reuse fresh entry task: task=$taskId, completed=${entryTask.completed_episodes}, " +
                        "unlocked=${entryTask.unlocked_episodes}, ageMs=$snapshotAge"
                )
            } else {
                // Asynchronous fetch; until it returns, taskMatched stays false and init keeps
                // deferring the player.
                MustGetHttpUtils.getInfo { info ->
                    runOnUiThread {
                        // The callback may arrive after the user has left, so nothing touches the
                        // views once the activity is finishing or destroyed.
                        if (!isFinishing && !isDestroyed) {
                            // A running task with a different id counts as no task, so playback
                            // stays blocked and only a toast is shown.
                            val runningTask = info?.running_task?.takeIf { it.id == taskId }
                            mustGetTask = runningTask
                            taskMatched = runningTask != null
                            if (runningTask != null) {
                                updateContentDescription(runningTask)
                            }
                            if (runningTask == null) {
                                Logger.warn(
                                    TAG,
                                    "must-get playback blocked: server task missing or mismatched, expected=$taskId, " +
                                        "actual=${info?.running_task?.id}"
                                )
                                ToastUtils.show("必得短剧状态获取失败，请稍后重试")
                            } else {
                                // A denial may have been recorded while the task was loading. It
                                // is cleared before the call because handleEntitlementDenied
                                // ignores an episode equal to deniedEpisode. Example: requested 8
                                // with 5 unlocked prompts an unlock of episode 6.
                                val requested = deniedEpisode
                                if (requested > runningTask.unlocked_episodes) {
                                    deniedEpisode = 0
                                    Logger.warn(
                                        TAG,
                                        "[MGDIAG] resolve deferred unauthorized episode: requested=$requested, " +
                                            "unlocked=${runningTask.unlocked_episodes}, task=$taskId"
                                    )
                                    handleEntitlementDenied(requested)
                                } else if (DJXSdk.isStartSuccess()) {
                                    init()
                                }
                            }
                            // Runs whether or not a task matched, so the feed ad state follows the
                            // latest task result.
                            refreshFeedAd()
                        }
                    }
                }
            }
        }
        val drama = currentDrama
        currentDramaInstance = drama
        // An index below 1 is raised to 1, and with no drama the screen starts at episode 1.
        val startEpisode = if (drama != null) drama.index.coerceAtLeast(1) else 1
        nextEpisode = startEpisode
        activeEpisode = startEpisode
        danmuController = BarrageConfig(this)
        viewBinding?.danmakuContainer?.prepare()
        // The controller is registered only after the container has been prepared.
        danmuController?.register(viewBinding?.danmakuContainer)
        BarrageVideoUtils.start()
        // In must-get mode this call returns early unless the entry task was reused; otherwise the
        // getInfo callback calls init again.
        if (DJXSdk.isStartSuccess()) {
            init()
        }
        setupViews()
        // Gives the float view a NoReportValidTimeGetter bound to this activity.
        viewBinding?.homeFloatView?.setNoReportTimeCallback(NoReportValidTimeGetter(this))
    }

    fun init() {
        // Makes repeated calls harmless: onCreate, the task callback, onPostResume and
        // rebuildWidget can all reach this point.
        if (initialized) return

        // No widget is created for a must-get screen until the server task matching taskId is
        // loaded.
        if (isMustGetMode && (!taskMatched || mustGetTask?.id != taskId)) {
            Logger.debug(TAG, "defer must-get player initialization until matching server task is loaded; expected=$taskId")
            return
        }
        // Committing after the state has been saved would throw, so the commit is left to
        // onPostResume through initDeferred.
        if (supportFragmentManager.isStateSaved) {
            Logger.warn(TAG, "skip player fragment commit because FragmentManager state is saved")
            initDeferred = true
            return
        }

        // 创建组件
        createDramaWidget()
        // 添加到Activity
        djxWidget?.let {
            // Uses replace rather than add, so a rebuild swaps out the old player fragment in
            // fl_container.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, it.fragment)
                .commit()
        }
        initialized = true
    }

    // 创建小部件并设置监听器
    private fun createDramaWidget() {
        // Shadows the field with the task only when it is trusted; an unmatched task makes this
        // null and the log shows no server count.
        val mustGetTask = mustGetTask?.takeIf { isMustGetMode && taskMatched && it.id == taskId }
        // In must-get mode the SDK gets exactly 1 free episode whatever the extra says;
        // entitlement beyond that comes from the server flow.
        val engineFreeSet = if (isMustGetMode) 1 else freeSet
        if (isMustGetMode) {
            Logger.info(
                TAG,
                "must-get DJX config: baseFreeSet=$freeSet, djxFreeSet=$engineFreeSet, " +
                    "serverUnlocked=${mustGetTask?.unlocked_episodes}, lockSet=$lockSet, " +
                    "startEpisode=${currentDramaInstance?.index}, task=$taskId"
            )
        }
        val config = DJXDramaDetailConfig.obtain(unlockAdMode, engineFreeSet, object : IDJXDramaUnlockListener {
            // Updated by each unlockFlowStart; in standard mode showCustomAd passes it to
            // TaskAdHelper.
            var targetEpisode = 1

            override fun showCustomAd(drama: DJXDrama, callback: IDJXDramaUnlockListener.CustomAdCallback) {
                if (isMustGetMode) {
                    // getAndSet(0) reads the confirmed episode and clears it in one step, so a
                    // second SDK ad request without a new confirmation sees 0.
                    val confirmed = confirmedUnlockTarget.getAndSet(0)
                    if (confirmed <= 0) {
                        Logger.warn(
                            TAG,
                            "[MGDIAG] reject DJX ad request without unlock-dialog confirmation: targetEpisode=$targetEpisode, task=$taskId"
                        )
                        // A failed reward result ends the SDK's unlock attempt without showing any
                        // ad.
                        callback.onRewardVerify(DJXRewardAdResult(false))
                        return
                    }
                    Logger.info(TAG, "[MGDIAG] showCustomAd entered: targetEpisode=$confirmed, task=$taskId")
                    showMustGetAd(callback, confirmed)
                    return
                }
                // Mutable holders passed to RewardAdListener, one set per ad request, so the
                // listener can carry state across the ad's callbacks.
                val viewAdRef = Ref.ObjectRef<ViewAdBean?>()
                val showBeanRef = Ref.ObjectRef<RewardVideoShowBean?>()
                val messageRef = Ref.ObjectRef<String?>()
                messageRef.element = ""
                val finishRef = Ref.ObjectRef<DramaAdFinishBean?>()
                val lastFinishRef = Ref.ObjectRef<DramaAdFinishBean?>()
                val verifiedRef = Ref.BooleanRef()
                val closedRef = Ref.BooleanRef()
                val reportedRef = Ref.BooleanRef()
                TaskAdHelper.showAd(
                    this@DramaDetailActivity,
                    1,
                    targetEpisode,
                    RewardAdListener(
                        showBeanRef, viewAdRef, callback, this@DramaDetailActivity,
                        closedRef, lastFinishRef, messageRef, verifiedRef, finishRef, reportedRef
                    )
                )
            }

            override fun unlockFlowEnd(
                drama: DJXDrama,
                status: IDJXDramaUnlockListener.UnlockErrorStatus?,
                map: Map<String, Any>?
            ) {
                if (isMustGetMode) {
                    Logger.info(TAG, "[MGDIAG] unlockFlowEnd: code=$status, map=$map, task=$taskId")
                } else {
                    Logger.debug(TAG, "unlockFlowEnd: $drama, code: $status, map: $map")
                }
                // A null status means the flow ended without an error status, so the standard
                // unlock dialog is closed.
                if (status == null) {
                    unlockDialog?.dismiss()
                }
            }

            override fun unlockFlowStart(
                drama: DJXDrama,
                callback: IDJXDramaUnlockListener.UnlockCallback,
                map: Map<String, Any>?
            ) {
                // The SDK map may carry the index as a number or as a string; a missing map or key
                // gives 0, which must-get mode rejects below.
                val index = (map?.get("index") as? Number)?.toInt()
                    ?: (map?.get("index") as? String)?.toIntOrNull()
                    ?: 0
                val task = mustGetTask?.takeIf { taskMatched && it.id == taskId }
                targetEpisode = index
                if (isMustGetMode) {
                    Logger.info(
                        TAG,
                        "[MGDIAG] unlockFlowStart: sdkDramaId=${drama.id}, sdkIndex=$index, activeEpisode=$activeEpisode, " +
                            "serverUnlocked=${task?.unlocked_episodes}, targetEpisode=$targetEpisode, lockSet=$lockSet, " +
                            "task=$taskId, map=$map"
                    )
                    // The SDK asked to unlock an episode the server already unlocked, and this is
                    // not a continuity unlock, so the conflict is logged together with the SDK's
                    // own episode statuses.
                    if (task != null && index in 1..task.unlocked_episodes && map?.get("is_continuity_unlock") != true) {
                        logEntitlementConflict(drama, index, task.unlocked_episodes, engineFreeSet)
                    }
                } else {
                    Logger.debug(TAG, "unlockFlowStart: $drama, map: $map")
                }
                // A continuous unlock started by the SDK is answered at once with a fixed unlock
                // info rather than being shown to the user.
                if (isMustGetMode && map?.get("is_continuity_unlock") == true) {
                    Logger.info(
                        TAG,
                        "[MGDIAG] cancel premature SDK continuous unlock: sdkIndex=$index, " +
                            "firstUnlock=${map?.get("first_unlock_index")}, serverUnlocked=${task?.unlocked_episodes}, task=$taskId"
                    )
                    callback.onConfirm(DJXDramaUnlockInfo(drama.id, 3, DJXDramaUnlockMethod.METHOD_AD, false, null, true, null))
                    return
                }
                // A valid target lies in 1..total_episodes. With no trusted task the upper bound
                // is 0, so every index is rejected.
                if (isMustGetMode && (index <= 0 || index > (task?.total_episodes ?: 0))) {
                    Logger.warn(TAG, "[MGDIAG] reject unlock flow without valid SDK episode: index=$index task=$taskId map=$map")
                    callback.onConfirm(DJXDramaUnlockInfo(drama.id, 3, DJXDramaUnlockMethod.METHOD_AD, false, null, true, null))
                    return
                }
                // In standard mode a VIP user skips the ad: the SDK is told lockSet episodes are
                // unlocked by membership.
                if (!isMustGetMode) {
                    val user = UserManager.getUser()
                    if (user != null && user.is_vip == 1) {
                        callback.onConfirm(DJXDramaUnlockInfo(drama.id, lockSet, DJXDramaUnlockMethod.METHOD_PAY_MEMBER, true))
                        return
                    }
                }
                // In must-get mode the user must confirm first; the confirm and cancel actions
                // receive the index and the SDK callback.
                if (isMustGetMode) {
                    ConfirmDialog(
                        this@DramaDetailActivity,
                        "解锁必得短剧" + episodeRangeLabel(index),
                        "观看一段广告即可解锁" + episodeRangeLabel(index) +
                            "。解锁用于继续观看，广告收益累计进入个人奖池，下一轮必得任务可获得收益。",
                        "看广告解锁",
                        "暂不解锁",
                        UnlockConfirmAction(index, this@DramaDetailActivity, drama, callback),
                        UnlockCancelAction(index, this@DramaDetailActivity, drama, callback)
                    ).show()
                    return
                }
                rewardMode = "realtime"
                // Standard unlock dialog sized by lockSet; UnlockChoiceHandler receives the SDK
                // callback.
                unlockDialog = UnlockVideoDialog(
                    this@DramaDetailActivity,
                    lockSet,
                    "10",
                    UnlockChoiceHandler(this@DramaDetailActivity, drama, callback)
                )
                unlockDialog?.show()
            }
        })
        // The remaining options come straight from intent extras; absent flags are false, and
        // absent margins and offsets are passed as -1.
        config.infiniteScrollEnabled(isInfiniteScroll)
        config.listener(DramaListenerWrapper(dramaListener))
        config.adListener(DramaAdListener())
        config.hideLikeButton(intent.getBooleanExtra(KEY_HIDE_LIKE_BUTTON, false))
        config.hideFavorButton(intent.getBooleanExtra(KEY_HIDE_FAVOR_BUTTON, false))
        config.hideRewardDialog(intent.getBooleanExtra(KEY_HIDE_REWARD_DIALOG, false))
        config.hideBack(intent.getBooleanExtra(KEY_HIDE_BACK, false), null)
        config.hideTopInfo(intent.getBooleanExtra(KEY_HIDE_TOP_INFO, false))
        config.hideBottomInfo(intent.getBooleanExtra(KEY_HIDE_BOTTOM_INFO, false))
        config.hideMore(intent.getBooleanExtra(KEY_HIDE_MORE, false))
        config.hideCellularToast(intent.getBooleanExtra(KEY_HIDE_CELLULAR_TOAST, false))
        config.setScriptTipsTopMargin(intent.getIntExtra(KEY_SCRIPT_TOP_MARGIN, -1))
        config.setIcpTipsBottomMargin(intent.getIntExtra(KEY_ICP_BOTTOM_MARGIN, -1))
        config.setTopOffset(intent.getIntExtra(KEY_DRAMA_TOP_OFFSET, -1))
        config.setBottomOffset(intent.getIntExtra(KEY_DRAMA_BOTTOM_OFFSET, -1))

        if (customReportPage) {
            // The double-bang assertion throws if the SDK passes a null context.
            config.setCustomReport { context, detailParams ->
                onCustomReportClick(context!!, detailParams)
            }
        }
        // 插播 draw 广告 custom provider
        if (insertDrawAd) {
            config.adCustomProvider(object : IDJXDramaAdCustomProvider {
                override fun getDetailAdDrawView(): IDJXCustomView? {
                    return DramaDrawAdView(this@DramaDetailActivity)
                }

                override fun getDetailDrawAdPositions(): List<Int>? {
                    // When the extra is absent no positions are returned; otherwise
                    // parseDrawAdPositions turns the configured list into episode positions.
                    return insertDrawAdConfig?.let { parseDrawAdPositions(it) }
                }
            })
        }

        // After a rebuild, resumeEpisode wins and playback starts at 0. Otherwise the drama's
        // index starts at playDurationMs, for example 45000 ms for an extra of 45.
        currentDramaInstance?.let { drama ->
            val startEpisode = if (resumeEpisode > 0) resumeEpisode else drama.index
            val startPosition = if (resumeEpisode <= 0) playDurationMs else 0
            djxWidget = DJXSdk.factory().createDramaDetail(
                DJXWidgetDramaDetailParams.obtain(drama.id, startEpisode, config)
                    .currentDuration(startPosition)
                    .fromGid(fromGid.toString())
                    .from(enterFrom)
            )
        }
    }

    /**
     * Custom view the SDK inserts at the configured draw ad positions. It shows a text line on a
     * full-size layout, and a tap asks the SDK, through the stored notify listener, to remove it.
     */
    class DramaDrawAdView(private val ctx: Context) : IDJXCustomView {

        /**
         * Stays null until the SDK calls notifyListener; a tap before then does nothing.
         */
        private var notifyListenerRef: IDJXCustomView.IDJXNotifyListener? = null

        override fun createHolder(position: Int, parentType: Int) {
            Logger.debug(TAG, "DramaDrawAdView createHolder")
        }

        override fun bindHolder(position: Int, parentType: Int): View {
            Logger.debug(TAG, "DramaDrawAdView bindHolder")
            val textView = TextView(ctx).apply {
                text = String.format("这是一个伪 Draw 广告")
                setTextColor(Color.BLACK)
                setOnClickListener {
                    notifyListenerRef?.notifyDelete() // 通知删除View
                }
            }
            return LinearLayout(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                background = ctx.getDrawable(R.color.default_window_bg)
                setVerticalGravity(Gravity.CENTER)
                addView(textView)
            }
        }

        override fun selectHolder(position: Int, parentType: Int) {
            Logger.debug(TAG, "DramaDrawAdView selectHolder")
        }

        override fun notifyListener(notifyListener: IDJXCustomView.IDJXNotifyListener) {
            notifyListenerRef = notifyListener
        }

        override fun onDestroy() {
            Logger.debug(TAG, "DramaDrawAdView onDestroy")
        }
    }

    /**
     * Splits on commas without trimming and parses each piece, so "2,5,9" gives [2, 5, 9]. Any
     * piece that is not an integer makes Integer.valueOf throw.
     */
    fun parseDrawAdPositions(input: String): List<Int> {
        // An empty config gives an empty list rather than an attempt to parse nothing.
        if ("".equals(input)) {
            return Collections.emptyList()
        }
        val res = mutableListOf<Int>()
        val splits = input.split(",")
        for (str in splits) {
            var num = Integer.valueOf(str)
            res.add(num)
        }
        return res
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only must-get mode limits swiping; otherwise events pass straight through.
        if (!isMustGetMode) return super.dispatchTouchEvent(ev)

        // Checked at the activity level so the swipe is stopped before the player's pager ever
        // moves to the next page.
        if (handleForwardSwipeBoundary(ev)) return true
        return super.dispatchTouchEvent(ev)
    }

    // Swallows an upward swipe to an episode that may not be entered yet.
    private fun handleForwardSwipeBoundary(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
                // Each new gesture starts unblocked and measures from its own down point.
                swipeBlocked = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once a gesture is blocked, every later move of that gesture is swallowed.
                if (swipeBlocked) return true
                val dx = ev.x - touchDownX
                val dy = ev.y - touchDownY
                // Moves shorter than the system touch slop are not treated as a swipe.
                val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
                val next = activeEpisode + 1

                // An upward vertical swipe toward a blocked episode is stopped. Example: active 3,
                // episode 4 blocked, finger moving from y 900 to y 820 with dx 10 and slop 24: dy
                // is -80, which is less than -24, and |dy| is greater than |dx|.
                if (
                    next > 0 &&
                    isEpisodeBlocked(next) &&
                    dy < -touchSlop &&
                    abs(dy) > abs(dx)
                ) {
                    swipeBlocked = true
                    // A copy of the event turned into ACTION_CANCEL tells views that already took
                    // the gesture to drop it. The copy comes from MotionEvent's pool, so it is
                    // recycled even if dispatch throws.
                    val cancel = MotionEvent.obtain(ev).apply {
                        action = MotionEvent.ACTION_CANCEL
                    }
                    try {
                        super.dispatchTouchEvent(cancel)
                    } finally {
                        cancel.recycle()
                    }
                    ToastUtils.show("当前集尚未完成，暂不能切换到下一集")
                    Logger.info(
                        TAG,
                        "[MGDIAG] blocked forward swipe before DJX page switch: active=$activeEpisode, " +
                            "next=$next, completionAccepted=$completionAccepted, task=$taskId"
                    )
                    return true
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The closing up or cancel of a blocked gesture is swallowed too, and the flag is
                // reset for the next gesture.
                if (swipeBlocked) {
                    swipeBlocked = false
                    return true
                }
            }
        }

        return false
    }

    fun isEpisodeBlocked(target: Int): Boolean {
        // Only forward moves in must-get mode can be blocked. Example: active 4, next 5,
        // completionAccepted false and recoveryEpisode 0 make episode 5 blocked; recoveryEpisode 5
        // would allow it.
        if (isMustGetMode && target > activeEpisode) {
            val completionAllowed = target == nextEpisode && completionAccepted
            val recoveryAllowed = target == recoveryEpisode
            return !completionAllowed && !recoveryAllowed
        }
        return false
    }

    private val unlockAdMode: DJXDramaUnlockAdMode by lazy {
        // Falls back to MODE_SPECIFIC when the extra is missing or of another type.
        intent.getSerializableExtra(KEY_DRAMA_AD_MODE) as? DJXDramaUnlockAdMode ?: DJXDramaUnlockAdMode.MODE_SPECIFIC
    }

    /**
     * Posted 8 s after the speed tip appears and removed in onDestroy, so it never runs on a
     * released binding.
     */
    private val hideTipRunnable = Runnable {
        viewBinding?.layoutPlaySpeedPop?.clearAnimation()
        viewBinding?.layoutPlaySpeedPopWrapper?.visibility = View.GONE
    }

    companion object {
        private const val TAG = "DramaDetailActivity"

        private const val KEY_DRAMA_FREE_SET = "key_drama_free_set"
        private const val KEY_DRAMA_LOCK_SET = "key_drama_lock_set"
        private const val KEY_DRAMA_PLAY_DURATION = "key_drama_play_duration"
        private const val KEY_DRAMA_ENABLE_INFINITY = "key_drama_enable_infinity"
        private const val KEY_MUST_GET_MODE = "key_must_get_mode"
        private const val KEY_MUST_GET_TASK_ID = "key_must_get_task_id"
        private const val KEY_CUSTOM_REPORT_PAGE = "key_custom_report_page"
        private const val KEY_DRAMA_AD_MODE = "key_drama_ad_mode"

        private const val KEY_HIDE_LIKE_BUTTON = "key_drama_hide_like_button"
        private const val KEY_HIDE_FAVOR_BUTTON = "key_drama_hide_favor_button"
        private const val KEY_HIDE_REWARD_DIALOG = "key_drama_hide_reward_dialog"
        private const val KEY_HIDE_BACK = "key_drama_hide_back"
        private const val KEY_HIDE_TOP_INFO = "key_drama_hide_top_info"
        private const val KEY_HIDE_BOTTOM_INFO = "key_drama_hide_bottom_info"
        private const val KEY_HIDE_MORE = "key_drama_hide_more"
        private const val KEY_HIDE_CELLULAR_TOAST = "key_drama_hide_cellular_toast"
        private const val KEY_SCRIPT_TOP_MARGIN = "key_drama_script_top_margin"
        private const val KEY_ICP_BOTTOM_MARGIN = "key_drama_icp_bottom_margin"
        private const val KEY_DRAMA_TOP_OFFSET = "key_drama_top_offset"
        private const val KEY_DRAMA_BOTTOM_OFFSET = "key_drama_bottom_offset"

        // 插播 draw 广告
        private const val KEY_DRAMA_INSERT_DRAW_AD = "key_drama_insert_draw_ad"
        private const val KEY_DRAMA_INSERT_DRAW_AD_CONFIG = "key_drama_insert_draw_ad_config"

        /**
         * Shared across instances and passed to the widget params as the entry source.
         */
        var enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT

        /**
         * Read in onCreate as the drama to open; because it lives in the companion, it outlives
         * any single activity instance.
         */
        var currentDrama: DJXDrama? = null

        var defaultEpisode = 2

        /**
         * Process-wide cache of the persisted tip flag, so storage is read only until the flag has
         * been seen as true.
         */
        private var speedTipShown = false
        /**
         * Four delays in milliseconds, held in the companion.
         */
        val retryDelays = longArrayOf(1500L, 3000L, 6000L, 10000L)

        /**
         * Lists the indices inside from..to. For example, from 3 to 5 over statuses 1..6 gives
         * "3,4,5"; a null list gives the text "null".
         */
        fun formatEpisodeStatuses(from: Int, to: Int, list: List<DJXEpisodeStatus>?): String {
            return list?.filter { it.index in from..to }
                ?.joinToString(",") { "${it.index}" }
                ?: "null"
        }

        /**
         * The start episode comes from RangeUtils.nextEpisode with the completed, total and
         * unlocked counts; the inputs and the result are logged.
         */
        fun resolveStartEpisode(context: Context, task: MustGetTaskBean): Int {
            val startEpisode = RangeUtils.nextEpisode(
                task.completed_episodes,
                task.total_episodes,
                task.unlocked_episodes
            )
            Logger.info(
                TAG,
                "must-get resume derived: completed=${task.completed_episodes}, unlocked=${task.unlocked_episodes}, " +
                    "total=${task.total_episodes}, startEpisode=$startEpisode, task=${task.id}"
            )
            return startEpisode
        }

        fun play(context: Context?, dramaItemBean: DramaItemBean) {
            // Unpacks the item into playDrama, converting the collection id to a Long.
            playDrama(
                context,
                dramaItemBean.platform_collection_id.toLong(),
                dramaItemBean.videoNum,
                dramaItemBean.view_duration,
                dramaItemBean.in_star
            )
        }

        fun playDrama(context: Context?, platformCollectionId: Long, videoNum: Int, viewDuration: Int, inStar: Int) {
            // A null context starts nothing; otherwise a loading dialog stays up while the drama
            // request runs, and DramaPlayCallback receives the dialog.
            if (context != null) {
                val loadingDialog = LoadingDialog(context)
                loadingDialog.show()
                requestDrama(platformCollectionId, DramaPlayCallback(loadingDialog, videoNum, viewDuration, inStar))
            }
        }

        fun continueMustGet(context: Context?, platformCollectionId: Long, task: MustGetTaskBean) {
            if (context == null) return
            val id = task.id
            // Both ids must be positive, the task must belong to this collection and its status
            // must be 10; anything else ends with an error toast.
            if (platformCollectionId > 0L && id > 0L && task.platform_collection_id == platformCollectionId && task.status == 10) {
                // Checked before any dialog appears, so a not-ready SDK costs the user only a
                // toast.
                if (!DJXSdk.isStartSuccess()) {
                    Logger.warn(TAG, "continue must-get failed: drama SDK is not ready, taskId=$id")
                    ToastUtils.show("短剧加载中，请稍后重试")
                    return
                }
                val startEpisode = resolveStartEpisode(context, task)
                Logger.debug(
                    TAG,
                    "continue must-get: platformCollectionId=$platformCollectionId, taskId=$id, startEpisode=$startEpisode"
                )
                val loadingDialog = LoadingDialog(context)
                loadingDialog.show()
                // MustGetPlayCallback gets the dialog, the ids, the derived start episode and the
                // task.
                requestDrama(
                    platformCollectionId,
                    MustGetPlayCallback(loadingDialog, context, platformCollectionId, id, startEpisode, task)
                )
                return
            }
            Logger.warn(TAG, "continue must-get failed: invalid ids, platformCollectionId=$platformCollectionId, taskId=$id")
            ToastUtils.show("短剧信息异常，请刷新后重试")
        }

        fun requestDrama(platformCollectionId: Long, callback: (DJXDrama?) -> Unit) {
            requestDramaAttempt(platformCollectionId, 0, callback)
        }

        fun requestDramaAttempt(platformCollectionId: Long, attempt: Int, callback: (DJXDrama?) -> Unit) {
            // Without a started SDK, the callback gets null at once and no request is made.
            if (!DJXSdk.isStartSuccess()) {
                Logger.warn(TAG, "requestDrama skipped: DJX SDK not ready, platformCollectionId=$platformCollectionId")
                callback(null)
                return
            }
            Logger.info(TAG, "requestDrama begin: platformCollectionId=$platformCollectionId, attempt=${attempt + 1}")
            DJXSdk.service().requestDrama(
                listOf(platformCollectionId),
                DramaRequestCallback(platformCollectionId, attempt, callback)
            )
        }

        fun retryRequestDrama(platformCollectionId: Long, attempt: Int, callback: (DJXDrama?) -> Unit) {
            // Permits one retry: attempt 0 schedules attempt 1 after 700 ms, and a call with
            // attempt 1 or more ends the sequence with null, so at most two requests are made.
            if (attempt >= 1) {
                callback(null)
                return
            }
            Handler(Looper.getMainLooper()).postDelayed({
                requestDramaAttempt(platformCollectionId, attempt + 1, callback)
            }, 700L)
        }

        fun setFollowIcon(view: ImageView?, state: Int) {
            // State 1 shows the checked icon; any other value shows the plain icon, and a null
            // view is ignored.
            if (state == 1) {
                view?.setImageResource(R.mipmap.icon_flow_zhuiju_checked)
            } else {
                view?.setImageResource(R.mipmap.icon_flow_zhuiju)
            }
        }

        fun resetRewardAdState() {
            // Returns RewardVideoManager's ad flags and view ad to their idle values, the same
            // values onDestroy sets.
            RewardVideoManager.setAdActive(false)
            RewardVideoManager.setAdClosed(false)
            RewardVideoManager.setAdVerifying(false)
            RewardVideoManager.setViewAd(null)
        }

        // Starts the server unlock request at most once per ad flow.
        fun triggerUnlockVerify(
            verifyStarted: AtomicBoolean,
            flow: Long,
            target: Int,
            videoCompleted: AtomicBoolean,
            bean: MustGetAdViewBean,
            activity: DramaDetailActivity,
            callback: IDJXDramaUnlockListener.CustomAdCallback
        ) {
            // compareAndSet is atomic, so if several callbacks call this for one flow, only one
            // sees true and starts verification; the others log and return.
            val started = verifyStarted.compareAndSet(false, true)
            Logger.info(
                TAG,
                "[MGDIAG] UNLOCK_VERIFY_TRIGGER: flow=$flow, started=$started, target=$target, " +
                    "videoCompleted=${videoCompleted.get()}, adId=${bean.ad_id}, task=${activity.taskId}"
            )
            if (!started) return
            activity.requestUnlockVerify(bean, callback, target, flow = flow)
        }
    }

    /**
     * Free and lock counts default to 3 when the extras are absent.
     */
    val freeSet by lazy { intent.getIntExtra(KEY_DRAMA_FREE_SET, 3) }

    val lockSet by lazy { intent.getIntExtra(KEY_DRAMA_LOCK_SET, 3) }

    /**
     * The extra is in seconds: 45 becomes 45000 ms.
     */
    val playDurationMs by lazy { intent.getIntExtra(KEY_DRAMA_PLAY_DURATION, 0) * 1000 }

    val isInfiniteScroll by lazy { intent.getBooleanExtra(KEY_DRAMA_ENABLE_INFINITY, true) }

    /**
     * Fixed at first read for this activity; must-get mode changes touch handling, unlock flow,
     * feed ads and init.
     */
    val isMustGetMode by lazy { intent.getBooleanExtra(KEY_MUST_GET_MODE, false) }

    /**
     * 0 when absent; must-get paths treat a task id of 0 or less as missing.
     */
    val taskId by lazy { intent.getLongExtra(KEY_MUST_GET_TASK_ID, 0L) }

    private val customReportPage by lazy { intent.getBooleanExtra(KEY_CUSTOM_REPORT_PAGE, false) }

    /**
     * -1 when absent; createDramaWidget passes it to the widget as a string.
     */
    private val fromGid by lazy { intent.getLongExtra("from_gid", -1L) }

    // 插播 draw 广告
    private val insertDrawAd by lazy { intent.getBooleanExtra(KEY_DRAMA_INSERT_DRAW_AD, false) }
    // 插播 draw 广告
    private val insertDrawAdConfig by lazy { intent.getStringExtra(KEY_DRAMA_INSERT_DRAW_AD_CONFIG) }

    /**
     * Wrapped in DramaListenerWrapper when the widget is configured.
     */
    private val dramaListener: IDJXDramaListener by lazy { PlaybackListener(this) }

    private fun restoreCompletionQueue() {
        val session = UserSession.getInstance()
        // The account counts only when logged in and the id is all digits; otherwise memberId
        // stays null and the queue is neither read nor written.
        val accountId = session.getUserId().takeIf {
            session.isLoggedIn() && Regex("[0-9]+").matches(it)
        }
        memberId = accountId
        if (accountId != null && taskId > 0L) {
            try {
                val entries = completionQueue.getCompletions(accountId, taskId)
                // Restores stored completions into completedEpisodes, with the stored duration in
                // both slots of each pair.
                entries.forEach { completedEpisodes[it.episode] = it.duration to it.duration }
                Logger.info(TAG, "[MGDIAG] completion queue restored: task=$taskId episodes=${entries.map { it.episode }}")
            } catch (e: Exception) {
                Logger.warn(TAG, "[MGDIAG] completion queue restore failed: task=$taskId error=${e.javaClass.simpleName}")
            }
            return
        }
        Logger.warn(TAG, "[MGDIAG] completion queue unavailable: missing account or task")
    }

    fun removeCompletion(episode: Int) {
        val accountId = memberId ?: return
        // Skips when the logged-in account no longer matches memberId or the episode is not
        // positive.
        if (!isAccountMatched() || episode <= 0) return
        try {
            // A false return from the queue is logged but not retried.
            if (!completionQueue.pruneCompletions(accountId, taskId, episode)) {
                Logger.warn(TAG, "[MGDIAG] completion queue removal failed: task=$taskId completed=$episode")
            }
        } catch (e: Exception) {
            Logger.warn(TAG, "[MGDIAG] completion queue removal error: task=$taskId error=${e.javaClass.simpleName}")
        }
    }

    fun writeCompletion(episode: Int, duration: Int) {
        val accountId = memberId ?: return
        // Writes only for the account captured at restore time, so a later account switch does not
        // record under the wrong user.
        if (!isAccountMatched()) return
        try {
            if (!completionQueue.recordCompletion(accountId, taskId, episode, duration)) {
                Logger.warn(TAG, "[MGDIAG] completion queue write failed: task=$taskId episode=$episode")
            }
        } catch (e: Exception) {
            Logger.warn(
                TAG,
                "[MGDIAG] completion queue write error: task=$taskId episode=$episode error=${e.javaClass.simpleName}"
            )
        }
    }

    fun isAccountMatched(): Boolean {
        val session = UserSession.getInstance()
        // True only while the session is logged in and its user id equals the id captured in
        // restoreCompletionQueue.
        if (session.isLoggedIn() && memberId != null) {
            if (session.getUserId() == memberId) {
                return true
            }
        }
        return false
    }

    fun isServerUnlocked(episode: Int): Boolean {
        // Without a trusted task, no episode counts as unlocked; otherwise RangeUtils decides
        // against the server's unlocked count.
        val task = mustGetTask?.takeIf { taskMatched && it.id == taskId } ?: return false
        return RangeUtils.isValidEpisode(episode, task.unlocked_episodes)
    }

    private fun requiredUnlockedThrough(episode: Int): Int {
        val total = mustGetTask?.takeIf { taskMatched && it.id == taskId }?.total_episodes?.takeIf { it > 0 }
        // Covers three episodes starting at the target, capped at the task's total. Example:
        // episode 5 gives 7, but with 6 total episodes it gives 6. A missing or zero total leaves
        // no cap.
        return minOf(episode + 3 - 1, total ?: Int.MAX_VALUE)
    }

    fun episodeRangeLabel(episode: Int): String {
        val end = requiredUnlockedThrough(episode)
        // Example: episode 5 through 7 reads "第5–7集"; when the cap makes the end equal the
        // episode, only "第5集" is shown.
        return if (end > episode) "第$episode–${end}集" else "第${episode}集"
    }

    fun taskElapsed(): Int = taskTimer.totalViewTime

    fun logEntitlementConflict(drama: DJXDrama, episode: Int, serverUnlocked: Int, freeSetCount: Int) {
        val task = taskId
        // Query window from two episodes before the target, at least 1, to two past the server
        // count, at most 20 past the target. Example: episode 5 with 8 unlocked gives 3..10.
        val from = (episode - 2).coerceAtLeast(1)
        val to = (serverUnlocked + 2).coerceAtMost(episode + 20)
        try {
            val service = DJXSdk.service()
            Logger.info(
                TAG,
                "[MGDIAG] entitlement conflict: task=$task, drama=${drama.id}, episode=$episode, " +
                    "serverUnlocked=$serverUnlocked, freeSet=$freeSetCount, sdkLoggedIn=${service.isLogin()}, " +
                    "callbackUnlockIndex=${drama.unlockIndex}, " +
                    "callbackStatuses=${formatEpisodeStatuses(from, to, drama.episodeStatusList)}"
            )
            // The SDK's status answer arrives asynchronously in EntitlementQueryCallback, which
            // gets the same window.
            service.getEpisodesStatus(drama.id, freeSetCount, EntitlementQueryCallback(task, drama, from, to))
        } catch (e: Exception) {
            Logger.warn(TAG, "[MGDIAG] entitlement query exception: task=$task, drama=${drama.id}, error=$e")
        }
    }

    private fun initFeedAd() {
        // Builds the feed container in code: 90 dp tall, pinned 65 dp above the bottom of the root
        // layout, and hidden until an ad is requested.
        val density = resources.displayMetrics.density
        val container = FrameLayout(this).apply { visibility = View.GONE }
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (90 * density).toInt()).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = (65 * density).toInt()
        }
        viewBinding?.root?.addView(container, params)
        feedAdContainer = container
        refreshFeedAd()
    }

    fun refreshFeedAd() {
        // Does nothing before initFeedAd has built the container.
        val container = feedAdContainer ?: return
        if (isMustGetMode) {
            val episode = currentEpisode
            if (episode > 0) {
                // Closing the ad hides it only for that episode; moving to another episode clears
                // the hidden state.
                if (hiddenFeedEpisode != 0 && hiddenFeedEpisode != episode) {
                    hiddenFeedEpisode = 0
                }
                if (hiddenFeedEpisode == episode) {
                    cancelFeedAdFallback()
                    container.visibility = View.GONE
                    return
                }
                // An ad is already requested or showing for this episode, so the view is left as
                // it is.
                if (feedAdEpisode == episode) return
                cancelFeedAdFallback()
                container.removeAllViews()
                // INVISIBLE rather than GONE keeps the container in layout, so the posted block
                // below can read its real width and height.
                container.visibility = View.INVISIBLE
                val adId = ServerConfigManager.getMustGetFeedAdId()
                // With no configured ad id the container stays hidden, and feedAdEpisode is left
                // unchanged so a later refresh tries again.
                if (adId.isBlank()) {
                    Logger.debug(TAG, "must-get playback feed ad skipped: no configured ad id yet")
                    container.visibility = View.GONE
                    return
                }
                feedAdEpisode = episode
                FeedAdManager.invalidateFeed()
                // Runs after layout and checks again that the episode is still current, not
                // hidden, and the activity still alive.
                container.post {
                    if (feedAdEpisode == episode && currentEpisode == episode && hiddenFeedEpisode != episode &&
                        !isFinishing && !isDestroyed
                    ) {
                        // Sizes are converted from pixels to dp, with a floor of 1. Example: 1080
                        // × 270 px at density 3 gives 360 × 90 dp.
                        val density = resources.displayMetrics.density.coerceAtLeast(1.0f)
                        val widthDp = (container.width / density).coerceAtLeast(1.0f)
                        val heightDp = (container.height / density).coerceAtLeast(1.0f)
                        FeedAdManager.loadFeed(
                            this,
                            adId,
                            container,
                            IsEpisodeActiveCheck(this, episode),
                            widthDp,
                            heightDp,
                            ClearEpisodeViewAction(this, episode, container),
                            ShowEpisodeViewAction(this, episode, container)
                        )
                    }
                }
                return
            }
        }
        // Outside must-get mode, or without a positive episode, the ad is hidden; the loaded ad is
        // cleared only when there is no episode.
        cancelFeedAdFallback()
        container.visibility = View.GONE
        if (currentEpisode <= 0) {
            feedAdEpisode = 0
            container.removeAllViews()
            FeedAdManager.invalidateFeed()
        }
    }

    // Reloads the feed ad if it has not been shown ten seconds after switching episodes.
    fun scheduleFeedAdFallback(episode: Int) {
        cancelFeedAdFallback()
        // Acts only if the same episode is still showing and the user has not closed its ad.
        val runnable = Runnable {
            if (isMustGetMode && currentEpisode == episode && hiddenFeedEpisode != episode) {
                // feedAdEpisode is reset so that refreshFeedAd's same-episode check does not skip
                // the reload.
                feedAdEpisode = 0
                feedAdContainer?.apply {
                    removeAllViews()
                    visibility = View.INVISIBLE
                }
                FeedAdManager.invalidateFeed()
                refreshFeedAd()
            }
        }
        pendingFeedAdRunnable = runnable
        mainHandler.postDelayed(runnable, 10000L)
    }

    private fun cancelFeedAdFallback() {
        pendingFeedAdRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
        pendingFeedAdRunnable = null
    }

    fun addFeedCloseButton(container: FrameLayout, episode: Int) {
        val density = resources.displayMetrics.density
        var button = closeButton
        // The button is created once and then reused across ads.
        if (button == null) {
            button = TextView(this)
            button.text = "×"
            button.textSize = 19.0f
            button.gravity = Gravity.CENTER
            button.setTextColor(Color.WHITE)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(Color.argb(190, 30, 30, 30))
            drawable.setStroke((1.0f * density).toInt(), Color.WHITE)
            button.background = drawable
            closeButton = button
        }
        button.setOnClickListener {
            // The click hides the ad for this episode only, and also cancels any fallback reload.
            hiddenFeedEpisode = episode
            feedAdEpisode = 0
            cancelFeedAdFallback()
            FeedAdManager.invalidateFeed()
            container.removeAllViews()
            container.visibility = View.GONE
        }
        (button.parent as? ViewGroup)?.removeView(button)
        val size = (28 * density).toInt()
        val params = FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END)
        params.topMargin = (4 * density).toInt()
        params.marginEnd = params.topMargin
        container.addView(button, params)
        // Keeps the button above the ad views loaded into the same container.
        button.bringToFront()
    }

    private fun addRewardButton() {
        // The button sits below layout_task at the right edge, 148 × 36 dp; a tap opens the task
        // progress dialog.
        val button = ImageView(this).apply {
            setImageResource(R.drawable.img_must_get_reward_button)
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = "领取必得奖励，点击查看当前进度"
            setOnClickListener { showTaskProgress() }
        }
        val density = resources.displayMetrics.density
        val params = ConstraintLayout.LayoutParams((148 * density).toInt(), (36 * density).toInt()).apply {
            topToBottom = R.id.layout_task
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = (8 * density).toInt(); marginEnd = (14 * density).toInt()
        }
        viewBinding?.root?.addView(button, params)
        rewardButton = button
    }

    fun updateContentDescription(task: MustGetTaskBean) {
        // Refreshes the accessibility text with the task's completed-episode count.
        rewardButton?.contentDescription = "领取必得奖励，已完成${task.completed_episodes}集，点击查看进度"
    }

    private fun setupViews() {
        // Speed mode 1 shows the speed control in place of the divider line; the first time it
        // appears, a shaking tip is shown for 8 s.
        if (ServerConfigManager.getSpeedMode() == 1) {
            viewBinding?.viewLine?.visibility = View.GONE
            viewBinding?.layoutPlaySpeed?.visibility = View.VISIBLE
            if (!speedTipShown) {
                // The tip is shown once per install: the flag is persisted before the animation
                // starts.
                speedTipShown = SpUtils.getBoolean("key_play_speed_pop_tips")
                if (!speedTipShown) {
                    speedTipShown = true
                    viewBinding?.layoutPlaySpeedPopWrapper?.visibility = View.VISIBLE
                    SpUtils.putBoolean("key_play_speed_pop_tips", true)
                    val shake = AnimationUtils.loadAnimation(this, R.anim.shake_animation1)
                    viewBinding?.layoutPlaySpeedPop?.startAnimation(shake)
                    MainHandler.get().postDelayed(hideTipRunnable, 8000L)
                }
            }
        } else {
            viewBinding?.viewLine?.visibility = View.VISIBLE
            viewBinding?.layoutPlaySpeed?.visibility = View.GONE
        }
        // The barrage dialog gets the drama id, with 0 when there is none, plus the current
        // episode and position.
        viewBinding?.layoutLeftBarrage?.setOnClickListener {
            BarrageDialog(
                this@DramaDetailActivity,
                currentDramaInstance?.id ?: 0L,
                currentEpisode,
                playbackPositionSec,
                SendDanmakuLambda(this@DramaDetailActivity)
            ).show()
        }
        // Barrage visibility is stored as 1 or 0 and defaults to visible; each toggle saves the
        // new state before applying it.
        val barrageShow = SpUtils.getInt("key_barrage_show", 1)
        viewBinding?.imageDanmu?.isSelected = barrageShow == 1
        viewBinding?.danmakuContainer?.setHidden(barrageShow != 1)
        viewBinding?.layoutImageDanmu?.setOnClickListener {
            val selected = viewBinding?.imageDanmu?.isSelected ?: false
            viewBinding?.imageDanmu?.isSelected = !selected
            SpUtils.putInt("key_barrage_show", if (viewBinding?.imageDanmu?.isSelected == true) 1 else 0)
            viewBinding?.danmakuContainer?.setHidden(!(viewBinding?.imageDanmu?.isSelected ?: false))
        }
        viewBinding?.imagePlaySpeed?.setOnClickListener {
            // The speed dialog is built on first use and reused after that.
            if (infoDialog == null) {
                infoDialog = PlayerSpeedDialog(this, SeekProgressLambda(this))
            }
            infoDialog?.show()
        }
    }

    fun continueTask(task: MustGetTaskBean) {
        // Starts the companion's continue flow again for the same task.
        continueMustGet(this, task.platform_collection_id, task)
    }

    fun showTaskProgress() {
        val task = mustGetTask
        // Without a task, the server is asked first and the method calls itself again once a task
        // arrives; if none comes back, no dialog is shown.
        if (task == null) {
            MustGetHttpUtils.getInfo { info ->
                runOnUiThread {
                    if (!isFinishing && !isDestroyed) {
                        mustGetTask = info?.running_task
                        val latest = mustGetTask
                        if (latest != null) {
                            updateContentDescription(latest)
                            showTaskProgress()
                        }
                    }
                }
            }
            return
        }
        // The dialog can restart the task through continueTask; ClaimConfirmListener receives the
        // task and this activity.
        MustGetTaskDialog(this, task, { continueTask(task) }, ClaimConfirmListener(task, this)).show()
    }

    private fun startTaskTimer() {
        // Called from every onResume; the timer's required time comes from the challenge, with 0
        // when there is no challenge.
        FloatAdLoader.load(viewBinding?.homeFloatView, viewBinding?.layoutTask) { _ ->
            taskTimer.init(UserManager.getChallenge()?.getTaskNeedTime() ?: 0, RefreshDramaDetailAction(this))
        }
    }

    fun handleEntitlementDenied(episode: Int) {
        // Needs a task with this screen's id; otherwise the denial is ignored.
        val task = mustGetTask?.takeIf { it.id == taskId } ?: return
        // Unlocking always targets the first episode past the server count. Example: 6 unlocked
        // and episode 9 requested gives target 7.
        val unlockTarget = task.unlocked_episodes + 1
        // Skipped when the same episode is already being handled or a prompt for the same target
        // is already open.
        if (deniedEpisode != episode && unlockRequestTarget != unlockTarget) {
            deniedEpisode = episode
            Logger.warn(
                TAG,
                "must-get server entitlement denied: requested=$episode, sdkCurrent=${djxWidget?.currentDramaIndex}, " +
                    "unlocked=${task.unlocked_episodes}, active=$activeEpisode, unlockTarget=$unlockTarget, task=$taskId"
            )
            // Posted to the main thread so the SDK callback that reported the denial returns
            // before the fragment is paused and the dialog opens.
            MainHandler.get().post {
                if (!isFinishing && !isDestroyed) {
                    pausePlaybackForUnlock(episode)
                    // Cleared after pausing so a later denial of the same episode can prompt
                    // again.
                    deniedEpisode = 0
                    showUnlockPrompt(unlockTarget)
                }
            }
        }
    }

    private fun pausePlaybackForUnlock(episode: Int) {
        val fragment = djxWidget?.fragment
        // setMaxLifecycle cannot be committed once the state is saved or while the fragment is
        // detached, so those cases only log.
        if (fragment != null && fragment.isAdded && !supportFragmentManager.isStateSaved) {
            try {
                // Capping the fragment at STARTED moves it out of RESUMED, which pauses the
                // player; resumeAfterUnlock lifts the cap again.
                supportFragmentManager.beginTransaction()
                    .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                    .commitNow()
                Logger.info(
                    TAG,
                    "[MGDIAG] DJX playback paused for server unlock: episode=$episode, sdkCurrent=${djxWidget?.currentDramaIndex}"
                )
            } catch (e: Exception) {
                Logger.warn(TAG, "[MGDIAG] failed to pause DJX for unlock: episode=$episode, error=${e.message}")
            }
            return
        }
        Logger.warn(
            TAG,
            "[MGDIAG] unable to lifecycle-pause DJX before unlock prompt: episode=$episode, " +
                "fragmentAdded=${fragment?.isAdded}, stateSaved=${supportFragmentManager.isStateSaved}"
        )
    }

    private fun showUnlockPrompt(episode: Int) {
        // No prompt appears once the server already lists the episode as unlocked.
        if (isMustGetMode && !isFinishing && !isDestroyed && !isServerUnlocked(episode)) {
            unlockRequestTarget = episode
            ConfirmDialog(
                this,
                "解锁必得短剧" + episodeRangeLabel(episode),
                "该集尚无服务端解锁记录。观看广告并经服务端确认后即可继续观看。",
                "看广告解锁",
                "暂不解锁",
                { showMustGetAd(UnlockAdCallback(episode, this), episode) },
                { unlockRequestTarget = 0 }
            ).show()
        }
    }

    fun showMustGetAd(callback: IDJXDramaUnlockListener.CustomAdCallback, target: Int) {
        // Each call gets a new flow number, and activeFlowId makes the older flows stale for the
        // watchdog.
        val flow = flowCounter + 1L
        flowCounter = flow
        activeFlowId = flow
        adTargetEpisode = target
        logUnlockStage("AD_FLOW_START", flow, target)
        Logger.info(TAG, "[MGDIAG] showMustGetAd entered: flow=$flow, targetEpisode=$target, task=$taskId")
        // Without a task id, no ad is requested and the SDK is told the reward failed.
        if (taskId <= 0L) {
            logUnlockStage("FAIL_NO_TASK_ID", flow, target)
            Logger.warn(TAG, "[MGDIAG] cannot request must-get ad: missing task id, targetEpisode=$target")
            callback.onRewardVerify(DJXRewardAdResult(false))
            return
        }
        val loadingDialog = AdLoadingDialog(this)
        loadingDialog.show()
        MustGetHttpUtils.fetchPlayerAd(taskId, target) { bean, error ->
            if (!isFinishing && !isDestroyed) {
                Logger.info(
                    TAG,
                    "[MGDIAG] ad response: flow=$flow, targetEpisode=$target, hasAd=${bean != null}, " +
                        "isAd=${bean?.is_ad}, adId=${bean?.ad_id}, error=$error, task=$taskId"
                )
                // Only an ad marked is_ad 1 with a non-blank token is shown; anything else counts
                // as no ad.
                if (bean != null && bean.is_ad == 1 && bean.ad_token.isNotBlank()) {
                    pendingAdBean = bean
                    // Fills the manager's view ad from the server bean, with the fields this flow
                    // does not use set to 0 or empty.
                    RewardVideoManager.setViewAd(
                        ViewAdBean(
                            bean.ad_id, bean.is_ad, 0, 0, bean.ad_time, 0, "", 0,
                            bean.user_id.toInt(), bean.is_show_close, bean.ad_token, 0,
                            bean.ad_message, bean.close_message
                        )
                    )
                    // Fresh per-flow flags: triggerUnlockVerify uses verifyStarted so the unlock
                    // request starts once.
                    val verifyStarted = AtomicBoolean(false)
                    val videoCompleted = AtomicBoolean(false)
                    // Ad state is set before show, so RewardVideoManager already holds the active,
                    // not-closed and verifying state when the ad appears.
                    RewardVideoManager.setAdActive(true)
                    RewardVideoManager.setAdClosed(false)
                    RewardVideoManager.setAdVerifying(true)
                    // From this point the loading dialog and the SDK callback belong to
                    // RewardAdCallback.
                    RewardVideoManager.show(
                        this,
                        bean,
                        RewardAdCallback(flow, target, bean, this, callback, loadingDialog, videoCompleted, verifyStarted)
                    )
                    return@fetchPlayerAd
                }
                logUnlockStage(
                    "FAIL_AD_NOT_ISSUED",
                    flow,
                    target,
                    "hasAd=${bean != null} isAd=${bean?.is_ad} tokenBlank=${bean?.ad_token?.isBlank()} error=$error"
                )
                dismissAdLoading(loadingDialog)
                // Shows the server's error when it has one and a generic message otherwise, then
                // reports failure to the SDK.
                val message = error?.takeIf { it.isNotBlank() } ?: "暂无可用广告，请稍后再试"
                ToastUtils.show(message)
                callback.onRewardVerify(DJXRewardAdResult(false))
                return@fetchPlayerAd
            }
            Logger.warn(
                TAG,
                "[MGDIAG] ad response ignored because Activity is closing: flow=$flow, targetEpisode=$target, task=$taskId"
            )
            // If the activity is closing, only the dialog is dismissed and the SDK callback is not
            // invoked.
            dismissAdLoading(loadingDialog)
        }
    }

    fun dismissAdLoading(dialog: AdLoadingDialog) {
        // Can be called from any thread; the dismiss runs on the UI thread and only while the
        // dialog is showing.
        runOnUiThread {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    fun requestUnlockVerify(
        adBean: MustGetAdViewBean,
        callback: IDJXDramaUnlockListener.CustomAdCallback,
        target: Int,
        attempt: Int = 0,
        flow: Long = activeFlowId
    ) {
        // Delay before each retry of a retryable server unlock failure.
        val retryDelaysMs = longArrayOf(
            500L, 800L, 1200L, 1800L, 2500L, 3500L,
            5000L, 5000L, 5000L, 5000L, 5000L, 5000L, 5000L, 5000L, 5000L,
            5000L, 5000L, 5000L, 5000L, 5000L, 5000L, 5000L, 5000L, 5000L
        )
        // The server must confirm that the whole three-episode window is unlocked, not only the
        // target.
        val requiredThrough = requiredUnlockedThrough(target)
        val attemptNo = attempt + 1
        logUnlockStage(
            "UNLOCK_HTTP_REQUEST_$attemptNo",
            flow,
            target,
            "requiredUnlockedThrough=$requiredThrough, adId=${adBean.ad_id} uiVisible=${RewardVideoManager.isUiVisible()}"
        )
        Logger.info(
            TAG,
            "[MGDIAG] UNLOCK_HTTP_REQUEST: flow=$flow, attempt=$attemptNo, target=$target, " +
                "requiredUnlockedThrough=$requiredThrough, task=$taskId, adId=${adBean.ad_id}, " +
                "uiVisible=${RewardVideoManager.isUiVisible()}"
        )
        MustGetHttpUtils.validateUnlock(taskId, adBean, requiredThrough) { success, error, retryable, serverUnlocked ->
            logUnlockStage(
                "UNLOCK_HTTP_CALLBACK_${attempt + 1}",
                flow,
                target,
                "success=$success retryable=$retryable serverUnlocked=$serverUnlocked error=$error"
            )
            Logger.info(
                TAG,
                "[MGDIAG] UNLOCK_HTTP_RESULT: flow=$flow, attempt=${attempt + 1}, success=$success, " +
                    "retryable=$retryable, target=$target, serverUnlocked=$serverUnlocked, error=$error, " +
                    "activityState=${lifecycle.currentState}, fragmentState=${djxWidget?.fragment?.lifecycle?.currentState}, " +
                    "task=$taskId"
            )
            if (success) {
                // The unlocked count is updated from the server's answer, and the old count is
                // kept when none is given. If the stored task has another id, the task becomes
                // null and grantUnlockReward then refuses the unlock.
                mustGetTask = mustGetTask?.takeIf { it.id == taskId }?.let { task ->
                    task.copy(unlocked_episodes = serverUnlocked ?: task.unlocked_episodes)
                }
                grantUnlockReward(callback, target, flow)
            } else if (retryable && attempt < retryDelaysMs.size && !isFinishing && !isDestroyed) {
                MainHandler.get().postDelayed({
                    requestUnlockVerify(adBean, callback, target, attempt + 1, flow)
                }, retryDelaysMs[attempt])
            } else {
                logUnlockStage(
                    "FAIL_SERVER_UNLOCK",
                    flow,
                    target,
                    "attempt=${attempt + 1} retryable=$retryable error=$error serverUnlocked=$serverUnlocked"
                )
                // When verification finally fails, the SDK is told the reward failed and the user
                // sees the server's error or a generic message.
                callback.onRewardVerify(DJXRewardAdResult(false))
                ToastUtils.show(error ?: "广告校验暂未完成，请稍后重试")
            }
        }
    }

    fun grantUnlockReward(callback: IDJXDramaUnlockListener.CustomAdCallback, target: Int, flow: Long) {
        val unlocked = mustGetTask?.takeIf { taskMatched && it.id == taskId }?.unlocked_episodes ?: 0
        // The reward counts only when the server's unlocked count now covers the target. Example:
        // target 7 with 9 unlocked recovers, while target 7 with 6 unlocked is refused.
        val recoverNext = target > 0 && target <= unlocked
        // Only logged; it does not affect the result.
        val sequenceMatches = target == nextEpisode || target == activeEpisode + 1
        if (recoverNext) {
            // Lets isEpisodeBlocked allow the move to the target. firstTickEpisode is cleared so
            // that only a new tick proves playback started.
            recoveryEpisode = target
            firstTickEpisode = 0
        }
        Logger.info(
            TAG,
            "[MGDIAG] UNLOCK_CONFIRMED: flow=$flow, target=$target, serverUnlocked=$unlocked, active=$activeEpisode, " +
                "next=$nextEpisode, localSequenceMatches=$sequenceMatches, recoverNext=$recoverNext, " +
                "canAdvance=$completionAccepted, current=$currentEpisode, task=$taskId"
        )
        if (!recoverNext) {
            Logger.warn(
                TAG,
                "[MGDIAG] refusing SDK reward success without matching server entitlement: flow=$flow, " +
                    "target=$target, serverUnlocked=$unlocked, task=$taskId"
            )
            logUnlockStage("REJECT_DJX_REWARD_VERIFY", flow, target, "serverUnlocked=$unlocked")
            callback.onRewardVerify(DJXRewardAdResult(false))
            return
        }
        Logger.info(
            TAG,
            "[MGDIAG] DJX_REWARD_VERIFY_CALLBACK: flow=$flow, result=true, target=$target, serverVerified=$recoverNext, " +
                "pendingResume=$pendingResumeEpisode, activityState=${lifecycle.currentState}, " +
                "fragmentState=${djxWidget?.fragment?.lifecycle?.currentState}, task=$taskId"
        )
        logUnlockStage("BEFORE_DJX_REWARD_VERIFY", flow, target, "serverVerified=$recoverNext")
        // The SDK is told of success before the resume, so its own unlock state is updated before
        // the fragment is lifted back to RESUMED.
        callback.onRewardVerify(DJXRewardAdResult(true))
        logUnlockStage("AFTER_DJX_REWARD_VERIFY", flow, target, "serverVerified=$recoverNext")
        if (recoverNext) {
            // Posted so the resume runs after the SDK has handled the reward callback; the delayed
            // logs only record the state afterwards.
            MainHandler.get().post {
                Logger.info(
                    TAG,
                    "[MGDIAG] RESUME_AFTER_SDK_VERIFY: flow=$flow, target=$target, activityState=${lifecycle.currentState}, " +
                        "fragmentState=${djxWidget?.fragment?.lifecycle?.currentState}, " +
                        "sdkCurrent=${djxWidget?.currentDramaIndex}, task=$taskId"
                )
                logUnlockStage("BEFORE_RESUME", flow, target)
                resumeAfterUnlock(target)
                logUnlockStage("AFTER_RESUME_CALL", flow, target)
                for (delay in longArrayOf(500L, 1500L, 3000L, 6000L)) {
                    MainHandler.get().postDelayed({
                        logUnlockStage("POST_RESUME_${delay}MS", flow, target)
                    }, delay)
                }
            }
        }
        if (recoverNext) {
            // Starts the tick watchdog after 2500 ms with three retries.
            scheduleResumeWatchdog(flow, target, 2500L, 3)
        }
    }

    // Retries the resume while no playback tick arrives, then falls back to rebuilding the widget.
    private fun scheduleResumeWatchdog(flow: Long, target: Int, delayMs: Long, retriesRemaining: Int) {
        // Checks run at 2500, 3250, 4000 and 4750 ms after the unlock; if no tick has arrived for
        // the target by the last one, the widget is rebuilt.
        MainHandler.get().postDelayed({
            val flowSuperseded = activeFlowId != flow
            // Stops when the activity is gone, a newer ad flow has started, or playback of the
            // target has been seen.
            val abort = isFinishing || isDestroyed || flowSuperseded || firstTickEpisode == target
            Logger.info(
                TAG,
                "[MGDIAG] RESUME_WATCHDOG: flow=$flow, target=$target, abort=$abort, flowSuperseded=$flowSuperseded, " +
                    "finishing=$isFinishing, destroyed=$isDestroyed, playbackStarted=$firstTickEpisode, " +
                    "pendingResume=$pendingResumeEpisode, retriesRemaining=$retriesRemaining, " +
                    "activityState=${lifecycle.currentState}, fragmentState=${djxWidget?.fragment?.lifecycle?.currentState}, " +
                    "sdkCurrent=${djxWidget?.currentDramaIndex}, task=$taskId"
            )
            if (abort) return@postDelayed
            // A resume that was deferred is tried again before the tick check.
            if (pendingResumeEpisode == target) {
                Logger.info(
                    TAG,
                    "[MGDIAG] RESUME_WATCHDOG_RETRY_PENDING: flow=$flow, target=$target, task=$taskId"
                )
                resumeAfterUnlock(target)
            }
            if (firstTickEpisode == target) return@postDelayed
            if (retriesRemaining > 0) {
                scheduleResumeWatchdog(flow, target, 750L, retriesRemaining - 1)
                return@postDelayed
            }
            Logger.warn(
                TAG,
                "[MGDIAG] RESUME_WATCHDOG_REBUILD: flow=$flow, no playback tick after resume retries, target=$target, " +
                    "current=$currentEpisode, active=$activeEpisode, pendingResume=$pendingResumeEpisode, task=$taskId"
            )
            rebuildAfterUnlock(target)
        }, delayMs)
    }

    fun logUnlockStage(stage: String, flow: Long, target: Int, extra: String = "") {
        val fragment = djxWidget?.fragment
        Logger.info(
            TAG,
            "[MGDIAG][UNLOCK_FLOW] flow=$flow stage=$stage target=$target task=$taskId " +
                "activity=${lifecycle.currentState} finishing=$isFinishing destroyed=$isDestroyed " +
                "stateSaved=${supportFragmentManager.isStateSaved} fragmentAdded=${fragment?.isAdded} " +
                "fragment=${fragment?.lifecycle?.currentState} sdkIndex=${djxWidget?.currentDramaIndex} " +
                "activityIndex=$currentEpisode active=$activeEpisode next=$nextEpisode " +
                "serverUnlocked=${mustGetTask?.unlocked_episodes} recoveryAllowed=$recoveryEpisode " +
                "pendingResume=$pendingResumeEpisode pendingRebuild=$pendingRebuildEpisode " +
                "firstTickEpisode=$firstTickEpisode positionSec=$playbackPositionSec durationSec=$durationSec " +
                if (extra.isBlank()) "" else "extra=$extra"
        )
    }

    fun saveResumeEpisode(episode: Int) {
        if (isMustGetMode && taskId > 0L && episode > 0) {
            // Written with commit, which blocks until the value is stored, under a key per task.
            getSharedPreferences("must_get_resume_episode", Context.MODE_PRIVATE)
                .edit()
                .putInt("task_$taskId", episode)
                .commit()
        }
    }

    private fun rebuildAfterUnlock(episode: Int) {
        // Needs must-get mode, a positive episode, a live activity and a drama; while
        // rebuildScheduled is true, further calls do nothing.
        if (isMustGetMode && episode > 0 && !rebuildScheduled && !isFinishing && !isDestroyed && currentDramaInstance != null) {
            rebuildScheduled = true
            // resumeEpisode makes the new widget open this episode from position 0, and
            // recoveryEpisode and activeEpisode keep the swipe gate consistent with it.
            resumeEpisode = episode
            recoveryEpisode = episode
            activeEpisode = episode
            firstTickEpisode = 0
            playbackPositionSec = 0
            durationSec = 0
            Logger.warn(
                TAG,
                "must-get rebuilding DJX widget after unlock; task=$taskId, episode=$episode, sdkReportedEpisode=$currentEpisode"
            )
            // The rebuild commits a fragment, so it runs now only while resumed with unsaved
            // state; otherwise onPostResume runs it later.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !supportFragmentManager.isStateSaved) {
                rebuildWidget(episode)
                return
            }
            pendingRebuildEpisode = episode
            Logger.warn(
                TAG,
                "defer must-get player rebuild until Activity resumes; episode=$episode, " +
                    "state=${lifecycle.currentState}, stateSaved=${supportFragmentManager.isStateSaved}"
            )
        }
    }

    private fun rebuildWidget(episode: Int) {
        if (!isFinishing && !isDestroyed && episode > 0) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !supportFragmentManager.isStateSaved) {
                // Clearing pendingResumeEpisode drops any resume aimed at the old widget, whose
                // fragment is about to be destroyed.
                pendingRebuildEpisode = 0
                pendingResumeEpisode = 0
                djxWidget?.destroy()
                djxWidget = null
                // Resetting initialized lets init create a new widget and replace the fragment in
                // fl_container.
                initialized = false
                init()
                // If no tick for the episode has arrived 10 s after the rebuild, the user is told
                // to leave and reopen.
                MainHandler.get().postDelayed({
                    if (!isFinishing && !isDestroyed && firstTickEpisode != episode) {
                        Logger.warn(
                            TAG,
                            "must-get playback still has no media tick after widget rebuild; episode=$episode, " +
                                "current=$currentEpisode, task=$taskId"
                        )
                        ToastUtils.show("短剧加载失败，请退出后重新进入")
                    }
                }, 10000L)
                return
            }
            // Not resumed yet, so the episode is kept and onPostResume runs the rebuild.
            pendingRebuildEpisode = episode
        }
    }

    private fun resumeAfterUnlock(episode: Int) {
        if (isMustGetMode && episode > 0 && !isFinishing && !isDestroyed) {
            val fragment = djxWidget?.fragment
            Logger.info(
                TAG,
                "[MGDIAG] RESUME_ATTEMPT: flow=$activeFlowId, target=$episode, activityState=${lifecycle.currentState}, " +
                    "fragmentAdded=${fragment?.isAdded}, fragmentState=${fragment?.lifecycle?.currentState}, " +
                    "managerStateSaved=${supportFragmentManager.isStateSaved}, sdkCurrent=${djxWidget?.currentDramaIndex}, " +
                    "pending=$pendingResumeEpisode, task=$taskId"
            )
            // Lifting the cap needs a resumed activity, unsaved state and an attached fragment;
            // otherwise the episode waits in pendingResumeEpisode.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !supportFragmentManager.isStateSaved &&
                fragment != null && fragment.isAdded
            ) {
                try {
                    logUnlockStage("BEFORE_FRAGMENT_RESUME_COMMIT", activeFlowId, episode)
                    // Raising the maximum lifecycle to RESUMED undoes the STARTED cap set by
                    // pausePlaybackForUnlock; commitNow applies it before the index is checked.
                    supportFragmentManager.beginTransaction()
                        .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                        .commitNow()
                    pendingResumeEpisode = 0
                    val sdkCurrent = djxWidget?.currentDramaIndex ?: 0
                    Logger.info(
                        TAG,
                        "[MGDIAG] RESUME_COMMIT_OK: flow=$activeFlowId, target=$episode, activityState=${lifecycle.currentState}, " +
                            "fragmentState=${fragment.lifecycle.currentState}, sdkCurrent=$sdkCurrent, task=$taskId"
                    )
                    // If the SDK page differs from the unlocked episode, it is moved there;
                    // otherwise the paused page simply continues.
                    if (sdkCurrent != episode) {
                        Logger.info(TAG, "[MGDIAG] moving authorized DJX page after resume: from=$sdkCurrent, to=$episode")
                        djxWidget?.setCurrentDramaIndex(episode)
                    } else {
                        Logger.info(
                            TAG,
                            "[MGDIAG] resumed paused DJX page in place after verified unlock: episode=$episode, sdkCurrent=$sdkCurrent"
                        )
                    }
                } catch (e: Exception) {
                    // A failed commit is kept pending so that onPostResume or the watchdog tries
                    // again.
                    pendingResumeEpisode = episode
                    Logger.warn(
                        TAG,
                        "[MGDIAG] failed to resume DJX after unlock; will retry onPostResume: flow=$activeFlowId, " +
                            "episode=$episode, error=${e.message}"
                    )
                }
                return
            }
            pendingResumeEpisode = episode
            Logger.info(
                TAG,
                "[MGDIAG] RESUME_DEFERRED: flow=$activeFlowId, episode=$episode, activityState=${lifecycle.currentState}, " +
                    "fragmentAdded=${fragment?.isAdded}, fragmentState=${fragment?.lifecycle?.currentState}, " +
                    "stateSaved=${supportFragmentManager.isStateSaved}, pendingResume=$pendingResumeEpisode, task=$taskId"
            )
            return
        }
        Logger.warn(
            TAG,
            "[MGDIAG] RESUME_ABORT: flow=$activeFlowId, target=$episode, mustGetMode=$isMustGetMode, " +
                "finishing=$isFinishing, destroyed=$isDestroyed"
        )
    }

    override fun onResume() {
        super.onResume()
        if (isMustGetMode) {
            Logger.info(
                TAG,
                "[MGDIAG] ACTIVITY_RESUME: activityState=${lifecycle.currentState}, current=$currentEpisode, " +
                    "playbackStarted=$firstTickEpisode, pendingResume=$pendingResumeEpisode, " +
                    "fragmentState=${djxWidget?.fragment?.lifecycle?.currentState}, task=$taskId"
            )
        }
        val dialog = rewardDialog
        // A reward dialog created while the screen was away is shown on return, but only if it has
        // not been shown yet.
        if (dialog != null && !dialog.hasShown()) {
            rewardDialog?.show()
        }
        startTaskTimer()
    }

    override fun onPostResume() {
        super.onPostResume()
        Logger.info(
            TAG,
            "[MGDIAG] ACTIVITY_POST_RESUME: activityState=${lifecycle.currentState}, " +
                "stateSaved=${supportFragmentManager.isStateSaved}, pendingResume=$pendingResumeEpisode, " +
                "pendingRebuild=$pendingRebuildEpisode, fragmentState=${djxWidget?.fragment?.lifecycle?.currentState}, " +
                "sdkCurrent=${djxWidget?.currentDramaIndex}, task=$taskId"
        )
        // Retries an init that was deferred because of saved state; by now the FragmentManager
        // accepts commits.
        if (initDeferred && !isFinishing && !isDestroyed) {
            initDeferred = false
            init()
        }
        if ((pendingRebuildEpisode > 0 || pendingResumeEpisode > 0) && !isFinishing && !isDestroyed) {
            // Posted so the deferred work runs after the resume pass has finished. The rebuild
            // runs first and clears pendingResumeEpisode, so the resume step then finds 0 and
            // skips.
            MainHandler.get().post {
                if (!isFinishing && !isDestroyed) {
                    val rebuild = pendingRebuildEpisode
                    if (rebuild > 0) {
                        Logger.info(
                            TAG,
                            "[MGDIAG] POST_RESUME_RUN_REBUILD: episode=$rebuild, activityState=${lifecycle.currentState}, task=$taskId"
                        )
                        rebuildWidget(rebuild)
                    }
                    val resume = pendingResumeEpisode
                    if (resume > 0) {
                        Logger.info(
                            TAG,
                            "[MGDIAG] POST_RESUME_RUN_RESUME: episode=$resume, activityState=${lifecycle.currentState}, task=$taskId"
                        )
                        resumeAfterUnlock(resume)
                    }
                }
            }
        }
    }

    override fun onPause() {
        if (isMustGetMode) {
            Logger.info(
                TAG,
                "[MGDIAG] ACTIVITY_PAUSE: activityState=${lifecycle.currentState}, current=$currentEpisode, " +
                    "playbackStarted=$firstTickEpisode, pendingResume=$pendingResumeEpisode, " +
                    "fragmentState=${djxWidget?.fragment?.lifecycle?.currentState}, task=$taskId"
            )
        }
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared ad state so another screen does not see this screen's ad as still
        // active.
        RewardVideoManager.setAdActive(false)
        RewardVideoManager.setAdClosed(false)
        RewardVideoManager.setAdVerifying(false)
        RewardVideoManager.setViewAd(null)
        viewBinding?.layoutPlaySpeedPop?.clearAnimation()
        MainHandler.get().removeCallbacks(hideTipRunnable)
        // Clearing the pending episodes stops any posted work that still runs from rebuilding or
        // resuming.
        pendingRebuildEpisode = 0
        pendingResumeEpisode = 0
        djxWidget?.destroy()
        // Cancels the feed fallback and the feed ad, stops the timer countdown, and releases
        // barrage resources.
        cancelFeedAdFallback()
        FeedAdManager.invalidateFeed()
        taskTimer.cancelCountDown()
        BarrageVideoUtils.disconnect()
        viewBinding?.danmakuContainer?.release()
    }

    fun onCustomReportClick(context: Context, id: Long) {}
}
