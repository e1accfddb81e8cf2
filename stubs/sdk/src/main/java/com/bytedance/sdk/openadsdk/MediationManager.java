// Stand-in for the ad SDK: mediation state of one loaded ad (ready until shown or destroyed).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;

import java.util.ArrayList;
import java.util.List;

public final class MediationManager {

    private final AdSlot slot;
    private boolean shown;
    private boolean destroyed;

    MediationManager(AdSlot slot) {
        this.slot = slot;
    }

    void markShown() {
        shown = true;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    /** An ad can be shown once, and not after destroy. */
    public boolean isReady() {
        return !shown && !destroyed;
    }

    /** Known once the ad has been shown: the slot that served it; the stand-in has no price or network name. */
    public MediationAdEcpmInfo getShowEcpm() {
        return shown ? new MediationAdEcpmInfo(null, slot.getCodeId(), null) : null;
    }

    /** Per-network load attempts; the stand-in serves every request itself, so there are none. */
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        return new ArrayList<>();
    }

    public void destroy() {
        destroyed = true;
    }
}
