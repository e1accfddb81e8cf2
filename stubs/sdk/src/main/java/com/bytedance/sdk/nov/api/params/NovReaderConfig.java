// Stand-in for the drama content SDK: reader options and the host's listeners.
package com.bytedance.sdk.nov.api.params;

import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;

public final class NovReaderConfig {

    public enum NovRewardAdMode {
        /** The SDK shows its own ad (the stand-in has none). */
        MODE_COMMON,
        /** The host shows the ad through INovUnlockListener.onShowCustomAd. */
        MODE_CUSTOM
    }

    private NovRewardAdMode rewardAdMode = NovRewardAdMode.MODE_COMMON;
    private INovUnlockListener unlockListener;
    private INovReaderListener readerListener;
    private INovLockerInterceptor lockerInterceptor;

    public void setRewardAdMode(NovRewardAdMode mode) {
        this.rewardAdMode = mode;
    }

    public void setUnlockListener(INovUnlockListener listener) {
        this.unlockListener = listener;
    }

    public void setReaderListener(INovReaderListener listener) {
        this.readerListener = listener;
    }

    public void setLockerInterceptor(INovLockerInterceptor interceptor) {
        this.lockerInterceptor = interceptor;
    }

    public NovRewardAdMode getRewardAdMode() {
        return rewardAdMode;
    }

    public INovUnlockListener getUnlockListener() {
        return unlockListener;
    }

    public INovReaderListener getReaderListener() {
        return readerListener;
    }

    public INovLockerInterceptor getLockerInterceptor() {
        return lockerInterceptor;
    }
}
