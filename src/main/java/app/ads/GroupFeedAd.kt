/*
 * Loads one express feed ad per card container and keeps at most four containers reserved at a
 * time. requestAd reserves a slot and polls for a feed placement id every 250 ms for up to 10
 * seconds. It then waits on SdkReadyWaiter, after which fetchFeedAd loads, attaches and renders
 * the ad; the container turns visible only after a successful render. The ads map and the
 * cancelers map are both keyed by container, and a generation counter makes callbacks started
 * before destroyAll ignore their results. Failures, a dislike choice and release all end in
 * removeAd, which cancels pending work, clears the container and frees its slot.
 */
package app.ads

import ad.AdSdkHolder
import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import config.ServerConfigManager

/**
 * 群组卡片信息流广告
 *
 * 每个群组卡片底部的固定广告位。同一时刻最多4个有效信息流，
 * 用户点击"不感兴趣"后移除。
 */
class GroupFeedAd(private val activity: Activity) {

    /**
     * A null value marks a container that is reserved but still waiting for its ad; reserved
     * containers count toward the limit of four.
     */
    private val ads = LinkedHashMap<FrameLayout, TTNativeExpressAd?>()
    // 首次查找广告位 ID 的后台任务，移除时可取消
    private val cancelers = LinkedHashMap<FrameLayout, Runnable>()
    // 用于区分群组重建后的异步广告回调，旧回调不会污染新页面
    private var generation = 0

    /**
     * 销毁所有广告
     */
    fun destroyAll() {
        // Incrementing first means every callback started before this call sees a changed
        // generation; containers themselves are neither hidden nor cleared here.
        generation++
        cancelers.values.forEach { it.run() }
        cancelers.clear()
        ads.values.forEach { it?.destroy() }
        ads.clear()
    }

    /**
     * 为指定容器请求信息流广告
     *
     * @param container 卡片底部的广告容器 FrameLayout
     */
    fun requestAd(container: FrameLayout) {
        // A fifth container, or one already reserved, is ignored; the slot is reserved before any
        // asynchronous work starts.
        if (ads.size >= 4 || ads.containsKey(container)) return
        ads[container] = null

        val generationAtStart = generation
        val handler = Handler(Looper.getMainLooper())
        // A 10-second limit on waiting for the placement id, measured on the monotonic clock.
        val deadline = SystemClock.elapsedRealtime() + 10_000L
        var cancelled = false
        var sdkCancel: Runnable? = null

        val loadRetry = object : Runnable {
            override fun run() {
                if (cancelled || generationAtStart != generation || !ads.containsKey(container)) return
                val feedId = ServerConfigManager.getMustGetFeedAdId()
                // A blank id means the config is not available yet: the lookup retries every 250
                // ms (about 40 polls in 10 seconds), then gives up and frees the slot.
                if (feedId.isBlank()) {
                    if (SystemClock.elapsedRealtime() < deadline) {
                        handler.postDelayed(this, 250L)
                    } else {
                        Log.w(TAG, "Feed placement not configured after waiting")
                        removeAd(container)
                    }
                    return
                }

                // The predicate reports whether this request is still wanted and the activity
                // still alive; the Runnable returned is kept in sdkCancel so the canceler can stop
                // the wait.
                sdkCancel = SdkReadyWaiter.scheduleReadyCheck({
                    !cancelled && generationAtStart == generation && ads.containsKey(container) &&
                        !activity.isFinishing && !activity.isDestroyed
                }) { ready ->
                    cancelers.remove(container)
                    if (ready) {
                        fetchFeedAd(container, feedId, generationAtStart)
                    } else if (generationAtStart == generation) {
                        Log.w(TAG, "Ad SDK not ready or feed view no longer valid")
                        removeAd(container)
                    }
                }
            }
        }

        // Canceler for this request: it stops further polling and the SDK wait, and both removeAd
        // and destroyAll run it.
        cancelers[container] = Runnable {
            cancelled = true
            handler.removeCallbacks(loadRetry)
            sdkCancel?.run()
        }
        handler.post(loadRetry)
    }

