/*
 * Holds at most one native express feed ad, shown inside a container the caller supplies. loadFeed
 * tears down whatever was there and requests one ad. It puts the ad's view into the container
 * while the container is invisible, and reveals it only after render succeeds and shouldShow still
 * agrees. A generation counter, shared by loadFeed, invalidateFeed and the callbacks, marks which
 * request is current. Callbacks from an older request make no change to the container or the
 * shared fields. Load and render failures collapse the container to GONE and call onClear, while a
 * dislike only hides it.
 */
package ad.banner

import ad.AdSdkHolder
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.helper.TaskHelper
import app.user.request.UserRequest

object FeedAdManager {

    /**
     * The ad of the current generation. It is destroyed when a newer load, invalidateFeed or a
     * dislike replaces it.
     */
    private var feedAd: TTNativeExpressAd? = null
    // Bumped on every load or invalidation; callbacks from older requests are ignored.
    private var generation = 0
    /**
     * Id returned by the view report for the current ad. It is written only while that ad's
     * generation is still current, and it is reset along with the ad.
     */
    private var currentCodeId: String? = null

    fun loadFeed(
        context: Activity,
        codeId: String,
        container: ViewGroup?,
        shouldShow: () -> Boolean,
        widthDp: Float?,
        heightDp: Float,
        onClear: (() -> Unit)?,
        onReady: (() -> Unit)?
    ) {
        val currentGeneration = ++generation
        feedAd?.destroy()
        feedAd = null
        currentCodeId = null
        // The container is emptied and kept INVISIBLE rather than GONE, so it holds its layout
        // space while the new ad loads.
        container?.removeAllViews()
        container?.visibility = View.INVISIBLE
        Log.d(TAG, "feed ad load start, codeId=$codeId, generation=$currentGeneration")

        // A blank id ends the request here. The container stays empty and invisible, and onClear
        // is not called, unlike the other failure paths.
        if (codeId.isBlank()) {
            Log.e(TAG, "feed ad skipped: empty codeId")
            UserRequest.reportCsj("FeedAd codeId blank")
            return
        }

        // Without an explicit width, the ad takes the screen width less 48dp. If the helpers scale
        // by density, a 1080px screen at density 3 gives 1080 − 144 = 936px, about 312dp.
        val expressWidthDp = widthDp ?: DensityUtils.pxToDp(
            context,
            (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 48f)).toFloat()
        )
        // The same size is passed twice: in pixels as the accepted image size, and in dp as the
        // express view size.
        val trackingWidthPx = DensityUtils.dpToPx(context, expressWidthDp)
        val trackingHeightPx = DensityUtils.dpToPx(context, heightDp)
        val adSlot = com.bytedance.sdk.openadsdk.AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(trackingWidthPx, trackingHeightPx)
            .setExpressViewAcceptedSize(expressWidthDp, heightDp)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject("show_adn_load_error_detail", true)
                    .setExtraObject("gromoreExtra", "must_get_playback_feed")
                    .build()
            )
            .build()

        AdSdkHolder.adManager.createAdNative(context).loadNativeExpressAd(
            adSlot,
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    Log.e(TAG, "feed ad load fail: $code, $message, codeId=$codeId, generation=$currentGeneration")
                    // Only the current request clears the container and calls onClear, but the
                    // failure is reported either way.
                    clearFeedIfCurrent(currentGeneration, container, onClear)
                    UserRequest.reportCsj("FeedAd $code,$message")
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    val ad = ads?.firstOrNull()
                    if (ad == null) {
                        Log.e(TAG, "feed ad load returned no creative, codeId=$codeId")
                        clearFeedIfCurrent(currentGeneration, container, onClear)
                        UserRequest.reportCsj("FeedAd empty")
                        return
                    }
                    // An empty result is handled above this check, so it reports even for a stale
                    // request. Here a stale ad, or one that arrives after the activity is closing,
                    // is destroyed without onClear, and the container is left untouched.
                    if (currentGeneration != generation || context.isFinishing || context.isDestroyed) {
                        Log.d(TAG, "discard stale feed ad, generation=$currentGeneration")
                        ad.destroy()
                        return
                    }

                    feedAd = ad
                    // One-slot array owned by this ad's listeners. It keeps the id from the view
                    // report, so clicks on this ad send its own id even after a newer load resets
                    // currentCodeId.
                    val codeIdHolder = arrayOfNulls<String>(1)
                    ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdShow(view: View?, type: Int) {
                            // A show from an old generation, on a closing activity, or rejected by
                            // shouldShow is neither logged nor reported.
                            if (!checkShowAllowed(currentGeneration, context, shouldShow)) return
                            Log.d(TAG, "feed ad show, codeId=$codeId, generation=$currentGeneration")
                            // Missing mediation data is reported as ecpm "0" with empty slot and
                            // network names.
                            val ecpm = ad.mediationManager?.showEcpm?.ecpm ?: "0"
                            val slotId = ad.mediationManager?.showEcpm?.slotId ?: ""
                            val sdkName = ad.mediationManager?.showEcpm?.sdkName ?: ""
                            TaskHelper.reportSceneAdView(23, codeId, ecpm, slotId, sdkName) {
                                codeIdHolder[0] = it
                                if (currentGeneration == generation) currentCodeId = it
                            }
                        }

                        override fun onAdClicked(view: View?, type: Int) {
                            Log.d(TAG, "feed ad clicked, generation=$currentGeneration")
                            // Sends null if the click comes before the view report has returned an
                            // id.
                            TaskHelper.reportSceneAdClick(codeIdHolder[0])
                        }

                        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                            Log.d(TAG, "feed ad render success, codeId=$codeId, generation=$currentGeneration")
                            // The container becomes visible only if shouldShow still agrees.
                            // Otherwise it goes GONE, and neither onClear nor onReady is called.
                            if (currentGeneration == generation) {
                                val shouldShowNow = checkShowAllowed(currentGeneration, context, shouldShow)
                                container?.visibility = if (shouldShowNow) View.VISIBLE else View.GONE
                                if (shouldShowNow) onReady?.invoke()
                            }
                        }

                        override fun onRenderFail(view: View?, message: String?, code: Int) {
                            Log.e(TAG, "feed ad render fail: $code, $message, codeId=$codeId")
                            // Clears the container for the current generation. The ad itself stays
                            // in feedAd until the next load or invalidateFeed destroys it.
                            clearFeedIfCurrent(currentGeneration, container, onClear)
                        }
                    })
                    ad.setDislikeCallback(context, object : TTAdDislike.DislikeInteractionCallback {
                        override fun onShow() = Unit
                        override fun onCancel() = Unit
                        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                            // A dislike hides the current ad but keeps its layout space as
                            // INVISIBLE, and calls no callback.
                            if (currentGeneration == generation) {
                                container?.removeAllViews()
                                container?.visibility = View.INVISIBLE
                                feedAd?.destroy()
                                feedAd = null
                                currentCodeId = null
                            }
                        }
                    })
                    // Without a view, nothing can be rendered, so the ad is destroyed and the
                    // container cleared as for any other failure.
                    val expressView = ad.expressAdView
                    if (expressView == null) {
                        Log.e(TAG, "feed ad returned no express view, codeId=$codeId")
                        ad.destroy()
                        if (currentGeneration == generation) feedAd = null
                        clearFeedIfCurrent(currentGeneration, container, onClear)
                        return
                    }
                    // The view is attached while invisible, and render() is called last.
                    // onRenderSuccess or onRenderFail then decides what the container shows.
                    container?.removeAllViews()
                    container?.addView(expressView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                    container?.visibility = View.INVISIBLE
                    ad.render()
                }
            }
        )
    }

    /**
     * Advancing the generation turns any callback from a load still in flight into a no-op for
     * shared state. The container is not touched, since this method has none.
     */
    fun invalidateFeed() {
        generation += 1
        feedAd?.destroy()
        feedAd = null
        currentCodeId = null
    }

    /**
     * Thanks to short-circuit evaluation, shouldShow runs last, and only when the request is
     * current and the activity is alive.
     */
    private fun checkShowAllowed(currentGeneration: Int, activity: Activity, shouldShow: () -> Boolean): Boolean {
        return currentGeneration == generation
            && !activity.isFinishing
            && !activity.isDestroyed
            && shouldShow()
    }

    /**
     * Failure paths use GONE, which collapses the space. Loading and dislike use INVISIBLE, which
     * keeps it.
     */
    private fun clearFeedIfCurrent(currentGeneration: Int, container: ViewGroup?, onClear: (() -> Unit)?) {
        if (currentGeneration != generation) return
        container?.removeAllViews()
        container?.visibility = View.GONE
        onClear?.invoke()
    }

    private const val TAG = "FeedAdManager"
}
