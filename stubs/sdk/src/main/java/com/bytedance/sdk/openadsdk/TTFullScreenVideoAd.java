// Stand-in for the ad SDK: an interstitial video; show -> (plays) -> video complete -> close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTFullScreenVideoAd {

    private final AdSlot slot;
    private final MediationManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
        this.mediationManager = new MediationManager(slot);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows once while ready; an ad destroyed while playing closes without completing. */
    public void showFullScreenVideoAd(Activity activity) {
        if (!mediationManager.isReady()) {
            return;
        }
        mediationManager.markShown();
        FullScreenVideoAdInteractionListener l = listener;
        Runnable uncover = Playback.cover(activity, slot, () -> {
            if (l != null) {
                l.onAdVideoBarClick();
            }
        });
        MainThread.post(() -> {
            if (l != null) {
                l.onAdShow();
            }
        });
        // Playback always runs the full PLAY_MILLIS in this stub, and onSkippedVideo is never
        // called, unlike the SDK, which calls it when the user skips the video.
        MainThread.postDelayed(() -> {
            uncover.run();
            if (l == null) {
                return;
            }
            if (!mediationManager.isDestroyed()) {
                l.onVideoComplete();
            }
            l.onAdClose();
        }, Playback.PLAY_MILLIS);
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }
}
