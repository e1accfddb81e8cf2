// Stand-in for the ad SDK: a reward video; show -> (plays) -> reward with the request's values -> complete -> close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public final class TTRewardVideoAd {

    /** Reward type of the one reward a stand-in video grants. */
    private static final int REWARD_TYPE_BASE = 0;

    private final AdSlot slot;
    private final MediationManager mediationManager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
        this.mediationManager = new MediationManager(slot);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        @Deprecated
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows once while ready; an ad destroyed while playing closes without a reward. */
    public void showRewardVideoAd(Activity activity) {
        if (!mediationManager.isReady()) {
            return;
        }
        mediationManager.markShown();
        RewardAdInteractionListener l = listener;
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
        MainThread.postDelayed(() -> {
            uncover.run();
            if (l == null) {
                return;
            }
            if (!mediationManager.isDestroyed()) {
                l.onRewardArrived(true, REWARD_TYPE_BASE, rewardInfo());
                l.onVideoComplete();
            }
            l.onAdClose();
        }, Playback.PLAY_MILLIS);
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    /** What the request carried for the reward: its code id, user id and pass-through extra. */
    private Bundle rewardInfo() {
        Bundle info = new Bundle();
        info.putString("code_id", slot.getCodeId());
        info.putString("user_id", slot.getUserId());
        info.putString("extra", slot.getMediaExtra());
        return info;
    }
}
