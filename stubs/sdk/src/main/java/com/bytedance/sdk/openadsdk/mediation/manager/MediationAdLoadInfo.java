// Stand-in for the ad SDK: one network's load attempt inside a mediated request.
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationAdLoadInfo {

    private final String adType;
    private final String adnName;
    private final int errCode;
    private final String errMsg;
    private final String mediationRit;

    public MediationAdLoadInfo(String adType, String adnName, int errCode, String errMsg, String mediationRit) {
        this.adType = adType;
        this.adnName = adnName;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.mediationRit = mediationRit;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdnName() {
        return adnName;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getMediationRit() {
        return mediationRit;
    }
}
