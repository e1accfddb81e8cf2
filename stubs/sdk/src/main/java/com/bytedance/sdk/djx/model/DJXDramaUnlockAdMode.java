// Stand-in for the drama content SDK: who shows the unlock ad (the stand-in has no ad of its own, so always the host).
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_COMMON,
    MODE_SPECIFIC
}
