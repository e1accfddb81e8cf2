/*
 * Loads a splash ad into a container the caller supplies. The rendered ad is kept in splashAd so
 * destroy can release it. loadSplash builds a full-screen-sized slot with mediation fallback info,
 * then hands two listeners to the SDK: SplashLoadListener adds the view on render success, and
 * SplashInteractionListener handles show and close. The optional function is the caller's
 * continuation, run on load failure, render failure or close.
 */
package app.ads

import ad.AdSdkHolder as TTAdManagerHolder
import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.xianying.bean.getLocalSplashCsjId

object SplashAdManager {
    /**
     * Set only by SplashLoadListener once rendering succeeds; cleared by destroy.
     */
    var splashAd: CSJSplashAd? = null

    /**
     * When no ad has rendered, this only sets the already-null field.
     */
    fun destroy() {
        splashAd?.mediationManager?.destroy()
        splashAd = null
    }

    /** The form the launcher calls: [loadSplash]. */
    fun show(
        context: Activity,
        codeId: String,
        siteId: String,
        container: ViewGroup,
        function: (() -> Unit)?
    ) = loadSplash(context, codeId, siteId, container, function)

    fun loadSplash(
        context: Activity,
        codeId: String,
        siteId: String,
        container: ViewGroup,
        function: (() -> Unit)?
    ) {


        // Fallback info built from siteId and a locally stored id.
        val gmSplashRequestInfo = SplashRequestInfo(siteId, getLocalSplashCsjId())

        val adSlot: AdSlot =
            AdSlot.Builder().setCodeId(codeId).setMediationAdSlot(
                MediationAdSlot.Builder().setMediationSplashRequestInfo(gmSplashRequestInfo).build()
            ).setImageAcceptedSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)).build()

        val admanager: TTAdNative = TTAdManagerHolder.getAdManager().createAdNative(context)
        // The same continuation goes to both listeners, so failure and close end the splash the
        // same way.
        val listener = SplashInteractionListener(function)
        admanager.loadSplashAd(
            adSlot,
            SplashLoadListener(function, listener, container),
            3500
        )
    }
}