    private fun fetchFeedAd(container: FrameLayout, feedAdId: String, generationAtStart: Int) {
        val density = activity.resources.displayMetrics.density
        // Ad width is the screen width in dp minus 32, but at least 100; for example, 1080 px at
        // density 3 gives 360 - 32 = 328 dp, and an image size of 984 x 360 px.
        val feedWidthDp = (activity.resources.displayMetrics.widthPixels / density - 32f).coerceAtLeast(100f)
        val codeId = feedAdId

        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize((feedWidthDp * density).toInt(), (120 * density).toInt())
            .setExpressViewAcceptedSize(feedWidthDp.toFloat(), 0f)
            .build()

        Log.d(TAG, "Requesting group feed ad")

        val adManager = AdSdkHolder.getSdk()
        val adNative = adManager.createAdNative(activity)
        adNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                Log.w(TAG, "Feed load failed: code=$code, message=$message")
                if (generationAtStart == generation) removeAd(container)
            }

            override fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>?) {
                val ad = list?.firstOrNull()
                if (ad == null) {
                    Log.w(TAG, "Feed load returned no ad")
                    if (generationAtStart == generation) removeAd(container)
                    return
                }
                // Only the first ad is used, and any extra ads are destroyed.
                list?.drop(1)?.forEach { it.destroy() }
                // The container may have been released or detached while the ad loaded, so the ad
                // is destroyed instead of attached; the slot is freed only if no destroyAll
                // happened in between.
                if (generationAtStart != generation || !ads.containsKey(container) ||
                    activity.isFinishing || activity.isDestroyed || !container.isAttachedToWindow
                ) {
                    ad.destroy()
                    if (generationAtStart == generation) removeAd(container)
                    return
                }

                // From here the map holds the loaded ad, so removeAd and destroyAll destroy it.
                ads[container] = ad

                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdShow(view: View?, type: Int) {}
                    override fun onAdClicked(view: View?, type: Int) {}
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        if (generationAtStart != generation || !container.isAttachedToWindow) return
                        Log.d(TAG, "Feed ad rendered successfully")
                        // The only place the container becomes visible.
                        container.visibility = View.VISIBLE
                    }

                    override fun onRenderFail(view: View?, message: String?, code: Int) {
                        Log.w(TAG, "Feed render failed: code=$code, message=$message")
                        removeAd(container)
                    }
                })

                // 不感兴趣按钮
                ad.setDislikeCallback(activity, object : com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback {
                    override fun onSelected(position: Int, value: String?, enforceNoDislike: Boolean) {
                        removeAd(container)
                    }

                    override fun onCancel() {}
                    override fun onShow() {}
                })

                // 添加广告 View
                val adView = ad.expressAdView
                if (adView == null) {
                    Log.w(TAG, "Feed SDK returned no ad view")
                    removeAd(container)
                    return
                }
                container.addView(adView, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))

                // Added after the ad view, so the label draws on top of it at the bottom-end
                // corner of the FrameLayout.
                val adBadge = TextView(activity).apply {
                    text = "广告"
                    textSize = 10f
                    setTextColor(Color.WHITE)
                    setBackgroundColor(0x99000000.toInt())
                    val p = (4 * density).toInt()
                    setPadding(p, 0, p, 0)
                }
                container.addView(adBadge, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM or Gravity.END
                ))

                // Called after the listeners and views are in place, so the render callbacks above
                // handle its outcome.
                ad.render()
            }
        })
    }

    /** The forms the red-packet group tab calls (as helper.FeedAdManager). */
    fun load(container: FrameLayout) = requestAd(container)

    /**
     * release and reset map directly onto removeAd and destroyAll.
     */
    fun release(container: FrameLayout) = removeAd(container)

    fun reset() = destroyAll()

    /**
     * 移除指定容器的广告（不感兴趣 / 加载或渲染失败等）
     */
    fun removeAd(container: FrameLayout) {
        // Runs the canceler if the request is still waiting, then hides and empties the container;
        // destroy is skipped for a null placeholder.
        cancelers.remove(container)?.run()
        container.visibility = View.GONE
        container.removeAllViews()
        ads.remove(container)?.destroy()
    }

    companion object {
        private const val TAG = "RedPacketGroupFeed"
    }
}
