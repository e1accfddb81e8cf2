// Stand-in for the drama content SDK: the host's answer after its unlock ad.
package com.bytedance.sdk.djx;

public final class DJXRewardAdResult {

    private final boolean verified;

    public DJXRewardAdResult(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }
}
