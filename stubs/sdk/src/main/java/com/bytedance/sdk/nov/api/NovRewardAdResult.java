// Stand-in for the drama content SDK: the host's answer after its chapter-unlock ad.
package com.bytedance.sdk.nov.api;

public final class NovRewardAdResult {

    private final boolean verified;

    public NovRewardAdResult(boolean verified, Object extra, int rewardType, Object extraInfo) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }
}
