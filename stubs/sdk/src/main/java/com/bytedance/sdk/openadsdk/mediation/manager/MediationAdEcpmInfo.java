// Stand-in for the ad SDK: price and source of a shown ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationAdEcpmInfo {

    private final String ecpm;
    private final String slotId;
    private final String sdkName;

    public MediationAdEcpmInfo(String ecpm, String slotId, String sdkName) {
        this.ecpm = ecpm;
        this.slotId = slotId;
        this.sdkName = sdkName;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSdkName() {
        return sdkName;
    }
}
