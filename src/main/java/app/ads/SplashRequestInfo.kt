/*
 * Passes siteId and the local id into the mediation splash fallback, with a fixed network name and
 * an empty last argument.
 */
package app.ads

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

class SplashRequestInfo(siteId: String?, localSplashCsjId: String?) :
    MediationSplashRequestInfo("pangle", localSplashCsjId, siteId, "")
