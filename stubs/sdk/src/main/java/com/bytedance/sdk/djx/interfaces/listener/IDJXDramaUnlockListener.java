// Stand-in for the drama content SDK: the host's side of an episode unlock. The player calls unlockFlowStart with
// the episode ("index"), waits for UnlockCallback.onConfirm, asks showCustomAd for an ad unlock and ends with
// unlockFlowEnd (status null when the episodes were unlocked).
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

public interface IDJXDramaUnlockListener {

    enum UnlockErrorStatus {
        /** The host answered with cancel set. */
        CANCELED,
        /** The host's ad failed or none was shown. */
        AD_FAILED,
        /** The ad ended without a verified reward. */
        NOT_REWARDED,
        /** A member unlock without a signed-in content user. */
        NOT_SIGNED_IN,
        /** The answer unlocked no episode. */
        NOTHING_UNLOCKED
    }

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String cpm);

        void onRewardVerify(DJXRewardAdResult result);

        default void onError() {
        }
    }

    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, Object> extra);

    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus status, Map<String, Object> extra);

    /** The stand-in has no ad of its own: a host that shows none fails the ad unlock. */
    default void showCustomAd(DJXDrama drama, CustomAdCallback callback) {
        callback.onError();
    }
}
