package app.ads

/**
 * Whether one red-packet ad session is still waiting for an ad to appear: loading until the
 * interstitial or the reward video shows, loading again from the interstitial's close until the
 * reward video shows, and never again once the session has finished.
 */
class AdLoadPhase {
    private var loading = true
    private var adShown = false
    private var finished = false

    fun isLoading(): Boolean = loading

    fun markInterstitialShown() {
        loading = false
    }

    /** The reward video loads next, unless it is already showing or the session is over. */
    fun markInterstitialClosed() {
        loading = !adShown && !finished
    }

    fun markAdShown() {
        adShown = true
        loading = false
    }

    fun finish() {
        finished = true
        loading = false
    }
}
