// Stand-in for the drama content SDK: the host's side of a chapter unlock; in custom ad mode the host shows the ad.
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.NovRewardAdResult;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;

public interface INovUnlockListener {

    enum UnlockErrorStatus {
        /** The ad ended without a verified reward. */
        NOT_REWARDED,
        /** Common ad mode: the stand-in has no ad of its own. */
        NO_AD
    }

    interface CustomAdCallback {
        void onShow(String cpm);

        void onRewardVerify(NovRewardAdResult result);
    }

    void onUnlockStart(NovStory story, NovPage page);

    void onUnlockEnd(boolean success, UnlockErrorStatus status, NovStory story, NovPage page);

    void onShowCustomAd(CustomAdCallback callback);
}
